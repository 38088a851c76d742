// Stand-in for the photo-editor library's brush listener (the type of BrushDrawingView's
// brushViewChangeListener): told when a stroke comes off the drawn stack (undo) and when one goes
// onto it (a drawn or redone stroke).
package ja.burhanrashid52.photoeditor;

/**
 * The library's interface also has onStartDrawing and onStopDrawing.
 */
public interface BrushViewChangeListener {

    /** A stroke was taken off the drawn stack. */
    void onViewRemoved();

    /** A stroke was put on the drawn stack of this brush view. */
    void onViewAdd(BrushDrawingView brushView);
}
