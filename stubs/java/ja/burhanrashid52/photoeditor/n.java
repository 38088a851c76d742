// Stand-in for the photo-editor library's save settings (n) and their builder (n.a_2). The
// app builds them with no options and the save (k$3) reads none, so they carry nothing.
package ja.burhanrashid52.photoeditor;

public class n {

    /** The byte only matches the constructor the app calls. */
    public n(a_2 builder, byte unused) {
    }

    public static class a_2 {
    }
}
