/*
 * Image button that clips its drawing to a rounded rectangle inset 10 px from each edge.
 */
package com.jalridor.apps.ddfive.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class RoundedImageButton extends AppCompatImageButton {
    private Path path = new Path();
    private RectF bounds = new RectF();
    /**
     * Static and separate from RoundedImage.radius; changing it affects every RoundedImageButton
     * on its next draw.
     */
    public static float radius = 180.0f;

    public RoundedImageButton(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100 by 60 button gives bounds (10, 10, 90, 50); the path is reset each draw
        // so the shapes do not pile up.
        bounds.set(10, 10, getWidth() - 10, getHeight() - 10);
        path.reset();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw keeps the button's drawing inside the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public RoundedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
