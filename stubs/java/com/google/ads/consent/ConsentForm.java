// Stand-in for the ad-consent SDK's ConsentForm: the consent page in a WebView inside a dialog.
// The caller loads the page into webView and shows the dialog; ConsentFormClient reads the page.
package com.google.ads.consent;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.webkit.WebView;

import java.net.URL;

public class ConsentForm {

    public enum LoadState {
        NOT_READY,
        LOADING,
        LOADED
    }

    public Context context;
    public ConsentFormListener listener;
    public LoadState loadState;
    public Dialog dialog;
    public WebView webView;
    // Opened when the page's privacy link is followed; null when the caller had none.
    final URL privacyUrl;

    public ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        privacyUrl = builder.privacyUrl;
        loadState = LoadState.NOT_READY;
        webView = new WebView(context);
        webView.setWebViewClient(new ConsentFormClient(this));
        dialog = new Dialog(context);
        // The page is the whole form, so the dialog has no title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(webView);
    }

    /**
     * The SDK's Builder is set up through with... methods and makes the form with build(). This
     * one has public fields and no build(), so the form is made with new ConsentForm(builder).
     */
    public static class Builder {

        public ConsentFormListener listener;
        // The page offers both choices; these only record what the caller asked for.
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;
        final Context context;
        final URL privacyUrl;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }
    }
}
