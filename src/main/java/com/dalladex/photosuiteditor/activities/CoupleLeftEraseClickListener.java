/*
 * Sends the left image to the EraseImage screen. A tap first checks that the left image is ready,
 * then shows a progress dialog and, 300 ms later on the activity's handler, saves the left mask
 * source and edited bitmap to storage. It passes both paths to EraseImage with the "couple"
 * category, and the result comes back to CoupleActivity under request code 23.
 */
package com.dalladex.photosuiteditor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class CoupleLeftEraseClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleLeftEraseClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    /**
     * Requires a processed left image; selectedSide 1 marks which side the EraseImage result
     * belongs to.
     */
    @Override
    public void onClick(View view) {
        // Both the ready flag and a drawable on the view are required; otherwise only a short
        // toast is shown.
        if (activity.menImageReady && activity.menImageView.getDrawable() != null) {
            activity.selectedSide = 1;
            activity.progressDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String bottomImagePath = CoupleActivity.saveBitmapToStorage2(activity, activity.menMaskSource);
                    String imagePath = CoupleActivity.saveBitmapToStorage3(activity, activity.menEditedBitmap);
                    // The screen is not launched while the app is in the background, but the saves
                    // have already run.
                    if (!activity.isApplicationSentToBackground(activity.getApplicationContext())) {
                        Intent intent = new Intent(activity, EraseImage.class);
                        intent.putExtra("bottom_img_uri", bottomImagePath.toString());
                        intent.putExtra("img_uri", imagePath.toString());
                        intent.putExtra("cat_name", "couple");
                        activity.startActivityForResult(intent, 23);
                    }

                    // The dialog is dismissed on both paths, so it never stays up after a skipped
                    // launch.
                    activity.progressDialog.dismiss();
                }
            }, 300L);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please select left image", 0).show();
        }
    }
}
