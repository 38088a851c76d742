// Stand-in for the ad-consent SDK's ConsentFormListener: the events of a ConsentForm.
package com.google.ads.consent;

/**
 * Unlike the SDK's class, whose callbacks have empty bodies, every callback here is abstract, and
 * onConsentFormError carries no reason string.
 */
public abstract class ConsentFormListener {

    /** The form's page has loaded. */
    public abstract void onConsentFormLoaded();

    /** The form's dialog is showing. */
    public abstract void onConsentFormOpened();

    /** The form could not be loaded or shown. */
    public abstract void onConsentFormError();

    /** The form was closed with this status; userPrefersAdFree is true when no ads are wanted. */
    public abstract void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
