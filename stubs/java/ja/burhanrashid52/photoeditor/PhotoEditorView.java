// Stand-in for the photo-editor library's PhotoEditorView: the RelativeLayout the editor works
// in. It stacks the source image, the brush view and the filter view (kept GONE); the editor adds
// its text views on top.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PhotoEditorView extends RelativeLayout {

    public FilterImageView imgSource;
    public ImageFilterView imageFilterView;
    /** Read by PhotoEditor for its brush field. */
    BrushDrawingView brushDrawingView;

    public PhotoEditorView(Context context) {
        super(context);
        init(context);
    }

    // Inflation from activity_walls uses this constructor.
    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes reach only the superclass, so, unlike the library's view, no photo_src
        // image is read from them.
        init(context);
    }

    private void init(Context context) {
        // All three fill the view, so the source (FIT_XY in the app) spans the editor and a
        // render of this view is the whole picture.
        imgSource = new FilterImageView(context);
        addView(imgSource, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        brushDrawingView = new BrushDrawingView(context);
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        imageFilterView = new ImageFilterView(context);
        imageFilterView.setVisibility(View.GONE);
        addView(imageFilterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return imgSource;
    }
}
