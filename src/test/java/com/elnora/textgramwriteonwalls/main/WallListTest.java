/*
 * Reaches WallList the way a user does, by tapping the walls button on the launched pick screen.
 * It then checks the 30-item grid, a thumbnail Picasso loads for one item, the banner's request
 * for the stored consent status, and the editor a tapped item opens. openWalls is shared with
 * WallsEditorTest, so its walls are opened by the same route.
 */
package com.elnora.textgramwriteonwalls.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.elnora.textgramwriteonwalls.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The walls grid, its thumbnails and banner, and the wall a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallListTest {

    @Before
    public void setUp() {
        // Picasso takes its context from PicassoProvider, so the provider is set up under the
        // app's authority before any thumbnail is requested.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.elnora.textgramwriteonwalls.com.squareup.picasso");
    }

    /**
     * Package-private and static so WallsEditorTest can reach the grid by the same route; it also
     * checks that the walls button starts WallList.
     */
    static WallList openWalls() throws Exception {
        Activity pick = PickActivityTest.launch();
        pick.findViewById(R.id.button_walls).performClick();
        Intent intent = shadowOf(pick).getNextStartedActivity();
        assertEquals(WallList.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WallList.class, intent).setup().get();
    }

    @Test
    public void wallsGridShowsThumbnailsAndOpensTappedWall() throws Exception {
        // The status is stored before opening, so both the pick screen and WallList read
        // PERSONALIZED.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        WallList walls = openWalls();
        assertNull(((AdView) walls.findViewById(R.id.adView_editor)).request.getNetworkExtrasBundle(AdMobAdapter.class));

        GridView grid = walls.findViewById(R.id.grid_view);
        assertEquals(30, grid.getAdapter().getCount());
        // A null convertView makes the adapter build a new ImageView for item 7 and start its
        // load.
        ImageView thumbnail = (ImageView) grid.getAdapter().getView(7, null, grid);
        // Picasso decodes on its own threads and delivers on the main looper as the clock moves.
        for (int i = 0; i < 200 && !(thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
            // Up to 200 rounds: each sleeps 10 ms of real time for Picasso's threads and moves the
            // looper clock by 100 ms.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertEquals(200, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());

        grid.performItemClick(null, 7, 0);
        Intent editor = shadowOf(walls).getNextStartedActivity();
        // The id extra carries the grid position, 7; the default of -1 makes a missing extra fail
        // the check.
        assertEquals(7, editor.getIntExtra("id", -1));
        WallsEditor opened = Robolectric.buildActivity(WallsEditor.class, editor).setup().get();
        Bitmap wall = ((PhotoEditorView) opened.findViewById(R.id.photoEditorView)).imgSource.getBitmap();
        Bitmap frame8 = ((BitmapDrawable) opened.getResources().getDrawable(R.drawable.frame8, null)).getBitmap();
        // Position 7 shows frame8, so the editor's image is one drawable number above the
        // position; equal corner pixels are taken to mean the same picture.
        assertEquals(frame8.getPixel(0, 0), wall.getPixel(0, 0));
    }

    @Test
    public void bannerIsNonPersonalizedForAnyOtherStatus() throws Exception {
        // No status was stored in this test, so it is UNKNOWN and the banner is requested with npa
        // "1".
        WallList walls = openWalls();
        AdView adView = walls.findViewById(R.id.adView_editor);
        assertEquals("1", adView.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
