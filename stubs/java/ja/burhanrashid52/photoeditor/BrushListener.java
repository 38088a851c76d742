// Stand-in for the photo-editor library's brush listener (the type of b.d): told when a stroke
// comes off the drawn stack (undo) and when one goes onto it (a drawn or redone stroke).
package ja.burhanrashid52.photoeditor;

public interface BrushListener {

    /** A stroke was taken off the drawn stack. */
    void a();

    /** A stroke was put on the drawn stack of this brush view. */
    void a(b brushView);
}
