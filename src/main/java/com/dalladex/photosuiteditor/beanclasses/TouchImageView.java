package com.dalladex.photosuiteditor.beanclasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The photo editor's picture view: an ImageView, inflated from its layout. */
public class TouchImageView extends ImageView {

    /**
     * Only this constructor exists, so the view can be inflated from a layout but not built with a
     * Context alone.
     */
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
