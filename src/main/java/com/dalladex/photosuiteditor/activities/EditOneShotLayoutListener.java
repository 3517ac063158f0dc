/*
 * Wraps another global layout listener so that it runs on one layout pass only. After delegating,
 * it unregisters itself from the view's tree observer.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;
import android.view.ViewTreeObserver;

class EditOneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Listener that receives the single layout event.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * View whose tree observer this wrapper is removed from.
     */
    public final View view;

    public EditOneShotLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        this.listener.onGlobalLayout();
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
