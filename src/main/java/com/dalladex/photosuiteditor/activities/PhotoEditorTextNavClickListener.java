/*
 * Handles taps on the text tools bar. Each of ids 1 to 5 first calls the activity's
 * ScrollViewInvisible and hideTextSizeSeekBar. If the activity has a textSticker it then opens one
 * tool: the colour list, format layout, font list, size seek bar, or the shadow colour list with
 * the shadow seek bar. Without a textSticker it shows a short "Please add text" toast instead, and
 * other ids do nothing.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;
import android.widget.Toast;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class PhotoEditorTextNavClickListener implements MeowBottomNavigation.ClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorTextNavClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model item) {
        System.out.println("@@@@@@@@@@@@@ onClickItem");
        switch (item.getId()) {
            case 1:
                this.activity.ScrollViewInvisible();
                this.activity.hideTextSizeSeekBar();
                // textSticker is set when the bottom bar adds a sticker and when a sticker's
                // onEdit fires, so a tool opens only after one of those has happened.
                if (this.activity.textSticker == null) {
                    Toast.makeText(this.activity, "Please add text", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.activity.textColorScrollView.setVisibility(View.VISIBLE);
                    return;
                }
            case 2:
                this.activity.ScrollViewInvisible();
                this.activity.hideTextSizeSeekBar();
                if (this.activity.textSticker == null) {
                    Toast.makeText(this.activity, "Please add text", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.activity.textFormatLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case 3:
                this.activity.ScrollViewInvisible();
                this.activity.hideTextSizeSeekBar();
                if (this.activity.textSticker == null) {
                    Toast.makeText(this.activity, "Please add text", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.activity.textFontScrollView.setVisibility(View.VISIBLE);
                    return;
                }
            case 4:
                this.activity.ScrollViewInvisible();
                this.activity.hideTextSizeSeekBar();
                if (this.activity.textSticker == null) {
                    Toast.makeText(this.activity, "Please add text", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.activity.textSizeSeekBar.setVisibility(View.VISIBLE);
                    return;
                }
            case 5:
                this.activity.ScrollViewInvisible();
                this.activity.hideTextSizeSeekBar();
                if (this.activity.textSticker == null) {
                    Toast.makeText(this.activity, "Please add text", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Id 5 is the only case that opens two controls: the shadow colour list and
                    // the shadow seek bar.
                    this.activity.shadowColorScrollView.setVisibility(View.VISIBLE);
                    this.activity.textShadowSeekBar.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                return;
        }
    }
}
