// Stand-in for the photo-editor library's filter save callback: the callback the filter view hands
// its rendered bitmap to. It shows that bitmap as the new source, hides the filter view and
// passes the bitmap (or the failure) on.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;
import android.view.View;

public class FilterSaveCallback implements OnSaveBitmap {

    private final PhotoEditorView view;
    private final OnSaveBitmap next;

    public FilterSaveCallback(PhotoEditorView view, OnSaveBitmap next) {
        this.view = view;
        this.next = next;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        view.imgSource.setImageBitmap(bitmap);
        view.imageFilterView.setVisibility(View.GONE);
        next.onBitmapReady(bitmap);
    }

    @Override
    public void onFailure(Exception e) {
        next.onFailure(e);
    }
}
