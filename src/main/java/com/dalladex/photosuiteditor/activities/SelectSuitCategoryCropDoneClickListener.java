/*
 * Finishes the crop step. A tap shows a progress dialog and highlights the done button, then a
 * posted task takes the cropped image, scales it to the screen size and hands it to a new
 * SegmentHelper held on the activity.
 */
package com.dalladex.photosuiteditor.activities;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.dalladex.photosuiteditor.R;
import com.example.selfiesegmentation.util.SegmentHelper;

class SelectSuitCategoryCropDoneClickListener implements View.OnClickListener {
    public final SelectSuitCategory activity;

    class CropAndSegmentRunnable implements Runnable {
        CropAndSegmentRunnable() {
        }

        @Override
        public void run() {
            activity.sourceBitmap = activity.cropImageView.getCroppedImage();
            activity.sourceBitmap = activity.resizeImageToNewSize(activity.sourceBitmap, activity.screenWidth, activity.screenHeight);
            activity.segmentHelper = new SegmentHelper(activity);
            // Segmentation runs only when the crop and resize produced a bitmap.
            if (activity.sourceBitmap != null) {
                activity.segmentHelper.processImage(activity.sourceBitmap);
            }
        }
    }

    public SelectSuitCategoryCropDoneClickListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog = ProgressDialog.show(activity, "Please wait", "Image is processing");
        activity.doneButton.setBackgroundColor(activity.getResources().getColor(R.color.trans_color));
        // The 500 ms delay returns control to the main looper first, so the dialog can be drawn
        // before the crop and segmentation run on that same thread.
        new Handler().postDelayed(new CropAndSegmentRunnable(), 500);
    }
}
