/*
 * A hue picker drawn in a fixed 400 by 400 area: a sweep-gradient ring around a center disc filled
 * with the current color. Dragging on the ring sets colorPaint's color from the touch angle, a
 * press on the disc starts a selection, and lifting inside the disc sends the color to the
 * listener. onDraw reads the pressed and active flags that onTouchEvent sets. The center at
 * 200,200 and the disc radius 70 are repeated in the drawing and touch code and must change
 * together.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tools.screenshot.ui.dialogs.ColorPickerListener;

public class ColorPickerView extends View {
    private Paint colorPaint;
    private ColorPickerListener colorChangedListener;
    /**
     * True while a press that began on the disc is still inside it; it sets the halo alpha.
     */
    private boolean isCenterActive;
    /**
     * True while the current gesture began on the disc, during which moves do not change the
     * color.
     */
    private boolean isCenterPressed;
    /**
     * Used by both the ring shader and the touch mapping, so the picked color matches the ring.
     * The first and last entries are equal, so the ring shows no seam at angle 0.
     */
    private int[] gradientColors;
    private Paint huePaint;

    public ColorPickerView(Context c) {
        super(c);
        initPaints();
    }

    public ColorPickerView(Context c, AttributeSet attrs) {
        super(c, attrs);
        initPaints();
    }

    private int interpolateChannel(int from, int to, float unit) {
        // A linear blend rounded to int; from 255 to 0 at 0.5 it gives 255 + round(-127.5) = 255 -
        // 127 = 128.
        return Math.round((to - from) * unit) + from;
    }

    private int interpolateColor(int[] colors, float unit) {
        // Units outside 0 to 1 clamp to the end colors, which also keeps index + 1 inside the
        // array below.
        if (unit <= 0.0f) {
            return colors[0];
        }
        if (unit >= 1.0f) {
            return colors[colors.length - 1];
        }
        // With 7 colors, unit 0.25 gives p = 1.5: index 1, then a half-way blend of colors[1] and
        // colors[2].
        float p = (colors.length - 1) * unit;
        int index = (int) p;
        p -= index;
        int c0 = colors[index];
        int c1 = colors[index + 1];
        int a = interpolateChannel(Color.alpha(c0), Color.alpha(c1), p);
        int r = interpolateChannel(Color.red(c0), Color.red(c1), p);
        int g = interpolateChannel(Color.green(c0), Color.green(c1), p);
        return Color.argb(a, r, g, interpolateChannel(Color.blue(c0), Color.blue(c1), p));
    }

    private void initPaints() {
        this.gradientColors = new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};
        // Centered at 0,0 because onDraw first translates the canvas to the view center; null
        // positions spread the colors evenly.
        SweepGradient s = new SweepGradient(0.0f, 0.0f, this.gradientColors, null);
        this.huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.huePaint.setShader(s);
        this.huePaint.setStyle(Paint.Style.STROKE);
        this.huePaint.setStrokeWidth(32.0f);
        this.colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.colorPaint.setStrokeWidth(5.0f);
    }

    public int getSelectedColor() {
        return this.colorPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is pulled in by half the 32-pixel stroke, 200 - 16 = 184, so the ring's outer
        // edge stays inside the 400-pixel square.
        float r = 200.0f - (this.huePaint.getStrokeWidth() * 0.5f);
        canvas.translate(200.0f, 200.0f);
        canvas.drawOval(new RectF(-r, -r, r, r), this.huePaint);
        canvas.drawCircle(0.0f, 0.0f, 70.0f, this.colorPaint);
        if (this.isCenterPressed) {
            // setAlpha changes the paint's color, so the original is saved and restored along with
            // the fill style, and getSelectedColor still returns the full color.
            int color = this.colorPaint.getColor();
            this.colorPaint.setStyle(Paint.Style.STROKE);
            if (this.isCenterActive) {
                this.colorPaint.setAlpha(255);
            } else {
                this.colorPaint.setAlpha(128);
            }
            // The halo radius is 70 + 5 = 75. It is fully opaque while the finger is on the disc
            // and half transparent once it slides off.
            canvas.drawCircle(0.0f, 0.0f, 70.0f + this.colorPaint.getStrokeWidth(), this.colorPaint);
            this.colorPaint.setStyle(Paint.Style.FILL);
            this.colorPaint.setColor(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is fixed whatever the measure specs ask.
        setMeasuredDimension(400, 400);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - 200.0f;
        float y = event.getY() - 200.0f;
        // Uses the same radius, 70, as the drawn disc.
        boolean inCenter = Math.sqrt((x * x) + (y * y)) <= 70.0d;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.isCenterPressed = inCenter;
                if (inCenter) {
                    this.isCenterActive = true;
                    invalidate();
                    break;
                }
                // a press on the ring picks a color just like a move
            case MotionEvent.ACTION_MOVE:
                if (this.isCenterPressed) {
                    // A disc press never changes the color; it only redraws when the finger
                    // crosses the disc edge.
                    if (this.isCenterActive != inCenter) {
                        this.isCenterActive = inCenter;
                        invalidate();
                    }
                } else {
                    // atan2 gives -π to π, and dividing by 6.283185 maps that to -0.5 to 0.5.
                    // Negatives wrap by adding 1, e.g. -0.25 becomes 0.75. The angle is measured
                    // in the same canvas coordinates as the shader.
                    float angle = ((float) Math.atan2(y, x)) / 6.283185f;
                    if (angle < 0.0f) {
                        angle += 1.0f;
                    }
                    this.colorPaint.setColor(interpolateColor(this.gradientColors, angle));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The listener is called only when the gesture both started and ended on the disc;
                // lifting elsewhere just clears the press.
                if (this.isCenterPressed) {
                    if (inCenter && this.colorChangedListener != null) {
                        this.colorChangedListener.onColorSelected(this.colorPaint.getColor());
                    }
                    this.isCenterPressed = false;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the later events of the gesture keep arriving here.
        return true;
    }

    public void setInitialColor(int color) {
        // Sets only the disc color; the listener is not called until the user confirms on the
        // disc.
        this.colorPaint.setColor(color);
    }

    public void setOnColorChangedListener(ColorPickerListener l) {
        this.colorChangedListener = l;
    }
}
