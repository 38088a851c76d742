// Stand-in for the photo-editor library's close click listener: the click of a text's close
// image. It removes that text as the app's undo does, so redo can put it back.
package ja.burhanrashid52.photoeditor;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    private final PhotoEditor editor;
    private final View root;
    private final ViewType type;

    public CloseClickListener(PhotoEditor editor, View root, ViewType type) {
        this.editor = editor;
        this.root = root;
        this.type = type;
    }

    @Override
    public void onClick(View closeImage) {
        // Off the list first, so the listener hears the reduced count.
        if (editor.addedViews.remove(root)) {
            editor.parentView.removeView(root);
            editor.redoViews.add(root);
            if (editor.onPhotoEditorListener != null) {
                editor.onPhotoEditorListener.onRemoveViewListener(editor.addedViews.size());
                editor.onPhotoEditorListener.onRemoveViewListener(type, editor.addedViews.size());
            }
        }
    }
}
