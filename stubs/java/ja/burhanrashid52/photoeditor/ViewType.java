// Stand-in for the photo-editor library's view-type enum: the kinds of view the editor can
// add. The app only adds TEXT; IMAGE and EMOJI are named by its switch.
package ja.burhanrashid52.photoeditor;

/**
 * Unlike the library's enum, there is no BRUSH_DRAWING constant.
 */
public enum ViewType {
    TEXT,
    IMAGE,
    EMOJI
}
