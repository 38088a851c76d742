// Stand-in for the photo-editor library's PhotoEditorView: the RelativeLayout the editor works
// in. It stacks the source image (a), the brush view and the filter view (b, kept GONE); the
// editor adds its text views on top. No anonymous classes here: PhotoEditorView$2 is a file of
// its own and its class file name must stay free.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PhotoEditorView extends RelativeLayout {

    public SourceImageView a;
    public g b;
    /** Read by k for its brush field. */
    b brush;

    public PhotoEditorView(Context context) {
        super(context);
        init(context);
    }

    // Inflation from activity_walls uses this constructor.
    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // All three fill the view, so the source (FIT_XY in the app) spans the editor and a
        // render of this view is the whole picture.
        a = new SourceImageView(context);
        addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        brush = new b(context);
        addView(brush, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        b = new g(context);
        b.setVisibility(View.GONE);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return a;
    }
}
