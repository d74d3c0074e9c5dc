/*
 * Stand-in for Android-CanvasView (com.android.graphics.CanvasView), written from what the app's
 * DrawFragment and its listeners call. A view to draw on with touch over a background bitmap:
 * per Drawer (pen, line, rectangle, circle, ellipse, quadratic and cubic bezier), text mode
 * (a touch places the current text, a drag moves it) and eraser (rubs out drawing, not the
 * background); paint settings (stroke and fill colour, stroke width, opacity, blur, font size)
 * apply to what is drawn next; undo, redo, clear; hasChanges; getBitmap renders the background
 * with the drawing at the background's size.
 */
package com.android.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CanvasView extends View {

    /** One thing drawn: a path with its paint, or a text at a point. */
    private static final class Item {
        final Paint paint;
        final Path path = new Path();
        String text;
        float x;
        float y;

        Item(Paint paint) {
            this.paint = paint;
        }

        void draw(Canvas canvas) {
            if (text != null) {
                canvas.drawText(text, x, y, paint);
            } else {
                canvas.drawPath(path, paint);
            }
        }
    }

    private CanvasMode mode = CanvasMode.DRAW;
    private Drawer drawer = Drawer.PEN;
    private String text = "";
    private int paintStrokeColor = Color.BLACK;
    private int paintFillColor = Color.BLACK;
    private float paintStrokeWidth = 3f;
    private int opacity = 255;
    private float blur = 0f;
    private float fontSize = 32f;

    private Bitmap background;

    /** Everything drawn; the first historyPointer items show, the rest can be redone. */
    private final List<Item> history = new ArrayList<Item>();
    private int historyPointer = 0;

    // the item a touch is drawing, and the points of the gesture
    private Item current;
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;

    // a bezier is drawn in steps: the line, then one (quadratic) or two (cubic) control points
    private Item bezier;
    private int bezierStep;
    private float bezierStartX;
    private float bezierStartY;
    private float bezierEndX;
    private float bezierEndY;
    private float control1X;
    private float control1Y;

    public CanvasView(Context context) {
        super(context);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- settings ----

    public CanvasMode getMode() {
        return mode;
    }

    public void setMode(CanvasMode mode) {
        this.mode = mode;
        endBezier();
    }

    public Drawer getDrawer() {
        return drawer;
    }

    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
        endBezier();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPaintStrokeColor() {
        return paintStrokeColor;
    }

    public void setPaintStrokeColor(int color) {
        paintStrokeColor = color;
    }

    public int getPaintFillColor() {
        return paintFillColor;
    }

    public void setPaintFillColor(int color) {
        paintFillColor = color;
    }

    public float getPaintStrokeWidth() {
        return paintStrokeWidth;
    }

    public void setPaintStrokeWidth(float width) {
        paintStrokeWidth = Math.max(0f, width);
    }

    /** @return the alpha (0-255) of what is drawn next */
    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = Math.max(0, Math.min(255, opacity));
    }

    /** @return the blur radius of what is drawn next (0 = sharp) */
    public float getBlur() {
        return blur;
    }

    public void setBlur(float blur) {
        this.blur = Math.max(0f, blur);
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float size) {
        fontSize = Math.max(0f, size);
    }

    // ---- history ----

    /** @return true when something drawn was taken back */
    public boolean undo() {
        endBezier();
        if (historyPointer == 0) {
            return false;
        }
        historyPointer--;
        invalidate();
        return true;
    }

    /** @return true when something taken back was put back */
    public boolean redo() {
        endBezier();
        if (historyPointer >= history.size()) {
            return false;
        }
        historyPointer++;
        invalidate();
        return true;
    }

    /** Removes all that was drawn (the background stays); nothing is left to undo or redo. */
    public void clear() {
        endBezier();
        current = null;
        history.clear();
        historyPointer = 0;
        invalidate();
    }

    /** @return true when the picture differs from the background: something drawn shows */
    public boolean hasChanges() {
        return historyPointer > 0;
    }

    // ---- the picture ----

    /** Sets the background to draw on (the image being edited). */
    public void drawBitmap(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    /** @return the background with the drawing over it, at the background's size (else the view's) */
    public Bitmap getBitmap() {
        int viewW = getWidth();
        int viewH = getHeight();
        int w = background != null ? background.getWidth() : viewW;
        int h = background != null ? background.getHeight() : viewH;
        Bitmap result = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (background != null) {
            canvas.drawBitmap(background, 0, 0, null);
        }
        Bitmap layer = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        if (viewW > 0 && viewH > 0) {
            layerCanvas.scale((float) w / viewW, (float) h / viewH); // touches are in view pixels
        }
        drawItems(layerCanvas);
        canvas.drawBitmap(layer, 0, 0, null);
        layer.recycle();
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background != null) {
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(background, null, dst, null);
        }
        // the drawing goes on its own layer, so that the eraser clears it and not the background
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        drawItems(canvas);
        canvas.restoreToCount(saved);
    }

    private void drawItems(Canvas canvas) {
        for (int i = 0; i < historyPointer; i++) {
            history.get(i).draw(canvas);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                onMove(x, y);
                onUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                onUp();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void onDown(float x, float y) {
        startX = lastX = x;
        startY = lastY = y;
        if (mode == CanvasMode.TEXT) {
            if (text == null || text.isEmpty()) {
                current = null;
                return;
            }
            current = newItem(textPaint());
            current.text = text;
            current.x = x;
            current.y = y;
        } else if (mode == CanvasMode.ERASER) {
            current = newItem(eraserPaint());
            current.path.moveTo(x, y);
        } else if (bezier != null) {
            current = bezier; // a later step of a bezier: this touch sets a control point
            bendBezier(x, y);
        } else {
            current = newItem(strokePaint());
            current.path.moveTo(x, y);
        }
    }

    private void onMove(float x, float y) {
        if (current == null) {
            return;
        }
        if (current.text != null) {
            current.x = x;
            current.y = y;
        } else if (mode == CanvasMode.ERASER || drawer == Drawer.PEN) {
            current.path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
        } else if (current == bezier) {
            bendBezier(x, y);
        } else {
            shapeTo(current.path, x, y);
        }
        lastX = x;
        lastY = y;
    }

    private void onUp() {
        if (current == null) {
            return;
        }
        if (mode == CanvasMode.DRAW && (drawer == Drawer.QUADRATIC_BEZIER || drawer == Drawer.QUBIC_BEZIER)) {
            if (current != bezier) { // the line is drawn: next come the control points
                bezier = current;
                bezierStep = 1;
                bezierStartX = startX;
                bezierStartY = startY;
                bezierEndX = lastX;
                bezierEndY = lastY;
            } else if (drawer == Drawer.QUBIC_BEZIER && bezierStep == 1) {
                bezierStep = 2;
            } else {
                endBezier();
            }
        } else if (mode == CanvasMode.DRAW || mode == CanvasMode.ERASER) {
            if (drawer == Drawer.PEN || mode == CanvasMode.ERASER) {
                current.path.lineTo(lastX, lastY);
            }
        }
        current = null;
    }

    /** Shapes the path from the gesture's first point to (x, y) by the drawer. */
    private void shapeTo(Path path, float x, float y) {
        path.reset();
        switch (drawer) {
            case RECTANGLE:
                path.addRect(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y),
                        Path.Direction.CW);
                break;
            case CIRCLE:
                path.addCircle(startX, startY, (float) Math.hypot(x - startX, y - startY), Path.Direction.CW);
                break;
            case ELLIPSE:
                path.addOval(new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y)),
                        Path.Direction.CW);
                break;
            case LINE:
            case QUADRATIC_BEZIER: // the first step of a bezier is its line
            case QUBIC_BEZIER:
            default:
                path.moveTo(startX, startY);
                path.lineTo(x, y);
                break;
        }
    }

    /** Sets the bezier's control point of the current step to (x, y). */
    private void bendBezier(float x, float y) {
        Path path = bezier.path;
        path.reset();
        path.moveTo(bezierStartX, bezierStartY);
        if (drawer == Drawer.QUADRATIC_BEZIER) {
            path.quadTo(x, y, bezierEndX, bezierEndY);
        } else if (bezierStep == 1) {
            control1X = x;
            control1Y = y;
            path.cubicTo(x, y, x, y, bezierEndX, bezierEndY);
        } else {
            path.cubicTo(control1X, control1Y, x, y, bezierEndX, bezierEndY);
        }
    }

    private void endBezier() {
        bezier = null;
        bezierStep = 0;
    }

    /** Starts an item: it is drawn on top, and what had been undone can no longer be redone. */
    private Item newItem(Paint paint) {
        while (history.size() > historyPointer) {
            history.remove(history.size() - 1);
        }
        Item item = new Item(paint);
        history.add(item);
        historyPointer = history.size();
        return item;
    }

    private Paint strokePaint() {
        Paint paint = basePaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(paintStrokeColor);
        paint.setAlpha(opacity);
        return paint;
    }

    private Paint textPaint() {
        Paint paint = basePaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(paintFillColor);
        paint.setAlpha(opacity);
        paint.setTextSize(fontSize);
        return paint;
    }

    private Paint eraserPaint() {
        Paint paint = basePaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }

    private Paint basePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(paintStrokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        return paint;
    }
}
