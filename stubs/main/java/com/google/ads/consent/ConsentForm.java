/*
 * An AlertDialog of the enabled options. load reports success at once and never calls
 * onConsentFormError, unlike the Consent SDK's form.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Stand-in for the Consent SDK's consent form: an AlertDialog with the options the builder enabled.
 * A choice is stored and reported to the listener.
 */
public class ConsentForm {

	private final Context context;
	private final ConsentFormListener listener;
	private final boolean personalized, nonPersonalized;

	private ConsentForm(Builder builder) {
		context = builder.context;
		listener = builder.listener;
		personalized = builder.personalized;
		nonPersonalized = builder.nonPersonalized;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onConsentFormLoaded();
			}
		});
	}

	public void show() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("Ads").setCancelable(false);
		if (personalized) {
			dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
		}
		if (nonPersonalized) {
			dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
		}
		dialog.show();
		listener.onConsentFormOpened();
	}

	private DialogInterface.OnClickListener choice(final ConsentStatus status) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ConsentInformation.getInstance(context).setConsentStatus(status);
				listener.onConsentFormClosed(status, false);
			}
		};
	}

	public static class Builder {
		private final Context context;
		private ConsentFormListener listener;
		private boolean personalized, nonPersonalized;

		/**
		 * privacyUrl is ignored, though the SDK's form links to it.
		 */
		public Builder(Context context, URL privacyUrl) {
			this.context = context;
		}

		public Builder withListener(ConsentFormListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder withPersonalizedAdsOption() {
			personalized = true;
			return this;
		}

		public Builder withNonPersonalizedAdsOption() {
			nonPersonalized = true;
			return this;
		}

		public ConsentForm build() {
			return new ConsentForm(this);
		}
	}
}
