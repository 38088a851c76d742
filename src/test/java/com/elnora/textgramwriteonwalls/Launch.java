/*
 * Starts the app the way the manifest's launcher entry does, through PickActivityTest.launch. It
 * then paints the whole decor view into an ARGB_8888 bitmap of its laid-out size, saves that as a
 * PNG and prints the path.
 */
package com.elnora.textgramwriteonwalls;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.elnora.textgramwriteonwalls.main.PickActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under its host, Robolectric: launches the manifest's launcher activity and
 * renders its window to target/screen.png. Not a test; run it with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Activity activity = PickActivityTest.launch();

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // In the native graphics mode the draw produces real pixels, so the PNG shows the screen
        // as it was laid out.
        root.draw(new android.graphics.Canvas(screen));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
