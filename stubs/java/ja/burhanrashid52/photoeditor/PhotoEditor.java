// Stand-in for the photo-editor library's editor and its builder: the state the app drives by
// hand, since WallsEditor adds, undoes and redoes views itself.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's editor keeps these fields private and offers adding text, undo, redo and saving as
 * methods. Here only clearAllViews exists, so the app works on the fields directly.
 */
public class PhotoEditor {

    public LayoutInflater layoutInflater;
    public PhotoEditorView parentView;
    /** The source image view of parentView. */
    public ImageView imageView;
    /** A view that deletes what is dropped on it; the app gives none, so it stays null. */
    public View deleteView;
    public BrushDrawingView brushDrawingView;
    /** Views on parentView in the order added; undo takes from the end. */
    public List<View> addedViews;
    /** Views undone, for redo to put back. */
    public List<View> redoViews;
    public OnPhotoEditorListener onPhotoEditorListener;
    /** Whether texts can be scaled with two fingers. */
    public boolean isTextPinchZoomable;
    /** Typeface for texts. */
    public Typeface defaultTextTypeface;
    /** Typeface for emoji; the app gives none. */
    public Typeface defaultEmojiTypeface;

    public PhotoEditor(Builder builder) {
        // From the editor's own context, so inflated texts get the activity's theme.
        layoutInflater = LayoutInflater.from(builder.context);
        parentView = builder.editorView;
        imageView = builder.editorView.imgSource;
        deleteView = null;
        brushDrawingView = builder.editorView.brushDrawingView;
        addedViews = new ArrayList<View>();
        redoViews = new ArrayList<View>();
        isTextPinchZoomable = builder.isTextPinchScalable;
        defaultTextTypeface = builder.textTypeface;
        defaultEmojiTypeface = null;
    }

    /** Takes every added view off the editor view and forgets both lists. */
    public void clearAllViews() {
        for (View view : addedViews) {
            parentView.removeView(view);
        }
        addedViews.clear();
        redoViews.clear();
    }

    /**
     * The library's Builder sets these with setPinchTextScalable and setDefaultTextTypeface and
     * makes the editor with build(). This one has public fields instead.
     */
    public static class Builder {
        final Context context;
        final PhotoEditorView editorView;
        /** Typeface for texts. */
        public Typeface textTypeface;
        /** Whether texts can be scaled with two fingers. */
        public boolean isTextPinchScalable;

        public Builder(Context context, PhotoEditorView editorView) {
            this.context = context;
            this.editorView = editorView;
        }
    }
}
