/*
 * Hosts an editor screen where the user places styled text over a wall image, then saves the
 * result as a JPEG and opens it in a viewer. onCreate loads banner and interstitial ads according
 * to the stored consent status, wires the toolbar buttons to onClick, and builds the PhotoEditor
 * with this activity as its listener. It then sets the background either from an image URI,
 * downsampled and rotated by its EXIF tag, or from a bundled frame picked by index. onClick adds
 * text views, and undoes or redoes by moving views or brush paths between the editor's lists. On
 * save it renders the image to a file whose path sits in outputFile, which openImage later reads,
 * right after the save or once the interstitial closes.
 */
package com.elnora.textgramwriteonwalls.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elnora.textgramwriteonwalls.R;
import com.elnora.textgramwriteonwalls.utils.BitmapUtils;
import com.elnora.textgramwriteonwalls.utils.TextEditorDialogFragment;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import ja.burhanrashid52.photoeditor.BrushDrawingView;
import ja.burhanrashid52.photoeditor.CloseClickListener;
import ja.burhanrashid52.photoeditor.FilterSaveCallback;
import ja.burhanrashid52.photoeditor.ImageFilterView;
import ja.burhanrashid52.photoeditor.MultiTouchListener;
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveRenderer;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.TextClickListener;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the editor's callback listener and the click listener for every toolbar button,
 * so editor events and button presses all land in this one object.
 */
public class WallsEditor
        extends AppCompatActivity
        implements OnPhotoEditorListener, View.OnClickListener {
    /**
     * Log tag used by the editor callback traces below.
     */
    private static final String TAG = "WallsEditor";
    /**
     * Target of the latest save. It is set in the save branch of onClick and read by openImage,
     * both there and from the interstitial's onAdClosed, so it must be assigned before either
     * runs; it is null until the first save.
     */
    File outputFile;
    private PhotoEditorView editorView;
    private ImageView textToolButton, undoButton, redoButton;
    private ImageButton closeButton, saveButton;
    /**
     * Built in onCreate. onClick reaches straight into its addedViews and redoViews lists, its
     * brush view and its parent view instead of going through editor methods.
     */
    private PhotoEditor photoEditor;
    private AdView adView;
    /**
     * Background decoded from an image URI. It is recycled when replaced and in onDestroy, and it
     * stays null when the screen opens from a bundled frame.
     */
    private Bitmap sourceBitmap;
    /**
     * Created in onCreate in both consent branches, so the save branch can call isLoaded without a
     * null check.
     */
    private InterstitialAd interstitialAd;
    private Spinner fontSpinner;
    /**
     * Font picked in the spinner. While it is null, new text keeps the typeface that the layout
     * and editor defaults give it.
     */
    private Typeface fontTypeface;

    private void openImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (file == null) {
            throw new RuntimeException("context or file can't be null");
        }
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.elnora.textgramwriteonwalls.provider", file) : Uri.fromFile(file);
        intent.setDataAndType(imageUri, "image/*");
        // A content:// uri opens in another app only with a read grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Asks before leaving. Yes calls the superclass onBackPressed directly, because calling this
     * class's override would only show the dialog again. No just dismisses the dialog and keeps
     * the edits.
     */
    private void showExitDialog() {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(WallsEditor.this);
        builder.setTitle("Exit Without Saving ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                WallsEditor.super.onBackPressed();
            }
        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Network extras for the non-personalized ad requests in onCreate. AdMob reads npa set to 1 as
     * a request for non-personalized ads, and a fresh bundle is built for each call.
     */
    private static Bundle createAdExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    /**
     * Called by the editor when an existing text view is chosen for editing. It opens the text
     * dialog prefilled with the current text and color, and when the user confirms it writes the
     * new text and color back into that same view.
     */
    @Override
    public final void onEditTextChangeListener(final View rootView, String text, int colorCode) {
        TextEditorDialogFragment editTextDialogFragment = TextEditorDialogFragment.show(this, text, colorCode);
        editTextDialogFragment.textEditorListener = new TextEditorDialogFragment.TextEditorListener() {
            @Override
            public final void onTextEdited(String inputText, int newColorCode) {
                TextView textView = rootView.findViewById(R.id.tvPhotoEditorText);
                // The change is dropped if the view left addedViews while the dialog was open, for
                // example through undo or its close icon, or if the new text is empty, so a placed
                // text never turns blank.
                if ((textView != null) && (photoEditor.addedViews.contains(rootView)) && (!TextUtils.isEmpty(inputText))) {
                    textView.setText(inputText);
                    textView.setTextColor(newColorCode);
                    // Re-lays out the view so its wrap-content size follows the new text length.
                    photoEditor.parentView.updateViewLayout(rootView, rootView.getLayoutParams());
                    int index = photoEditor.addedViews.indexOf(rootView);
                    if (index >= 0) {
                        photoEditor.addedViews.set(index, rootView);
                    }
                }
            }
        };
    }

    /**
     * This callback and the other change callbacks below only log their arguments under TAG.
     */
    @Override
    public final void onStartViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public final void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onAddViewListener() called with: viewType = [" + viewType
                + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public final void onRemoveViewListener(int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public final void onStopViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    /**
     * Typed variant of the removal callback. Undo calls it after the count-only one, and only for
     * views tagged with a ViewType.
     */
    @Override
    public final void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [" + viewType
                + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }


    /**
     * Back goes through the same confirmation as the close button instead of finishing at once.
     */
    @Override
    public void onBackPressed() {

        showExitDialog();
    }


    /**
     * Dispatches the five toolbar buttons wired in onCreate. Each case returns, and any other id
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens an empty text dialog. The text view is built only when the user confirms,
            // inside this listener.
            case R.id.iv_text:
                TextEditorDialogFragment.show(this).textEditorListener = new TextEditorDialogFragment.TextEditorListener() {
                    @Override
                    public final void onTextEdited(String inputText, int colorCode) {
                        photoEditor.brushDrawingView.setBrushDrawingMode(false);
                        ViewType viewType = ViewType.TEXT;
                        View textRootView;
                        // The view type is fixed to TEXT here, the other branches are never taken
                        switch (viewType) {
                            case TEXT: {
                                // Inflated without a parent, so its placement comes from the
                                // RelativeLayout params given to addView further down.
                                textRootView = photoEditor.layoutInflater.inflate(R.layout.view_photo_editor_text, null);
                                TextView textView = textRootView.findViewById(R.id.tvPhotoEditorText);
                                if (textView != null && photoEditor.defaultTextTypeface != null) {
                                    textView.setGravity(Gravity.CENTER);
                                    if (photoEditor.defaultEmojiTypeface != null) {
                                        textView.setTypeface(photoEditor.defaultTextTypeface);
                                    }
                                }
                                break;
                            }
                            case IMAGE:
                                textRootView = photoEditor.layoutInflater.inflate(R.layout.view_photo_editor_image, null);
                                break;
                            case EMOJI: {
                                textRootView = photoEditor.layoutInflater.inflate(R.layout.view_photo_editor_text, null);
                                TextView emojiView = textRootView.findViewById(R.id.tvPhotoEditorText);
                                if (emojiView != null) {
                                    if (photoEditor.defaultEmojiTypeface != null) {
                                        emojiView.setTypeface(photoEditor.defaultEmojiTypeface);
                                    }
                                    emojiView.setGravity(Gravity.CENTER);
                                    emojiView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                }
                                break;
                            }
                            default:
                                textRootView = null;
                                break;
                        }
                        if (textRootView != null) {
                            // Undo and redo read this ViewType tag to report the type to the
                            // listener. The close icon gets a CloseClickListener bound to this
                            // view and type.
                            textRootView.setTag(viewType);
                            ImageView closeImage = textRootView.findViewById(R.id.imgPhotoEditorClose);
                            if (closeImage != null) {
                                closeImage.setOnClickListener(new CloseClickListener(photoEditor, textRootView, viewType));
                            }
                        }
                        TextView textInput = textRootView.findViewById(R.id.tvPhotoEditorText);
                        ImageView closeView = textRootView.findViewById(R.id.imgPhotoEditorClose);
                        FrameLayout borderLayout = textRootView.findViewById(R.id.frmBorder);
                        textInput.setText(inputText);
                        textInput.setTextColor(colorCode);
                        // The spinner's font overrides whatever typeface the layout or the editor
                        // defaults applied above.
                        if (fontTypeface != null) {
                            textInput.setTypeface(fontTypeface);
                        }
                        // Makes the text movable on the editor's parent view. Its gesture-control
                        // hook is set to a TextClickListener built on this view's border frame,
                        // close icon and text.
                        MultiTouchListener touchListener = new MultiTouchListener(photoEditor.deleteView,
                                photoEditor.parentView, photoEditor.imageView, photoEditor.isTextPinchZoomable,
                                photoEditor.onPhotoEditorListener);
                        touchListener.onGestureControl = new TextClickListener(photoEditor, borderLayout, closeView, textInput, textRootView);
                        textRootView.setOnTouchListener(touchListener);
                        // Each new text starts in the middle.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        photoEditor.parentView.addView(textRootView, params);
                        // Appended after the view is attached, so the count passed to
                        // onAddViewListener includes it. Undo later takes it back from the end of
                        // this list.
                        photoEditor.addedViews.add(textRootView);
                        if (photoEditor.onPhotoEditorListener != null) {
                            photoEditor.onPhotoEditorListener.onAddViewListener(viewType, photoEditor.addedViews.size());
                        }
                    }
                };
                return;
            // Undo acts on the last entry of addedViews; an empty list does nothing.
            case R.id.iv_undo:
                if (photoEditor.addedViews.size() > 0) {
                    View lastView = photoEditor.addedViews.get(photoEditor.addedViews.size() - 1);
                    // When the last added view is the brush view, one step moves between its two
                    // stacks and the view itself stays. The top of drawnPaths is pushed onto
                    // redoPaths.
                    if ((lastView instanceof BrushDrawingView)) {
                        if (photoEditor.brushDrawingView != null) {
                            BrushDrawingView brush = photoEditor.brushDrawingView;
                            if (!brush.drawnPaths.empty()) {
                                brush.redoPaths.push(brush.drawnPaths.pop());
                                brush.invalidate();
                            }
                            // The brush listener hears onViewRemoved on every undo step, even when
                            // no path was left to pop.
                            if (brush.brushViewChangeListener != null) {
                                brush.brushViewChangeListener.onViewRemoved();
                            }
                            if (!brush.drawnPaths.empty()) {
                                return;
                            }
                        }
                        return;
                    } else {
                        // Removed from the list before the listeners run, so they see the reduced
                        // count. The view is kept on redoViews so redo can put it back.
                        photoEditor.addedViews.remove(photoEditor.addedViews.size() - 1);
                        photoEditor.parentView.removeView(lastView);
                        photoEditor.redoViews.add(lastView);
                        if (photoEditor.onPhotoEditorListener != null) {
                            photoEditor.onPhotoEditorListener.onRemoveViewListener(photoEditor.addedViews.size());
                            // Only views carrying a ViewType tag, such as the text views added
                            // above, also get the typed callback.
                            Object tag = lastView.getTag();
                            if ((tag != null) && ((tag instanceof ViewType))) {
                                photoEditor.onPhotoEditorListener.onRemoveViewListener((ViewType) tag, photoEditor.addedViews.size());
                            }
                        }
                    }
                }
                return;
            case R.id.iv_redo:

                // Redo takes the last entry of redoViews. Views come back in the order they were
                // first added: with addedViews A then B, two undos leave redoViews as B, A, and
                // redo restores A first, then B.
                if (photoEditor.redoViews.size() > 0) {
                    View lastView = photoEditor.redoViews.get(photoEditor.redoViews.size() - 1);
                    // Redo mirrors undo for the brush view: the top of redoPaths goes back onto
                    // drawnPaths.
                    if ((lastView instanceof BrushDrawingView)) {
                        if (photoEditor.brushDrawingView != null) {
                            BrushDrawingView brush = photoEditor.brushDrawingView;
                            if (!brush.redoPaths.empty()) {
                                brush.drawnPaths.push(brush.redoPaths.pop());
                                brush.invalidate();
                            }
                            // onViewAdd is called with the brush view on every redo step, whether
                            // or not a path was moved.
                            if (brush.brushViewChangeListener != null) {
                                brush.brushViewChangeListener.onViewAdd(brush);
                            }
                            if (!brush.redoPaths.empty()) {
                                return;
                            }
                        }
                        return;
                    } else {
                        photoEditor.redoViews.remove(photoEditor.redoViews.size() - 1);
                        // The same View object is re-added, so its text, color and tag come back
                        // unchanged.
                        photoEditor.parentView.addView(lastView);
                        photoEditor.addedViews.add(lastView);
                        Object tag = lastView.getTag();
                        // Unlike undo, redo reports only the typed callback, and only when a
                        // listener is set and the tag is a ViewType.
                        if ((photoEditor.onPhotoEditorListener != null)
                                && (tag != null)
                                && ((tag instanceof ViewType))) {
                            photoEditor.onPhotoEditorListener.onAddViewListener((ViewType) tag, photoEditor.addedViews.size());
                        }
                    }
                }
                return;
            // Saves to a Textgram folder under the public Pictures directory. If the folder can't
            // be made, a toast is shown but the save still goes ahead.
            case R.id.ib_save:
                File outputDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Textgram");
                if (!outputDirectory.exists()) {
                    if (!outputDirectory.mkdirs()) {
                        Toast.makeText(this, "Failed to Create Directory", Toast.LENGTH_LONG).show();
                    }
                }
                // The name is IMG_ plus the current time in milliseconds. outputFile keeps this
                // path for openImage after the save or after the ad.
                String imgName = "IMG_" + System.currentTimeMillis() + ".jpg";
                String pathToImage = outputDirectory.getPath() + File.separator + imgName;
                outputFile = new File(pathToImage);

                SaveSettings saveSettings = new SaveSettings(new SaveSettings.Builder());
                PhotoEditorView photoEditorView = photoEditor.parentView;
                // The inner OnSaveBitmap gets the rendered bitmap on success or the exception on
                // failure.
                OnSaveBitmap saveFileCallback = new SaveRenderer(photoEditor, saveSettings, new OnSaveBitmap() {
                    @Override
                    public final void onBitmapReady(Bitmap bitmap) {
                        try {
                            // Written as JPEG at quality 100, the top of the compressor's range.
                            // An IOException is only printed, and the media scan below runs either
                            // way.
                            FileOutputStream output = new FileOutputStream(outputFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                            Toast.makeText(WallsEditor.this, "Image Saved Successfully", Toast.LENGTH_LONG).show();
                            output.flush();
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Asks the media scanner to index the new file so gallery apps can list
                        // it.
                        MediaScannerConnection.scanFile(WallsEditor.this, new String[]{outputFile.getPath()}, new String[]{"image/png/jpeg"}, null);
                    }

                    @Override
                    public final void onFailure(Exception e) {
                        Toast.makeText(WallsEditor.this, "Failed to Save Image", Toast.LENGTH_LONG).show();
                    }
                });


                // When the filter view shows, the bitmap comes from its render, and the callback runs
                // after the requested render rather than here. Otherwise the source bitmap is
                // handed over at once.
                if (photoEditorView.imageFilterView.getVisibility() == View.VISIBLE) {
                    ImageFilterView filterView = photoEditorView.imageFilterView;
                    filterView.onSaveBitmap = new FilterSaveCallback(photoEditorView, saveFileCallback);
                    filterView.isSaveImage = true;
                    filterView.requestRender();
                } else {
                    saveFileCallback.onBitmapReady(photoEditorView.imgSource.getBitmap());
                }
                // The activity is finished right after the save starts. The image is then opened
                // through openImage, either directly or, via the AdListener set in onCreate, once
                // the interstitial closes.
                finish();
                // If no interstitial has loaded yet, the saved image opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    openImage(outputFile);
                }
                return;


            // The close button asks for the same confirmation as Back.
            case R.id.ib_close:
                showExitDialog();
                return;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walls);

// Enable interstitial ads
        ConsentStatus consentStatus = ConsentInformation.getInstance(this).getConsentStatus();
        // Compares the enum constant's name. Any other status, including unknown, takes the
        // non-personalized branch, which differs only in the npa extras on both requests.
        if (consentStatus.toString().equals("PERSONALIZED")) {
            adView = findViewById(R.id.adView_editor);
            AdRequest request = new AdRequest.Builder()
                    .build();
            adView.loadAd(request);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // Closing the interstitial opens the saved image. outputFile was set in onClick before
            // show was called.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openImage(outputFile);
                }
            });
        } else {

            //Non-personalized ads

            adView = findViewById(R.id.adView_editor);
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, createAdExtras())
                    .build();
            adView.loadAd(request);


            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
            interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, createAdExtras()).build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    openImage(outputFile);
                }
            });
        }
        editorView = findViewById(R.id.photoEditorView);
        textToolButton = findViewById(R.id.iv_text);
        undoButton = findViewById(R.id.iv_undo);
        redoButton = findViewById(R.id.iv_redo);
        closeButton = findViewById(R.id.ib_close);
        saveButton = findViewById(R.id.ib_save);

        fontSpinner = findViewById(R.id.font_spinner);


        textToolButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Text views get pinch scaling and default to Roboto, which matches the spinner's
        // preselected entry.
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, editorView);
        builder.isTextPinchScalable = true;
        builder.textTypeface = ResourcesCompat.getFont(this, R.font.roboto);
        photoEditor = new PhotoEditor(builder);
        // Registers this activity for the editor's callbacks, which go to the listener methods
        // above.
        photoEditor.onPhotoEditorListener = this;

        Intent intent = getIntent();
        // Two launch modes: an imagePath extra holding a URI string, or else an int id extra
        // indexing WallsAdapter.frameIds.
        if (intent.getStringExtra("imagePath") != null) {
            Uri imgUri = Uri.parse(intent.getStringExtra("imagePath"));

            try {
                // Clear old bitmap
                if (sourceBitmap != null) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
                // Get the dimensions of the bitmap
                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                // pixels are allocated. The stream is used up, so a second one is opened for the
                // real decode.
                bmpFactoryOptions.inJustDecodeBounds = true;
                InputStream input = getContentResolver().openInputStream(imgUri);
                BitmapFactory.decodeStream(input, null, bmpFactoryOptions);
                input.close();

                // Determine how much to scale down the image
                int heightRatio = 1024;
                int widthRatio = 1024;
                int height = bmpFactoryOptions.outHeight;
                int width = bmpFactoryOptions.outWidth;

                int inSampleSize = 1;
                // Only images over 1024 on some side are reduced, and the factor comes from the
                // shorter side. A 4000 by 3000 landscape image uses its height: 3000 / 1024 =
                // 2.93, rounded to 3. A 1500 by 2000 portrait image uses its width: 1500 / 1024 =
                // 1.46, rounded to 1, so it is decoded at full size. BitmapFactory rounds a sample
                // size down to a power of two, so 3 acts as 2.
                if (height > heightRatio || width > widthRatio) {
                    if (width > height) {
                        inSampleSize = Math.round((float) height / (float) heightRatio);
                    } else {
                        inSampleSize = Math.round((float) width / (float) widthRatio);
                    }

                }
                bmpFactoryOptions.inSampleSize = inSampleSize;
                bmpFactoryOptions.inJustDecodeBounds = false;
                InputStream input1 = getContentResolver().openInputStream(imgUri);
                Bitmap bitmap = BitmapFactory.decodeStream(input1, null, bmpFactoryOptions);
                input1.close();
                // Shown as decoded if the orientation can't be read below.
                sourceBitmap = bitmap;

                // Determine the orientation of the image and rotate if needed
                InputStream input2 = getContentResolver().openInputStream(imgUri);
                ExifInterface ei;
                // From API 24 on, ExifInterface reads the opened stream; older versions read the
                // file at the URI's path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    ei = new ExifInterface(input2);
                } else {
                    ei = new ExifInterface(imgUri.getPath());
                }
                // A missing tag counts as normal and leaves the bitmap as decoded. Only the three
                // plain rotations are handled; mirrored orientations fall to default.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                input2.close();
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = BitmapUtils.rotate(bitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap = BitmapUtils.rotate(bitmap, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = BitmapUtils.rotate(bitmap, 270);
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        break;
                }
                // If the URI can't be opened, sourceBitmap stays null, because it was cleared
                // above, and a null bitmap is set on the source view.
                sourceBitmap = bitmap;
            } catch (IOException e) {
                // Errors are only printed. The code below still clears the editor and shows
                // whatever sourceBitmap holds.
                e.printStackTrace();
            }
            photoEditor.clearAllViews();
            editorView.getSource().setImageBitmap(sourceBitmap);
        } else {
            int position = intent.getExtras().getInt("id");
            WallsAdapter wallsAdapter = new WallsAdapter(this);
            photoEditor.clearAllViews();
            // The frame resource is chosen by the id extra. It is not decoded here, so
            // sourceBitmap stays null in this mode.
            editorView.getSource().setImageResource(wallsAdapter.frameIds[position]);
        }
        // FIT_XY stretches the background to the view's bounds on both axes, so the aspect ratio
        // is not kept.
        editorView.getSource().setScaleType(ImageView.ScaleType.FIT_XY);




        // onItemSelected maps fonts by position in this list, so adding or moving a name means
        // changing that position chain too. There are 30 entries, at positions 0 to 29.
        List<String> fontsList = new ArrayList<String>();
        fontsList.add("Aclonica");
        fontsList.add("Aguafina Script");
        fontsList.add("Akronim");
        fontsList.add("Aldrich");
        fontsList.add("Alex Brush");
        fontsList.add("Amita");
        fontsList.add("Architects Daughter");
        fontsList.add("Arizonia");
        fontsList.add("Audiowide");
        fontsList.add("Bad Script");
        fontsList.add("Brawler");
        fontsList.add("Bungee Shade");
        fontsList.add("Caesar Dressing");
        fontsList.add("Calligraffitti");
        fontsList.add("Cherry Swash");
        fontsList.add("Droid Sans");
        fontsList.add("Eagle Lake");
        fontsList.add("Eater");
        fontsList.add("Electrolize");
        fontsList.add("Finger Paint");
        fontsList.add("Fredericka The Great");
        fontsList.add("Niconne");
        fontsList.add("Norican");
        fontsList.add("Nosifer");
        fontsList.add("Permanent Marker");
        fontsList.add("Risque");
        fontsList.add("Roboto");
        fontsList.add("Rock Salt");
        fontsList.add("Sail");
        fontsList.add("Unifrakturmaguntia");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, fontsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(adapter);
        // Position 26 is Roboto, the same face the editor was built with.
        fontSpinner.setSelection(26);
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Maps the position to a font resource. Positions 0 to 28 are checked one by one,
                // and any other position, in practice 29, gets Unifrakturmaguntia. It reads the
                // spinner's own selection rather than pos; both hold the selected position here.
                if (fontSpinner.getSelectedItemPosition() == 0) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.aclonica);
                } else if (fontSpinner.getSelectedItemPosition() == 1) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.aguafina_script);
                } else if (fontSpinner.getSelectedItemPosition() == 2) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.akronim);
                } else if (fontSpinner.getSelectedItemPosition() == 3) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.aldrich);
                } else if (fontSpinner.getSelectedItemPosition() == 4) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.alex_brush);
                } else if (fontSpinner.getSelectedItemPosition() == 5) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.amita);
                } else if (fontSpinner.getSelectedItemPosition() == 6) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.architects_daughter);
                } else if (fontSpinner.getSelectedItemPosition() == 7) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.arizonia);
                } else if (fontSpinner.getSelectedItemPosition() == 8) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.audiowide);
                } else if (fontSpinner.getSelectedItemPosition() == 9) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.bad_script);
                } else if (fontSpinner.getSelectedItemPosition() == 10) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.brawler);
                } else if (fontSpinner.getSelectedItemPosition() == 11) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.bungee_shade);
                } else if (fontSpinner.getSelectedItemPosition() == 12) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.caesar_dressing);
                } else if (fontSpinner.getSelectedItemPosition() == 13) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.calligraffitti);
                } else if (fontSpinner.getSelectedItemPosition() == 14) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.cherry_swash);
                } else if (fontSpinner.getSelectedItemPosition() == 15) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.droid_sans);
                } else if (fontSpinner.getSelectedItemPosition() == 16) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.eagle_lake);
                } else if (fontSpinner.getSelectedItemPosition() == 17) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.eater);
                } else if (fontSpinner.getSelectedItemPosition() == 18) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.electrolize);
                } else if (fontSpinner.getSelectedItemPosition() == 19) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.finger_paint);
                } else if (fontSpinner.getSelectedItemPosition() == 20) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.fredericka_the_great);
                } else if (fontSpinner.getSelectedItemPosition() == 21) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.niconne);
                } else if (fontSpinner.getSelectedItemPosition() == 22) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.norican);
                } else if (fontSpinner.getSelectedItemPosition() == 23) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.nosifer);
                } else if (fontSpinner.getSelectedItemPosition() == 24) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.permanent_marker);
                } else if (fontSpinner.getSelectedItemPosition() == 25) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.risque);
                } else if (fontSpinner.getSelectedItemPosition() == 26) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.roboto);
                } else if (fontSpinner.getSelectedItemPosition() == 27) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.rock_salt);
                } else if (fontSpinner.getSelectedItemPosition() == 28) {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.sail);
                } else {
                    fontTypeface = ResourcesCompat.getFont(WallsEditor.this, R.font.unifrakturmaguntia);
                }
            }

            // Leaves the previous fontTypeface in place.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Releases the banner and the decoded background before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        super.onDestroy();
    }


    /**
     * The banner is paused before the activity pauses, and onResume resumes it after the activity
     * resumes.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
