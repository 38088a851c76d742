// Stand-in for the photo-editor library's brush view (b): free-hand strokes over the source.
// Stack a holds the drawn strokes and b the undone ones, for the app's undo and redo. The app
// never turns drawing mode on, so no stroke is ever drawn and the view takes no touches.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Path;
import android.view.View;

import java.util.Stack;

public class b extends View {

    public final Stack<Path> a = new Stack<Path>();
    public final Stack<Path> b = new Stack<Path>();
    public BrushListener d;

    public b(Context context) {
        super(context);
    }

    /** The app only turns drawing off, which it already is. */
    public void setBrushDrawingMode(boolean enabled) {
    }
}
