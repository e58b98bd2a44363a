/*
 * Draws a determinate progress bar as a grey ring with an arc over it for the progress and a
 * centred title. The bar can also animate its progress from one value to another. onDraw reads
 * getProgress and getMax on every redraw, so any change to the progress, including the animator's,
 * moves the arc. setTitle invalidates the view so that the next onDraw shows the new text.
 */
package com.fenbenex.happening;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ProgressBar (max 100) drawn as a ring whose arc is the progress, with a title in its middle.
 */
public class CircularProgressBar extends ProgressBar {

    /**
     * Callbacks for animateProgressTo: start, then each animated value, then finish when the
     * animator ends.
     */
    public interface ProgressAnimationListener {
        void onAnimationStart();

        void onAnimationProgress(int progress);

        void onAnimationFinish();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private String title = "";

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style makes the bar determinate, so that it keeps its progress.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(Color.LTGRAY);
        // Copies the ring's stroke style and width before the colour changes. Setting the colour
        // before this copy would lose it.
        arcPaint.set(ringPaint);
        arcPaint.setColor(0xFFFF7043);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(20 * density);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The stroke is drawn centred on the oval's edge, so insetting by half its width keeps it
        // inside the view. An 8 px stroke gives a 4 px inset.
        float inset = ringPaint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ring, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise in proportion to the progress: 45
        // of 100 sweeps 162 degrees.
        canvas.drawArc(ring, -90, 360f * getProgress() / getMax(), false, arcPaint);
        // ascent is negative, so this centres the text's ascent-to-descent box. A height of 100,
        // an ascent of -15 and a descent of 4 give a baseline of 55.5.
        float baseline = (getHeight() - titlePaint.ascent() - titlePaint.descent()) / 2;
        canvas.drawText(title, getWidth() / 2f, baseline, titlePaint);
    }

    /** Animates the progress from start to end, telling listener of each step. */
    public void animateProgressTo(int start, int end, final ProgressAnimationListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", start, end);
        animator.setDuration(1500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationFinish();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // listener must not be null, because every callback calls it.
                listener.onAnimationProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
