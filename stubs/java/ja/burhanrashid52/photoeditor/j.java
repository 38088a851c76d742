// Stand-in for the photo-editor library's bitmap callback (j): receives a bitmap when a step
// succeeds, or the exception when it fails.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;

public interface j {

    void a(Bitmap bitmap);

    void a(Exception e);
}
