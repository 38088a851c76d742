// Stand-in for the ad-consent SDK's ConsentFormListener: the events of a ConsentForm.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    /** The form's page has loaded. */
    public abstract void a();

    /** The form's dialog is showing. */
    public abstract void b();

    /** The form could not be loaded or shown. */
    public abstract void c();

    /** The form was closed with this status; userPrefersAdFree is true when no ads are wanted. */
    public abstract void a(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
