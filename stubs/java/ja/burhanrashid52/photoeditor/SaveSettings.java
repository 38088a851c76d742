// Stand-in for the photo-editor library's save settings and their builder. The app builds
// them with no options and the save (SaveRenderer) reads none, so they carry nothing.
package ja.burhanrashid52.photoeditor;

public class SaveSettings {

    public SaveSettings(Builder builder) {
    }

    /**
     * Unlike the library's builder, this one has no option setters and no build method.
     */
    public static class Builder {
    }
}
