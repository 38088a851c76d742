/*
 * Rotates a bitmap through a Matrix into a freshly drawn bitmap; the class holds only this static
 * helper.
 */
package com.elnora.textgramwriteonwalls.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the editor.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Returns a new bitmap turned clockwise by degrees, as the photo's EXIF orientation asks. For
     * 90 and 270 its width and height are swapped.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The whole source rectangle goes through the matrix, and true asks for filtering while
        // the pixels are resampled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
