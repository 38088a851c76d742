// Stand-in for the ad-consent SDK's ConsentForm$3: the consent dialog's OnShowListener, which
// tells the form's listener that the form is open. Its own file because the app names it.
package com.google.ads.consent;

import android.content.DialogInterface;

public class ConsentForm$3 implements DialogInterface.OnShowListener {

    private final ConsentForm form;

    public ConsentForm$3(ConsentForm form) {
        this.form = form;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        form.listener.b();
    }
}
