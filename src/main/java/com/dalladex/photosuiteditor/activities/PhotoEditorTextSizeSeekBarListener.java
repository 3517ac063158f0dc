/*
 * Sets the current text sticker's size straight from the size seek bar's progress; for example,
 * progress 30 gives setTextSize(30). Without a sticker it calls the activity's hiding helpers and
 * shows a "Please add text" toast.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;
import android.widget.Toast;

import com.dalladex.photosuiteditor.stickerclasses.StickerTextView;

class PhotoEditorTextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorTextSizeSeekBarListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        StickerTextView stickerTextView = this.activity.textSticker;
        if (stickerTextView == null) {
            this.activity.ScrollViewInvisible();
            this.activity.hideTextSizeSeekBar();
            Toast.makeText(this.activity, "Please add text", Toast.LENGTH_SHORT).show();
            return;
        }
        // fromUser is ignored, so setProgress from code also resizes the sticker; one example is
        // the value 10 set when a sticker is added.
        stickerTextView.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
