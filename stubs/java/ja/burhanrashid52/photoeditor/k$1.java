// Stand-in for the photo-editor library's k$1: the tap and long press of an added text. A tap
// toggles its selection (the frame's border and the close image together); a long press asks
// the editor listener to edit it. Its own file because the app names it.
package ja.burhanrashid52.photoeditor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class k$1 implements ClickListener {

    private final k editor;
    private final FrameLayout border;
    private final ImageView close;
    private final TextView text;
    private final View root;

    public k$1(k editor, FrameLayout border, ImageView close, TextView text, View root) {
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
        if (editor.h != null) {
            editor.h.a(root, text.getText().toString(), text.getCurrentTextColor());
        }
    }
}
