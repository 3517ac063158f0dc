package com.dalladex.photosuiteditor.gestureclassses;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how far the line between the first two fingers turned between two touch events, while
 * at least two fingers are down.
 */
public class RotateGestureDetector {

    private final SimpleOnRotateGestureListener listener;
    private float rotationDegreesDelta;
    private Float previousAngle;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger going down restarts the angle, so the first turn is measured
                // from here.
                previousAngle = angle(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting pointer is still in this event, so it is skipped; with fewer than
                // two left the angle becomes null.
                previousAngle = angle(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                // With one finger down the angle is null, so nothing is reported and the next
                // two-finger move starts fresh.
                Float angle = angle(event, -1);
                if (previousAngle != null && angle != null) {
                    // Example: previous 170, now -170 gives 340, folded to -20.
                    float delta = previousAngle - angle;
                    // Keeps the turn within half a circle when the angle passes +-180 degrees.
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    // Only set when both angles exist, so otherwise the getter keeps the last
                    // reported turn.
                    rotationDegreesDelta = delta;
                    listener.onRotate(this);
                }
                previousAngle = angle;
                break;
            // A new gesture starts with no angle, so nothing carries over from the last one.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                previousAngle = null;
                break;
        }
        return true;
    }

    /**
     * Turn of the fingers, in degrees, at the last move event: positive when they turned
     * anticlockwise on the screen, as the callers subtract it from a clockwise angle.
     */
    public float getRotationDegreesDelta() {
        return rotationDegreesDelta;
    }

    /** Angle of the line from the first to the second pointer, leaving out the one at skip. */
    private static Float angle(MotionEvent event, int skip) {
        int first = -1, second = -1;
        // Stops at the second pointer found, so only the first two not skipped count.
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == skip) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        if (second < 0) {
            return null;
        }
        // atan2 gives -180 to 180 degrees; screen y grows downward, so the angle grows clockwise.
        return (float) Math.toDegrees(Math.atan2(event.getY(second) - event.getY(first),
                event.getX(second) - event.getX(first)));
    }

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }
}
