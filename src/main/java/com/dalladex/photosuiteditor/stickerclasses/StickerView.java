/*
 * A FrameLayout that wraps the one view a subclass supplies from getMainView, inset by a handle
 * radius on every side, and takes every touch itself. handleTouch chooses the gesture on
 * ACTION_DOWN. If the controls are shown, a down on a handle deletes, edits, or starts
 * scale/rotate. Any other down starts a move. Later ACTION_MOVE events change the View's own
 * translation, scale and rotation properties, about its pivot. Touch points are mapped into the
 * parent's coordinates, so the reference for a drag stays put while the sticker itself moves. The
 * listener hears of deletes, edits, raises and double taps. Subclasses get onTransform after each
 * step and setControlsVisible after the handles are toggled.
 */
package com.dalladex.photosuiteditor.stickerclasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Sticker that holds one main view (given by getMainView) and is moved, scaled and rotated by
 * touch. Unless its control items are hidden it draws a border and three handles on the corners
 * of the main view: delete (top left), edit (top right) and scale/rotate (bottom right).
 */
public abstract class StickerView extends FrameLayout {

    /**
     * Callbacks raised from handleTouch. onEdit and onTop both receive this sticker's own touch
     * listener, and onClick receives the down event of the second tap of a double tap.
     */
    public interface OperationListener {
        void onDelete();

        void onEdit(View.OnTouchListener listener);

        /**
         * Raised on a down on the edit handle; that gesture then neither moves nor scales the
         * sticker.
         */
        void onTextViewEdit();

        /**
         * Raised right after onEdit on every down that starts a move.
         */
        void onTop(View.OnTouchListener listener);

        void onClick(MotionEvent event);
    }

    /**
     * Gesture state, set on ACTION_DOWN and cleared on up or cancel. Move events are ignored while
     * it is MODE_NONE.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE = 2;
    /**
     * An absolute floor on the scale, not one relative to the start. With a start scale of 2, the
     * sticker can still shrink to 0.3.
     */
    private static final float MIN_SCALE = 0.3f;

    private OperationListener operationListener;
    /**
     * While true, nothing is drawn over the main view and no handle is hit-tested, so every down
     * starts a move, even one on a corner.
     */
    private boolean controlItemsHidden;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels. It is used as the main view's margin, the drawn handle radius and the hit
     * radius.
     */
    private float handleRadius;
    private int mode = MODE_NONE;
    /**
     * lastX/lastY hold the previous point in parent coordinates, so each move adds only the step
     * since then. downX/downY hold the gesture's start, for the slop check.
     */
    private float lastX, lastY, downX, downY;
    private boolean moved;
    /**
     * The event time of the last release that counted as a tap, or -1 when no first tap is
     * pending.
     */
    private long lastTapUpTime = -1;
    /**
     * These are captured when the scale handle goes down. Each move recomputes scale and rotation
     * from them, so rounding does not build up over many steps.
     */
    private float startDistance, startAngle, startScale, startRotation;

    /**
     * One instance is installed on this view and also handed out through onEdit and onTop. Touches
     * routed through it by others reach the same handleTouch and share this sticker's gesture
     * state.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return handleTouch(event);
        }
    };

    public StickerView(Context context) {
        super(context);
        init();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from each constructor, before any subclass field initialiser or constructor body.
     * getMainView therefore cannot rely on state the subclass sets up in those places.
     */
    private void init() {
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        View mainView = getMainView();
        ViewGroup.LayoutParams params = mainView.getLayoutParams();
        // Existing FrameLayout params are kept and only get their margins changed. Any other
        // params are replaced by MATCH_PARENT in both directions.
        FrameLayout.LayoutParams frameParams = params instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) params
                : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The margin leaves room for the handles drawn on the main view's corners.
        int margin = (int) handleRadius;
        // The margin is the radius truncated to int, so the border drawn at handleRadius can sit
        // up to one pixel off the main view's edge.
        frameParams.setMargins(margin, margin, margin, margin);
        addView(mainView, frameParams);
        setOnTouchListener(touchListener);
    }

    /** The view the sticker shows; called once, from the constructor. */
    public abstract View getMainView();

    public abstract StickerView getCurrentTextView();

    /** Called after each move, scale or rotate step. */
    public void onTransform() {
    }

    /** Called after the control items are shown or hidden. */
    public void setControlsVisible(boolean visible) {
    }

    /**
     * invalidate is needed because dispatchDraw reads the flag. The subclass hook receives the
     * inverse, meaning visible.
     */
    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
        setControlsVisible(!hidden);
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every touch goes to the sticker itself, never to the main view.
        return true;
    }

    /**
     * Drawn after the children so the border and handles lie over the main view. Because of the
     * margin, the corners (r, r) to (width − r, height − r) are the main view's corners.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (controlItemsHidden) {
            return;
        }
        float r = handleRadius;
        float left = r, top = r, right = getWidth() - r, bottom = getHeight() - r;
        paint.setStyle(Paint.Style.STROKE);
        // Stroke widths follow the radius: the border is r/6 and the icon lines r/5. At r = 36 px
        // these are 6 px and 7.2 px.
        paint.setStrokeWidth(r / 6);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, right, bottom, paint);
        drawHandle(canvas, left, top, Color.RED);
        drawHandle(canvas, right, top, Color.rgb(0x2E, 0x7D, 0x32));
        drawHandle(canvas, right, bottom, Color.BLUE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(r / 5);
        // Icons span ±r/2 about each handle centre. A diagonal's end is then about 0.71 r from the
        // centre, inside the circle of radius r.
        float a = r / 2;
        // Delete: a cross.
        canvas.drawLine(left - a, top - a, left + a, top + a, paint);
        canvas.drawLine(left - a, top + a, left + a, top - a, paint);
        // Edit: a pen stroke with its underline.
        canvas.drawLine(right - a, top + a / 2, right + a, top - a, paint);
        canvas.drawLine(right - a, top + a, right + a, top + a, paint);
        // Scale/rotate: a diagonal double arrow.
        canvas.drawLine(right - a, bottom - a, right + a, bottom + a, paint);
        canvas.drawLine(right + a, bottom + a, right, bottom + a, paint);
        canvas.drawLine(right + a, bottom + a, right + a, bottom, paint);
        canvas.drawLine(right - a, bottom - a, right, bottom - a, paint);
        canvas.drawLine(right - a, bottom - a, right - a, bottom, paint);
    }

    /**
     * Leaves the paint in FILL style. That is why dispatchDraw sets the stroke width and colour
     * again after the handles are drawn.
     */
    private void drawHandle(Canvas canvas, float x, float y, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, paint);
    }

    /**
     * Uses the event's own coordinates, in which the handle centres are fixed. The hit circle
     * therefore turns with the sticker, and its size on screen grows and shrinks with the scale.
     */
    private boolean onHandle(float handleX, float handleY, MotionEvent event) {
        return Math.hypot(event.getX() - handleX, event.getY() - handleY) <= handleRadius;
    }

    /** The touch point in the parent's coordinates, which do not change as the sticker moves. */
    private float[] toParent(MotionEvent event) {
        // getMatrix applies scale and rotation about the pivot plus translation; adding left and
        // top then gives parent coordinates. With no transform, local (10, 20) on a view at left
        // 100, top 50 maps to (110, 70).
        float[] point = {event.getX(), event.getY()};
        Matrix matrix = getMatrix();
        matrix.mapPoints(point);
        point[0] += getLeft();
        point[1] += getTop();
        return point;
    }

    /**
     * Handles are tested in order: delete, then edit, then scale. On a sticker small enough for
     * handles to overlap, the first match wins.
     */
    private boolean handleTouch(MotionEvent event) {
        float[] point = toParent(event);
        float r = handleRadius;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                if (!controlItemsHidden) {
                    if (onHandle(r, r, event)) {
                        // The sticker removes itself from its parent before it tells the listener.
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            parent.removeView(this);
                        }
                        if (operationListener != null) {
                            operationListener.onDelete();
                        }
                        return true;
                    }
                    if (onHandle(getWidth() - r, r, event)) {
                        if (operationListener != null) {
                            operationListener.onTextViewEdit();
                        }
                        return true;
                    }
                    if (onHandle(getWidth() - r, getHeight() - r, event)) {
                        mode = MODE_SCALE;
                        // The pivot in parent coordinates. getLeft and getTop exclude translation,
                        // so it is added. Scaling and rotating about the pivot leave this point
                        // fixed.
                        float centerX = getLeft() + getPivotX() + getTranslationX();
                        float centerY = getTop() + getPivotY() + getTranslationY();
                        // A start distance of 0, from a down exactly on the centre, makes later
                        // scale moves do nothing. This guards the division at the scale step.
                        startDistance = (float) Math.hypot(point[0] - centerX, point[1] - centerY);
                        startAngle = (float) Math.atan2(point[1] - centerY, point[0] - centerX);
                        startScale = getScaleX();
                        startRotation = getRotation();
                        return true;
                    }
                }
                // Reached for body touches. It is also reached for every down while the controls
                // are hidden.
                mode = MODE_MOVE;
                moved = false;
                lastX = downX = point[0];
                lastY = downY = point[1];
                if (operationListener != null) {
                    operationListener.onEdit(touchListener);
                    operationListener.onTop(touchListener);
                    // A second tap within the double tap time of the first one's release.
                    if (lastTapUpTime >= 0
                            && event.getEventTime() - lastTapUpTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        lastTapUpTime = -1;
                        operationListener.onClick(event);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // The slop only decides whether the release still counts as a tap. Moves
                    // inside the slop still translate the sticker.
                    if (Math.hypot(point[0] - downX, point[1] - downY)
                            > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        moved = true;
                    }
                    // Deltas are taken in parent coordinates, which do not shift as the
                    // translation changes. Local coordinates would move with the view and could
                    // undo each step.
                    setTranslationX(getTranslationX() + point[0] - lastX);
                    setTranslationY(getTranslationY() + point[1] - lastY);
                    lastX = point[0];
                    lastY = point[1];
                    onTransform();
                } else if (mode == MODE_SCALE && startDistance > 0) {
                    float centerX = getLeft() + getPivotX() + getTranslationX();
                    float centerY = getTop() + getPivotY() + getTranslationY();
                    float distance = (float) Math.hypot(point[0] - centerX, point[1] - centerY);
                    float angle = (float) Math.atan2(point[1] - centerY, point[0] - centerX);
                    // Example: a start scale of 1 and a start distance of 100. A finger at 50
                    // gives 0.5; a finger at 20 gives 0.2, which is clamped to 0.3.
                    float scale = Math.max(MIN_SCALE, startScale * distance / startDistance);
                    setScaleX(scale);
                    setScaleY(scale);
                    // When atan2 wraps at ±π, the difference jumps by 360°, which looks the same
                    // on screen.
                    setRotation(startRotation + (float) Math.toDegrees(angle - startAngle));
                    onTransform();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a move gesture that stayed inside the slop is remembered as a tap. Scale
                // and handle gestures clear any pending first tap.
                lastTapUpTime = mode == MODE_MOVE && !moved ? event.getEventTime() : -1;
                mode = MODE_NONE;
                return true;
            // Ends the gesture but keeps lastTapUpTime as it was.
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            // Other actions, such as extra pointers, are consumed and ignored.
            default:
                return true;
        }
    }
}
