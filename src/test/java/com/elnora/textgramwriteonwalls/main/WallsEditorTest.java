/*
 * Opens WallsEditor through the same steps as the app, from the pick screen's picker result or
 * from the walls grid. It then drives the editor by its own buttons, the text dialog, touch events
 * and dialogs. The editor under test is kept in the editor field, and helpers read the
 * PhotoEditorView, the private photoEditor's addedViews list and the dialog fragment from it, so
 * each test must set editor first. Text is added by tapping the text tool, filling the
 * TextEditorDialogFragment and pressing Done, with the main looper idled between steps so that
 * fragment transactions and callbacks run. Saving is checked against a Pictures folder redirected
 * into Robolectric's temporary storage.
 */
package com.elnora.textgramwriteonwalls.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnora.textgramwriteonwalls.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The editor over a picked photo or a wall, its texts, undo and redo, the save
 * and leaving it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallsEditorTest {

    /**
     * Set by every test before any helper is used; tests that reopen the editor replace it.
     */
    private WallsEditor editor;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.elnora.textgramwriteonwalls.com.squareup.picasso");
    }

    /** PickActivity -> Walls -> the wall at position, as the app joins them. */
    static WallsEditor openWall(int position) throws Exception {
        WallList walls = WallListTest.openWalls();
        android.widget.GridView grid = walls.findViewById(R.id.grid_view);
        grid.performItemClick(null, position, 0);
        // The intent WallList started is given to a real WallsEditor, so the id extra takes the
        // same route as in the app.
        return Robolectric.buildActivity(WallsEditor.class, shadowOf(walls).getNextStartedActivity()).setup().get();
    }

    /** PickActivity's picker result for this file, then the editor it starts. */
    private static WallsEditor openPhoto(File photo) throws Exception {
        PickActivity pick = (PickActivity) PickActivityTest.launch();
        // Code 2 with a file URI is the document picker's path; the editor then decodes the file
        // that URI points to.
        pick.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return Robolectric.buildActivity(WallsEditor.class, shadowOf(pick).getNextStartedActivity()).setup().get();
    }

    private static File jpeg(int width, int height, String orientation) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation is written after compressing, as a string tag value, because compress
        // writes no EXIF; saveAttributes rewrites the file in place.
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }

    private PhotoEditorView editorView() {
        return editor.findViewById(R.id.photoEditorView);
    }

    private PhotoEditor photoEditor() {
        // photoEditor is a private field of WallsEditor, read by reflection to reach addedViews.
        return ReflectionHelpers.getField(editor, "photoEditor");
    }

    private View lastText() {
        // addedViews keeps the texts in the order they were added, so its last entry is the newest
        // text.
        return photoEditor().addedViews.get(photoEditor().addedViews.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text dialog that is showing: its field, and Done after typing text. */
    private DialogFragment dialog() {
        // show only schedules the fragment, so the looper is idled before the fragment is looked
        // up by its tag.
        idle();
        return (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment");
    }

    private static void done(DialogFragment dialog, String text, int swatch) {
        View root = dialog.getView();
        ((EditText) root.findViewById(R.id.add_text_edit_text)).setText(text);
        // A negative swatch keeps the dialog's starting colour; otherwise the swatch at that
        // adapter position is tapped, which needs the palette already laid out.
        if (swatch >= 0) {
            RecyclerView palette = root.findViewById(R.id.add_text_color_picker_recycler_view);
            palette.findViewHolderForAdapterPosition(swatch).itemView.performClick();
        }
        root.findViewById(R.id.add_text_done_tv).performClick();
        // Idling lets the dismissal finish and the editor's listener add or update the text.
        idle();
    }

    private View addText(String text, int swatch) {
        editor.findViewById(R.id.iv_text).performClick();
        done(dialog(), text, swatch);
        return lastText();
    }

    private static void touch(View view, int action, float x, float y, long downTime) {
        // All events of one gesture share downTime, which is how the view ties the moves and the
        // up to their down; meta state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static TextView textOf(View root) {
        return root.findViewById(R.id.tvPhotoEditorText);
    }

    @Test
    public void pickedPhotoShowsUprightFromExif() throws Exception {
        // 40 by 20 with a 90-degree EXIF turn is shown 20 wide and 40 high, with the sides
        // swapped.
        editor = openPhoto(jpeg(40, 20, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90)));
        Bitmap shown = editorView().imgSource.getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void pickedPhotoIsDownsampledByItsShorterSide() throws Exception {
        // round(3000 / 1024) = 3: this host's decoder takes sample 3 as it is (a device's rounds
        // it down to 2).
        editor = openPhoto(jpeg(4000, 3000, null));
        // 4000 / 3 is 1333 in integer arithmetic: the width after the sample of 3 taken from the
        // 3000 side.
        assertEquals(4000 / 3, editorView().imgSource.getBitmap().getWidth());
        // Here the shorter side is 1500, and 1500 / 1024 rounds to 1, so the photo is shown at
        // full size.
        editor = openPhoto(jpeg(1500, 2000, null));
        assertEquals(1500, editorView().imgSource.getBitmap().getWidth());
    }

    @Test
    public void exifTurnsOf180And270() throws Exception {
        // 270 swaps the sides like 90, giving width 20, while 180 keeps the 40 by 20 shape.
        editor = openPhoto(jpeg(40, 20, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270)));
        assertEquals(20, editorView().imgSource.getBitmap().getWidth());
        editor = openPhoto(jpeg(40, 20, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180)));
        assertEquals(40, editorView().imgSource.getBitmap().getWidth());
    }

    @Test
    public void unreadablePhotoStillOpensEditor() throws Exception {
        File broken = File.createTempFile("broken", ".jpg");
        // The bytes are no image, so decoding gives no bitmap, yet the editor must still open and
        // take text.
        java.nio.file.Files.write(broken.toPath(), "not an image".getBytes());
        editor = openPhoto(broken);
        assertFalse(editor.isFinishing());
        assertNull(editorView().imgSource.getBitmap());
        assertNotNull(addText("still works", -1));
    }

    @Test
    public void textToolAddsCentredTextInChosenColourAndFont() throws Exception {
        editor = openWall(3);
        // Swatch 2 is blue, as asserted below; the tests also use swatch 1 as black and swatch 3
        // as green.
        View text = addText("Hello", 2);
        assertEquals("Hello", textOf(text).getText().toString());
        assertEquals(ContextCompat.getColor(editor, R.color.blue), textOf(text).getCurrentTextColor());
        assertSame(ResourcesCompat.getFont(editor, R.font.roboto), textOf(text).getTypeface());
        // The text view is added straight to PhotoEditorView and centred by the CENTER_IN_PARENT
        // rule, so it starts in the middle of the image.
        assertSame(editorView(), text.getParent());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) text.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void fontSpinnerSetsFontOfNewTexts() throws Exception {
        editor = openWall(0);
        Spinner fonts = editor.findViewById(R.id.font_spinner);
        // 30 fonts, with Roboto selected at the start and Aclonica at position 0.
        assertEquals(30, fonts.getCount());
        assertEquals("Roboto", fonts.getSelectedItem());
        View roboto = addText("before", -1);

        fonts.setSelection(0);
        // The spinner's selection callback runs from the looper, so the looper is idled before the
        // next text is added.
        idle();
        View aclonica = addText("after", -1);
        assertSame(ResourcesCompat.getFont(editor, R.font.aclonica), textOf(aclonica).getTypeface());
        // Texts already there keep the font they were given.
        assertSame(ResourcesCompat.getFont(editor, R.font.roboto), textOf(roboto).getTypeface());
    }

    @Test
    public void textMovesSelectsAndCloses() throws Exception {
        editor = openWall(1);
        View text = addText("Move me", -1);
        long down = SystemClock.uptimeMillis();
        // Down at (10, 10) and a move to (60, 40) make a drag of 50 and 30, which must show up as
        // the translation, within half a pixel.
        touch(text, MotionEvent.ACTION_DOWN, 10, 10, down);
        touch(text, MotionEvent.ACTION_MOVE, 60, 40, down);
        touch(text, MotionEvent.ACTION_UP, 60, 40, down);
        assertEquals(50f, text.getTranslationX(), 0.5f);
        assertEquals(30f, text.getTranslationY(), 0.5f);

        ImageView close = text.findViewById(R.id.imgPhotoEditorClose);
        assertEquals(View.GONE, close.getVisibility());
        down = SystemClock.uptimeMillis();
        // A down and an up with no move is a tap: it selects the text, showing the close icon and
        // the frame border.
        touch(text, MotionEvent.ACTION_DOWN, 20, 20, down);
        touch(text, MotionEvent.ACTION_UP, 20, 20, down);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNotNull(text.findViewById(R.id.frmBorder).getBackground());

        // Closing removes the view both from its parent and from addedViews.
        close.performClick();
        assertNull(text.getParent());
        assertFalse(photoEditor().addedViews.contains(text));
    }

    @Test
    public void longPressEditsTextAndColour() throws Exception {
        editor = openWall(2);
        View text = addText("Old", 1);
        long down = SystemClock.uptimeMillis();
        touch(text, MotionEvent.ACTION_DOWN, 20, 20, down);
        // The clock moves past the long-press timeout plus a 100 ms margin while the finger is
        // down, so the long press fires before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(text, MotionEvent.ACTION_UP, 20, 20, down);

        DialogFragment dialog = dialog();
        EditText field = dialog.getView().findViewById(R.id.add_text_edit_text);
        assertEquals("Old", field.getText().toString());
        // The dialog opens with the text's current words and colour; swatch 1 gave black.
        assertEquals(Color.BLACK, field.getCurrentTextColor());
        // Swatch 3 is green; Done changes the same view in place rather than adding a new one.
        done(dialog, "New", 3);
        assertEquals("New", textOf(text).getText().toString());
        assertEquals(ContextCompat.getColor(editor, R.color.green), textOf(text).getCurrentTextColor());
    }

    @Test
    public void editWithEmptyTextKeepsOldText() throws Exception {
        editor = openWall(2);
        View text = addText("Keep", -1);
        // The editor's edit callback is called directly with the view, its text and white, which
        // opens the dialog as a long press does.
        editor.onEditTextChangeListener(text, "Keep", Color.WHITE);
        // Empty text with swatch 3 tapped leaves both the text and its white colour as they were.
        done(dialog(), "", 3);
        assertEquals("Keep", textOf(text).getText().toString());
        assertEquals(Color.WHITE, textOf(text).getCurrentTextColor());
    }

    @Test
    public void undoRemovesLastTextAndRedoPutsItBack() throws Exception {
        editor = openWall(4);
        View first = addText("one", -1);
        View second = addText("two", -1);
        // Undo detaches only the newest text; the first one stays on the editor view.
        editor.findViewById(R.id.iv_undo).performClick();
        assertNull(second.getParent());
        assertSame(editorView(), first.getParent());
        // Redo puts the same view back, at the end of addedViews.
        editor.findViewById(R.id.iv_redo).performClick();
        assertSame(editorView(), second.getParent());
        assertSame(second, lastText());
    }

    @Test
    public void undoAndRedoWithNothingToTakeDoNothing() throws Exception {
        editor = openWall(4);
        // The child count includes the image and any other fixed children, so it is compared
        // rather than assumed to be 0.
        int children = editorView().getChildCount();
        editor.findViewById(R.id.iv_undo).performClick();
        editor.findViewById(R.id.iv_redo).performClick();
        assertEquals(children, editorView().getChildCount());
        addText("only", -1);
        // Redo with nothing undone leaves the single text as it is.
        editor.findViewById(R.id.iv_redo).performClick();
        assertEquals(1, photoEditor().addedViews.size());
    }

    private static File pictures() {
        // Under Robolectric this public directory lies in the test's temporary storage.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // FileProvider's external-path is the storage root: make it the Pictures folder's parent.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // FileProvider keeps its roots in a static cache, which outlives each test's folders.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        return pictures;
    }

    @Test
    public void saveWritesJpegWithTextsAndOpensViewer() throws Exception {
        // The storage root is set before the editor opens, so the save lands under pictures and
        // its URI resolves.
        File pictures = pictures();
        editor = openWall(5);
        // WWWW in black, from swatch 1: wide dark letters across the centre row that the scan
        // below looks for.
        View text = addText("WWWW", 1);
        // The wall's top-left pixel is read before saving, to compare with the saved file.
        int wall = editorView().imgSource.getBitmap().getPixel(0, 0);
        editor.findViewById(R.id.ib_save).performClick();

        File[] saved = new File(pictures, "Textgram").listFiles();
        assertEquals(1, saved.length);
        // Exactly one file is written, named IMG_ followed by digits.
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.jpg"));
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved JPEG has exactly the editor view's width and height.
        assertEquals(editorView().getWidth(), image.getWidth());
        assertEquals(editorView().getHeight(), image.getHeight());
        // The wall's colour in a corner, and the black text darker than it in the middle.
        assertEquals(Color.red(wall), Color.red(image.getPixel(2, 2)), 8);
        // The corner check allows 8 levels of red for JPEG loss; the scan then takes the lowest
        // red value along the middle row between the text's left and right edges, which must fall
        // under 60.
        int darkest = 255;
        for (int x = text.getLeft(); x < text.getRight(); x++) {
            darkest = Math.min(darkest, Color.red(image.getPixel(x, image.getHeight() / 2)));
        }
        assertTrue(darkest < 60);

        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        // The saved path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertTrue(editor.isFinishing());
        // After saving, the editor finishes and opens the file in a viewer through a content URI
        // from the app's FileProvider authority, with read permission granted.
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("content", viewer.getData().getScheme());
        assertEquals("com.elnora.textgramwriteonwalls.provider", viewer.getData().getAuthority());
        assertTrue(viewer.getData().getPath().endsWith(saved[0].getName()));
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void saveWhereDirectoryCannotBeMadeToastsAndGoesOn() throws Exception {
        File pictures = pictures();
        // A link to a folder that is not there: Textgram does not exist and cannot be made.
        java.nio.file.Files.createSymbolicLink(new File(pictures, "Textgram").toPath(),
                new File(pictures, "missing/Textgram").toPath());
        editor = openWall(5);
        editor.findViewById(R.id.ib_save).performClick();
        assertTrue(ShadowToast.showedToast("Failed to Create Directory"));
        // After the failure toast the viewer intent is still started.
        assertEquals(Intent.ACTION_VIEW, shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void bannersFollowStoredStatus() throws Exception {
        // With no status stored the request carries npa "1"; once PERSONALIZED is stored, a
        // freshly opened editor's request has no AdMobAdapter extras.
        editor = openWall(0);
        AdView adView = editor.findViewById(R.id.adView_editor);
        assertEquals("1", adView.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        ConsentInformation.getInstance(editor).setConsentStatus(ConsentStatus.PERSONALIZED);
        editor = openWall(0);
        adView = editor.findViewById(R.id.adView_editor);
        assertNull(adView.request.getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void closeAsksBeforeLeaving() throws Exception {
        editor = openWall(6);
        editor.findViewById(R.id.ib_close).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Exit Without Saving ?", title.getText().toString());
        // The negative button only dismisses the dialog, and the editor keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());

        // Back shows a new dialog of the same kind, and its positive button finishes the editor.
        editor.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, again);
        ((AlertDialog) again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }
}
