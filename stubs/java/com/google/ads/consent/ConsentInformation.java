// Stand-in for the ad-consent SDK's ConsentInformation: the user's consent status, kept in the
// app's SharedPreferences (UNKNOWN until set). No consent server or location service is reached.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static final String PREFERENCES = "com.google.ads.consent";
    private static final String KEY_STATUS = "consent_status";

    private static ConsentInformation instance;

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        // One instance per app. Compared by context, because a test run builds a new app for each
        // test and the status must come from that app's preferences, not an earlier one's.
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(
                preferences().getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    /** Stores the status. */
    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences().edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }

    /** Clears the status back to UNKNOWN. */
    public void reset() {
        preferences().edit().remove(KEY_STATUS).apply();
    }

    /**
     * Answers the stored status. The answer is posted to the main looper, never given inside this
     * call, as a server's answer would come later: callers ask before their layout is set.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // publisherIds is ignored. The SDK asks its consent server and may report a failure, while
        // this stub always posts the stored status.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    /**
     * Whether the request location is in the EEA or unknown. There is no location service here,
     * so the location is unknown: true.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** Whether the user is tagged under the age of consent. Nothing tags it here: false. */
    public boolean isTaggedForUnderAgeOfConsent() {
        return false;
    }
}
