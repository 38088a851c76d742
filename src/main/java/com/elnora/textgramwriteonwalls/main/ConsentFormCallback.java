/*
 * Reacts to the consent form's life cycle for PickActivity. Once the form has loaded, it is shown
 * as a full-screen dialog. When the user closes it, the chosen consent status is saved and the
 * activity's banner ad is loaded to match. PickActivity creates this callback during its consent
 * check and stores the form in its consentForm field, which onConsentFormLoaded reads back. The ad
 * view is looked up and written into the activity's adView field, so the activity's pause, resume
 * and destroy hooks can reach it.
 */
package com.elnora.textgramwriteonwalls.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import com.elnora.textgramwriteonwalls.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentFormShowListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

final class ConsentFormCallback extends ConsentFormListener {

    /**
     * The owning activity. If its consentForm is still null when the load callback arrives,
     * nothing is shown. Its adView is replaced on each close that requests an ad.
     */
    final PickActivity activity;

    ConsentFormCallback(PickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoaded() {
        // Form loaded: show it as a full-screen dialog
        if (activity.consentForm != null) {
            ConsentForm form = activity.consentForm;
            // The dialog is shown only for a fully loaded form. Every other case goes to
            // onConsentFormError() instead.
            if (form.loadState != ConsentForm.LoadState.LOADED || ConsentInformation.getInstance(form.context).isTaggedForUnderAgeOfConsent()) {
                form.listener.onConsentFormError();
                return;
            }
            // A full-screen dialog on a transparent background.
            form.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            form.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            form.dialog.setOnShowListener(new ConsentFormShowListener(form));
            form.dialog.show();
            // If show() did not leave the dialog visible, the same onConsentFormError() path runs.
            if (!form.dialog.isShowing()) {
                form.listener.onConsentFormError();
            }
        }
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // When userPrefersAdFree is true, nothing is stored and no ad is loaded.
        if (userPrefersAdFree){
            return;
        } else{
            // UNKNOWN is saved as NON_PERSONALIZED. A form closed without a clear choice therefore
            // gets the same non-personalized request that the NON_PERSONALIZED branch builds.
            switch (consentStatus){
                case PERSONALIZED:
                    ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
                    // The banner is looked up on every close and stored on the activity, so the
                    // activity's later onPause, onResume and onDestroy act on the ad that was just
                    // loaded.
                    activity.adView = activity.findViewById(R.id.adView_main);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    activity.adView.loadAd(adRequest);
                    break;
                case NON_PERSONALIZED:
                    ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                    activity.adView = activity.findViewById(R.id.adView_main);
                    Bundle extras = new Bundle();
                    // Passing "npa" set to "1" through AdMobAdapter asks AdMob for
                    // non-personalized ads.
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    activity.adView.loadAd(adRequest);
                    break;
                case UNKNOWN:
                    ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                    activity.adView = activity.findViewById(R.id.adView_main);
                    extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    activity.adView.loadAd(adRequest);
                    break;
            }
        }
    }

    /**
     * Opening the form needs no action here.
     */
    @Override
    public final void onConsentFormOpened() {
    }

    /**
     * Empty, so a load or show failure routed here ends the flow without any ad request from this
     * class.
     */
    @Override
    public final void onConsentFormError() {
    }
}
