/*
 * Connects one text sticker's gestures back to the editor activity, which it reaches through the
 * bottom-bar click listener that created it. The textView field fixes the sticker this listener
 * belongs to. onEdit makes that sticker the activity's textSticker again, and onClick,
 * onTextViewEdit and onEdit point the shared dialogWindow at it. onTop reorders the list from
 * getViews so this sticker ends last, while onDelete resets the text-related panels and hides the
 * bottom and text bars after 150 ms.
 */
package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.dalladex.photosuiteditor.stickerclasses.StickerTextView;
import com.dalladex.photosuiteditor.stickerclasses.StickerView;

// Operation listener of a text sticker added from the main bottom bar
class PhotoEditorTextStickerOperationListener implements StickerView.OperationListener {
    /**
     * Only this listener's activity field is used; none of its methods are called.
     */
    public final PhotoEditorBottomNavClickListener clickListener;
    public final StickerTextView textView;

    public PhotoEditorTextStickerOperationListener(PhotoEditorBottomNavClickListener clickListener, StickerTextView textView) {
        this.clickListener = clickListener;
        this.textView = textView;
    }

    @Override
    public void onDelete() {
        this.clickListener.activity.setInVisibilityTextViewRelated();
        // As in the bottom-bar listener, replacing hideHandler does not cancel a hide posted
        // earlier, and these hides run 150 ms after setInVisibilityTextViewRelated.
        this.clickListener.activity.hideHandler = new Handler();
        this.clickListener.activity.hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PhotoEditorTextStickerOperationListener.this.clickListener.activity.bottomNavigation.hide();
                PhotoEditorTextStickerOperationListener.this.clickListener.activity.textNavigation.hide();
            }
        }, 150);
        System.out.println("@@@@@@@@@@@@@@@@@@@@ textview ondelete");
        System.out.println("********** textviewsCount " + this.clickListener.activity.spareCounter);
        System.out.println("%%%%%%%%%% mViews1.size onDelete " + PhotoEditorActivity.getViews(this.clickListener.activity).size());
    }

    @Override
    public void onTop(View.OnTouchListener listener) {
        // If the sticker is already last, nothing moves. With 3 views and this sticker at index 2,
        // position equals size minus 1 and the method returns.
        int position = PhotoEditorActivity.getViews(this.clickListener.activity).indexOf(this.textView);
        if (position == PhotoEditorActivity.getViews(this.clickListener.activity).size() - 1) {
            return;
        }
        // move this text view to the end of the views list
        StickerTextView view = (StickerTextView) PhotoEditorActivity.getViews(this.clickListener.activity).remove(position);
        // Adding at size() after the remove appends to the end. With 3 views and the sticker at
        // index 0, the list shrinks to 2 and the sticker goes back in at index 2.
        PhotoEditorActivity.getViews(this.clickListener.activity).add(PhotoEditorActivity.getViews(this.clickListener.activity).size(), view);
        System.out.println("@@@@@@@@@@@@@@@@@@@@ textview ontop");
    }

    @Override
    @RequiresApi(api = 21)
    public void onClick(MotionEvent view) {
        // onClick and onTextViewEdit both load this sticker into dialogWindow and open it, but
        // neither one changes textSticker.
        this.clickListener.activity.dialogWindow.setUpdateText(this.textView);
        this.clickListener.activity.dialogWindow.show();
        System.out.println("@@@@@@@@@@@@@@@@@@@@ textview onclick");
    }

    @Override
    @RequiresApi(api = 21)
    public void onEdit(View.OnTouchListener listener) {
        // The previously selected sticker, which may be a different one, hides its handles before
        // this sticker takes its place.
        if (this.clickListener.activity.textSticker != null) {
            this.clickListener.activity.textSticker.setControlItemsHidden(true);
        }
        this.clickListener.activity.hideStickerControls();
        this.clickListener.activity.textNavigation.setVisibility(View.VISIBLE);
        this.clickListener.activity.textLayout.setVisibility(View.VISIBLE);
        this.clickListener.activity.ratioScrollView.setVisibility(View.INVISIBLE);
        // Id 4 is the id the bottom-bar listener treats as text.
        this.clickListener.activity.bottomNavigation.show(4, true);
        this.clickListener.activity.bottomNavigation.setVisibility(View.VISIBLE);
        this.clickListener.activity.makeLayoutsInVisible();
        // From here on, the seek bar listeners and the text bar act on this sticker, because they
        // all read textSticker.
        this.clickListener.activity.textSticker = this.textView;
        this.clickListener.activity.textSticker.setControlItemsHidden(false);
        this.clickListener.activity.dialogWindow.setUpdateText(this.textView);
        this.clickListener.activity.AlignmentsSetOriginal();
        System.out.println("@@@@@@@@@@@@@@@@@@@@ textview onedit");
    }

    @Override
    @RequiresApi(api = 21)
    public void onTextViewEdit() {
        this.clickListener.activity.dialogWindow.setUpdateText(this.textView);
        this.clickListener.activity.dialogWindow.show();
        System.out.println("@@@@@@@@@@@@@@@@@@@@ textview ontextviewedit");
    }
}
