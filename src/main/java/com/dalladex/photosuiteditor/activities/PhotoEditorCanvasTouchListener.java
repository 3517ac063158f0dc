/*
 * Closes the text-editing UI when the editor canvas is touched while the text navigation is
 * showing. It hides the text panels, resets the text size bar and alignment colors, and collapses
 * the text navigation 300 ms later. If a text sticker exists, its handles are hidden and the
 * bottom navigation collapses after the same delay.
 */
package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class PhotoEditorCanvasTouchListener implements android.view.View.OnTouchListener
{

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(activity.textNavigation.getVisibility() != View.INVISIBLE)
        {
            activity.ScrollViewInvisible();
            activity.hideTextSizeSeekBar();
            activity.changeTextAlignColor();
            activity.textNavigation.setVisibility(View.INVISIBLE);
            activity.textLayout.setVisibility(View.INVISIBLE);
            // The handler is built on the UI thread that delivers touches, so the delayed hide
            // runs there, after the visibility changes above.
            activity.handler = new Handler();
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    activity.textNavigation.hide();
                }
            }, 300L);
            if(activity.textSticker != null)
            {
                activity.textSticker.setControlItemsHidden(true);
                activity.hideHandler = new Handler();
                activity.hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        activity.bottomNavigation.hide();
                    }
                }, 300L);
            }
        }
        // Returning false leaves the touch unconsumed, so the canvas and stickers still get it
        // after the text UI closes.
        return false;
    }

    public final PhotoEditorActivity activity;

    public PhotoEditorCanvasTouchListener(PhotoEditorActivity aphotoeditoractivity)
    {
        activity = aphotoeditoractivity;
    }
}
