/*
 * Blurs the untouched originalBitmap each time the seek bar moves, using the bar's progress as the
 * blur radius, and shows the result in the background view. Because every pass starts from the
 * original, blurs never pile up.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

import com.commit451.nativestackblur.NativeStackBlur;

class PhotoEditorBlurSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener
{

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        activity.backgroundImage.setImageBitmap(NativeStackBlur.process(activity.originalBitmap, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    public final PhotoEditorActivity activity;

    public PhotoEditorBlurSeekBarListener(PhotoEditorActivity aphotoeditoractivity)
    {
        activity = aphotoeditoractivity;
    }
}
