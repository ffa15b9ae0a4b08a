/*
 * Animates a stroked ring from its current progress to a target over one second and, separately,
 * spins a given view a full turn every two seconds. Both animators are kept in fields so
 * stopProgress() can cancel them and empty the ring; onDraw reads progress and max on every frame.
 */
package com.example.chenxiang.repellent.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ring whose arc grows clockwise from the top up to the progress, and which can spin a view along
 * with it until stopProgress().
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private float progress;
    private ValueAnimator progressAnimator;
    private ObjectAnimator spinAnimator;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke is 6 dp, e.g. 12 px at density 2.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.CYAN);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgressWithAnimation(float value) {
        // Starts from the current progress, so a second call carries on from wherever the arc is
        // rather than from zero.
        progressAnimator = ValueAnimator.ofFloat(progress, value);
        progressAnimator.setDuration(1000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated value and invalidates, so onDraw repaints the arc
                // at that step.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    /**
     * Spins the given view one turn every 2 s until stopProgress().
     */
    public void startPropertyAnim(View view) {
        spinAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        spinAnimator.setDuration(2000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.start();
    }

    /**
     * Stops the arc and the spin, and empties the ring.
     */
    public void stopProgress() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        // Zeroed after cancelling, so the next draw shows an empty ring.
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is inset on every side because the line is centred on the oval edge;
        // this keeps it inside the view.
        float inset = paint.getStrokeWidth() / 2;
        // Start angle -90 is twelve o'clock; with progress 25 and max 100 the sweep is 360 * 25 /
        // 100 = 90 degrees, a quarter ring clockwise.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360 * progress / max, false, paint);
    }
}
