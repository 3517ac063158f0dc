/*
 * Applies the shadow seek bar's value to the current text sticker. Each change stores the progress
 * as the activity's shadowRadius and, when a textSticker exists, re-applies the stored shadowColor
 * with that progress as the width. Without a sticker it calls the activity's hiding helpers and
 * shows a "Please add text" toast.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;
import android.widget.Toast;

import com.dalladex.photosuiteditor.stickerclasses.StickerTextView;

class PhotoEditorTextShadowSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorTextShadowSeekBarListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // shadowRadius is stored before the null check, so it changes even when no sticker exists.
        this.activity.shadowRadius = progress;
        StickerTextView stickerTextView = this.activity.textSticker;
        if (stickerTextView == null) {
            this.activity.ScrollViewInvisible();
            this.activity.hideTextSizeSeekBar();
            Toast.makeText(this.activity, "Please add text", Toast.LENGTH_SHORT).show();
        } else if (stickerTextView != null) {
            // fromUser is not checked, so a setProgress call from code, such as the one made when
            // a sticker is added, also lands here.
            this.activity.textSticker.setShadowColor(this.activity.shadowColor, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
