/*
 * An image view that, on each draw, clips the canvas to a rounded rectangle covering the whole
 * view before the normal image drawing.
 */
package com.dallevio.apps.utilities.brawlmate.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn with rounded corners.
 */
public class RoundRectCornerImageView extends AppCompatImageView {

    private final Path path = new Path();

    public RoundRectCornerImageView(Context context) {
        super(context);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 12 dp converted to pixels, so a density of 2 gives 24 px.
        float radius = 12 * getResources().getDisplayMetrics().density;
        // The single Path is reused on every draw, and reset clears the previous frame's shape
        // before the new one is added.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw so the image is drawn already cut to the rounded
        // shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
