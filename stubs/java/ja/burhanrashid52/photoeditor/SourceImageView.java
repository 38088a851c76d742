// Stand-in for the photo-editor library's source image view (PhotoEditorView's field a): an
// ImageView that can hand back the bitmap it shows, which the save starts from.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class SourceImageView extends ImageView {

    public SourceImageView(Context context) {
        super(context);
    }

    /**
     * The bitmap shown, or null when nothing is set (an unreadable photo leaves it empty). Both
     * setImageBitmap and setImageResource of a PNG give a BitmapDrawable; any other drawable is
     * drawn into a bitmap of its own size.
     */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Shapes and colours have no intrinsic size (-1), so they take the view's.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
