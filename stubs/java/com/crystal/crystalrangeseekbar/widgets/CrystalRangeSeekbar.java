// Stand-in for CrystalRangeSeekbar (not served here): a small range bar with two thumbs dragged by
// touch, between a minimum and a maximum, optionally a fixed gap between the thumbs.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue, maxValue = 100, fixGap, selectedMin, selectedMax = 100;
    private boolean draggingMax;
    private OnRangeSeekbarChangeListener listener;

    /**
     * The bar's custom XML attributes are not read here, unlike the library, which reads them in
     * its constructor; values come only from the setters.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        selectedMin = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        selectedMax = value;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float gap) {
        fixGap = gap;
        return this;
    }

    public void apply() {
        if (fixGap > 0) {
            selectedMax = Math.min(selectedMin + fixGap, maxValue);
        }
        changed();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        changed();
    }

    private void changed() {
        if (listener != null) {
            listener.valueChanged(selectedMin, selectedMax);
        }
        invalidate();
    }

    private float radius() {
        return getHeight() / 2f;
    }

    private float toX(float value) {
        float range = maxValue - minValue;
        return radius() + (range <= 0 ? 0 : (value - minValue) / range * (getWidth() - 2 * radius()));
    }

    private float toValue(float x) {
        float fraction = (x - radius()) / Math.max(1, getWidth() - 2 * radius());
        return Math.max(minValue, Math.min(maxValue, minValue + fraction * (maxValue - minValue)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = toValue(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMax = Math.abs(value - selectedMax) < Math.abs(value - selectedMin);
        }
        if (fixGap > 0) {
            float start = draggingMax ? value - fixGap : value;
            selectedMin = Math.max(minValue, Math.min(start, maxValue - fixGap));
            selectedMax = Math.min(maxValue, selectedMin + fixGap);
        } else if (draggingMax) {
            selectedMax = Math.max(value, selectedMin);
        } else {
            selectedMin = Math.min(value, selectedMax);
        }
        changed();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(y / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(Color.rgb(106, 27, 154));
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, radius(), paint);
        canvas.drawCircle(toX(selectedMax), y, radius(), paint);
    }
}
