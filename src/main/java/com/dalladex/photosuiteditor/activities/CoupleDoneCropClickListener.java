/*
 * Confirms the crop for the selected side. The crop box's image is resized to imageWidth by
 * imageHeight and stored as that side's mask source. A progress dialog is shown, and 300 ms later
 * a new SegmentHelper processes the mask source. The button colour is then restored and the crop
 * and header layouts are hidden.
 */
package com.dalladex.photosuiteditor.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.view.View;

import com.dalladex.photosuiteditor.R;
import com.example.selfiesegmentation.util.SegmentHelper;

class CoupleDoneCropClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleDoneCropClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onClick(View view) {
        // Side 1 writes menMaskSource; any other side writes womenMaskSource.
        if (activity.selectedSide == 1) {
            activity.menMaskSource = activity.cropImageView.getCroppedImage();
            // The crop is scaled to imageWidth by imageHeight, whatever size the crop box had.
            activity.menMaskSource = activity.resizeImageToNewSize(activity.menMaskSource, activity.imageWidth, activity.imageHeight);
            activity.doneCropButton.setBackgroundColor(activity.getResources().getColor(R.color.trans_color));
            activity.progressDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
            // Uses the existing activity.handler; nothing here creates it, so it must already be
            // set before this click.
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A fresh SegmentHelper is built for every crop.
                    activity.segmentHelper = new SegmentHelper(activity);
                    // Segmentation is skipped when the crop or resize gave no bitmap, but the
                    // layouts are hidden either way.
                    if (activity.menMaskSource != null) {
                        activity.segmentHelper.processImage(activity.menMaskSource);
                    }
                    activity.doneCropButton.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    // Both the crop layout and the header are hidden once processing has been
                    // started.
                    activity.cropLayout.setVisibility(4);
                    activity.headerLayout.setVisibility(4);
                }
            }, 300L);
        } else {
            activity.womenMaskSource = activity.cropImageView.getCroppedImage();
            activity.womenMaskSource = activity.resizeImageToNewSize(activity.womenMaskSource, activity.imageWidth, activity.imageHeight);
            activity.doneCropButton.setBackgroundColor(activity.getResources().getColor(R.color.trans_color));
            activity.progressDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.segmentHelper = new SegmentHelper(activity);
                    if (activity.womenMaskSource != null) {
                        activity.segmentHelper.processImage(activity.womenMaskSource);
                    }

                    activity.doneCropButton.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    activity.cropLayout.setVisibility(4);
                    activity.headerLayout.setVisibility(4);
                }
            }, 300L);
        }

    }
}
