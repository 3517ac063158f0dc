/*
 * Handles taps on the couple editor's bottom navigation. Items 1 to 4 each toggle one tool panel
 * (suits, eraser, flip, skin colour) and hide the other panels. A tap on an item whose panel is
 * already open closes that panel and hides the bar 500 ms later. Item 5 checks that both sides
 * have an image, then after one second captures the screen, saves the capture and opens the text
 * and background screen with it. Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE.
 * activity.handler is replaced on every tap; runnables already posted still run.
 */
package com.dalladex.photosuiteditor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.widget.Toast;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class CoupleBottomNavClickListener implements MeowBottomNavigation.ClickListener {
    public final CoupleActivity activity;

    public CoupleBottomNavClickListener(CoupleActivity coupleActivity) {
        this.activity = coupleActivity;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onclickitem");
        switch (model.getId()) {
            // Item 1 toggles the suits panel.
            case 1:
                // Opening a panel first hides every other panel, including both colour panels, so
                // only one panel is visible at a time.
                this.activity.flipTypeLayout.setVisibility(4);
                this.activity.skinColourLayout.setVisibility(4);
                this.activity.eraserTypeLayout.setVisibility(4);
                this.activity.colorsLayout.setVisibility(4);
                this.activity.colorsLayout1.setVisibility(4);
                // A closed panel is opened and the bar stays up; an open panel falls through and
                // is closed.
                if (this.activity.suitsLayout.getVisibility() == 4) {
                    this.activity.suitsLayout.setVisibility(0);
                    return;
                }
                // The handler is created on the main thread, so the delayed hide runs there too.
                this.activity.handler = new Handler();
                this.activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CoupleBottomNavClickListener.this.activity.bottomNavigation.hide();
                    }
                }, 500);
                // The panel disappears at once; the bar follows half a second later.
                this.activity.suitsLayout.setVisibility(4);
                return;
            // Item 2 toggles the eraser panel, with the same open-or-close rule.
            case 2:
                this.activity.flipTypeLayout.setVisibility(4);
                this.activity.skinColourLayout.setVisibility(4);
                this.activity.suitsLayout.setVisibility(4);
                this.activity.colorsLayout.setVisibility(4);
                this.activity.colorsLayout1.setVisibility(4);
                if (this.activity.eraserTypeLayout.getVisibility() == 4) {
                    this.activity.eraserTypeLayout.setVisibility(0);
                    return;
                }
                this.activity.handler = new Handler();
                this.activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CoupleBottomNavClickListener.this.activity.bottomNavigation.hide();
                    }
                }, 500);
                this.activity.eraserTypeLayout.setVisibility(4);
                return;
            // Item 3 toggles the flip panel.
            case 3:
                this.activity.skinColourLayout.setVisibility(4);
                this.activity.eraserTypeLayout.setVisibility(4);
                this.activity.suitsLayout.setVisibility(4);
                this.activity.colorsLayout.setVisibility(4);
                this.activity.colorsLayout1.setVisibility(4);
                if (this.activity.flipTypeLayout.getVisibility() == 4) {
                    this.activity.flipTypeLayout.setVisibility(0);
                    return;
                }
                this.activity.handler = new Handler();
                this.activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CoupleBottomNavClickListener.this.activity.bottomNavigation.hide();
                    }
                }, 500);
                this.activity.flipTypeLayout.setVisibility(4);
                return;
            // Item 4 toggles the skin colour panel.
            case 4:
                this.activity.flipTypeLayout.setVisibility(4);
                this.activity.eraserTypeLayout.setVisibility(4);
                this.activity.suitsLayout.setVisibility(4);
                this.activity.colorsLayout.setVisibility(4);
                this.activity.colorsLayout1.setVisibility(4);
                if (this.activity.skinColourLayout.getVisibility() == 4) {
                    this.activity.skinColourLayout.setVisibility(0);
                    return;
                }
                this.activity.handler = new Handler();
                this.activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CoupleBottomNavClickListener.this.activity.bottomNavigation.hide();
                    }
                }, 500);
                this.activity.skinColourLayout.setVisibility(4);
                return;
            // Item 5 finishes the edit: all six panels are hidden before any capture, so none of
            // them shows in it.
            case 5:
                this.activity.eraserTypeLayout.setVisibility(4);
                this.activity.skinColourLayout.setVisibility(4);
                this.activity.flipTypeLayout.setVisibility(4);
                this.activity.suitsLayout.setVisibility(4);
                this.activity.colorsLayout.setVisibility(4);
                this.activity.colorsLayout1.setVisibility(4);
                // A null drawable means that side has no image yet, and both sides are required.
                if (this.activity.menImageView.getDrawable() == null || this.activity.womenImageView.getDrawable() == null) {
                    // Duration 0 is Toast.LENGTH_SHORT; the bar is hidden one second later without
                    // processing.
                    Toast.makeText(this.activity.getApplicationContext(), "Please select left and right images to proceed.", 0).show();
                    this.activity.handler = new Handler();
                    this.activity.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CoupleBottomNavClickListener.this.activity.bottomNavigation.hide();
                        }
                    }, 1000);
                    return;
                }
                // Alpha 00 makes both backgrounds fully transparent before the capture that
                // follows.
                this.activity.womenImageView.setBackgroundColor(Color.parseColor("#00ffffff"));
                this.activity.menImageView.setBackgroundColor(Color.parseColor("#00ffffff"));
                this.activity.progressDialog = ProgressDialog.show(this.activity, "Please wait", "Image is processing");
                this.activity.handler = new Handler();
                // Capture, save and navigation run 1000 ms later on the main thread while the
                // progress dialog is shown.
                this.activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String saveBitmapToStorage2 = CoupleActivity.saveBitmapToStorage2(activity, activity.getScreenshot());
                        // The next screen starts only when the app is in the foreground; the
                        // dialog is dismissed and the bar hidden in either case.
                        if (!activity.isApplicationSentToBackground(activity.getApplicationContext())) {
                            Intent intent = new Intent(activity, TextandBackgroundActivity.class);
                            intent.putExtra("image_uri", saveBitmapToStorage2.toString());
                            // The suit name is sent on under "cat_name".
                            intent.putExtra("cat_name", activity.suitName);
                            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
                            // instance forward instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            activity.startActivity(intent);
                        }
                        activity.progressDialog.dismiss();
                        activity.bottomNavigation.hide();
                    }
                }, 1000);
                return;
            // Any other item id does nothing.
            default:
                return;
        }
    }
}
