/*
 * A seek bar listener that ignores every event. Attaching it gives a slider no effect on the edit
 * or the preview.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

class EditEmptySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public EditEmptySeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
