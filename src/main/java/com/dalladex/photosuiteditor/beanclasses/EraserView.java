package com.dalladex.photosuiteditor.beanclasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dalladex.photosuiteditor.gestureclassses.MoveGestureDetector;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The eraser view. It shows the top picture and edits it under the finger: mode 0 erases, mode 1
 * repairs (brings back the bottom picture's pixels), and mode 2 (auto) erases the connected area
 * whose colour is within the threshold of the touched pixel. With the brush and the auto eraser
 * both off, one finger pans the picture and two fingers scale it. Every edit can be undone and
 * redone; the states are kept in UndoArray and RedoArray.
 */
public class EraserView extends View {

    /**
     * Static, so every EraserView shares one undo and redo history; each entry is a whole bitmap.
     */
    public static ArrayList<Bitmap> UndoArray = new ArrayList<>();
    public static ArrayList<Bitmap> RedoArray = new ArrayList<>();

    private Bitmap topBitmap;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * CLEAR makes the pixels under the stroke fully transparent.
     */
    private final Paint erasePaint = brushPaint(PorterDuff.Mode.CLEAR);
    /**
     * SRC replaces the pixels under the stroke with the shader's, alpha included.
     */
    private final Paint repairPaint = brushPaint(PorterDuff.Mode.SRC);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stroke = new Path();
    private final ScaleGestureDetector scaleDetector;
    private final MoveGestureDetector moveDetector;

    private int mode;
    private boolean brushEnabled;
    private boolean autoEnabled;
    // Defaults match the first positions of the screens' sliders.
    private float strokeWidth = 38;
    private int offset = 100;
    private int threshold = 20;
    private float smoothness = 17;
    private boolean touching;
    private float touchX, touchY;
    private float lastX, lastY;

    public EraserView(Context context, Bitmap bitmap) {
        this(context, bitmap, bitmap);
    }

    public EraserView(Context context, Bitmap top, Bitmap bottom) {
        super(context);
        // Edits go to a mutable ARGB_8888 copy, so the caller's bitmap is left as it is and pixels
        // can become transparent.
        topBitmap = top.copy(Bitmap.Config.ARGB_8888, true);
        topBitmap.setHasAlpha(true);
        // The shader works in the top picture's own coordinates, so a repair stroke brings back
        // the bottom pixel at the same place; with one bitmap given, both are the same picture.
        repairPaint.setShader(new BitmapShader(bottom, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeWidth(3);
        pointerPaint.setColor(Color.RED);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Post-applied, so zoom acts in screen coordinates around the fingers' focus.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        moveDetector = new MoveGestureDetector(context, new MoveGestureDetector.SimpleOnMoveGestureListener() {
            @Override
            public boolean onMove(MoveGestureDetector detector) {
                matrix.postTranslate(detector.getFocusDelta().x, detector.getFocusDelta().y);
                return true;
            }
        });
    }

    private static Paint brushPaint(PorterDuff.Mode xfermode) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setXfermode(new PorterDuffXfermode(xfermode));
        return paint;
    }

    /** 0 erase, 1 repair, 2 auto eraser. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Turns the brush (erase or repair) and the auto eraser on or off; both off is zoom. */
    public void UpdateCategoryBrush(boolean brush, boolean auto) {
        brushEnabled = brush;
        autoEnabled = auto;
    }

    /** Brush width in screen pixels. */
    public void setPaintStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    /** 0 to 200: the brush works (value - 100) pixels above the finger, below it under 100. */
    public void OffsetDistance(int offset) {
        this.offset = offset;
        invalidate();
    }

    /** 0 to 50: how far, in percent of each colour channel, the auto eraser's colours may differ. */
    public void sethresoldSize(int threshold) {
        this.threshold = threshold;
    }

    /** Distance in screen pixels the finger moves before the stroke takes its next, rounded bend. */
    public void setSmoothness(int smoothness) {
        this.smoothness = smoothness;
    }

    public void undo() {
        step(UndoArray, RedoArray);
    }

    public void redo() {
        step(RedoArray, UndoArray);
    }

    private void step(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
        if (from.isEmpty()) {
            return;
        }
        // The current bitmap itself, not a copy, moves to the other list, and the popped one
        // becomes the one being edited.
        to.add(topBitmap);
        topBitmap = from.remove(from.size() - 1);
        invalidate();
    }

    private void saveState() {
        // Saved before an edit, so undo returns to the state before it; a new edit drops the redo
        // history.
        UndoArray.add(topBitmap.copy(Bitmap.Config.ARGB_8888, true));
        RedoArray.clear();
    }

    /** The edited top picture. */
    public Bitmap getBitmap() {
        // An immutable copy, so later edits do not change what the caller holds.
        return topBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the picture at scale 1 and drops any zoom and pan. Example: view 1080 wide,
        // picture 800 wide, x shift 140.
        matrix.setTranslate((w - topBitmap.getWidth()) / 2f, (h - topBitmap.getHeight()) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(topBitmap, 0, 0, bitmapPaint);
        canvas.restore();
        if (touching && (brushEnabled || autoEnabled)) {
            canvas.drawCircle(touchX, touchY - (offset - 100), strokeWidth / 2, pointerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With both off, touches only pan and zoom; the picture is never edited.
        if (!brushEnabled && !autoEnabled) {
            scaleDetector.onTouchEvent(event);
            moveDetector.onTouchEvent(event);
            invalidate();
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        // The touched point, moved by the offset, in the picture's own pixels.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {touchX, touchY - (offset - 100)};
        inverse.mapPoints(point);
        float x = point[0], y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (brushEnabled) {
                    // Saved once per stroke, at touch down, so one undo removes the whole stroke.
                    saveState();
                    stroke.reset();
                    stroke.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                    // Draws a dot at touch down, so a tap with no movement still edits; the round
                    // cap gives it the brush width.
                    new Canvas(topBitmap).drawPoint(x, y, brush());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The smoothness distance is mapped into picture pixels, so the finger has to
                // travel the same screen distance at any zoom.
                if (brushEnabled && Math.hypot(x - lastX, y - lastY) >= inverse.mapRadius(smoothness)) {
                    // The curve bends through the last point and ends at the midpoint, so joined
                    // pieces meet without corners.
                    stroke.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    // The whole path since touch down is drawn again on each step.
                    new Canvas(topBitmap).drawPath(stroke, brush());
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                if (brushEnabled) {
                    stroke.lineTo(x, y);
                    new Canvas(topBitmap).drawPath(stroke, brush());
                } else {
                    // Auto erase runs once, where the finger lifts.
                    autoErase((int) x, (int) y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke keeps what was already drawn, and its saved state stays in
                // UndoArray.
                touching = false;
                break;
        }
        invalidate();
        return true;
    }

    /** The erase or repair paint, as wide on the screen as the brush at the current zoom. */
    private Paint brush() {
        Paint paint = mode == 1 ? repairPaint : erasePaint;
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        // Example: at 2x zoom, a 38-pixel brush is 19 picture pixels wide.
        paint.setStrokeWidth(inverse.mapRadius(strokeWidth));
        return paint;
    }

    /** Clears the pixels connected to (x, y) whose colour is close to the one there. */
    private void autoErase(int x, int y) {
        int width = topBitmap.getWidth(), height = topBitmap.getHeight();
        // A point outside the picture does nothing and saves no state.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        // One int per pixel: 1000 x 1000 takes 4 MB.
        int[] pixels = new int[width * height];
        topBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        // Touching an already transparent pixel does nothing and saves no state.
        if (Color.alpha(seed) == 0) {
            return;
        }
        saveState();
        // Integer division: threshold 20 gives 20 * 255 / 100 = 51 per channel.
        int tolerance = threshold * 255 / 100;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * width + x);
        // Pixels are cleared when queued, and transparent ones are skipped, so each pixel enters
        // the queue at most once and the fill ends.
        pixels[y * width + x] = Color.TRANSPARENT;
        while (!queue.isEmpty()) {
            int index = queue.poll();
            int px = index % width, py = index / width;
            // Four neighbours only, no diagonals; -1 marks a side beyond the picture's edge.
            int[] neighbours = {px > 0 ? index - 1 : -1, px < width - 1 ? index + 1 : -1,
                    py > 0 ? index - width : -1, py < height - 1 ? index + width : -1};
            for (int next : neighbours) {
                if (next >= 0 && Color.alpha(pixels[next]) != 0 && similar(pixels[next], seed, tolerance)) {
                    pixels[next] = Color.TRANSPARENT;
                    queue.add(next);
                }
            }
        }
        topBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static boolean similar(int color, int seed, int tolerance) {
        // Alpha is not compared; red, green and blue must each be within the tolerance.
        return Math.abs(Color.red(color) - Color.red(seed)) <= tolerance
                && Math.abs(Color.green(color) - Color.green(seed)) <= tolerance
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= tolerance;
    }
}
