/*
 * Adds the tapped sticker to the edit and paces interstitial ads with stickerAddCount on the
 * activity. The count wraps from 4 to 0 before each tap, so it runs 1 to 4, and a refused add is
 * not counted. On the fourth add, missing consent data only creates an AdmobConsent. With consent
 * granted, a loaded interstitial is shown after a short progress dialog; if none is loaded, the
 * count resets and a new ad load starts.
 */
package com.dalladex.photosuiteditor.activities;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dalladex.photosuiteditor.beanclasses.FullScreenAds;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;

/**
 * Handles a tap on a sticker cell. It adds the sticker and counts additions in stickerAddCount, so
 * every fourth addition may lead to an interstitial ad.
 */
class EditStickerCellClickListener implements View.OnClickListener {
    public final EditActivity.CustomAdapter_Stickers adapter;
    public final EditActivity.CustomAdapter_Stickers.MyViewHolder holder;

    public EditStickerCellClickListener(EditActivity.CustomAdapter_Stickers customAdapter_Stickers, EditActivity.CustomAdapter_Stickers.MyViewHolder myViewHolder) {
        this.adapter = customAdapter_Stickers;
        this.holder = myViewHolder;
    }

    @Override
    public void onClick(View v) {
        // clickedPosition is shared activity state holding the zero-based row. addSticker reads
        // it, and so do the suit handlers.
        this.adapter.activity.clickedPosition = this.holder.getAdapterPosition();
        // Wrapping before the increment keeps the count in 1 to 4. After a fourth add that showed
        // no ad, the next tap counts as 1.
        if (this.adapter.activity.stickerAddCount == 4) {
            this.adapter.activity.stickerAddCount = 0;
        }
        EditActivity.CustomAdapter_Stickers customAdapter_Stickers = this.adapter;
        customAdapter_Stickers.activity.stickerAddCount = customAdapter_Stickers.activity.stickerAddCount + 1;
        System.out.println("@@@@@@@@@@@@ Women Sticker Clicked" + this.adapter.activity.stickerAddCount);
        this.adapter.activity.stickerLayout.setVisibility(4);
        // At most 10 stickers are allowed. At 10 or more the increment is undone and a toast asks
        // the user to delete some, so a refused tap does not advance the ad count.
        if (EditActivity.getStickerViews(this.adapter.activity).size() >= 10) {
            this.adapter.activity.stickerAddCount = this.adapter.activity.stickerAddCount - 1;
            Toast.makeText(this.adapter.activity, "Please delete some stickers to add more stickers", Toast.LENGTH_SHORT).show();
            return;
        }
        EditActivity.addSticker(this.adapter.activity, this.adapter.activity.clickedPosition);
        if (this.adapter.activity.stickerAddCount == 4) {
            System.out.println("@@@@@@@@@@@@ Women Sticker Reached" + this.adapter.activity.stickerAddCount);
            // Without consent preferences, only an AdmobConsent is created. No ad is shown and the
            // count stays 4, so it wraps to 1 on the next tap. If consent is false, nothing
            // further happens.
            if (AdmobConsent.sharedPreferences_consent == null) {
                new AdmobConsent(this.adapter.activity);
            } else if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                if (MyApplicationClass.interstitialAdEdit_admob != null) {
                    // The dialog covers the 1300 ms wait before EditStickerInterstitialRunnable
                    // shows the ad and dismisses the dialog.
                    this.adapter.activity.progressDialog = ProgressDialog.show(this.adapter.activity, "Please wait", "Ad is Loading");
                    new Handler().postDelayed(new EditStickerInterstitialRunnable(this), (long) 1300);
                    return;
                }
                EditActivity.CustomAdapter_Stickers customAdapter_Stickers2 = this.adapter;
                // No interstitial is loaded, so the count resets to 0 and a load starts so an ad
                // may be ready at a later fourth add.
                customAdapter_Stickers2.activity.stickerAddCount = 0;
                new FullScreenAds(customAdapter_Stickers2.activity.getApplicationContext()).loadAdmobFullEditscreenScreenAd(this.adapter.activity.getApplicationContext());
                System.out.println("@@@@@@@@@@@@ Women Sticker add not loaded" + customAdapter_Stickers2.activity.stickerAddCount);
            }
        }
    }
}
