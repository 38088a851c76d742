// Stand-in for the photo-editor library's own R (m): m.b holds its view ids and m.c its
// layouts, each equal to the aapt-generated ja.burhanrashid52.photoeditor.R value.
package ja.burhanrashid52.photoeditor;

public final class m {

    private m() {
    }

    public static final class b {
        public static final int tvPhotoEditorText = R.id.tvPhotoEditorText;
        public static final int imgPhotoEditorClose = R.id.imgPhotoEditorClose;
        public static final int frmBorder = R.id.frmBorder;

        private b() {
        }
    }

    public static final class c {
        public static final int view_photo_editor_text = R.layout.view_photo_editor_text;
        public static final int view_photo_editor_image = R.layout.view_photo_editor_image;

        private c() {
        }
    }
}
