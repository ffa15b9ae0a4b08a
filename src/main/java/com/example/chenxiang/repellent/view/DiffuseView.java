/*
 * Keeps a list of circle radii and, while started, redraws every 30 ms, growing each radius by 2
 * px and fading it toward the edge. stop() also clears the list, so a restart begins with one
 * fresh circle.
 */
package com.example.chenxiang.repellent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles that spread out from the centre and fade, a new one every third of the radius, while
 * started.
 */
public class DiffuseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Oldest and widest first; new circles are appended at the end.
     */
    private final List<Float> radii = new ArrayList<>();
    private boolean isDiffuse = false;

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        isDiffuse = true;
        invalidate();
    }

    public void stop() {
        isDiffuse = false;
        radii.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isDiffuse) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // A circle is added when none exist or the newest has passed a third of maxRadius; in a
        // 300 px square maxRadius is 150, so a new one starts once the last exceeds 50, after 26
        // frames of 2 px.
        if (radii.isEmpty() || radii.get(radii.size() - 1) > maxRadius / 3) {
            radii.add(0f);
        }
        // Walks backward so remove(i) never shifts an element still to be visited.
        for (int i = radii.size() - 1; i >= 0; --i) {
            float radius = radii.get(i);
            if (radius > maxRadius) {
                radii.remove(i);
                continue;
            }
            // Alpha falls linearly from 160 at the centre to 0 at maxRadius; radius 75 of 150
            // gives 80.
            paint.setAlpha((int) (160 * (1 - radius / maxRadius)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            radii.set(i, radius + 2);
        }
        // Schedules the next frame; once stop() clears the flag, the early return ends the loop.
        postInvalidateDelayed(30);
    }
}
