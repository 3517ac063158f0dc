/*
 * A plain View that draws one bitmap through its own Matrix and does not use View transforms.
 * place() sets the first matrix once both a bitmap and a size exist, whether setImageResource or
 * onSizeChanged comes last. Each touch event recomputes the image's corners from the matrix. A
 * move post-translates the matrix, while scale/rotate rebuilds it from a copy taken at the down.
 * The handles react only while inEdit is set. A down on the body also tells the listener onEdit
 * and onTop, with this view.
 */
package com.dalladex.photosuiteditor.stickerclasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * View showing one sticker image, moved by dragging its body and scaled and rotated by dragging
 * its edit handle. While in edit it draws a border, a delete handle on the image's top left
 * corner and the edit handle on its bottom right corner. Touches that miss the sticker are left
 * to the views below it.
 */
public class StickerView1 extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView1 stickerView);

        void onTop(StickerView1 stickerView);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE = 2;

    /**
     * Stays null until setImageResource. Until then onDraw draws nothing and onTouchEvent returns
     * false.
     */
    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates. startMatrix is its copy from the down on the edit
     * handle.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    /**
     * Keeps place from running more than once per image. setImageResource clears it, so a new
     * image is centred again, while size changes alone leave the image where it is.
     */
    private boolean placed;
    /**
     * Gates only the drawing and hit-testing of the handles. The body can be dragged either way.
     */
    private boolean inEdit;
    private OperationListener operationListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int mode = MODE_NONE;
    private float lastX, lastY;
    private float startDistance, startAngle;

    public StickerView1(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        placed = false;
        // If the view has no size yet, place returns here, and onSizeChanged places the image
        // later.
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    /** Centres the image, its longer side a third of the view's shorter side, once the size is known. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 900×600 view and a 200×100 bitmap give 600/3/200 = 1.0, translated to (350,
        // 250). A 400×100 bitmap gives 0.5, drawn 200×50 at (350, 275).
        float scale = Math.min(getWidth(), getHeight()) / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** The image's corners (top left, top right, bottom right, bottom left) and centre on the view. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Index pairs: 0–1 top left, 2–3 top right, 4–5 bottom right, 6–7 bottom left, 8–9 centre.
        // The handles use pairs 0 and 4, and scaling turns about pair 8.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) {
            return;
        }
        float[] p = corners();
        float r = handleRadius;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 6);
        paint.setColor(Color.WHITE);
        // Joins each corner to the next and, through % 8, the bottom left back to the top left.
        // The mapped points make the border follow the image's rotation.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], r, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], r, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(r / 5);
        float a = r / 2;
        // Delete: a cross; edit: a diagonal double arrow.
        canvas.drawLine(p[0] - a, p[1] - a, p[0] + a, p[1] + a, paint);
        canvas.drawLine(p[0] - a, p[1] + a, p[0] + a, p[1] - a, paint);
        canvas.drawLine(p[4] - a, p[5] - a, p[4] + a, p[5] + a, paint);
        canvas.drawLine(p[4] + a, p[5] + a, p[4], p[5] + a, paint);
        canvas.drawLine(p[4] + a, p[5] + a, p[4] + a, p[5], paint);
        canvas.drawLine(p[4] - a, p[5] - a, p[4], p[5] - a, paint);
        canvas.drawLine(p[4] - a, p[5] - a, p[4] - a, p[5], paint);
        paint.setStrokeWidth(0);
    }

    /**
     * Maps the view point back into bitmap pixels, so the bounds test holds for a rotated or
     * scaled image.
     */
    private boolean onBody(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                // The delete handle only reports the click. The view stays, and what happens to it
                // is up to the listener.
                if (inEdit && Math.hypot(x - p[0], y - p[1]) <= handleRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && Math.hypot(x - p[4], y - p[5]) <= handleRadius) {
                    mode = MODE_SCALE;
                    startMatrix.set(matrix);
                    startDistance = (float) Math.hypot(x - p[8], y - p[9]);
                    startAngle = (float) Math.atan2(y - p[9], x - p[8]);
                    return true;
                }
                // Returning false on ACTION_DOWN means this view gets no more events from the
                // gesture, so the views below handle it.
                if (!onBody(x, y)) {
                    // Left to the views below.
                    return false;
                }
                mode = MODE_MOVE;
                lastX = x;
                lastY = y;
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_SCALE && startDistance > 0) {
                    // Scaled and turned about the image's centre, which stays where it is.
                    float centerX = p[8], centerY = p[9];
                    // Relative to the down. Example: a start distance of 100 and a finger now 150
                    // from the centre give 1.5 times the start matrix.
                    float scale = (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                    // Kept at least as large as a handle, so the image never vanishes.
                    float longerSide = startMatrix.mapRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()));
                    // Example: a radius of 36 px and a start length of 200 px give a floor of
                    // 72/200 = 0.36. The longer side therefore never drops below one handle's
                    // diameter.
                    scale = Math.max(scale, 2 * handleRadius / longerSide);
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX) - startAngle);
                    // Rebuilding from the snapshot on every move keeps the steps from compounding.
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, centerX, centerY);
                    matrix.postRotate(degrees, centerX, centerY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }
}
