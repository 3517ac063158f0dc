package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

class PhotoEditorOpacitySeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener
{

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        PhotoEditorActivity photoeditoractivity = activity;
        if(photoeditoractivity.bgCategory.equalsIgnoreCase("Light"))
        {
            // The "Light" folder, in any letter case, stores the progress as lightAlpha and
            // every other folder stores it as textureAlpha, though both blend with the same value
            // i.
            photoeditoractivity.lightAlpha = i;
        } else
        {
            photoeditoractivity.textureAlpha = i;
        }
        // Each blend starts again from originalBitmap, so moving the bar back lowers the effect
        // instead of adding to it. Before any pick there is no overlay to blend.
        if (photoeditoractivity.overlayBitmap != null) {
            photoeditoractivity.mainImage.setImageBitmap(PhotoEditorActivity.blendOverlay(photoeditoractivity, photoeditoractivity.originalBitmap, photoeditoractivity.overlayBitmap, i));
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

    public PhotoEditorOpacitySeekBarListener(PhotoEditorActivity aphotoeditoractivity)
    {
        activity = aphotoeditoractivity;
    }
}
