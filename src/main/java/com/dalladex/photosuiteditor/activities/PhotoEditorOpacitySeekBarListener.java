package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

/**
 * Opacity bar for the background overlay. The progress is stored in a per-folder field and also
 * used as the blend amount.
 */
class PhotoEditorOpacitySeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener
{

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // bgCategory must be non-null here, or equalsIgnoreCase throws.
        if(activity.bgCategory.equalsIgnoreCase("Light"))
        {
            // The "Light" folder, in any letter case, stores the progress as lightAlpha and
            // every other folder stores it as textureAlpha, though both blend with the same
            // progress.
            activity.lightAlpha = progress;
        } else
        {
            activity.textureAlpha = progress;
        }
        // Each blend starts again from originalBitmap, so moving the bar back lowers the effect
        // instead of adding to it. Before any pick there is no overlay to blend.
        if (activity.overlayBitmap != null) {
            // fromUser is not checked, so a progress change made from code also re-blends the
            // image.
            activity.mainImage.setImageBitmap(PhotoEditorActivity.blendOverlay(activity, activity.originalBitmap, activity.overlayBitmap, progress));
        }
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

    public PhotoEditorOpacitySeekBarListener(PhotoEditorActivity aactivity)
    {
        activity = aactivity;
    }
}
