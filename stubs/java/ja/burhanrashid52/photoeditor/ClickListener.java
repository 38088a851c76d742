// Stand-in for the photo-editor library's click interface (the type of h.a): what a tap and a
// long press on an added view do. k$1 is the app's one implementation.
package ja.burhanrashid52.photoeditor;

public interface ClickListener {

    void onClick();

    void onLongClick();
}
