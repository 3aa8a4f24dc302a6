/*
 * Clips the image to a rounded rectangle on every draw, using a fixed corner radius converted from
 * dp to pixels once at construction.
 */
package com.mivatia.kaiyizhilu.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView (used for avatars) whose picture is clipped to a rectangle with rounded corners.
 */
public class RectangleImageView extends ImageView {

    private static final float CORNER_RADIUS_DP = 6f;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RectangleImageView(Context context) {
        this(context, null);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is in pixels, so it scales with screen density: 6dp at density 3 gives 18px.
        mRadius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        // clipPath needs a software layer before API 18 when hardware acceleration is on.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so the clip follows any change in the view's size.
        mRect.set(0, 0, getWidth(), getHeight());
        // Without reset, addRoundRect would add one more rectangle to the path on each frame.
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring the canvas keeps the clip from applying to anything drawn on this
        // canvas after the image.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
