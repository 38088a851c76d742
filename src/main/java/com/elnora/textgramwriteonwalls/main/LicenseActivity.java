/*
 * Shows the bundled open source license page: onCreate sets the licenses layout and loads the HTML
 * file from the app's assets into its WebView.
 */
package com.elnora.textgramwriteonwalls.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.elnora.textgramwriteonwalls.R;

public class LicenseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);

        WebView webView = findViewById(R.id.webView_license);
        webView.loadUrl("file:///android_asset/open_source_licenses.html");
    }
}
