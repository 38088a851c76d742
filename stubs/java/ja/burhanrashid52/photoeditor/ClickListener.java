// Stand-in for the photo-editor library's click interface (the type of MultiTouchListener's
// clickListener): what a tap and a long press on an added view do. TextClickListener is the
// app's one implementation.
package ja.burhanrashid52.photoeditor;

public interface ClickListener {

    void onClick();

    void onLongClick();
}
