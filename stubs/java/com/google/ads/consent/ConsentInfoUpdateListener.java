// Stand-in for the ad-consent SDK's ConsentInfoUpdateListener: answers a consent status request
// with the status.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    /**
     * The SDK's listener also has onFailedToUpdateConsentInfo; this one has no failure callback.
     */
    void onConsentInfoUpdated(ConsentStatus consentStatus);
}
