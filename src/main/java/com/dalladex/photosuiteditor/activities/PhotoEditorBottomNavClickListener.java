/*
 * Handles taps on the main bottom bar of the photo editor. Every tap first calls the activity's
 * hiding helpers, hides the text bar and its layout, and posts hide calls for the background,
 * filter and text bars to run 300 ms later. The id then picks a panel: 1 shows backgrounds, 2 the
 * ratio list, 3 filters, and 4 adds a new text sticker to mainLayout. A new sticker becomes the
 * activity's textSticker and gets its own PhotoEditorTextStickerOperationListener, which carries
 * later gestures on that sticker back to the activity.
 */
package com.dalladex.photosuiteditor.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.dalladex.photosuiteditor.stickerclasses.StickerTextView;

class PhotoEditorBottomNavClickListener implements MeowBottomNavigation.ClickListener {
    /**
     * PhotoEditorTextStickerOperationListener also reaches the activity through this field.
     */
    public final PhotoEditorActivity activity;

    public PhotoEditorBottomNavClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onclickitem linear_bottom");
        this.activity.ScrollViewInvisible();
        this.activity.hideTextSizeSeekBar();
        this.activity.hideStickerControls();
        this.activity.changeTextAlignColor();
        this.activity.textNavigation.setVisibility(View.INVISIBLE);
        this.activity.textLayout.setVisibility(View.INVISIBLE);

        // Each tap puts a new Handler into hideHandler, but a runnable posted by an earlier tap is
        // not removed and still runs.
        this.activity.hideHandler = new Handler();
        // The hides run 300 ms later, so they come after the switch below has set visibility,
        // whichever case ran.
        this.activity.hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PhotoEditorBottomNavClickListener.this.activity.bgNavigation.hide();
                PhotoEditorBottomNavClickListener.this.activity.filtersNavigation.hide();
                PhotoEditorBottomNavClickListener.this.activity.textNavigation.hide();
            }
        }, 300);


        // Ids other than 1 to 4 get only the shared closing steps above.
        switch (model.getId()) {
            case 1:
                PhotoEditorBottomNavClickListener.this.activity.categoryNameText.setText("Backgrounds");
                this.activity.bgNavigation.setVisibility(View.VISIBLE);
                this.activity.bgLayout.setVisibility(View.VISIBLE);
                this.activity.filtersNavigation.setVisibility(View.INVISIBLE);
                this.activity.filtersLayout.setVisibility(View.INVISIBLE);
                this.activity.topLayout.setVisibility(View.VISIBLE);
                this.activity.ratioScrollView.setVisibility(View.INVISIBLE);
                return;
            case 2:
                this.activity.bgNavigation.setVisibility(View.INVISIBLE);
                this.activity.bgLayout.setVisibility(View.INVISIBLE);
                this.activity.filtersNavigation.setVisibility(View.INVISIBLE);
                this.activity.filtersLayout.setVisibility(View.INVISIBLE);
                // Id 2 leaves topLayout and categoryNameText as they were.
                this.activity.ratioScrollView.setVisibility(View.VISIBLE);
                return;
            case 3:
                PhotoEditorBottomNavClickListener.this.activity.categoryNameText.setText("Filters");
                this.activity.filtersNavigation.setVisibility(View.VISIBLE);
                this.activity.filtersLayout.setVisibility(View.VISIBLE);
                this.activity.bgNavigation.setVisibility(View.INVISIBLE);
                this.activity.bgLayout.setVisibility(View.INVISIBLE);
                this.activity.topLayout.setVisibility(View.VISIBLE);
                this.activity.ratioScrollView.setVisibility(View.INVISIBLE);
                return;
            case 4:
                this.activity.ScrollViewInvisible();
                this.activity.hideTextSizeSeekBar();
                this.activity.hideStickerControls();
                this.activity.bgNavigation.setVisibility(View.INVISIBLE);
                this.activity.bgLayout.setVisibility(View.INVISIBLE);
                this.activity.filtersNavigation.setVisibility(View.INVISIBLE);
                this.activity.filtersLayout.setVisibility(View.INVISIBLE);
                this.activity.ratioScrollView.setVisibility(View.INVISIBLE);
                this.activity.textNavigation.setVisibility(View.VISIBLE);
                this.activity.textLayout.setVisibility(View.VISIBLE);
                // The sticker selected before, if any, hides its handles before textSticker is
                // replaced by the new one.
                if (this.activity.textSticker != null) {
                    this.activity.textSticker.setControlItemsHidden(true);
                }
                if (this.activity.textSizeSeekBar.getVisibility() == View.VISIBLE) {
                    this.activity.textSizeSeekBar.setVisibility(View.INVISIBLE);
                }

                final StickerTextView text = new StickerTextView(activity.getApplicationContext());
                text.setText("Double tap to Edit");
                text.setTextColor(Color.WHITE);
                text.setShadowColor(Color.WHITE, 0);
                text.setTextSize(24);
                // Set before the seek bars are updated, since their listeners read textSticker.
                activity.textSticker = text;
                // If PhotoEditorTextSizeSeekBarListener is attached to this seek bar and the
                // progress was not already 10, this call makes it run setTextSize(10) on the new
                // sticker, replacing the 24 set above. If the progress was already 10, no change
                // is reported and 24 stays.
                activity.textSizeSeekBar.setProgress(10);
                // The new sticker's shadow colour and width are copied into the activity, so the
                // shadow seek bar's listener later re-applies this colour with the width it is
                // given.
                activity.shadowColor = activity.textSticker.getShadowColor();
                activity.shadowRadius = activity.textSticker.getShadowWidth();
                activity.textShadowSeekBar.setProgress(activity.shadowRadius);
                activity.AlignmentsSetOriginal();
                // The listener keeps this exact sticker, so its callbacks act on it even after
                // textSticker moves to another.
                text.setOperationListener(new PhotoEditorTextStickerOperationListener(this, text));
                // The font is loaded from the app assets on every add and kept in currentTypeface.
                activity.currentTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/ALGER.TTF");
                text.setFontFace(activity.currentTypeface, 0);
                text.setTextColor(Color.WHITE);
                // This counter goes up once per added sticker. The operation listener's onDelete
                // only prints it and never lowers it.
                activity.spareCounter++;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 400);
                // Centres the 400x400 sticker in its parent.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // The sticker is added to the layout only after its listener, font and layout
                // rules are set.
                activity.mainLayout.addView(text, layoutParams);


        }
    }
}
