package com.dalladex.photosuiteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Free crop: shows the picture at its own size and draws the lasso that the finger traces on it.
 * The lasso's points, in the picture's pixels, are in points. Once the finger is lifted the lasso
 * closes; a tap inside it then keeps the inside (the default) and a tap outside keeps the outside,
 * and the part that goes is shaded.
 */
public class FreeCropView extends View {

    /**
     * Static and public, so one lasso is shared by every instance and can be read from other
     * classes. Because the bitmap is drawn unscaled at (0, 0), touch coordinates equal picture
     * pixels.
     */
    public static List<PointF> points = new ArrayList<>();
    private static boolean keepInside = true;

    private final Bitmap bitmap;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set on the first lift that follows at least one point. After that no more points are added
     * in this view.
     */
    private boolean closed;

    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        // Both fields are static, so without this reset a new view would start with the previous
        // view's lasso and choice.
        points.clear();
        keepInside = true;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        linePaint.setColor(Color.WHITE);
        shadePaint.setColor(Color.argb(150, 0, 0, 0));
    }

    /** true keeps the inside of the lasso, false the outside. */
    public static boolean GetValue() {
        return keepInside;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // With no points, only the picture is drawn.
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (PointF point : points) {
            path.lineTo(point.x, point.y);
        }
        if (closed) {
            path.close();
        }
        canvas.drawPath(path, linePaint);
        if (closed) {
            // The shade covers the part that is removed. Keeping the inside shades the outside
            // through the inverse fill. Even-odd matches the rule inside() uses, so a
            // self-crossing lasso shades the same regions a tap tests.
            path.setFillType(keepInside ? Path.FillType.INVERSE_EVEN_ODD : Path.FillType.EVEN_ODD);
            canvas.drawPath(path, shadePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Once the lasso is closed, only a touch-down counts, as the choice of side. Moves and
        // lifts are ignored, and the lasso cannot be traced again in this view.
        if (closed) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                keepInside = inside(x, y);
                invalidate();
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_UP:
                closed = !points.isEmpty();
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the move and up events keep coming to this view.
        return true;
    }

    /** Whether (x, y) lies inside the closed lasso (even-odd rule). */
    private static boolean inside(float x, float y) {
        boolean inside = false;
        // j trails i and starts at the last point, so the edge from the last point back to the
        // first is tested too.
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            PointF a = points.get(i), b = points.get(j);
            // This counts edges crossed by a ray running right from (x, y). The first test means
            // the edge spans y, so b.y - a.y is never zero here. For the square (0,0) (10,0)
            // (10,10) (0,10) and the tap (5,5), only the edge at x = 10 counts, giving one
            // crossing, so the tap is inside. With a single point nothing is ever inside.
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }
}
