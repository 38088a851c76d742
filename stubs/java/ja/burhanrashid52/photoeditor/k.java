// Stand-in for the photo-editor library's editor (k) and its builder (k.a_2): the state the app
// drives by hand, since WallsEditor adds, undoes and redoes views itself. No anonymous classes
// here: k$1, k$2 and k$3 are files of their own and their class file names must stay free.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class k {

    public LayoutInflater a;
    public PhotoEditorView b_3;
    /** The source image view of b_3. */
    public ImageView c;
    /** A view that deletes what is dropped on it; the app gives none, so it stays null. */
    public View d;
    public b e;
    /** Views on b_3 in the order added; undo takes from the end. */
    public List<View> f;
    /** Views undone, for redo to put back. */
    public List<View> g;
    public i h;
    /** Whether texts can be scaled with two fingers. */
    public boolean i;
    /** Typeface for texts. */
    public Typeface j;
    /** Typeface for emoji; the app gives none. */
    public Typeface k;

    /** The byte only matches the constructor the app calls. */
    public k(a_2 builder, byte unused) {
        // From the editor's own context, so inflated texts get the activity's theme.
        a = LayoutInflater.from(builder.context);
        b_3 = builder.editorView;
        c = builder.editorView.a;
        d = null;
        e = builder.editorView.brush;
        f = new ArrayList<View>();
        g = new ArrayList<View>();
        i = builder.h;
        j = builder.f;
        k = null;
    }

    /** Takes every added view off the editor view and forgets both lists. */
    public void d() {
        for (View view : f) {
            b_3.removeView(view);
        }
        f.clear();
        g.clear();
    }

    public static class a_2 {
        final Context context;
        final PhotoEditorView editorView;
        /** Typeface for texts. */
        public Typeface f;
        /** Whether texts can be scaled with two fingers. */
        public boolean h;

        public a_2(Context context, PhotoEditorView editorView) {
            this.context = context;
            this.editorView = editorView;
        }
    }
}
