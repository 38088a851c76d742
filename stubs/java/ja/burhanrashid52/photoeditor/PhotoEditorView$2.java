// Stand-in for the photo-editor library's PhotoEditorView$2: the callback the filter view hands
// its rendered bitmap to. It shows that bitmap as the new source, hides the filter view and
// passes the bitmap (or the failure) on. Its own file because the app names it.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;
import android.view.View;

public class PhotoEditorView$2 implements j {

    private final PhotoEditorView view;
    private final j next;

    public PhotoEditorView$2(PhotoEditorView view, j next) {
        this.view = view;
        this.next = next;
    }

    @Override
    public void a(Bitmap bitmap) {
        view.a.setImageBitmap(bitmap);
        view.b.setVisibility(View.GONE);
        next.a(bitmap);
    }

    @Override
    public void a(Exception e) {
        next.a(e);
    }
}
