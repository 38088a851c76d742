/*
 * Start screen of the app. On creation it asks the consent SDK for the user's status, then either
 * loads the banner ad, personalized or not, or builds and loads a consent form whose callback
 * finishes the job. The gallery button runs a storage permission check whose listener starts an
 * image picker, and onActivityResult forwards the picked image's URI to the editor. The walls
 * button opens the wall grid. The options menu opens the license page, leaves the screen, or
 * resets consent and checks it again.
 */
package com.elnora.textgramwriteonwalls.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.elnora.textgramwriteonwalls.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.karumi.dexter.Dexter;

import java.net.MalformedURLException;
import java.net.URL;

public class PickActivity extends AppCompatActivity {

    private Button galleryButton, wallsButton;
    private Uri imageUri;
    /**
     * Package-visible so ConsentFormCallback can assign it. It is set only when a consent status
     * leads to an ad request, so it may still be null in the life cycle hooks, which check it
     * first.
     */
    AdView adView;
    /**
     * Computed once per instance. It is true on API 19 and above, where GalleryPermissionListener
     * uses the document picker instead of GET_CONTENT.
     */
    final boolean isAtLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Holds the form built for an UNKNOWN status in the EEA or an unknown region.
     * ConsentFormCallback reads it back once the form has loaded.
     */
    ConsentForm consentForm;
    String tag;

    public PickActivity(){
        // The simple name of the runtime class, which is "PickActivity" for this class itself.
        tag = this.getClass().getSimpleName();
    }

    /**
     * Requests the latest consent status and branches on it in the listener. The reset menu item
     * calls this again after clearing the stored state.
     */
    private void checkConsent(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // For PERSONALIZED and NON_PERSONALIZED, the status is stored again and the banner
                // is loaded, with the "npa" extra added only in the second case.
                switch (consentStatus){
                    case PERSONALIZED:
                        ConsentInformation.getInstance(PickActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        adView = findViewById(R.id.adView_main);
                        AdRequest adRequestPersonalized = new AdRequest.Builder().build();
                        adView.loadAd(adRequestPersonalized);
                        break;
                    case NON_PERSONALIZED:
                        ConsentInformation.getInstance(PickActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        adView = findViewById(R.id.adView_main);
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                        adView.loadAd(adRequest);
                        break;
                    case UNKNOWN:
                        // A form is built only when the request location is in the EEA or unknown.
                        // Elsewhere, an UNKNOWN status is stored as PERSONALIZED and a plain
                        // request is loaded.
                        if(ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()){
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://privacy.example/wall-writer-privacy-policy.html");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            ConsentForm.Builder builder = new ConsentForm.Builder(PickActivity.this, privacyUrl);
                            // The callback gets this activity so it can read consentForm and set
                            // adView once the form loads or closes.
                            builder.listener = new ConsentFormCallback(PickActivity.this);
                            // Both options are enabled, so the form offers both personalized and
                            // non-personalized ads.
                            builder.personalizedAdsOption = true;
                            builder.nonPersonalizedAdsOption = true;
                            consentForm = new ConsentForm(builder);
                            // Load the form unless it is already loading or loaded
                            if (consentForm.loadState == ConsentForm.LoadState.LOADING) {
                                consentForm.listener.onConsentFormError();
                            } else if (consentForm.loadState == ConsentForm.LoadState.LOADED) {
                                consentForm.listener.onConsentFormLoaded();
                            } else {
                                // The form is marked LOADING before its WebView starts on the
                                // bundled consent page.
                                consentForm.loadState = ConsentForm.LoadState.LOADING;
                                consentForm.webView.loadUrl("file:///android_asset/consentform.html");
                            }
                        } else{
                            // Consent form not required here: show personalized ads
                            ConsentInformation.getInstance(PickActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                            adView = findViewById(R.id.adView_main);
                            AdRequest adRequestNoForm = new AdRequest.Builder().build();
                            adView.loadAd(adRequestNoForm);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only RESULT_OK with request code 1 or 2 opens the editor. A cancel, or any other result
        // or code, does nothing.
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    // Code 1 comes from the pre-KitKat GET_CONTENT chooser and code 2 from the
                    // document picker. Both pass the chosen URI as a string under "imagePath".
                    case 1:
                        imageUri = imageReturnedIntent.getData();
                        Intent intent = new Intent(PickActivity.this, WallsEditor.class);
                        intent.putExtra("imagePath", imageUri.toString());
                        startActivity(intent);
                        break;
                    case 2:
                        imageUri = imageReturnedIntent.getData();
                        Intent kitKatIntent = new Intent(PickActivity.this, WallsEditor.class);
                        kitKatIntent.putExtra("imagePath", imageUri.toString());
                        startActivity(kitKatIntent);
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The consent request is started before setContentView. The ad paths in its listener look
        // up adView_main, so they depend on activity_pick being the content view by the time they
        // run.
        checkConsent();
        setContentView(R.layout.activity_pick);

        galleryButton = findViewById(R.id.button_gallery);
        wallsButton = findViewById(R.id.button_walls);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both read and write storage are requested. GalleryPermissionListener opens a
                // picker only when all of them are granted.
                Dexter.withActivity(PickActivity.this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new GalleryPermissionListener(PickActivity.this))
                        .check();

            }
        });

        wallsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PickActivity.this,WallList.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_option_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy(){
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case R.id.about:
                Intent intent = new Intent(PickActivity.this, LicenseActivity.class);
                startActivity(intent);
                return true;
            case R.id.exit:
                // Exit leaves the screen the same way the back key does.
                this.onBackPressed();
                return true;
            case R.id.reset:
                // Clears the stored consent state and then runs the check again, so the status,
                // and possibly the form, are fetched afresh.
                ConsentInformation.getInstance(this).reset();
                checkConsent();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause(){
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The ad is resumed after the activity itself. This mirrors onPause, which pauses the ad
        // before calling super.
        if (adView != null) {
            adView.resume();
        }
    }

}
