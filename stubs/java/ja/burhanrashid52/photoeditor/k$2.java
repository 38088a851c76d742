// Stand-in for the photo-editor library's k$2: the click of a text's close image. It removes
// that text as the app's undo does, so redo can put it back. Its own file because the app
// names it.
package ja.burhanrashid52.photoeditor;

import android.view.View;

public class k$2 implements View.OnClickListener {

    private final k editor;
    private final View root;
    private final r type;

    public k$2(k editor, View root, r type) {
        this.editor = editor;
        this.root = root;
        this.type = type;
    }

    @Override
    public void onClick(View closeImage) {
        // Off the list first, so the listener hears the reduced count.
        if (editor.f.remove(root)) {
            editor.b_3.removeView(root);
            editor.g.add(root);
            if (editor.h != null) {
                editor.h.b(editor.f.size());
                editor.h.b(type, editor.f.size());
            }
        }
    }
}
