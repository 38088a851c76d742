// Stand-in for the ad-consent SDK's consent dialog OnShowListener, which tells the form's
// listener that the form is open.
package com.google.ads.consent;

import android.content.DialogInterface;

public class ConsentFormShowListener implements DialogInterface.OnShowListener {

    private final ConsentForm form;

    public ConsentFormShowListener(ConsentForm form) {
        this.form = form;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        form.listener.onConsentFormOpened();
    }
}
