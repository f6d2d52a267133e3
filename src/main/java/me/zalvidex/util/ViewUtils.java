/*
 * Renders a view into an ARGB_8888 bitmap without showing it on screen.
 */
package me.zalvidex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewUtils {

    /**
     * Measures the view at its natural size, lays it out and draws it into a new bitmap. The view
     * does not need to be attached to a window.
     */
    public static Bitmap toBitmap(View view) {
        // UNSPECIFIED with size 0 lets the view take whatever size its content asks for, with no
        // parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // A bitmap needs at least 1x1, so an empty view still gives a (blank) bitmap.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        // Layout must follow measure and come before draw, or the view draws with zero or stale
        // bounds.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
