// Stand-in for the photo-editor library's k$3: the save step. Given the source bitmap, it
// renders the whole editor view (source, brush strokes and texts, with selection frames hidden)
// into a new bitmap of the view's size and hands that on; a failure goes to the callback's
// a(Exception). Its own file because the app names it.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class k$3 implements j {

    private final k editor;
    private final j callback;

    /** The settings carry no options (see n), so they are not kept. */
    public k$3(k editor, n settings, j callback) {
        this.editor = editor;
        this.callback = callback;
    }

    /**
     * The source bitmap is not drawn from directly: the source view draws it as shown (scaled
     * to the view), under the texts, which is the picture the user saw. So a missing source
     * still saves the texts.
     */
    @Override
    public void a(Bitmap source) {
        Bitmap rendered;
        try {
            for (View added : editor.f) {
                View border = added.findViewById(m.b.frmBorder);
                if (border != null) {
                    border.setBackgroundResource(0);
                }
                View close = added.findViewById(m.b.imgPhotoEditorClose);
                if (close != null) {
                    close.setVisibility(View.GONE);
                }
            }
            PhotoEditorView view = editor.b_3;
            // Throws IllegalArgumentException for a view not laid out yet (no size).
            rendered = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(rendered));
        } catch (Exception e) {
            callback.a(e);
            return;
        }
        // Outside the try, so a failure in the callback's own success path is not reported as
        // a failed render.
        callback.a(rendered);
    }

    @Override
    public void a(Exception e) {
        callback.a(e);
    }
}
