package com.dalladex.photosuiteditor.gestureclassses;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus point (the mean position of the fingers on the screen) moved between
 * two touch events. A finger going down or up restarts the measure, so the focus does not jump.
 */
public class MoveGestureDetector {

    private final SimpleOnMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private PointF previousFocus;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                previousFocus = focus(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting pointer is still in this event, so its index is skipped and the
                // start point moves to the fingers that stay.
                previousFocus = focus(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move before any down, or after up or cancel, only records the start and
                // reports no movement.
                if (previousFocus == null) {
                    previousFocus = focus(event, -1);
                    break;
                }
                PointF focus = focus(event, -1);
                // Example: focus going from (100, 200) to (110, 195) gives a delta of (10, -5).
                focusDelta.set(focus.x - previousFocus.x, focus.y - previousFocus.y);
                previousFocus = focus;
                listener.onMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                previousFocus = null;
                break;
        }
        return true;
    }

    /** Movement of the focus point, in pixels, at the last move event. */
    public PointF getFocusDelta() {
        // The same PointF is returned each time and overwritten on the next move; copy it to keep
        // a value.
        return focusDelta;
    }

    /** Mean position of the pointers, leaving out the one at index skip (or none when -1). */
    private static PointF focus(MotionEvent event, int skip) {
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // With no pointers counted the focus is (0, 0).
        return count == 0 ? new PointF() : new PointF(x / count, y / count);
    }

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }
}
