// Stand-in for the photo-editor library's bitmap callback: receives a bitmap when a step
// succeeds, or the exception when it fails.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;

public interface OnSaveBitmap {

    void onBitmapReady(Bitmap bitmap);

    void onFailure(Exception e);
}
