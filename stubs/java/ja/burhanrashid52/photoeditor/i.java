// Stand-in for the photo-editor library's editor listener (i): the callbacks WallsEditor
// implements, for editing a text, touches starting and ending, and views added and removed.
package ja.burhanrashid52.photoeditor;

import android.view.View;

public interface i {

    /** A long press on an added text asks for it to be edited: its root, text and colour. */
    void a(View rootView, String text, int colorCode);

    /** A touch on an added view started. */
    void a(r viewType);

    /** A view was added (or put back by redo); the count is the size of the added list. */
    void a(r viewType, int numberOfAddedViews);

    /** A view was removed; the count is what is left on the added list. */
    void b(int numberOfAddedViews);

    /** A touch on an added view ended. */
    void b(r viewType);

    /** A view of this type was removed; the count is what is left on the added list. */
    void b(r viewType, int numberOfAddedViews);
}
