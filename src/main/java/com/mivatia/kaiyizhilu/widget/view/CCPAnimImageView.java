package com.mivatia.kaiyizhilu.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Voice-playing indicator: a frame animation of a speaker with one to three sound waves, drawn
 * as the background. setVoiceFrom(true) draws the waves facing right (a received voice),
 * false facing left (a sent one). stopVoiceAnimation returns to the static full frame.
 */
public class CCPAnimImageView extends TextView {

    private static final int FRAME_MS = 300;
    private static final int WAVE_COLOR = 0xFFB4A078;

    private boolean voiceFrom = true;
    private AnimationDrawable animation;

    public CCPAnimImageView(Context context) {
        super(context);
    }

    public CCPAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true: waves face right (received voice); false: waves face left (sent voice).
     */
    public void setVoiceFrom(boolean from) {
        if (voiceFrom != from || animation == null) {
            stopVoiceAnimation();
            voiceFrom = from;
            animation = new AnimationDrawable();
            for (int waves = 1; waves <= 3; waves++) {
                animation.addFrame(new WaveDrawable(waves, voiceFrom), FRAME_MS);
            }
            animation.setOneShot(false);
            setBackgroundDrawable(new WaveDrawable(3, voiceFrom));
        }
    }

    /**
     * Stops the animation and shows the static frame with the given index (0 = first frame).
     */
    public void restBackground(int frame) {
        setVoiceFrom(voiceFrom);
        animation.stop();
        int index = Math.max(0, Math.min(frame, animation.getNumberOfFrames() - 1));
        setBackgroundDrawable(animation.getFrame(index));
    }

    public void startVoiceAnimation() {
        setVoiceFrom(voiceFrom);
        setBackgroundDrawable(animation);
        animation.stop();
        animation.start();
    }

    public void stopVoiceAnimation() {
        if (animation != null) {
            animation.stop();
            setBackgroundDrawable(new WaveDrawable(3, voiceFrom));
        }
    }

    /**
     * A dot with the given number of arcs around it, facing right or left.
     */
    private static class WaveDrawable extends Drawable {
        private final int waves;
        private final boolean right;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WaveDrawable(int waves, boolean right) {
            this.waves = waves;
            this.right = right;
            paint.setColor(WAVE_COLOR);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float size = Math.min(b.width(), b.height());
            if (size <= 0) {
                return;
            }
            float cy = b.exactCenterY();
            float step = size / 3.5f;
            float cx = right ? b.left + step * 0.3f : b.right - step * 0.3f;
            paint.setStrokeWidth(Math.max(1f, step / 3f));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, step / 4f, paint);
            paint.setStyle(Paint.Style.STROKE);
            float start = right ? -45 : 135;
            for (int i = 1; i <= waves; i++) {
                float r = step * i;
                RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
                canvas.drawArc(oval, start, 90, false, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
