/*
 * Paints a filled rectangle from the left edge whose width is the stored percentage of the view's
 * width; setProgress clamps the value and asks for a redraw.
 */
package com.jalrevan.relaxbox.appuimod.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to its progress (0 to 100).
 */
public class IndicateProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public IndicateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2DB36B);
    }

    public void setProgress(int progress) {
        // 150 is stored as 100 and -5 as 0; invalidate makes onDraw run again with the new value.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps fractions: at width 300 and progress 33 the bar ends at 99.0 px,
        // and progress 0 draws nothing visible.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
