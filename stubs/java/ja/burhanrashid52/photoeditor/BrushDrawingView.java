// Stand-in for the photo-editor library's brush view: free-hand strokes over the source.
// drawnPaths holds the drawn strokes and redoPaths the undone ones, for the app's undo and redo.
// The app never turns drawing mode on, so no stroke is ever drawn and the view takes no touches.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Path;
import android.view.View;

import java.util.Stack;

/**
 * setBrushDrawingMode ignores its argument. In the library, true turns drawing on.
 */
public class BrushDrawingView extends View {

    public final Stack<Path> drawnPaths = new Stack<Path>();
    public final Stack<Path> redoPaths = new Stack<Path>();
    public BrushViewChangeListener brushViewChangeListener;

    public BrushDrawingView(Context context) {
        super(context);
    }

    /** The app only turns drawing off, which it already is. */
    public void setBrushDrawingMode(boolean enabled) {
    }
}
