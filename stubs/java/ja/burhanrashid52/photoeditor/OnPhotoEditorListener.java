// Stand-in for the photo-editor library's editor listener: the callbacks WallsEditor
// implements, for editing a text, touches starting and ending, and views added and removed.
package ja.burhanrashid52.photoeditor;

import android.view.View;

public interface OnPhotoEditorListener {

    /** A long press on an added text asks for it to be edited: its root, text and colour. */
    void onEditTextChangeListener(View rootView, String text, int colorCode);

    /** A touch on an added view started. */
    void onStartViewChangeListener(ViewType viewType);

    /** A view was added (or put back by redo); the count is the size of the added list. */
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    /** A view was removed; the count is what is left on the added list. */
    void onRemoveViewListener(int numberOfAddedViews);

    /** A touch on an added view ended. */
    void onStopViewChangeListener(ViewType viewType);

    /** A view of this type was removed; the count is what is left on the added list. */
    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);
}
