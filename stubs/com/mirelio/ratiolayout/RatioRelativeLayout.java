// Replacement for the ratio layout library's RatioRelativeLayout (not served): a RelativeLayout that keeps the
// width:height given to setRatio, with its width fixed, or its height where that width would make it too tall.
package com.mirelio.ratiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mirelio.ratiolayout.models.enums.FixedAttribute;

public class RatioRelativeLayout extends RelativeLayout {

    private float ratioWidth;
    private float ratioHeight;

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float width, float height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * ratioHeight / ratioWidth);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        boolean tooTall = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > maxHeight;
        FixedAttribute fixed = tooTall ? FixedAttribute.HEIGHT : FixedAttribute.WIDTH;
        if (fixed == FixedAttribute.HEIGHT) {
            height = maxHeight;
            width = Math.round(height * ratioWidth / ratioHeight);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
