// Stand-in for the photo-editor library's save step. Given the source bitmap, it renders the
// whole editor view (source, brush strokes and texts, with selection frames hidden) into a new
// bitmap of the view's size and hands that on; a failure goes to the callback's onFailure.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class SaveRenderer implements OnSaveBitmap {

    private final PhotoEditor editor;
    private final OnSaveBitmap callback;

    /** The settings carry no options (see SaveSettings), so they are not kept. */
    public SaveRenderer(PhotoEditor editor, SaveSettings settings, OnSaveBitmap callback) {
        this.editor = editor;
        this.callback = callback;
    }

    /**
     * The source bitmap is not drawn from directly: the source view draws it as shown (scaled
     * to the view), under the texts, which is the picture the user saw. So a missing source
     * still saves the texts.
     */
    @Override
    public void onBitmapReady(Bitmap source) {
        Bitmap rendered;
        try {
            for (View added : editor.addedViews) {
                View border = added.findViewById(R.id.frmBorder);
                if (border != null) {
                    border.setBackgroundResource(0);
                }
                View close = added.findViewById(R.id.imgPhotoEditorClose);
                if (close != null) {
                    close.setVisibility(View.GONE);
                }
            }
            PhotoEditorView view = editor.parentView;
            // Throws IllegalArgumentException for a view not laid out yet (no size).
            rendered = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(rendered));
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        // Outside the try, so a failure in the callback's own success path is not reported as
        // a failed render.
        callback.onBitmapReady(rendered);
    }

    @Override
    public void onFailure(Exception e) {
        callback.onFailure(e);
    }
}
