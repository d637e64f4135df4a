package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Consent SDK's consent information: the status the user chose is kept in
 * SharedPreferences, UNKNOWN until a choice. The stand-in cannot locate the device, so the request
 * counts as coming from the EEA or an unknown place.
 */
public class ConsentInformation {

	private static final String PREFERENCES = "consent";
	private static final String STATUS = "status";

	private final SharedPreferences preferences;

	private ConsentInformation(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation(context);
	}

	public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
		final ConsentStatus status = getConsentStatus();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onConsentInfoUpdated(status);
			}
		});
	}

	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}

	ConsentStatus getConsentStatus() {
		return ConsentStatus.valueOf(preferences.getString(STATUS, ConsentStatus.UNKNOWN.name()));
	}

	void setConsentStatus(ConsentStatus status) {
		preferences.edit().putString(STATUS, status.name()).apply();
	}
}
