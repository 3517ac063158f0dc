/*
 * Opens the colour panel for the right image, marking side 2, when a right working bitmap exists.
 * Otherwise it asks for a right image.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;
import android.widget.Toast;

class CoupleRightColourBarsClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleRightColourBarsClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.womenTempBitmap != null) {
            activity.selectedSide = 2;
            // The skin colour and left colour panels are made INVISIBLE (4) and the right panel
            // VISIBLE (0), so only one panel shows.
            activity.skinColourLayout.setVisibility(4);
            activity.colorsLayout1.setVisibility(0);
            activity.colorsLayout.setVisibility(4);
        } else {
            Toast.makeText(activity, "Please select right image", 0).show();
        }
    }
}
