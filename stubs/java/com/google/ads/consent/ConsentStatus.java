// Stand-in for the ad-consent SDK's ConsentStatus: the user's choice of ads.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
