// Stand-in for the photo-editor library's text click listener: the tap and long press of an
// added text. A tap toggles its selection (the frame's border and the close image together); a
// long press asks the editor listener to edit it.
package ja.burhanrashid52.photoeditor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TextClickListener implements MultiTouchListener.OnGestureControl {

    private final PhotoEditor editor;
    private final FrameLayout border;
    private final ImageView close;
    private final TextView text;
    private final View root;

    public TextClickListener(PhotoEditor editor, FrameLayout border, ImageView close, TextView text, View root) {
        this.editor = editor;
        this.border = border;
        this.close = close;
        this.text = text;
        this.root = root;
    }

    @Override
    public void onClick() {
        // The close image's visibility is the selection state; frame and close change together.
        boolean select = close.getVisibility() != View.VISIBLE;
        border.setBackgroundResource(select ? R.drawable.photo_editor_border : 0);
        close.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLongClick() {
        if (editor.onPhotoEditorListener != null) {
            editor.onPhotoEditorListener.onEditTextChangeListener(root, text.getText().toString(), text.getCurrentTextColor());
        }
    }
}
