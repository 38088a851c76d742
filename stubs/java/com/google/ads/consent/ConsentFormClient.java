// Part of the stand-in for the ad-consent SDK's ConsentForm: the client of the form's WebView. It
// reads the page's links (consentform.html) and its finished load.
package com.google.ads.consent;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ConsentFormClient extends WebViewClient {

    private final ConsentForm form;

    ConsentFormClient(ConsentForm form) {
        this.form = form;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        form.loadState = ConsentForm.LoadState.LOADED;
        form.listener.onConsentFormLoaded();
    }

    // The (WebView, WebResourceRequest) form of this method calls this one with the request's url.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if ("consent://personalized".equals(url)) {
            close(ConsentStatus.PERSONALIZED);
            return true;
        }
        if ("consent://non_personalized".equals(url)) {
            close(ConsentStatus.NON_PERSONALIZED);
            return true;
        }
        if ("consent://privacy".equals(url)) {
            // The page cannot know the app's policy address; the builder's URL is opened outside.
            if (form.privacyUrl != null) {
                form.context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(form.privacyUrl.toString())));
            }
            return true;
        }
        return false;
    }

    private void close(ConsentStatus consentStatus) {
        form.dialog.dismiss();
        // userPrefersAdFree is always false, because this page offers no ad-free choice. The SDK
        // passes true when the user picks ad-free.
        form.listener.onConsentFormClosed(consentStatus, false);
    }
}
