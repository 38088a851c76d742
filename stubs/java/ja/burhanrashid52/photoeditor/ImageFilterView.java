// Stand-in for the photo-editor library's filter view: a GLSurfaceView that would render a
// filtered copy of the source. Nothing applies a filter, so it stays GONE and no renderer is set;
// onSaveBitmap (the callback for the filtered bitmap) and isSaveImage (a save is pending) are
// only held.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class ImageFilterView extends GLSurfaceView {

    public OnSaveBitmap onSaveBitmap;
    public boolean isSaveImage;

    public ImageFilterView(Context context) {
        super(context);
    }
}
