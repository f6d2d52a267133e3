/*
 * Helpers for image files. One polls until a file can be read; the other decodes a file at a
 * reduced sample size to save memory.
 */
package me.zalvidex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

public class BitmapUtils {
    /**
     * 20 checks 100 ms apart give the two-second limit.
     */
    private static final int WAIT_STEP_MS = 100;
    private static final int WAIT_STEPS = 20;

    /**
     * Waits up to two seconds for the file to exist and be readable.
     */
    public static void waitForFile(String path) throws FileNotFoundException {
        if (path == null) {
            throw new FileNotFoundException();
        }
        File file = new File(path);
        for (int i = 0; i < WAIT_STEPS; i++) {
            if (file.exists() && file.canRead()) {
                return;
            }
            try {
                Thread.sleep(WAIT_STEP_MS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it, then stops waiting
                // early; the final check still decides.
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (!(file.exists() && file.canRead())) {
            throw new FileNotFoundException(path);
        }
    }

    /**
     * Decodes the file sampled down by the largest power of two that keeps both sides at least
     * reqWidth x reqHeight. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // A zero or negative request keeps full size.
        if (reqWidth > 0 && reqHeight > 0) {
            // For example, a 4000x3000 image with a request of 800x600 doubles to 2, then to 4
            // (1000x750). Size 8 would give 500x375, which is too small, so 4 is used.
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
