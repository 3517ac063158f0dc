package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

// class: PhotoEditorActivity$9
class PhotoEditorActivity$9 implements android.widget.SeekBar.OnSeekBarChangeListener
{

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        PhotoEditorActivity photoeditoractivity = activity;
        if(photoeditoractivity.patternsFolder.equalsIgnoreCase("Light"))
        {
            // The "Light" folder, in any letter case, stores the progress as opacityLevel and
            // every other folder stores it as overlayAlpha, though both blend with the same value
            // i.
            photoeditoractivity.opacityLevel = i;
        } else
        {
            photoeditoractivity.overlayAlpha = i;
        }
        // Each blend starts again from originalBitmap, so moving the bar back lowers the effect
        // instead of adding to it.
        photoeditoractivity.mainImageView.setImageBitmap(PhotoEditorActivity.blendOverlay(photoeditoractivity, photoeditoractivity.originalBitmap, photoeditoractivity.overlayBitmap, i));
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

    public PhotoEditorActivity$9(PhotoEditorActivity aphotoeditoractivity)
    {
        activity = aphotoeditoractivity;
    }
}
