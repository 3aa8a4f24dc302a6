/*
 * Draws a grey full circle as the track, then a coloured arc whose sweep is mCurrentProgress /
 * mTotalProgress of 360 degrees, then the percent number centred inside. setProgress clamps the
 * value and asks for a redraw with postInvalidate. onDraw works out centre and radius from the
 * current size on every draw. The only geometry kept between draws is the stroke width and
 * preferred size, both fixed from screen density in the constructor.
 */
package com.mivatia.kaiyizhilu.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Upload progress: a ring that fills clockwise from the top, with "NN%" in the middle.
 */
public class CompletedVideoView extends View {

    private static final int COLOR_TRACK = 0xFFE5E5E5;
    private static final int COLOR_RING = 0xFFB4A078;
    private static final int COLOR_TEXT = 0xFF202528;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Both set once from density: a 6 dp stroke and a 100 dp preferred edge.
     */
    private final float strokeWidth;
    private final int defaultSize;

    /**
     * Nothing in this class changes mTotalProgress, so it stays 100 and the value is a plain
     * percent; that also keeps the division in onDraw away from zero.
     */
    private int mTotalProgress = 100;
    private int mCurrentProgress = 0;

    public CompletedVideoView(Context context) {
        this(context, null);
    }

    public CompletedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 6 * density;
        defaultSize = (int) (100 * density);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(COLOR_TRACK);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(COLOR_RING);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Sets the progress in percent (clamped to 0..100) and redraws. Safe from any thread.
     */
    public void setProgress(int progress) {
        mCurrentProgress = Math.max(0, Math.min(progress, mTotalProgress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes 100 dp when the parent leaves the size open, at most the limit under
        // AT_MOST, and the exact size otherwise. Width and height are resolved separately, so the
        // view need not be square.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the circle, so taking off a whole stroke width leaves half a
        // stroke of margin. Example: 300×200 px with an 18 px stroke gives radius 100 − 18 = 82.
        float radius = Math.min(cx, cy) - strokeWidth;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Example: 45 of 100 gives 162 degrees; the start angle −90 is twelve o'clock, and
        // positive sweeps run clockwise on a Canvas.
        float sweep = 360f * mCurrentProgress / mTotalProgress;
        if (sweep > 0) {
            canvas.drawArc(oval, -90, sweep, false, ringPaint);
        }
        String text = mCurrentProgress + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent + descent lowers the baseline until
        // the middle of the glyphs, not their baseline, sits on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
