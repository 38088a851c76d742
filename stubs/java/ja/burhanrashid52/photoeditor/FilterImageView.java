// Stand-in for the photo-editor library's source image view (PhotoEditorView's imgSource): an
// ImageView that can hand back the bitmap it shows, which the save starts from.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class FilterImageView extends ImageView {

    public FilterImageView(Context context) {
        super(context);
    }

    /**
     * The bitmap shown, or null when nothing is set (an unreadable photo leaves it empty). Both
     * setImageBitmap and setImageResource of a PNG give a BitmapDrawable.
     */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
