// Stand-in for the photo-editor library's filter view (g): a GLSurfaceView that would render a
// filtered copy of the source. Nothing applies a filter, so it stays GONE and no renderer is set;
// b (the callback for the filtered bitmap) and c (a save is pending) are only held.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class g extends GLSurfaceView {

    public j b;
    public boolean c;

    public g(Context context) {
        super(context);
    }
}
