/*
 * Drives PickActivity under Robolectric through its real start path and checks each outcome that
 * path leads to. These are the consent form an unknown stored status brings up, the status a form
 * choice stores and the banner request that follows, the menu's reset, about and exit items, and
 * the gallery button's permission check and picker. launch is shared with Launch, WallListTest and
 * WallsEditorTest, so every screen in those tests is reached from the same start. Consent state
 * lives in ConsentInformation and the app's storage, which Robolectric gives fresh to each test,
 * so a test that wants a returning user sets the status before starting.
 */
package com.elnora.textgramwriteonwalls.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.elnora.textgramwriteonwalls.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

/**
 * The pick screen: the start, the consent form and status, the menu, the gallery
 * picker and its result.
 */
@RunWith(RobolectricTestRunner.class)
public class PickActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity as the manifest names it and lets the status answer arrive. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The class is looked up from the manifest's launcher entry rather than named, so start's
        // cast to PickActivity holds only while PickActivity is that entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // setup has run create through resume; idling then runs whatever those steps posted to the
        // main looper, before the caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private PickActivity start() throws Exception {
        return (PickActivity) launch();
    }

    /**
     * Reads the banner's last request: null when it carries no AdMobAdapter extras, which the
     * tests expect for PERSONALIZED, and otherwise its npa string, which is "1" for every other
     * status.
     */
    private static String npa(AdView adView) {
        return adView.request.getNetworkExtrasBundle(AdMobAdapter.class) == null ? null
                : adView.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    /** Plays the page's part: its load finishes, which shows the form. */
    private static WebViewClient pageLoaded(ConsentForm form) {
        WebViewClient client = shadowOf(form.webView).getWebViewClient();
        client.onPageFinished(form.webView, "file:///android_asset/consentform.html");
        return client;
    }

    @Test
    public void startShowsPickScreenAndAsksConsent() throws Exception {
        PickActivity activity = start();
        assertNotNull(activity.findViewById(R.id.button_gallery));
        assertNotNull(activity.findViewById(R.id.button_walls));
        assertNotNull(activity.findViewById(R.id.adView_main));
        // The status was asked for, and the first start's UNKNOWN loads the form page.
        assertEquals("file:///android_asset/consentform.html",
                shadowOf(activity.consentForm.webView).getLastLoadedUrl());
    }

    @Test
    public void consentFormChoiceStoresStatusAndRequestsBanner() throws Exception {
        PickActivity activity = start();
        ConsentForm form = activity.consentForm;
        WebViewClient client = pageLoaded(form);
        assertTrue(form.dialog.isShowing());

        client.shouldOverrideUrlLoading(form.webView, "consent://non_personalized");
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertEquals("1", npa((AdView) activity.findViewById(R.id.adView_main)));
        assertTrue(!form.dialog.isShowing());
    }

    @Test
    public void consentChoicesPersonalizedClosedAndAdFree() throws Exception {
        PickActivity activity = start();
        ConsentForm form = activity.consentForm;
        pageLoaded(form).shouldOverrideUrlLoading(form.webView, "consent://personalized");
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertNull(npa(activity.adView));

        // A form closed without a clear choice is stored and asked as non-personalized.
        form.listener.onConsentFormClosed(ConsentStatus.UNKNOWN, false);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertEquals("1", npa(activity.adView));

        // Prefers ad-free: nothing is stored and no banner is asked for.
        ConsentInformation.getInstance(app).reset();
        // After the reset the stored status is UNKNOWN again, so a new start builds a new form,
        // and the listener used below belongs to that form.
        PickActivity second = start();
        second.consentForm.listener.onConsentFormClosed(ConsentStatus.PERSONALIZED, true);
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(app).getConsentStatus());
        // request is null because the banner was never asked to load at all, not merely asked
        // without extras.
        assertNull(((AdView) second.findViewById(R.id.adView_main)).request);
    }

    @Test
    public void returningConsentSkipsFormAndRequestsPerStatus() throws Exception {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        PickActivity activity = start();
        // A known status skips the form entirely, so no ConsentForm object exists, and the banner
        // is requested at once.
        assertNull(activity.consentForm);
        assertNotNull(activity.adView.request);
        assertNull(npa(activity.adView));

        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // Each start reads the status stored at that moment, so this second launch gets the npa
        // extra "1".
        PickActivity nonPersonalized = start();
        assertNull(nonPersonalized.consentForm);
        assertEquals("1", npa(nonPersonalized.adView));
    }

    @Test
    public void menuResetClearsStatusAndShowsFormAnew() throws Exception {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        PickActivity activity = start();
        assertNull(activity.consentForm);

        shadowOf(activity).clickMenuItem(R.id.reset);
        // The reset clears the stored status within the click itself.
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(app).getConsentStatus());
        // The new form is built from work queued on the main looper, so consentForm is replaced
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        pageLoaded(activity.consentForm);
        assertTrue(activity.consentForm.dialog.isShowing());
    }

    @Test
    public void menuAboutShowsLicencePage() throws Exception {
        PickActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.about);
        // About starts LicenseActivity by its explicit class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is handed to a real LicenseActivity, so its WebView can be checked
        // for the bundled asset page.
        LicenseActivity licenses = Robolectric.buildActivity(LicenseActivity.class, intent).setup().get();
        String url = shadowOf((android.webkit.WebView) licenses.findViewById(R.id.webView_license)).getLastLoadedUrl();
        assertEquals("file:///android_asset/open_source_licenses.html", url);
        // The asset itself is opened to check that it lists a library the app uses.
        try (InputStream page = licenses.getAssets().open("open_source_licenses.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Picasso"));
        }
    }

    @Test
    public void menuExitFinishesLikeBack() throws Exception {
        PickActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryWithPermissionsOpensDocumentPicker() throws Exception {
        // Both storage permissions are held before the start, so the permission check passes and
        // the click ends at the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PickActivity activity = start();
        activity.findViewById(R.id.button_gallery).performClick();
        // The picker is started from work posted to the main looper, so the looper is idled before
        // reading it.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult picker =
                shadowOf(activity).getNextStartedActivityForResult();
        // Code 2 with ACTION_OPEN_DOCUMENT is the path taken at the test host's SDK level, which
        // is KitKat or above.
        assertEquals(2, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // The type filter limits the picker to JPEG images.
        assertEquals("image/jpeg", picker.intent.getType());
    }

    @Test
    public void galleryBelowKitKatOpensChooserWithCodeOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int sdk = Build.VERSION.SDK_INT;
        // The activity reads the version once, when it is made.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        ActivityController<PickActivity> controller = Robolectric.buildActivity(PickActivity.class);
        // The real value is put back before setup, so only the activity's own read sees 18, and
        // the rest of setup and later tests run at the host's level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        PickActivity activity = controller.setup().get();
        activity.findViewById(R.id.button_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult picker =
                shadowOf(activity).getNextStartedActivityForResult();
        // 18 is below KitKat's 19, so the activity wraps its request in a chooser and uses code 1.
        assertEquals(1, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
    }

    @Test
    public void galleryWithPermissionsDeniedOnlyToasts() throws Exception {
        // No permissions are granted here, so the click goes through Dexter's request instead of
        // the picker.
        PickActivity activity = start();
        activity.findViewById(R.id.button_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dexter asks the system through its own activity; the user denies both.
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grant array has one entry per requested permission, in the same order, so two DENIED
        // values answer both storage permissions.
        String[] permissions = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode,
                permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // The toast appears only after the idle above lets Dexter's listener run on the main
        // looper.
        assertEquals("Permissions are not granted!", ShadowToast.getTextOfLatestToast());
        // Dexter's activity and the system's request started, and no picker (codes 1 and 2).
        ShadowActivity.IntentForResult started;
        // Each call pops one recorded start and returns null when none are left, so the loop
        // checks every start that asked for a result.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            assertTrue(started.requestCode != 1 && started.requestCode != 2);
        }
    }

    @Test
    public void pickedPhotoOpensEditorWithItsPath() throws Exception {
        PickActivity activity = start();
        Uri photo = Uri.parse("content://media/picked/1");
        // onActivityResult is called directly with the picker's code; the photo's URI string
        // becomes the editor's imagePath extra unchanged.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallsEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.toString(), editor.getStringExtra("imagePath"));

        // Code 1, the chooser's code, is handled the same way as 2.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo.toString(), shadowOf(activity).getNextStartedActivity().getStringExtra("imagePath"));

        // A cancelled result with null data starts nothing and does not throw.
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
