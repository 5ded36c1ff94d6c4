/*
 * Image view that clips its drawing to a rounded rectangle inset 5 px from each edge.
 */
package com.jalridor.apps.ddfive.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImage extends AppCompatImageView {
    private Path path = new Path();
    private RectF bounds = new RectF();
    /**
     * Static, so changing it alters the corner radius of every RoundedImage on its next draw.
     */
    public static float radius = 180.0f;

    public RoundedImage(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 200 by 120 view gives bounds (5, 5, 195, 115); the path is rebuilt on each
        // draw so it follows size changes.
        bounds.set(5, 5, getWidth() - 5, getHeight() - 5);
        path.reset();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image is painted only inside the rounded
        // shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public RoundedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
