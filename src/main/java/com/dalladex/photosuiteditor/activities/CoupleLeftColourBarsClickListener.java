/*
 * Selects the left side for colour edits when it has a working bitmap: selectedSide becomes 1 and
 * only the first colour panel is shown. Otherwise a short toast asks for the left image.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;
import android.widget.Toast;

class CoupleLeftColourBarsClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleLeftColourBarsClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.menTempBitmap != null) {
            activity.selectedSide = 1;
            activity.skinColourLayout.setVisibility(4);
            activity.colorsLayout.setVisibility(0);
            activity.colorsLayout1.setVisibility(4);
        } else {
            Toast.makeText(activity, "Please select left image", 0).show();
        }
    }
}
