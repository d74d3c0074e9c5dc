/*
 * Stand-in for SimpleCropView (com.isseiaoki.simplecropview.CropImageView, with its nested enums
 * CropMode, ShowMode and RotateDegrees), written from what CropFragment calls. An ImageView that
 * holds the bitmap it is given, turns it (rotateImage), shows a crop frame for the chosen mode
 * (fixed ratios, fit image, free, custom ratio, circle) that can be dragged and resized, with
 * guide lines as the show mode says, and cuts the bitmap to the frame (getCroppedBitmap; the
 * circle mode gives the square frame masked to a circle). A new mode or a new bitmap puts the frame
 * at the centred, largest rectangle of the mode's ratio.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** The frame's shape: its width-to-height ratio, or none (free), or a circle. */
    public enum CropMode {
        RATIO_FIT_IMAGE, RATIO_4_3, RATIO_3_4, RATIO_1_1, RATIO_16_9, RATIO_9_16, RATIO_FREE, RATIO_CUSTOM, CIRCLE
    }

    /** When the guide lines (thirds) inside the frame show. */
    public enum ShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH, NOT_SHOW
    }

    /** How far rotateImage turns the image, clockwise. */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final float MIN_FRAME_DP = 32f;
    private static final float TOUCH_SLOP_DP = 24f;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.RATIO_FREE;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private int customRatioX = 1;
    private int customRatioY = 1;

    /** The crop frame, in bitmap pixels. */
    private final RectF frame = new RectF();

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int touchArea = TOUCH_NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xBB000000);
        overlayPaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(dp(2));
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(dp(1));
        takeBitmap(getDrawable()); // an image given in XML was set before these fields were
    }

    // ---- what the callers use ----

    public void setCropMode(CropMode mode) {
        if (mode == null) {
            return;
        }
        cropMode = mode;
        resetFrame();
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    public void setGuideShowMode(ShowMode mode) {
        if (mode == null) {
            return;
        }
        guideShowMode = mode;
        invalidate();
    }

    public ShowMode getGuideShowMode() {
        return guideShowMode;
    }

    /** Sets the frame's ratio to ratioX:ratioY and switches to RATIO_CUSTOM. */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            throw new IllegalArgumentException("ratio values must be positive: " + ratioX + ":" + ratioY);
        }
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.RATIO_CUSTOM);
    }

    /** Turns the image clockwise; the frame is set again for the turned image. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null || degrees == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * @return the image cut to the frame (for CIRCLE, the square frame with the outside of the circle
     * transparent), or null when there is no image
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Rect cut = new Rect(Math.round(frame.left), Math.round(frame.top),
                Math.round(frame.right), Math.round(frame.bottom));
        if (!cut.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || cut.isEmpty()) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, cut.left, cut.top, cut.width(), cut.height());
        if (cropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(cut.width(), cut.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, cut.width(), cut.height()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return circle;
    }

    // ---- the image ----

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView.setImageBitmap comes here too; during ImageView's constructor this class's
        // fields are not set yet, and the constructor takes the image afterwards
        if (frame != null) {
            takeBitmap(drawable);
        }
    }

    private void takeBitmap(Drawable drawable) {
        Bitmap given = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (given != bitmap) {
            bitmap = given;
            resetFrame();
        }
    }

    /** Puts the frame at the centred, largest rectangle of the mode's ratio inside the image. */
    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
        } else {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            float ratio = ratio();
            if (ratio <= 0) {
                frame.set(0, 0, w, h);
            } else {
                float fw = w;
                float fh = w / ratio;
                if (fh > h) {
                    fh = h;
                    fw = h * ratio;
                }
                float left = (w - fw) / 2f;
                float top = (h - fh) / 2f;
                frame.set(left, top, left + fw, top + fh);
            }
        }
        invalidate();
    }

    /** @return width / height of the mode's frame, or 0 for a free frame */
    private float ratio() {
        switch (cropMode) {
            case RATIO_FIT_IMAGE:
                return bitmap == null ? 0 : (float) bitmap.getWidth() / bitmap.getHeight();
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_1_1:
            case CIRCLE:
                return 1f;
            case RATIO_16_9:
                return 16f / 9f;
            case RATIO_9_16:
                return 9f / 16f;
            case RATIO_CUSTOM:
                return (float) customRatioX / customRatioY;
            case RATIO_FREE:
            default:
                return 0;
        }
    }

    // ---- drawing ----

    /** Maps bitmap pixels to view pixels, as ImageView draws the image. */
    private Matrix toView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF shown = new RectF(frame);
        Matrix matrix = toView();
        matrix.mapRect(image);
        matrix.mapRect(shown);

        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE) {
            outside.addOval(shown, Path.Direction.CCW);
        } else {
            outside.addRect(shown, Path.Direction.CCW);
        }
        canvas.drawPath(outside, overlayPaint);

        if (cropMode == CropMode.CIRCLE) {
            canvas.drawOval(shown, framePaint);
        }
        canvas.drawRect(shown, framePaint);

        boolean guides = guideShowMode == ShowMode.SHOW_ALWAYS
                || (guideShowMode == ShowMode.SHOW_ON_TOUCH && touchArea != TOUCH_NONE);
        if (guides) {
            float thirdW = shown.width() / 3f;
            float thirdH = shown.height() / 3f;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(shown.left + thirdW * i, shown.top, shown.left + thirdW * i, shown.bottom, guidePaint);
                canvas.drawLine(shown.left, shown.top + thirdH * i, shown.right, shown.top + thirdH * i, guidePaint);
            }
        }
    }

    // ---- touch: drag the frame, or resize it by a corner ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || frame.isEmpty() || !isEnabled()) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        if (!toView().invert(toBitmap)) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        float x = point[0];
        float y = point[1];

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = touchAreaAt(event.getX(), event.getY());
                lastX = x;
                lastY = y;
                invalidate();
                return touchArea != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == TOUCH_MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea != TOUCH_NONE) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = TOUCH_NONE;
                invalidate();
                return true;
            default:
                return touchArea != TOUCH_NONE;
        }
    }

    private int touchAreaAt(float viewX, float viewY) {
        RectF shown = new RectF(frame);
        toView().mapRect(shown);
        float slop = dp(TOUCH_SLOP_DP);
        if (near(viewX, viewY, shown.left, shown.top, slop)) return TOUCH_LEFT_TOP;
        if (near(viewX, viewY, shown.right, shown.top, slop)) return TOUCH_RIGHT_TOP;
        if (near(viewX, viewY, shown.left, shown.bottom, slop)) return TOUCH_LEFT_BOTTOM;
        if (near(viewX, viewY, shown.right, shown.bottom, slop)) return TOUCH_RIGHT_BOTTOM;
        if (shown.contains(viewX, viewY)) return TOUCH_MOVE;
        return TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float slop) {
        return Math.abs(x - px) <= slop && Math.abs(y - py) <= slop;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves the touched corner to (x, y), keeping the opposite corner and the mode's ratio. */
    private void resizeFrame(float x, float y) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float min = Math.min(minFrame(), Math.min(w, h));
        boolean left = touchArea == TOUCH_LEFT_TOP || touchArea == TOUCH_LEFT_BOTTOM;
        boolean top = touchArea == TOUCH_LEFT_TOP || touchArea == TOUCH_RIGHT_TOP;
        float fixedX = left ? frame.right : frame.left;
        float fixedY = top ? frame.bottom : frame.top;

        // the room there is between the fixed corner and the image's edges
        float maxW = left ? fixedX : w - fixedX;
        float maxH = top ? fixedY : h - fixedY;
        float newW = Math.max(min, Math.min(Math.abs(x - fixedX), maxW));
        float newH = Math.max(min, Math.min(Math.abs(y - fixedY), maxH));

        float ratio = ratio();
        if (ratio > 0) {
            if (newW / newH > ratio) {
                newW = newH * ratio;
            } else {
                newH = newW / ratio;
            }
            if (newW > maxW) {
                newW = maxW;
                newH = newW / ratio;
            }
            if (newH > maxH) {
                newH = maxH;
                newW = newH * ratio;
            }
        }
        newW = Math.min(newW, maxW);
        newH = Math.min(newH, maxH);
        frame.set(left ? fixedX - newW : fixedX, top ? fixedY - newH : fixedY,
                left ? fixedX : fixedX + newW, top ? fixedY : fixedY + newH);
    }

    /** The smallest frame side, in bitmap pixels. */
    private float minFrame() {
        float[] scale = new float[9];
        toView().getValues(scale);
        float viewPerBitmap = scale[Matrix.MSCALE_X] > 0 ? scale[Matrix.MSCALE_X] : 1f;
        return dp(MIN_FRAME_DP) / viewPerBitmap;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
