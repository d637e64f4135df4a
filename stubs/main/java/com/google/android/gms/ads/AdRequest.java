package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for a Mobile Ads request. The stand-in banner and video take any request.
 */
public class AdRequest {

	public static class Builder {
		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
