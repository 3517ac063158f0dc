/*
 * Dispatches taps on the edit screen's bottom navigation by item id. Items 1, 3 and 5 toggle the
 * suits, stickers and colours panels, and each hides the other two. Item 4 flips the photo's
 * bitmaps. Items 2 and 6 save the current images to temporary files after a delay, then open the
 * erase screen or the text and background screen. Closing a panel hides the bar 500 ms later
 * through a new Handler stored in the activity's uiHandler field. All the work runs on the UI
 * thread and reads and writes EditActivity's fields directly.
 */
package com.dalladex.photosuiteditor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class EditBottomNavClickListener implements MeowBottomNavigation.ClickListener {
    public final EditActivity activity;

    public EditBottomNavClickListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model item) {
        System.out.println("################ onclickitem");
        // Ids 1 to 6 are handled; any other id reaches default and does nothing.
        switch (item.getId()) {
            case 1:
                this.activity.colorsLayout.setVisibility(4);
                this.activity.stickerLayout.setVisibility(4);
                // getCurrentView may return null, so edit mode is cleared only when a current view
                // exists.
                if (EditActivity.getCurrentView(this.activity) != null) {
                    EditActivity.getCurrentView(this.activity).setInEdit(false);
                }
                // INVISIBLE (4) means the suits panel is closed, so this tap opens it; otherwise
                // the tap closes it and schedules the bar to hide.
                if (this.activity.scrollLayout.getVisibility() == 4) {
                    this.activity.scrollLayout.setVisibility(0);
                    // itemCount comes from trendyCount or suitCount according to suitKind; any
                    // other kind keeps the previous itemCount.
                    switch (this.activity.suitKind) {
                        case "trendy":
                            this.activity.itemCount = this.activity.trendyCount;
                            break;
                        case "basic":
                            this.activity.itemCount = this.activity.suitCount;
                            break;
                        default:
                            break;
                    }
                    // On each opening, a new inner-class adapter is created with the activity as
                    // its outer instance and replaces the previous one.
                    this.activity.suitsAdapter = this.activity.new CustomAdapter_Suits(this.activity);
                    this.activity.suitsRecycler.setAdapter(this.activity.suitsAdapter);
                    return;
                }
                // Closing hides the panel now and the bar half a second later; the new Handler
                // replaces the one in uiHandler without cancelling runnables already posted to the
                // old one.
                this.activity.uiHandler = new Handler();
                this.activity.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditBottomNavClickListener.this.activity.bottomNavigation.hide();
                    }
                }, 500);
                this.activity.scrollLayout.setVisibility(4);
                return;
            case 2:
                // The progress dialog stays up until the posted runnable dismisses it, whether or
                // not the erase screen is opened.
                this.activity.progressDialog = ProgressDialog.show(this.activity, "Please wait", "Image is processing");
                if (EditActivity.getCurrentView(this.activity) != null) {
                    EditActivity.getCurrentView(this.activity).setInEdit(false);
                }
                this.activity.colorsLayout.setVisibility(4);
                this.activity.scrollLayout.setVisibility(4);
                this.activity.stickerLayout.setVisibility(4);
                this.activity.uiHandler = new Handler();
                // Posting the saves 1000 ms later lets the dialog and the hidden panels be drawn
                // first, since the saves run on the same UI thread.
                this.activity.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The assignment inside the argument makes baseBitmap the same object as
                        // workingBitmap before it is saved; saveTempImage3 returns the photo's
                        // path and saveTempImage1 the path of the suit screenshot.
                        String saveTempImage3 = EditActivity.saveTempImage3(EditBottomNavClickListener.this.activity, EditBottomNavClickListener.this.activity.baseBitmap = EditBottomNavClickListener.this.activity.workingBitmap);
                        String saveTempImage1 = EditActivity.saveTempImage1(EditBottomNavClickListener.this.activity, EditBottomNavClickListener.this.activity.getSuitScreenshot());
                        // bitmapTemp1 is saved through saveTempImage2, and its result is the only
                        // one kept on the activity, in secondaryImageUri.
                        EditBottomNavClickListener.this.activity.secondaryImageUri = EditActivity.saveTempImage2(EditBottomNavClickListener.this.activity, EditBottomNavClickListener.this.activity.bitmapTemp1);
                        // If the app has gone to the background, the erase screen is not started,
                        // but the dialog is still dismissed and the bar hidden.
                        if (!EditBottomNavClickListener.this.activity.isApplicationSentToBackground(EditBottomNavClickListener.this.activity.getApplicationContext())) {
                            Intent intent = new Intent(EditBottomNavClickListener.this.activity, EraseImage.class);
                            // EraseImage receives the three temporary images as strings plus the
                            // category; the "height" extra carries spareCount.
                            intent.putExtra("bottom_img_uri", EditBottomNavClickListener.this.activity.secondaryImageUri.toString());
                            intent.putExtra("suit_uri", saveTempImage1.toString());
                            intent.putExtra("img_uri", saveTempImage3.toString());
                            intent.putExtra("cat_name", EditBottomNavClickListener.this.activity.categoryName);
                            intent.putExtra("height", EditBottomNavClickListener.this.activity.spareCount);
                            // REORDER_TO_FRONT brings an existing EraseImage instance forward
                            // instead of creating a new one, and request code 5 marks the result
                            // delivered back to this activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            EditBottomNavClickListener.this.activity.startActivityForResult(intent, 5);
                        }
                        EditBottomNavClickListener.this.activity.progressDialog.dismiss();
                        EditBottomNavClickListener.this.activity.bottomNavigation.hide();
                    }
                }, 1000);
                return;
            case 3:
                // changestickerColor runs on every tap of this item, whether the panel opens or
                // closes.
                this.activity.changestickerColor();
                this.activity.colorsLayout.setVisibility(4);
                this.activity.scrollLayout.setVisibility(4);
                // Opening the sticker panel sets the tab highlight and sticker type for the
                // photo's category; closing it hides the bar after 500 ms.
                if (this.activity.stickerLayout.getVisibility() == 4) {
                    System.out.println("@@@@@@@@@@@@@@@ VISIBLE");
                    this.activity.stickerLayout.setVisibility(0);
                    int tabIndex;
                    switch (this.activity.categoryName) {
                        case "boy":
                        // For boy and men, hairstyleTab is highlighted first and
                        // changestickerColor runs a second time; then the tab matching stickerType
                        // is highlighted as well.
                        case "men":
                            // The selected tab gets ui_color text on a selected_color background, as setSticker
                            // gives it.
                            this.activity.hairstyleTab.setTextColor(this.activity.getResources().getColor(R.color.ui_color));
                            this.activity.hairstyleTab.setBackgroundColor(this.activity.getResources().getColor(R.color.selected_color));
                            this.activity.changestickerColor();
                            // Map the current sticker type to its tab index
                            switch (this.activity.stickerType) {
                                case "earring":
                                    tabIndex = 0;
                                    break;
                                case "sunglass":
                                    tabIndex = 1;
                                    break;
                                case "stoles":
                                    tabIndex = 2;
                                    break;
                                case "cap":
                                    tabIndex = 3;
                                    break;
                                case "chain":
                                    tabIndex = 4;
                                    break;
                                case "hairstyle":
                                    tabIndex = 5;
                                    break;
                                case "mustache":
                                    tabIndex = 6;
                                    break;
                                default:
                                    tabIndex = -1;
                                    break;
                            }
                            // Each index sets stickerType back to the same name and sets the count
                            // for that set, e.g. "chain" gives index 4 and 8 stickers, "hairstyle"
                            // index 5 and 36; with hairstyle, only hairstyleTab ends up
                            // highlighted.
                            switch (tabIndex) {
                                case 0:
                                    this.activity.stickerType = "earring";
                                    this.activity.stickerCount = 20;
                                    this.activity.earRingsTab.setTextColor(this.activity.getResources().getColor(R.color.ui_color));
                                    this.activity.earRingsTab.setBackgroundColor(this.activity.getResources().getColor(R.color.selected_color));
                                    break;
                                case 1:
                                    this.activity.stickerType = "sunglass";
                                    this.activity.stickerCount = 26;
                                    this.activity.glassesTab.setTextColor(this.activity.getResources().getColor(R.color.ui_color));
                                    this.activity.glassesTab.setBackgroundColor(this.activity.getResources().getColor(R.color.selected_color));
                                    break;
                                case 2:
                                    this.activity.stickerType = "stoles";
                                    this.activity.stickerCount = 20;
                                    this.activity.stolesTab.setTextColor(this.activity.getResources().getColor(R.color.ui_color));
                                    this.activity.stolesTab.setBackgroundColor(this.activity.getResources().getColor(R.color.selected_color));
                                    break;
                                case 3:
                                    this.activity.stickerType = "cap";
                                    this.activity.stickerCount = 20;
                                    this.activity.capsTab.setTextColor(this.activity.getResources().getColor(R.color.ui_color));
                                    this.activity.capsTab.setBackgroundColor(this.activity.getResources().getColor(R.color.selected_color));
                                    break;
                                case 4:
                                    this.activity.stickerType = "chain";
                                    this.activity.stickerCount = 8;
                                    this.activity.chainTab.setTextColor(this.activity.getResources().getColor(R.color.ui_color));
                                    this.activity.chainTab.setBackgroundColor(this.activity.getResources().getColor(R.color.selected_color));
                                    break;
                                case 5:
                                    this.activity.stickerType = "hairstyle";
                                    this.activity.stickerCount = 36;
                                    this.activity.hairstyleTab.setTextColor(this.activity.getResources().getColor(R.color.ui_color));
                                    this.activity.hairstyleTab.setBackgroundColor(this.activity.getResources().getColor(R.color.selected_color));
                                    break;
                                case 6:
                                    this.activity.stickerType = "mustache";
                                    this.activity.stickerCount = 25;
                                    this.activity.mustacheTab.setTextColor(this.activity.getResources().getColor(R.color.ui_color));
                                    this.activity.mustacheTab.setBackgroundColor(this.activity.getResources().getColor(R.color.selected_color));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // The girl and women categories have a single set of 78 jewellery
                        // stickers, and no tab is highlighted here.
                        case "girl":
                        case "women":
                            this.activity.stickerType = "jewellery";
                            this.activity.stickerCount = 78;
                            break;
                        default:
                            break;
                    }
                    // Refreshes the stickers adapter after stickerType and stickerCount may have
                    // changed; other category names reach this line with both unchanged.
                    this.activity.stickersAdapter.notifyDataSetChanged();
                } else {
                    System.out.println("@@@@@@@@@@@@@@@ VISIBLE NOT");
                    this.activity.stickerLayout.setVisibility(4);
                    this.activity.uiHandler = new Handler();
                    this.activity.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditBottomNavClickListener.this.activity.bottomNavigation.hide();
                        }
                    }, 500);
                }
                System.out.println("@@@@@@@@@@@@@@ click-re");
                return;
            case 4:
                this.activity.stickerLayout.setVisibility(4);
                this.activity.scrollLayout.setVisibility(4);
                this.activity.colorsLayout.setVisibility(4);
                if (EditActivity.getCurrentView(this.activity) != null) {
                    EditActivity.getCurrentView(this.activity).setInEdit(false);
                }
                // The order matters: baseBitmap first takes the unflipped working bitmap,
                // workingBitmap gets the flipped result and is shown, and then baseBitmap itself
                // is flipped. Both end up flipped, along with previewBitmap and bitmapTemp1, all
                // with the same mode 2.
                this.activity.workingBitmap = this.activity.flip(this.activity.baseBitmap = this.activity.workingBitmap, 2);
                this.activity.previewBitmap = this.activity.flip(this.activity.previewBitmap, 2);
                this.activity.botImage.setImageBitmap(this.activity.workingBitmap);
                this.activity.baseBitmap = this.activity.flip(this.activity.baseBitmap, 2);
                this.activity.bitmapTemp1 = this.activity.flip(this.activity.bitmapTemp1, 2);
                this.activity.uiHandler = new Handler();
                this.activity.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from hide is caught and printed, so it does not escape the
                        // posted runnable.
                        try {
                            EditBottomNavClickListener.this.activity.bottomNavigation.hide();
                        } catch (Exception e) {
                            System.out.println("@@@@@@@@@@@ exce " + e.getMessage());
                        }
                    }
                }, 500);
                return;
            case 5:
                this.activity.scrollLayout.setVisibility(4);
                this.activity.stickerLayout.setVisibility(4);
                if (EditActivity.getCurrentView(this.activity) != null) {
                    EditActivity.getCurrentView(this.activity).setInEdit(false);
                }
                // An INVISIBLE colours panel is shown and the method returns with the bar still
                // up; a visible one is hidden and the bar goes 500 ms later.
                if (this.activity.colorsLayout.getVisibility() == 4) {
                    this.activity.colorsLayout.setVisibility(0);
                    return;
                }
                this.activity.colorsLayout.setVisibility(4);
                this.activity.uiHandler = new Handler();
                this.activity.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditBottomNavClickListener.this.activity.bottomNavigation.hide();
                    }
                }, 500);
                return;
            case 6:
                // Follows the same pattern as item 2 with a 1500 ms delay: a full-screen capture
                // is saved and passed to TextandBackgroundActivity with the category.
                this.activity.progressDialog = ProgressDialog.show(this.activity, "Please wait", "Image is processing");
                if (EditActivity.getCurrentView(this.activity) != null) {
                    EditActivity.getCurrentView(this.activity).setInEdit(false);
                }
                this.activity.colorsLayout.setVisibility(4);
                this.activity.scrollLayout.setVisibility(4);
                this.activity.stickerLayout.setVisibility(4);
                this.activity.uiHandler = new Handler();
                this.activity.uiHandler.postDelayed(new Runnable() {
                    @Override
                    @RequiresApi(api = 17)
                    public void run() {
                        String saveTempImage2 = EditActivity.saveTempImage2(EditBottomNavClickListener.this.activity, EditBottomNavClickListener.this.activity.getfullScreenShot());
                        if (!EditBottomNavClickListener.this.activity.isApplicationSentToBackground(EditBottomNavClickListener.this.activity)) {
                            // This screen is started from the application context and no result is
                            // requested, unlike the erase screen.
                            Intent intent = new Intent(EditBottomNavClickListener.this.activity.getApplicationContext(), TextandBackgroundActivity.class);
                            intent.putExtra("image_uri", saveTempImage2.toString());
                            intent.putExtra("cat_name", EditBottomNavClickListener.this.activity.categoryName);
                            EditBottomNavClickListener.this.activity.startActivity(intent);
                        }
                        EditBottomNavClickListener.this.activity.progressDialog.dismiss();
                        EditBottomNavClickListener.this.activity.bottomNavigation.hide();
                    }
                }, 1500);
                return;
            default:
                return;
        }
    }
}
