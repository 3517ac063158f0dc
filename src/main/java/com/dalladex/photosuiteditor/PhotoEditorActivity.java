/*
 * Runs a one-screen photo editor. It loads a PNG from the folder named in the launch intent and
 * scales it to fit above a 115 dp strip. The photo is shown over a blurred copy, and the user can
 * change that backdrop, apply filters or blended overlays, set the frame ratio and add styled text
 * stickers. Bottom navigation bars switch which panels are visible. Most handlers share activity
 * fields, above all resizedBitmap, overlayBitmap, overlayAlpha and currentSticker. Saving hides
 * every control, waits 1500 ms, renders the canvas layout to a bitmap, writes it to shared
 * pictures and opens the share screen.
 */
package com.dalladex.photosuiteditor;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import ui.helpers.view.style.ViewStyleHelper;

import com.dalladex.photosuiteditor.activities.ShareActivity;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.dalladex.photosuiteditor.beanclasses.TouchImageView;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.dalladex.photosuiteditor.stickerclasses.StickerView;
import com.commit451.nativestackblur.NativeStackBlur;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mirelio.ratiolayout.RatioRelativeLayout;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The handlers that take a View (settextfont, onClick, applyShadowColor, setRatio and
 * performAction) switch on the id of the view passed in. Their case lists must therefore match the
 * ids of the views that call them, and an id with no case does nothing, or in onClick with no
 * sticker shows the toast.
 */
public class PhotoEditorActivity extends AppCompatActivity {
    public RelativeLayout rightAlignLayout, centerAlignLayout, leftAlignLayout, boldLayout, underlineLayout, backLayout, saveLayout;
    public DialogView_Window textDialog;
    public ImageButton selectedBgButton, bgItemButton, cancelBgButton, doneBgButton, backButton, saveButton, boldButton, underlineButton, leftAlignButton, rightAlignButton, centerAlignButton;
    public RatioRelativeLayout ratioLayout;
    public Button ratio1x1Button, ratio1x2Button, ratio2x1Button, ratio2x3Button, ratio3x2Button, ratio4x3Button, ratio3x4Button, ratio4x5Button, ratio5x7Button, ratio16x9Button, ratio9x16Button;
    public TouchImageView mainImageView;
    /**
     * selectedResourceId holds the last drawable id that createBgButtons looked up by name.
     * overlayAlpha is the 0 to 255 strength used when overlayBitmap is blended onto resizedBitmap;
     * it starts fully opaque and only the opacity seek bar changes it.
     */
    public int selectedResourceId, overlayAlpha = 255;
    public HorizontalScrollView ratioScrollView, bgScrollView, colorScrollView, fontScrollView, shadowColorsScrollView;
    public LinearLayout bgSelectLayout, bgButtonsLayout, topLayout, formatScrollLayout;
    /**
     * resizedBitmap is the screen-fitted photo that every filter, overlay and blur starts from.
     * blurredBitmap is its radius-40 blur, used as the default backdrop. overlayBitmap is the last
     * Light, Texture or Effects result. drawnOriginalBitmap is the fresh copy that
     * GetOrizinalImage makes before each filter.
     */
    public Bitmap overlayBitmap, blurredBitmap, drawnOriginalBitmap, resizedBitmap, originalBitmap;
    public MeowBottomNavigation bottomNavigation, backgroundNavigation, filterNavigation, textNavigation;
    public LinearLayout bottomLayout, backgroundLayout, filterLayout, textLayout;
    public RelativeLayout canvasLayout, touchLayout;
    public ImageView bottomImageView;
    /**
     * Set by applyFilter to the filter it just built. It is null after the first effect, which
     * applies no filter.
     */
    public Filter currentFilter;
    public SeekBar blurSeekBar, opacitySeekBar, textSizeSeekBar, shadowSeekBar;
    public TextView categoryNameText, backText, saveText;
    /**
     * The sticker that every text control acts on. It is null until the first text sticker is
     * added, which is why each text handler checks it and shows a "Please add text" toast when it
     * is missing.
     */
    public StickerTextView currentSticker;
    /**
     * Names the open item set and is passed to createBgButtons. The navigation handlers always
     * overwrite it with the capitalised names that createBgButtons switches on before any rebuild.
     */
    public String currentCategory = "patterns";
    /**
     * blurRadius 40 matches the value the blur bar is reset to. bgItemCount is how many buttons
     * createBgButtons builds for the chosen category. shadowColor and shadowWidth keep the last
     * shadow colour and width, so changing one control reapplies it together with the other's
     * stored value.
     */
    public int blurRadius = 40, textSize = 10, bgItemCount = 10, shadowColor = 0, shadowWidth = 0;
    /**
     * Hex colours for the Color category. Button i reads entry i - 1, so the 15 entries filled in
     * onCreate bound the Color item count of 15.
     */
    public ArrayList<String> colorList = new ArrayList<>();
    public DisplayMetrics displayMetrics;
    public int screenHeight, screenWidth;
    public float screenDensity;
    public ProgressDialog progressDialog;
    public RelativeLayout exitLayout;
    public Button noButton, yesButton;
    /**
     * The typeface last chosen or copied from a sticker. The bold toggle in onClick compares it by
     * reference with the sticker's font type.
     */
    public Typeface currentTypeface = Typeface.DEFAULT;
    public InterstitialAd interstitialAd;
    /**
     * Incremented once for each sticker added and otherwise only printed in onDelete.
     */
    public int textViewCount = 0;
    static {
        // The static initializer loads the native library once, when the class is first used, so
        // it is in place before any image processing here runs. If the library is missing, loading
        // the class fails with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }
    /**
     * Static forwarder to the private overlayImages, called by the opacity seek bar and by the
     * Light and Texture item listeners. It returns a new bitmap and leaves both inputs as they
     * were.
     */
    public static Bitmap blendBitmaps(PhotoEditorActivity activity, Bitmap base, Bitmap overlay, int alpha) {
       return activity.overlayImages(base, overlay, alpha);
    }
    /**
     * Returns the activity's own list rather than a copy, so onTop's remove and add reorder the
     * field itself. The result is null if this is called before onCreate creates the list.
     */
    public static ArrayList getTextViews(PhotoEditorActivity activity) {
        return activity.textStickerViews;
    }
    /**
     * Returns a new bitmap the size and config of the first bitmap. The first bitmap is drawn as
     * is, then the second is drawn at (0,0) in OVERLAY blend mode with alpha (0 to 255). Callers
     * scale the second bitmap to the first one's size first, so it covers the whole frame.
     */
    private Bitmap overlayImages(Bitmap base, Bitmap overlay, int alpha) {
        // The output takes the base's width, height and config, so any part of the overlay outside
        // those bounds is cut off.
        Bitmap createBitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        // The paint alpha scales the overlay: 255 blends it at full strength and 0 leaves the base
        // as drawn.
        paint.setAlpha(alpha);
        // The base is drawn first with no paint, so the OVERLAY paint has destination pixels to
        // blend against.
        canvas.drawBitmap(base, new Matrix(), null);
        canvas.drawBitmap(overlay, 0.0f, 0.0f, paint);
        return createBitmap;
    }
    /**
     * The list that onTop reorders and getTextViews exposes. It is created in onCreate.
     */
    private ArrayList<View> textStickerViews;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws. The
        // fullscreen flag is set both before and after the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_editor);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // An interstitial is shown only while this app's task is on top, using the ad held by the
        // application class. A failure to show, a dismissal, a null ad and any exception each
        // start loading a new ad through FullScreenAds.
        if (!isApplicationSentToBackground(getApplicationContext()))
        {
            try {
                interstitialAd = MyApplicationClass.interstitialAd_admob;
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    // The callback is attached right after show(); on both failure and dismissal
                    // it loads another ad and logs the outcome.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            new FullScreenAds(PhotoEditorActivity.this).loadAdmobFullScreenAd(PhotoEditorActivity.this);
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("TAG", "The ad was shown.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            new FullScreenAds(PhotoEditorActivity.this).loadAdmobFullScreenAd(PhotoEditorActivity.this);
                            Log.d("TAG", "The ad was dismissed.");
                        }
                    });
                } else {
                    new FullScreenAds(PhotoEditorActivity.this).loadAdmobFullScreenAd(PhotoEditorActivity.this);
                }
            } catch (Exception e) {
                new FullScreenAds(PhotoEditorActivity.this).loadAdmobFullScreenAd(PhotoEditorActivity.this);
            }
        }

        // Every view is looked up before any listener is attached. The listeners below read these
        // fields, and findViewById returns null for an id the layout lacks, so such a gap shows up
        // as a NullPointerException on first use.
        rightAlignLayout = (RelativeLayout) findViewById(R.id.rel_rightAlign);
        centerAlignLayout = (RelativeLayout) findViewById(R.id.rel_centerAlign);
        leftAlignLayout = (RelativeLayout) findViewById(R.id.rel_leftAlign);
        boldLayout = (RelativeLayout) findViewById(R.id.rel_bold);
        underlineLayout = (RelativeLayout) findViewById(R.id.rel_underline);
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        saveLayout = (RelativeLayout) findViewById(R.id.rel_save);
        saveText = (TextView) findViewById(R.id.save_text);
        backText = (TextView) findViewById(R.id.back_text);
        canvasLayout = (RelativeLayout) findViewById(R.id.rel);
        touchLayout = (RelativeLayout) findViewById(R.id.r1);
        bottomImageView = (ImageView) findViewById(R.id.bot_img);
        mainImageView = (TouchImageView) findViewById(R.id.imageView);
        topLayout = (LinearLayout) findViewById(R.id.linear_top);
        LinearLayout ratioLinearLayout = (LinearLayout) findViewById(R.id.linear_ratio);
        bottomNavigation = (MeowBottomNavigation) findViewById(R.id.linear_bottom);
        bottomLayout = (LinearLayout) findViewById(R.id.linear_bottom1);
        filterLayout = (LinearLayout) findViewById(R.id.linear_filters1);
        backgroundLayout = (LinearLayout) findViewById(R.id.linear_bg1);
        textLayout = (LinearLayout) findViewById(R.id.textscrollview1);
        ratio1x1Button = (Button) findViewById(R.id.but_1_1);
        ratio1x2Button = (Button) findViewById(R.id.but_1_2);
        ratio2x1Button = (Button) findViewById(R.id.but_2_1);
        ratio2x3Button = (Button) findViewById(R.id.but_2_3);
        ratio3x2Button = (Button) findViewById(R.id.but_3_2);
        ratio4x3Button = (Button) findViewById(R.id.but_4_3);
        ratio3x4Button = (Button) findViewById(R.id.but_3_4);
        ratio4x5Button = (Button) findViewById(R.id.but_4_5);
        ratio5x7Button = (Button) findViewById(R.id.but_5_7);
        ratio16x9Button = (Button) findViewById(R.id.but_16_9);
        ratio9x16Button = (Button) findViewById(R.id.but_9_16);
        backButton = (ImageButton) findViewById(R.id.back);
        saveButton = (ImageButton) findViewById(R.id.save);
        ratioScrollView = (HorizontalScrollView) findViewById(R.id.ratio_scrollview);
        bgSelectLayout = (LinearLayout) findViewById(R.id.linear_bgSel);
        bgButtonsLayout = (LinearLayout) findViewById(R.id.linear_bgScrollView);
        cancelBgButton = (ImageButton) findViewById(R.id.cancel_bgSel);
        doneBgButton = (ImageButton) findViewById(R.id.done_bgSel);
        filterNavigation = (MeowBottomNavigation) findViewById(R.id.linear_filters);
        categoryNameText = (TextView) findViewById(R.id.text_catname);
        ratioLayout = (RatioRelativeLayout) findViewById(R.id.activity_main_ratio_layout);
        bgScrollView = (HorizontalScrollView) findViewById(R.id.bg_scrollview);
        backgroundNavigation = (MeowBottomNavigation) findViewById(R.id.linear_bg);
        blurSeekBar = (SeekBar) findViewById(R.id.blur_seekbar);
        opacitySeekBar = (SeekBar) findViewById(R.id.opacity_seekbar);
        // The opacity bar stays hidden until a Light or Texture item is picked, since only those
        // set an overlayBitmap for it to blend.
        opacitySeekBar.setVisibility(View.INVISIBLE);

        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        // The exit prompt starts hidden. performAction's back case and onBackPressed reveal it.
        exitLayout.setVisibility(View.INVISIBLE);
        // No restores the back button's idle tint, text colour and background, then hides the
        // prompt. The editor stays open.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewStyleHelper.setImageButtonColor(PhotoEditorActivity.this, R.color.selected_color, backButton);
                backText.setTextColor(getResources().getColor(R.color.selected_color));
                ViewStyleHelper.setLayoutBackgroundColor(PhotoEditorActivity.this, R.color.trans, backLayout);
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Yes restores the same idle look and then finishes the activity. This is the only path
        // out of the editor, because onBackPressed never calls super.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewStyleHelper.setImageButtonColor(PhotoEditorActivity.this, R.color.selected_color, backButton);
                backText.setTextColor(getResources().getColor(R.color.selected_color));
                ViewStyleHelper.setLayoutBackgroundColor(PhotoEditorActivity.this, R.color.trans, backLayout);
                exitLayout.setVisibility(View.INVISIBLE);
                finish();
            }
        });

        // Fills the swatch list read by createBgButtons when the Color category (bgItemCount 15)
        // is built. Button i uses entry i - 1, so the list must keep at least as many entries as
        // that count.
        colorList.add("#ffffff");
        colorList.add("#000000");
        colorList.add("#F80707");
        colorList.add("#4DFB03");
        colorList.add("#032CFB");
        colorList.add("#03FBD6");
        colorList.add("#D703FD");
        colorList.add("#FD035A");
        colorList.add("#FDAA03");
        colorList.add("#F80707");
        colorList.add("#4DFB03");
        colorList.add("#032CFB");
        colorList.add("#03FBD6");
        colorList.add("#D703FD");
        colorList.add("#FD035A");
        // The 1:1 label is marked as the initial ratio choice. setRatio later resets all eleven
        // labels to white before marking the tapped one.
        ratio1x1Button.setTextColor(getResources().getColor(R.color.photo_editor_ui));
        // One text dialog serves every sticker. onEdit, onTextViewEdit and onClick retarget it
        // with setUpdateText before use.
        textDialog = new DialogView_Window(this);
        textStickerViews = new ArrayList<>();
        // Screen width, height and density drive the image fit below and the 45 dp item buttons in
        // createBgButtons.
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.density;

        // The intent extra names a folder that must hold temp_img.png. If the file is missing or
        // unreadable, the IOException is only printed, originalBitmap stays null and the resize
        // call below fails. A null extra makes File look for temp_img.png relative to the working
        // directory.
        String fullPath = getIntent().getStringExtra("image_Uri");
        try {
            File file = new File(fullPath, "temp_img.png");
            // try-with-resources closes the stream even if decoding throws. decodeStream returns
            // null for data it cannot decode, which leads to the same failure as a missing file.
            try (FileInputStream in = new FileInputStream(file)) {
                originalBitmap = BitmapFactory.decodeStream(in);
            }

        } catch (IOException e2) {
            e2.printStackTrace();
        }

        // Fits the photo into the full screen width and the height left after 115 dp. Example: a
        // 1080x2160 screen at density 3 leaves 2160 - 345 = 1815. A 3000x4000 photo then scales by
        // min(0.36, 0.45375) = 0.36, giving 1080x1440.
        originalBitmap = resizeImageToNewSize(originalBitmap, screenWidth, (int) (screenHeight - (115 * screenDensity)));
        // Both fields now point to the same scaled bitmap. resizedBitmap is the unfiltered source
        // that filters, overlays, Cancel and the blur bar all read.
        resizedBitmap = originalBitmap;
        // The backdrop starts as a radius-40 blur of the photo, the same radius the blur bar is
        // reset to.
        blurredBitmap = NativeStackBlur.process(originalBitmap, blurRadius);
        mainImageView.setImageBitmap(originalBitmap);
        bottomImageView.setImageBitmap(blurredBitmap);
        // A HorizontalScrollView accepts only one child, and bgButtonsLayout can have only one
        // parent. For that reason both are emptied before createBgButtons adds the layout back,
        // and every later rebuild repeats these two calls in this order.
        bgButtonsLayout.removeAllViews();
        bgScrollView.removeAllViews();
        // The Patterns set of 10 buttons is built first, matching the first item of the background
        // bar.
        createBgButtons(10, "Patterns");


        // A touch on the editing area closes the text tools if they are open. It hides the
        // sub-panels and size bar, clears the format highlights and hides the text bar and its
        // layout, then calls the text bar's hide() 300 ms later. With a sticker present, it also
        // hides that sticker's control items and calls the main bar's hide() 300 ms later.
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (textNavigation.getVisibility() != View.INVISIBLE) {
                    ScrollViewInvisible();
                    hideTextSizeSeekBar();
                    changeTextAlignColor();
                    textNavigation.setVisibility(View.INVISIBLE);
                    textLayout.setVisibility(View.INVISIBLE);
                    // A new Handler created here is bound to the main thread's looper, so the
                    // posted hide() runs on the UI thread after this touch has been handled.
                    saveHandler = new Handler();
                    saveHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            textNavigation.hide();
                        }
                    }, 300);
                    if (currentSticker != null) {
                        currentSticker.setControlItemsHidden(true);
                        hideHandler = new Handler();
                        hideHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.hide();
                            }
                        }, 300);
                    }
                }
                // Returning false leaves the touch unconsumed, so the layout's own handling of the
                // event still runs.
                return false;
            }
        });

        // Cancel closes the item strip and reopens the sub-bar named by categoryNameText. For
        // Backgrounds it resets the backdrop to the radius-40 blur. Otherwise it puts
        // resizedBitmap back in the main view, dropping any overlay or filter preview.
        // onBackPressed repeats this same logic.
        cancelBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgSelectLayout.setVisibility(View.INVISIBLE);
                if (categoryNameText.getText().toString().equalsIgnoreCase("Backgrounds")) {
                    backgroundNavigation.setVisibility(View.VISIBLE);
                    backgroundLayout.setVisibility(View.VISIBLE);
                    bottomNavigation.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    bgSelectLayout.setVisibility(View.INVISIBLE);
                    bottomImageView.setImageBitmap(blurredBitmap);
                    // setProgress(40) fires the blur listener only if the bar held a different
                    // value, and that listener then re-blurs resizedBitmap at radius 40.
                    blurSeekBar.setProgress(40);
                    hideHandler = new Handler();
                    hideHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundNavigation.hide();
                        }
                    }, 100);
                } else {
                    bottomNavigation.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    bgSelectLayout.setVisibility(View.INVISIBLE);
                    filterNavigation.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                    // Showing resizedBitmap discards the on-screen filter or overlay result.
                    // overlayBitmap itself keeps its value.
                    mainImageView.setImageBitmap(resizedBitmap);
                    hideHandler = new Handler();
                    hideHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            filterNavigation.hide();
                        }
                    }, 100);
                }

            }
        });

        // Done closes the strip and reopens the sub-bar the same way Cancel does, but leaves the
        // backdrop and main image untouched, so the chosen item stays applied.
        doneBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgSelectLayout.setVisibility(View.INVISIBLE);
                if (categoryNameText.getText().toString().equalsIgnoreCase("Backgrounds")) {
                    backgroundNavigation.setVisibility(View.VISIBLE);
                    backgroundLayout.setVisibility(View.VISIBLE);
                    bottomNavigation.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    bgSelectLayout.setVisibility(View.INVISIBLE);
                    hideHandler = new Handler();
                    hideHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundNavigation.hide();
                        }
                    }, 100);
                } else {
                    filterNavigation.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                    bottomNavigation.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    bgSelectLayout.setVisibility(View.INVISIBLE);
                    hideHandler = new Handler();
                    hideHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            filterNavigation.hide();
                        }
                    }, 100);
                }

            }
        });
        // Each change re-blurs resizedBitmap from scratch, using the bar's progress as the radius,
        // so blurs never compound. The work runs on the main thread for every change of progress.
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bottomImageView.setImageBitmap(NativeStackBlur.process(resizedBitmap, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Stores the new alpha and re-blends overlayBitmap over resizedBitmap. overlayBitmap is
        // set by a Light or Texture pick, which is also when this bar becomes visible.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                overlayAlpha = progress;
                mainImageView.setImageBitmap(blendBitmaps(PhotoEditorActivity.this, resizedBitmap, overlayBitmap, overlayAlpha));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The font previews are styled before the text panels are looked up. ScrollViewInvisible,
        // a few lines below, needs the colour, format, font and shadow-colour panels already
        // assigned, so these lookups must come first.
        setbuttonfont();
        textNavigation = (MeowBottomNavigation) findViewById(R.id.textscrollview);
        colorScrollView = (HorizontalScrollView) findViewById(R.id.textcolorscrollview);
        formatScrollLayout = (LinearLayout) findViewById(R.id.textformatscrollview);
        fontScrollView = (HorizontalScrollView) findViewById(R.id.textfontscrollview);
        textSizeSeekBar = (SeekBar) findViewById(R.id.textsizeseekbar);
        shadowSeekBar = (SeekBar) findViewById(R.id.textshadowseekbar);
        // The shadow width bar and the shadow colour strip start hidden. The fifth text item shows
        // them together.
        shadowSeekBar.setVisibility(View.INVISIBLE);
        shadowColorsScrollView = (HorizontalScrollView) findViewById(R.id.shadow_colors);
        shadowColorsScrollView.setVisibility(View.INVISIBLE);
        boldButton = (ImageButton) findViewById(R.id.bold);
        underlineButton = (ImageButton) findViewById(R.id.underline);
        leftAlignButton = (ImageButton) findViewById(R.id.left_Align);
        rightAlignButton = (ImageButton) findViewById(R.id.right_align);
        centerAlignButton = (ImageButton) findViewById(R.id.center_align);
        // With no sticker yet, every text panel and the text bar start hidden.
        ScrollViewInvisible();
        textNavigation.setVisibility(View.INVISIBLE);
        textLayout.setVisibility(View.INVISIBLE);
        // Every change is stored in textSize. Without a sticker it closes the text panels and
        // shows a toast instead, so dragging with no text produces a toast on each change.
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                if (currentSticker == null) {
                    ScrollViewInvisible();
                    hideTextSizeSeekBar();
                    Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                } else {
                    if (currentSticker != null) {
                        currentSticker.setTextSize(progress);
                    }

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Pairs the new width with the last picked shadowColor. applyShadowColor does the reverse,
        // using the stored width with a new colour, so both controls combine their values.
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowWidth = progress;
                if (currentSticker == null) {
                    ScrollViewInvisible();
                    hideTextSizeSeekBar();
                    Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                } else {
                    if (currentSticker != null) {
                        currentSticker.setShadowColor(shadowColor, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        // Main bar items 1 to 4 open background, ratio, filter and text in the switch below, so
        // these ids must match those cases.
        ViewStyleHelper.addNavigationItem(1, R.drawable.ic_background, bottomNavigation);
        ViewStyleHelper.addNavigationItem(2, R.drawable.ic_ratio, bottomNavigation);
        ViewStyleHelper.addNavigationItem(3, R.drawable.ic_filter, bottomNavigation);
        ViewStyleHelper.addNavigationItem(4, R.drawable.ic_text, bottomNavigation);
        // Every main-bar tap first closes the text panels and sticker handles and schedules hide()
        // on all three sub-bars 300 ms later. Only then does the switch open the chosen section.
        bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onclickitem linear_bottom");
                ScrollViewInvisible();
                hideTextSizeSeekBar();
                hideStickerControls();
                changeTextAlignColor();
                textNavigation.setVisibility(View.INVISIBLE);
                textLayout.setVisibility(View.INVISIBLE);
                hideHandler = new Handler();
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backgroundNavigation.hide();
                        filterNavigation.hide();
                        textNavigation.hide();
                    }
                }, 300);

                // Cases 1 and 3 set categoryNameText, which Cancel, Done, onBackPressed and
                // makeLayoutsInVisible read to decide which sub-bar to reopen. The ratio case
                // leaves it as it was.
                switch (item.getId()) {
                    case 1:
                        categoryNameText.setText("Backgrounds");
                        backgroundNavigation.setVisibility(View.VISIBLE);
                        backgroundLayout.setVisibility(View.VISIBLE);
                        filterNavigation.setVisibility(View.INVISIBLE);
                        filterLayout.setVisibility(View.INVISIBLE);
                        topLayout.setVisibility(View.VISIBLE);
                        ratioScrollView.setVisibility(View.INVISIBLE);
                        break;
                    // Ratio only swaps the sub-bars for the ratio strip. The ratio itself changes
                    // in setRatio when a ratio label is tapped.
                    case 2:
                        backgroundNavigation.setVisibility(View.INVISIBLE);
                        backgroundLayout.setVisibility(View.INVISIBLE);
                        filterNavigation.setVisibility(View.INVISIBLE);
                        filterLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        categoryNameText.setText("Filters");
                        filterNavigation.setVisibility(View.VISIBLE);
                        filterLayout.setVisibility(View.VISIBLE);
                        backgroundNavigation.setVisibility(View.INVISIBLE);
                        backgroundLayout.setVisibility(View.INVISIBLE);
                        topLayout.setVisibility(View.VISIBLE);
                        ratioScrollView.setVisibility(View.INVISIBLE);
                        break;
                    // Each tap on the text item adds a new sticker 400x400 px, centred in the
                    // canvas layout, makes it current and syncs the toolbar to it. Earlier
                    // stickers stay on the canvas.
                    case 4:
                        ScrollViewInvisible();
                        hideTextSizeSeekBar();
                        hideStickerControls();
                        backgroundNavigation.setVisibility(View.INVISIBLE);
                        backgroundLayout.setVisibility(View.INVISIBLE);
                        filterNavigation.setVisibility(View.INVISIBLE);
                        filterLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.INVISIBLE);
                        textNavigation.setVisibility(View.VISIBLE);
                        textLayout.setVisibility(View.VISIBLE);
                        if (currentSticker != null) {
                            currentSticker.setControlItemsHidden(true);
                        }
                        if (textSizeSeekBar.getVisibility() == View.VISIBLE) {
                            textSizeSeekBar.setVisibility(View.INVISIBLE);
                        }
                        // The sticker is built with the application context rather than the
                        // activity.
                        final StickerTextView textview = new StickerTextView(getApplicationContext());
                        textview.setText("Double tap to Edit");
                        textview.setTextColor(Color.WHITE);
                        textview.setShadowColor(Color.WHITE, 0);
                        textview.setTextSize(24);
                        // currentSticker is switched before the bars are set, so any listener
                        // fired by setProgress acts on this new sticker.
                        currentSticker = textview;
                        // setProgress calls the listener only when the value changes. In that case
                        // the size listener passes the bar's value to the new sticker's
                        // setTextSize.
                        textSizeSeekBar.setProgress(10);
                        // The shadow fields are read back from the sticker, so later colour or
                        // width picks start from its own state. The width bar is then moved to
                        // match.
                        shadowColor = textview.getShadowColor();
                        shadowWidth = textview.getShadowWidth();
                        shadowSeekBar.setProgress(shadowWidth);
                        // AlignmentsSetOriginal dereferences currentSticker, which the assignment
                        // above guarantees is set. It copies the sticker's alignment, underline,
                        // bold state and font into the toolbar.
                        AlignmentsSetOriginal();
                        // The callbacks capture this textview, so each sticker's events act on
                        // that sticker even after another one has become current.
                        textview.setOperationListener(new StickerView.OperationListener() {
                            @Override
                            public void onDelete() {
                                // Deleting hides every text panel and seek bar and schedules
                                // hide() on the main bar. The extra task calls hide() on the main
                                // and text bars after 150 ms.
                                setInVisibilityTextViewRelated();
                                hideHandler = new Handler();
                                hideHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bottomNavigation.hide();
                                        textNavigation.hide();
                                    }
                                }, 150);

                                System.out.println("@@@@@@@@@@@@@@@@@@@@ textview ondelete");
                                System.out.println("********** textviewsCount " + textViewCount);
                                System.out.println("%%%%%%%%%% mViews1.size onDelete " + getTextViews(PhotoEditorActivity.this).size());
                            }

                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onEdit(View.OnTouchListener onTouchListener) {

                                // Editing hides the previous sticker's control items, opens the
                                // text tools, calls show(4, true) on the main bar and closes the
                                // other sub-bars. It then makes this sticker current with its
                                // controls visible, points the shared dialog at it and syncs the
                                // toolbar.
                                if (currentSticker != null) {
                                    currentSticker.setControlItemsHidden(true);
                                }
                                hideStickerControls();
                                textNavigation.setVisibility(View.VISIBLE);
                                textLayout.setVisibility(View.VISIBLE);
                                ratioScrollView.setVisibility(View.INVISIBLE);
                                bottomNavigation.show(4, true);
                                bottomNavigation.setVisibility(View.VISIBLE);
                                // Leaves the item strip and both sub-bars hidden while keeping the
                                // top and main bars visible.
                                makeLayoutsInVisible();
                                currentSticker = textview;
                                currentSticker.setControlItemsHidden(false);
                                textDialog.setUpdateText(textview);
                                AlignmentsSetOriginal();
                                System.out.println("@@@@@@@@@@@@@@@@@@@@ textview onedit");
                            }

                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onTextViewEdit() {
                                textDialog.setUpdateText(textview);
                                textDialog.show();
                                System.out.println("@@@@@@@@@@@@@@@@@@@@ textview ontextviewedit");
                            }

                            @Override
                            public void onTop(View.OnTouchListener onTouchListener) {
                                // Moves this sticker to the end of the list. A sticker already
                                // last returns at once. An empty list also returns, because
                                // indexOf gives -1, which equals size() - 1.
                                int position = getTextViews(PhotoEditorActivity.this).indexOf(textview);
                                if (position == getTextViews(PhotoEditorActivity.this).size() - 1) {
                                    return;
                                }
                                StickerTextView viewremove = (StickerTextView) getTextViews(PhotoEditorActivity.this).remove(position);
                                // Adding at index size() appends, so after the removal the sticker
                                // ends up last.
                                getTextViews(PhotoEditorActivity.this).add(getTextViews(PhotoEditorActivity.this).size(), viewremove);
                                System.out.println("@@@@@@@@@@@@@@@@@@@@ textview ontop");
                            }

                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onClick(MotionEvent event) {
                                // A tap on the sticker opens the shared text dialog for it, the
                                // same as onTextViewEdit.
                                textDialog.setUpdateText(textview);
                                textDialog.show();
                                System.out.println("@@@@@@@@@@@@@@@@@@@@ textview onclick");
                            }
                        });
                        // New stickers start in ALGER at normal weight, the same font as the first
                        // preview label. currentTypeface holds it for the bold toggle.
                        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
                        textview.setFontFace(currentTypeface, Typeface.NORMAL);
                        textview.setTextColor(Color.WHITE);
                        textViewCount++;
                        // The 400 x 400 size is in pixels, not dp, so the sticker's on-screen size
                        // changes with screen density.
                        RelativeLayout.LayoutParams paramsadd = new RelativeLayout.LayoutParams(400, 400);
                        paramsadd.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        canvasLayout.addView(textview, paramsadd);

                        break;
                    default:
                        break;
                }



            }
        });
        // Each of the four bars has a show callback that calls setShow(true) on that same bar.
        bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onshowitem linear_bottom");
                bottomNavigation.setShow(true);
            }
        });
        // Background bar items 1 to 4 are Patterns, Border, Blur and Color in the switch below.
        ViewStyleHelper.addNavigationItem(1, R.drawable.ic_pattern, backgroundNavigation);
        ViewStyleHelper.addNavigationItem(2, R.drawable.ic_border_img, backgroundNavigation);
        ViewStyleHelper.addNavigationItem(3, R.drawable.ic_blur, backgroundNavigation);
        ViewStyleHelper.addNavigationItem(4, R.drawable.ic_color, backgroundNavigation);
        // Every pick hides the opacity bar and sets the category and item count. Every case except
        // Blur then reaches the shared tail, which opens the strip and rebuilds the item buttons.
        backgroundNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onshowitem linear_bg");
                opacitySeekBar.setVisibility(View.INVISIBLE);
                switch (item.getId()) {
                    case 1:
                        currentCategory = "Patterns";
                        bgItemCount = 10;
                        backgroundNavigation.setVisibility(View.VISIBLE);
                        backgroundLayout.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        filterNavigation.setVisibility(View.INVISIBLE);
                        filterLayout.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        currentCategory = "Border";
                        bgItemCount = 10;
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        filterNavigation.setVisibility(View.INVISIBLE);
                        filterLayout.setVisibility(View.INVISIBLE);
                        backgroundNavigation.setVisibility(View.VISIBLE);
                        backgroundLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        // Blur shows the strip with the blur bar instead of item buttons and
                        // resets the backdrop to the radius-40 blur.
                        currentCategory = "Blur";
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        filterNavigation.setVisibility(View.INVISIBLE);
                        filterLayout.setVisibility(View.INVISIBLE);
                        backgroundNavigation.setVisibility(View.VISIBLE);
                        backgroundLayout.setVisibility(View.VISIBLE);
                        bgSelectLayout.setVisibility(View.VISIBLE);
                        bgScrollView.setVisibility(View.INVISIBLE);
                        blurSeekBar.setVisibility(View.VISIBLE);
                        bottomImageView.setImageBitmap(blurredBitmap);
                        blurSeekBar.setProgress(40);
                        // Returning here skips the tail, so the strip keeps whatever buttons it
                        // had, hidden behind the blur bar.
                        return;
                    case 4:
                        currentCategory = "Color";
                        // 15 matches the number of entries in colorList, which createBgButtons
                        // indexes with i - 1.
                        bgItemCount = 15;
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        filterNavigation.setVisibility(View.INVISIBLE);
                        filterLayout.setVisibility(View.INVISIBLE);
                        backgroundNavigation.setVisibility(View.VISIBLE);
                        backgroundLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        return;

                }
                // The shared tail opens the strip and hides the blur bar. The two removeAllViews
                // calls must come before createBgButtons, because the scroll view accepts only one
                // child.
                bgSelectLayout.setVisibility(View.VISIBLE);
                bgScrollView.setVisibility(View.VISIBLE);
                blurSeekBar.setVisibility(View.INVISIBLE);
                bgButtonsLayout.removeAllViews();
                bgScrollView.removeAllViews();
                createBgButtons(bgItemCount, currentCategory);

            }
        });
        backgroundNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onshowitem linear_bg");
                backgroundNavigation.setShow(true);
            }
        });

        // Filter bar items 1 to 3 give Light with 30 items, Effects with 20 and Texture with 16.
        ViewStyleHelper.addNavigationItem(1, R.drawable.ic_light, filterNavigation);
        ViewStyleHelper.addNavigationItem(2, R.drawable.ic_eff, filterNavigation);
        ViewStyleHelper.addNavigationItem(3, R.drawable.ic_texture, filterNavigation);
        // As in the background bar, each case sets the category and count, and the tail rebuilds
        // the strip. An unknown id returns before the rebuild.
        filterNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                System.out.println("@@@@@@@@@@@@@ onClickItem");
                opacitySeekBar.setVisibility(View.INVISIBLE);
                switch (item.getId()) {
                    case 1:
                        currentCategory = "Light";
                        bgItemCount = 30;
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        filterNavigation.setVisibility(View.VISIBLE);
                        filterLayout.setVisibility(View.VISIBLE);
                        bgSelectLayout.setVisibility(View.VISIBLE);
                        bgScrollView.setVisibility(View.VISIBLE);
                        backgroundNavigation.setVisibility(View.INVISIBLE);
                        backgroundLayout.setVisibility(View.INVISIBLE);
                        blurSeekBar.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        currentCategory = "Effects";
                        // 20 Effects buttons map ids 1 to 20 onto the twenty numbered cases of
                        // applyFilter.
                        bgItemCount = 20;
                        bgSelectLayout.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        bgScrollView.setVisibility(View.VISIBLE);
                        blurSeekBar.setVisibility(View.INVISIBLE);
                        opacitySeekBar.setVisibility(View.INVISIBLE);
                        backgroundNavigation.setVisibility(View.INVISIBLE);
                        backgroundLayout.setVisibility(View.INVISIBLE);
                        filterNavigation.setVisibility(View.VISIBLE);
                        filterLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        currentCategory = "Texture";
                        bgItemCount = 16;
                        bgSelectLayout.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        bgScrollView.setVisibility(View.VISIBLE);
                        blurSeekBar.setVisibility(View.INVISIBLE);
                        backgroundNavigation.setVisibility(View.INVISIBLE);
                        backgroundLayout.setVisibility(View.INVISIBLE);
                        filterNavigation.setVisibility(View.VISIBLE);
                        filterLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        return;

                }
                // The rebuild follows the same order as elsewhere: empty both containers, then
                // build and attach.
                bgButtonsLayout.removeAllViews();
                bgScrollView.removeAllViews();
                createBgButtons(bgItemCount, currentCategory);
            }
        });
        filterNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onshowitem linear_filter");
                filterNavigation.setShow(true);
            }
        });

        // Text bar items 1 to 5 open colours, format, fonts, size and shadow in the switch below.
        ViewStyleHelper.addNavigationItem(1, R.drawable.ic_color, textNavigation);
        ViewStyleHelper.addNavigationItem(2, R.drawable.ic_format, textNavigation);
        ViewStyleHelper.addNavigationItem(3, R.drawable.ic_font, textNavigation);
        ViewStyleHelper.addNavigationItem(4, R.drawable.ic_textsize, textNavigation);
        ViewStyleHelper.addNavigationItem(5, R.drawable.ic_shadow, textNavigation);
        // Each item first closes every text panel, then opens its own panel only when a sticker
        // exists. Otherwise a toast asks the user to add text.
        textNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                System.out.println("@@@@@@@@@@@@@ onClickItem");
                switch (item.getId()) {
                    case 1:
                        ScrollViewInvisible();
                        hideTextSizeSeekBar();
                        if (currentSticker != null) {
                            colorScrollView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        ScrollViewInvisible();
                        hideTextSizeSeekBar();
                        if (currentSticker != null) {
                            formatScrollLayout.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        ScrollViewInvisible();
                        hideTextSizeSeekBar();
                        if (currentSticker != null) {
                            fontScrollView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        ScrollViewInvisible();
                        hideTextSizeSeekBar();
                        if (currentSticker != null) {
                            textSizeSeekBar.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        ScrollViewInvisible();
                        hideTextSizeSeekBar();
                        if (currentSticker != null) {
                            shadowColorsScrollView.setVisibility(View.VISIBLE);
                            shadowSeekBar.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }
        });
        textNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onshowitem text");
                textNavigation.setShow(true);
            }
        });


    }

    /**
     * Builds one of twenty effects from the unfiltered resizedBitmap. Each numbered case calls
     * GetOrizinalImage for a fresh copy, so effects never stack. The filter's result goes into
     * overlayBitmap and the image view shows drawnOriginalBitmap. Position 1 applies no filter,
     * and any other position only shows drawnOriginalBitmap again.
     */
    public void applyFilter(int position) {

        switch (position) {
            case 1:
                GetOrizinalImage();
                currentFilter = null;
                // With no filter, the overlay is simply the plain copy itself.
                overlayBitmap = drawnOriginalBitmap;
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 2:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, .7f, 0f, 1f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 3:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f, 0f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 4:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ContrastSubfilter(1.2f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 5:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new BrightnessSubfilter(30));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 6:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, 0f, .4f, 1f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);

                break;
            case 7:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, .5f, .5f, .5f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 8:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1f, .8f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 9:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, .3f, .5f, 0f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 10:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0f, .5f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 11:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, 1f, .5f, 0f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 12:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, 0f, 0f, 1f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 13:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, 1f, .5f, 0f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 14:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, .3f, 0f, .8f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 15:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new VignetteSubfilter(getApplicationContext(), 200));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 16:
                GetOrizinalImage();
                currentFilter = new Filter();
                // The curve passes through (0,0), (100,159) and (255,255). Input 100 becomes 159,
                // so midtones brighten while black and white stay fixed. Only the combined curve
                // is given; the three per-channel slots are null.
                Point[] rgbKnots = new Point[3];
                rgbKnots[0] = new Point(0, 0);
                rgbKnots[1] = new Point(100, 159);
                rgbKnots[2] = new Point(255, 255);

                currentFilter.addSubFilter(new ToneCurveSubfilter(rgbKnots, null, null, null));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 17:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0f, 0f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 18:
                GetOrizinalImage();
                currentFilter = new Filter();
                currentFilter.addSubFilter(new ColorOverlaySubfilter(100, 0f, .6f, 0f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 19:
                GetOrizinalImage();
                currentFilter = new Filter();
                rgbKnots = new Point[3];
                rgbKnots[0] = new Point(0, 0);
                // A steeper lift than case 16: input 100 now becomes 200, with both ends still
                // fixed.
                rgbKnots[1] = new Point(100, 200);
                rgbKnots[2] = new Point(255, 255);

                currentFilter.addSubFilter(new ToneCurveSubfilter(rgbKnots, null, null, null));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            case 20:
                GetOrizinalImage();
                currentFilter = new Filter();
                // Boosts saturation by the factor 4.3 on the fresh copy.
                currentFilter.addSubFilter(new SaturationSubfilter(4.3f));
                overlayBitmap = currentFilter.processFilter(drawnOriginalBitmap);
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
            // Any other position, such as an id above 20, only shows drawnOriginalBitmap again and
            // leaves currentFilter and overlayBitmap as they were.
            default:
                mainImageView.setImageBitmap(drawnOriginalBitmap);
                break;
        }
    }

    /**
     * Puts resizedBitmap in the view, then redraws the view's drawable into a new ARGB_8888
     * bitmap, which gives each filter its own copy to work on. The copy is sized from the
     * drawable's intrinsic width and height.
     */
    public void GetOrizinalImage() {
        mainImageView.setImageBitmap(resizedBitmap);
        Drawable myDrawable = mainImageView.getDrawable();
        // Bitmap.createBitmap with a size and config returns a mutable bitmap, so the filter can
        // write into it.
        drawnOriginalBitmap = Bitmap.createBitmap(myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(drawnOriginalBitmap);
        myDrawable.draw(myCanvas);
    }


    /**
     * Gives each font preview label the typeface it selects in settextfont: font0 gets ALGER,
     * font2 gets VLADIMIR, and so on up to font36, which gets VINERITC on the last line. Neither
     * list has a font1, and the two lists must stay in the same order.
     */
    public void setbuttonfont() {
        // Each call applies a font to the current view and returns the view with the next id.
        TextView fontView = (TextView) findViewById(R.id.font0);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/ALGER.TTF", fontView, R.id.font2);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/VLADIMIR.TTF", fontView, R.id.font3);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/arizonia_regular_0.ttf", fontView, R.id.font4);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/bernhc.TTF", fontView, R.id.font5);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/showg.TTF", fontView, R.id.font6);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/brushsci.TTF", fontView, R.id.font7);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/castelar.TTF", fontView, R.id.font8);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/dancingScript-Regular.otf", fontView, R.id.font9);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/forte.TTF", fontView, R.id.font10);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/harangton.TTF", fontView, R.id.font11);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/rage.TTF", fontView, R.id.font12);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/misteral.TTF", fontView, R.id.font13);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/magnet.TTF", fontView, R.id.font14);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/showg.TTF", fontView, R.id.font15);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/BOD_B.TTF", fontView, R.id.font16);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/BOD_BI.TTF", fontView, R.id.font17);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/BOD_BLAR.TTF", fontView, R.id.font18);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/BOD_CB.TTF", fontView, R.id.font19);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/BOD_CBI.TTF", fontView, R.id.font20);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/BOD_CI.TTF", fontView, R.id.font21);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/BOD_CR.TTF", fontView, R.id.font22);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/BOD_I.TTF", fontView, R.id.font23);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/BOD_R.TTF", fontView, R.id.font24);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF", fontView, R.id.font25);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/VIVALDII.TTF", fontView, R.id.font26);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/GIGI.TTF", fontView, R.id.font27);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/Hugs & Kisses xoxo Demo.ttf", fontView, R.id.font28);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/Mathlete-Bulky.otf", fontView, R.id.font29);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/MTCORSVA.TTF", fontView, R.id.font30);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/mtscriptcapitals.ttf", fontView, R.id.font31);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/NIAGENG.TTF", fontView, R.id.font32);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/SCRIPTBL.TTF", fontView, R.id.font33);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/SNAP____.TTF", fontView, R.id.font34);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/Sofia-Regular.otf", fontView, R.id.font35);
        fontView = (TextView) ViewStyleHelper.setFontAndFindView(this, "fonts/ufonts.com_matura-mt-script-capitals.ttf", fontView, R.id.font36);
        fontView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF"));
    }







    /**
     * Maps the tapped preview's id to a font asset, stores it in currentTypeface and applies it to
     * the current sticker. The font is bold when boldtext is 1 and normal otherwise, so a bold
     * choice carries over to the new font. With no sticker it closes the text panels and shows a
     * toast. An unknown id returns without any change.
     */
    public void settextfont(View view) {
        if (currentSticker == null) {
            ScrollViewInvisible();
            hideTextSizeSeekBar();
            Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
            return;
        }
        Typeface typeface = null;
        switch (view.getId()) {
            case R.id.font0:
                if (currentSticker == null) {
                    return;
                }
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
                typeface = currentTypeface;
                break;
            case R.id.font2:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font3:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf");
                currentTypeface = typeface;
                break;
            case R.id.font4:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font5:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/showg.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font6:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font7:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font8:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf");
                currentTypeface = typeface;
                break;
            case R.id.font9:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/forte.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font10:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font11:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/rage.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font12:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font13:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font14:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/showg.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font15:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_B.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font16:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_BI.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font17:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font18:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_CB.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font19:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_CBI.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font20:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_CI.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font21:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_CR.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font22:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_I.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font23:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_R.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font24:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font25:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font26:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font27:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf");
                currentTypeface = typeface;
                break;
            case R.id.font28:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf");
                currentTypeface = typeface;
                break;
            case R.id.font29:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font30:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf");
                currentTypeface = typeface;
                break;
            case R.id.font31:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font32:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font33:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/SNAP____.TTF");
                currentTypeface = typeface;
                break;
            case R.id.font34:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
                currentTypeface = typeface;
                break;
            case R.id.font35:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf");
                currentTypeface = typeface;
                break;
            case R.id.font36:
                if (currentSticker == null) {
                    return;
                }
                typeface = Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF");
                currentTypeface = typeface;
                break;
            default:
                return;
        }
        // Only the value 1, set by the bold toggle in onClick, gives bold. Any other value gives
        // normal weight.
        if(boldtext == 1) {
            currentSticker.setFontFace(typeface,Typeface.BOLD);
        } else {
            currentSticker.setFontFace(typeface,Typeface.NORMAL);
        }
    }

    /**
     * Set to 1 when bold is turned on and 0 when it is turned off. settextfont reads it to keep
     * the weight when the font changes.
     */
    public int boldtext = 0;

    /**
     * Handles colour swatches, underline, bold and alignment taps for the current sticker. Every
     * case returns, so the toast at the end runs only when no sticker exists. With a sticker, an
     * unknown id returns silently.
     */
    public void onClick(View view) {
        if (currentSticker != null) {
            switch (view.getId()) {
                case R.id.color1:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#8E388E"));
                    return;
                case R.id.color2:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#7171C6"));
                    return;
                case R.id.color3:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#8E8E38"));
                    return;
                case R.id.color4:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#C67171"));
                    return;
                case R.id.color5:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#FFA500"));
                    return;
                case R.id.color6:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#2e9f83"));
                    return;
                case R.id.color7:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#666633"));
                    return;
                case R.id.color8:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#f9a825"));
                    return;
                case R.id.color9:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#006699"));
                    return;
                case R.id.color10:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#f58996"));
                    return;
                case R.id.color11:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#900c3e"));
                    return;
                case R.id.color12:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#FF8000"));
                    return;
                case R.id.color13:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#F0E68C"));
                    return;
                case R.id.color14:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#97E075"));
                    return;
                case R.id.color15:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#FF83FA"));
                    return;
                case R.id.color16:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#E6CEA8"));
                    return;
                case R.id.color17:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#A56B46"));
                    return;
                case R.id.color18:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#B55239"));
                    return;
                case R.id.color19:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#FFAEB9"));
                    return;
                case R.id.color20:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#8D4A43"));
                    return;
                case R.id.color21:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#75E0A3"));
                    return;
                case R.id.color22:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#91553D"));
                    return;
                case R.id.color23:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#35ABE5"));
                    return;
                case R.id.color24:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#E2BF88"));
                    return;
                case R.id.color25:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#0E7C62"));
                    return;
                case R.id.color26:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#5ADBED"));
                    return;
                case R.id.color27:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#B7B7B7"));
                    return;
                case R.id.color28:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#D435E5"));
                    return;
                case R.id.color29:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#212121"));
                    return;
                case R.id.color30:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#A035E5"));
                    return;
                case R.id.color31:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#E5502E"));
                    return;
                case R.id.color32:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#ef9a9a"));
                    return;
                case R.id.color33:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#4a148c"));
                    return;
                case R.id.color34:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#f8bbd0"));
                    return;
                case R.id.color35:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#00e5ff"));
                    return;
                case R.id.color36:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#b39ddb"));
                    return;
                case R.id.color37:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#ffea00"));
                    return;
                case R.id.color38:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#ff9800"));
                    return;
                case R.id.color39:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#00c853"));
                    return;
                case R.id.color40:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#f50057"));
                    return;
                case R.id.color41:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.parseColor("#80cbc4"));
                    return;
                case R.id.white:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.WHITE);
                    return;
                case R.id.black:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.BLACK);
                    return;
                case R.id.red:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.RED);
                    return;
                case R.id.green:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.GREEN);
                    return;
                case R.id.blue:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setTextColor(Color.BLUE);
                    return;
                // The underline change and the highlighting of its button are left to the sticker,
                // which receives both the button and its layout.
                case R.id.underline:
                    if (currentSticker == null) {
                        return;
                    }
                    currentSticker.setUnderline(underlineButton,underlineLayout);
                    return;
                // The toggle compares the sticker's font type with currentTypeface by reference.
                // When they are the same object the text becomes bold and the button is
                // highlighted. Otherwise the text returns to normal weight and the highlight is
                // cleared.
                case R.id.bold:
                    if (currentSticker == null) {
                        return;
                    }
                    if(currentSticker.getFontType() == currentTypeface){
                        currentSticker.setFontFace(currentTypeface, Typeface.BOLD);
                        boldtext = 1;
                        ViewStyleHelper.setImageButtonColor(this, R.color.white, boldButton);
                        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.selected_color, boldLayout);
                        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 1");
                    } else {
                        currentSticker.setFontFace(currentTypeface, Typeface.NORMAL);
                        boldtext = 0;
                        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, boldButton);
                        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, boldLayout);
                        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 2");
                    }
                    return;
                // Each alignment clears all three highlights, marks its own button, sets the
                // gravity and stores a code that AlignmentsSetOriginal maps back: 3 for start, 1
                // for end and 2 for centre.
                case R.id.left_Align:
                    if (currentSticker == null) {
                        return;
                    }
                    AlignButtons();
                    ViewStyleHelper.setImageButtonColor(this, R.color.white, leftAlignButton);
                    ViewStyleHelper.setLayoutBackgroundColor(this, R.color.selected_color, leftAlignLayout);
                    currentSticker.setText_Allignment(Gravity.START);
                    currentSticker.setAllignmentIntValue(3);
                    return;
                case R.id.right_align:
                    if (currentSticker == null) {
                        return;
                    }
                    AlignButtons();
                    ViewStyleHelper.setImageButtonColor(this, R.color.white, rightAlignButton);
                    ViewStyleHelper.setLayoutBackgroundColor(this, R.color.selected_color, rightAlignLayout);
                    currentSticker.setText_Allignment(Gravity.END);
                    currentSticker.setAllignmentIntValue(1);
                    return;
                case R.id.center_align:
                    if (currentSticker == null) {
                        return;
                    }
                    AlignButtons();
                    ViewStyleHelper.setImageButtonColor(this, R.color.white, centerAlignButton);
                    ViewStyleHelper.setLayoutBackgroundColor(this, R.color.selected_color, centerAlignLayout);
                    currentSticker.setText_Allignment(Gravity.CENTER);
                    currentSticker.setAllignmentIntValue(2);
                    return;
                default:
                    return;
            }
        }
        // Reached only when there is no sticker, because every case above returns.
        ScrollViewInvisible();
        hideTextSizeSeekBar();
        Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets all three alignment buttons to the idle tint and a clear background, so that exactly
     * one can be marked afterwards.
     */
    public void AlignButtons() {

        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, leftAlignButton);

        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, rightAlignButton);

        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, centerAlignButton);

        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, leftAlignLayout);

        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, rightAlignLayout);

        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, centerAlignLayout);
    }

    /**
     * Syncs the format toolbar to currentSticker, which must be non-null; both callers assign it
     * first. It clears the alignment highlights and marks the one stored as 1, 2 or 3, with 0
     * marking none. It then copies the sticker's typeface into currentTypeface, highlights
     * underline unless getUnderlineFind() is 0, and highlights bold when isBold() is true.
     */
    public void AlignmentsSetOriginal() {
        System.out.println("@@@@@@@@@@@@@@ AlignmentsSetOriginal");

        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, rightAlignButton);

        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, centerAlignButton);

        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, leftAlignButton);

        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, leftAlignLayout);

        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, rightAlignLayout);

        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, centerAlignLayout);
        switch (currentSticker.getAllignmentIntValue()) {
            case 0:
                break;
            case 1:
                ViewStyleHelper.setImageButtonColor(this, R.color.white, rightAlignButton);
                ViewStyleHelper.setLayoutBackgroundColor(this, R.color.selected_color, rightAlignLayout);
                break;
            case 2:
                ViewStyleHelper.setImageButtonColor(this, R.color.white, centerAlignButton);
                ViewStyleHelper.setLayoutBackgroundColor(this, R.color.selected_color, centerAlignLayout);
                break;
            case 3:
                ViewStyleHelper.setImageButtonColor(this, R.color.white, leftAlignButton);
                ViewStyleHelper.setLayoutBackgroundColor(this, R.color.selected_color, leftAlignLayout);
                break;
            // Codes outside 0 to 3 leave every alignment idle, repeating the reset done above.
            default:
                ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, rightAlignButton);

                ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, centerAlignButton);

                ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, leftAlignButton);

                ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, leftAlignLayout);

                ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, rightAlignLayout);

                ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, centerAlignLayout);
                System.out.println("@@@@@@@@@@@@@@ AlignmentsSetOriginal align default");
                break;
        }
        // currentTypeface now follows this sticker, so later bold toggles and font picks start
        // from its font.
        if (currentSticker != null) {
            currentTypeface = currentSticker.getTypefaceFonts();
        }
        // getUnderlineFind() equal to 0 means the underline is shown as off. Any other value
        // highlights it.
        if (currentSticker.getUnderlineFind() == 0) {
            ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, underlineButton);

            underlineLayout.setBackgroundColor(getResources().getColor(R.color.trans));

        } else {
            ViewStyleHelper.setImageButtonColor(this, R.color.white, underlineButton);

            underlineLayout.setBackgroundColor(getResources().getColor(R.color.selected_color));
        }
        System.out.println("@@@@@@@@@@ textView.getFonttype() " + currentSticker.isBold());
        if (currentSticker.isBold() == true) {
            ViewStyleHelper.setImageButtonColor(this, R.color.white, boldButton);

            boldLayout.setBackgroundColor(getResources().getColor(R.color.selected_color));
        } else {
            ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, boldButton);

            boldLayout.setBackgroundColor(getResources().getColor(R.color.trans));
        }
    }
    /**
     * Hides every text sub-panel: the size and shadow bars and the colour, format, font and
     * shadow-colour strips. After this, a text item can open just its own panel.
     */
    public void ScrollViewInvisible() {
        if (textSizeSeekBar.getVisibility() == View.VISIBLE) {
            textSizeSeekBar.setVisibility(View.INVISIBLE);
        }
        if (shadowSeekBar.getVisibility() == View.VISIBLE) {
            shadowSeekBar.setVisibility(View.INVISIBLE);
        }
        colorScrollView.setVisibility(View.INVISIBLE);
        formatScrollLayout.setVisibility(View.INVISIBLE);
        fontScrollView.setVisibility(View.INVISIBLE);
        shadowColorsScrollView.setVisibility(View.INVISIBLE);
    }
    /**
     * Hides the current sticker's control handles.
     */
    public void hideStickerControls() {

        if (currentSticker != null) {
            currentSticker.setControlItemsHidden(true);
        }
    }

    /**
     * Hides only the text size bar and leaves the other panels as they are.
     */
    public void hideTextSizeSeekBar() {

        if (textSizeSeekBar.getVisibility() == View.VISIBLE) {
            textSizeSeekBar.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Picks one of 15 shadow colours by id and passes it to the sticker's Shadow together with the
     * stored width and the fixed values -2 and -2. With no sticker it closes the panels and shows
     * a toast. An unknown id returns before shadowColor changes.
     */
    public void applyShadowColor(View view) {
        if (currentSticker == null) {
            ScrollViewInvisible();
            hideTextSizeSeekBar();
            Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.shadow_color1:
                shadowColor = Color.GREEN;
                break;
            case R.id.shadow_color2:
                shadowColor = Color.BLUE;
                break;
            case R.id.shadow_color3:
                shadowColor = Color.CYAN;
                break;
            case R.id.shadow_color4:
                shadowColor = Color.BLACK;
                break;
            case R.id.shadow_color5:
                shadowColor = Color.YELLOW;
                break;
            case R.id.shadow_color6:
                shadowColor = Color.DKGRAY;
                break;
            case R.id.shadow_color7:
                shadowColor = Color.GRAY;
                break;
            case R.id.shadow_color8:
                shadowColor = Color.LTGRAY;
                break;
            case R.id.shadow_color9:
                shadowColor = Color.MAGENTA;
                break;
            case R.id.shadow_color10:
                shadowColor = Color.RED;
                break;
            case R.id.shadow_color11:
                shadowColor = Color.parseColor("#ffffff");
                break;
            case R.id.shadow_color12:
                shadowColor = Color.parseColor("#fc815b");
                break;
            case R.id.shadow_color13:
                shadowColor = Color.parseColor("#b57288");
                break;
            case R.id.shadow_color14:
                shadowColor = Color.parseColor("#434ee9");
                break;
            case R.id.shadow_color15:
                shadowColor = Color.parseColor("#18ffff");
                break;
            default:
                return;
        }
        currentSticker.Shadow(shadowWidth, -2, -2, shadowColor);
    }

    /**
     * Hides the text bar, its layout and every text panel and seek bar, then calls the main bar's
     * hide() 300 ms later. A sticker's onDelete uses it.
     */
    public void setInVisibilityTextViewRelated() {
        textNavigation.setVisibility(View.INVISIBLE);
        textLayout.setVisibility(View.INVISIBLE);
        colorScrollView.setVisibility(View.INVISIBLE);
        formatScrollLayout.setVisibility(View.INVISIBLE);
        fontScrollView.setVisibility(View.INVISIBLE);
        shadowColorsScrollView.setVisibility(View.INVISIBLE);
        textSizeSeekBar.setVisibility(View.INVISIBLE);
        shadowSeekBar.setVisibility(View.INVISIBLE);
        hideHandler = new Handler();
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomNavigation.hide();
            }
        }, 300);
    }

    /**
     * Closes the filter and background sub-bars and the item strip, resets all ratio labels to
     * white, then marks the tapped label and passes its pair of numbers to the canvas layout's
     * setRatio. An id without a case still resets the labels but leaves the ratio unchanged.
     */
    public void setRatio(View v) {
        filterNavigation.setVisibility(View.INVISIBLE);
        filterLayout.setVisibility(View.INVISIBLE);
        backgroundNavigation.setVisibility(View.INVISIBLE);
        backgroundLayout.setVisibility(View.INVISIBLE);
        bgSelectLayout.setVisibility(View.INVISIBLE);
        // All labels are reset before the switch, so at most one stays highlighted.
        changeRatioButColor();
        switch (v.getId()) {
            case R.id.but_1_1:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio1x1Button);
                ratioLayout.setRatio(1, 1);
                break;
            case R.id.but_1_2:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio1x2Button);
                ratioLayout.setRatio(1, 2);
                break;
            case R.id.but_2_1:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio2x1Button);
                ratioLayout.setRatio(2, 1);
                break;
            case R.id.but_2_3:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio2x3Button);
                ratioLayout.setRatio(2, 3);
                break;
            case R.id.but_3_2:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio3x2Button);
                ratioLayout.setRatio(3, 2);
                break;
            case R.id.but_4_3:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio4x3Button);
                ratioLayout.setRatio(4, 3);
                break;
            case R.id.but_3_4:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio3x4Button);
                ratioLayout.setRatio(3, 4);
                break;
            case R.id.but_4_5:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio4x5Button);
                ratioLayout.setRatio(4, 5);
                break;
            case R.id.but_5_7:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio5x7Button);
                ratioLayout.setRatio(5, 7);
                break;
            case R.id.but_16_9:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio16x9Button);
                ratioLayout.setRatio(16, 9);
                break;
            case R.id.but_9_16:
                ViewStyleHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratio9x16Button);
                ratioLayout.setRatio(9, 16);
                break;
        }
    }




    /**
     * Clears the highlight on all five format buttons without reading the sticker. It is used when
     * the text tools close and before saving.
     */
    public void changeTextAlignColor() {
        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, leftAlignButton);
        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, rightAlignButton);
        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, centerAlignButton);
        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, boldButton);
        ViewStyleHelper.setImageButtonColor(this, R.color.selected_color, underlineButton);

        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, leftAlignLayout);
        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, rightAlignLayout);
        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, centerAlignLayout);
        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, boldLayout);
        ViewStyleHelper.setLayoutBackgroundColor(this, R.color.trans, underlineLayout);
    }


    /**
     * Returns all eleven ratio labels to white, so setRatio can then mark exactly one.
     */
    public void changeRatioButColor() {
        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio1x1Button);
        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio2x1Button);
        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio1x2Button);

        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio2x3Button);
        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio3x2Button);
        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio4x3Button);

        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio3x4Button);
        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio4x5Button);
        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio5x7Button);

        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio16x9Button);
        ViewStyleHelper.setButtonTextColor(this, R.color.white, ratio9x16Button);
    }

    /**
     * Back highlights its button and shows the exit prompt. Save shows a progress dialog, closes
     * every panel, leaves only the main bar visible and then schedules three tasks: hide() on all
     * bars after 150 ms, hide() on the main bar after 300 ms when a sticker exists, and capture
     * and save after 1500 ms.
     */
    public void performAction(View view) {
        switch (view.getId()) {
            case R.id.back:
                ViewStyleHelper.setImageButtonColor(this, R.color.white, backButton);
                backText.setTextColor(getResources().getColor(R.color.white));
                ViewStyleHelper.setLayoutBackgroundColor(this, R.color.selected_color, backLayout);
                exitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.save:
                // The dialog stays up until the 1500 ms task dismisses it, whatever the save
                // result.
                progressDialog = ProgressDialog.show(PhotoEditorActivity.this, "Please wait", "image is saving");
                ViewStyleHelper.setImageButtonColor(this, R.color.white, saveButton);
                saveText.setTextColor(getResources().getColor(R.color.white));
                ViewStyleHelper.setLayoutBackgroundColor(this, R.color.selected_color, saveLayout);
                ratioScrollView.setVisibility(View.INVISIBLE);
                ScrollViewInvisible();
                hideTextSizeSeekBar();
                changeTextAlignColor();
                textNavigation.setVisibility(View.INVISIBLE);
                textLayout.setVisibility(View.INVISIBLE);
                backgroundNavigation.setVisibility(View.INVISIBLE);
                backgroundLayout.setVisibility(View.INVISIBLE);
                filterNavigation.setVisibility(View.INVISIBLE);
                filterLayout.setVisibility(View.INVISIBLE);
                bgSelectLayout.setVisibility(View.INVISIBLE);
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);

                // Each Handler created here binds to the main looper, so all three delayed tasks
                // run in posting-time order on the UI thread.
                saveHandler = new Handler();
                saveHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textNavigation.hide();
                        bottomNavigation.hide();
                        filterNavigation.hide();
                        backgroundNavigation.hide();
                    }
                }, 150);
                // The current sticker's control items are hidden right away, well before the
                // capture at 1500 ms.
                if (currentSticker != null) {
                    currentSticker.setControlItemsHidden(true);
                    hideHandler = new Handler();
                    hideHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomNavigation.hide();
                        }
                    }, 300);
                }

                // hideHandler is reassigned, but the task posted on the earlier instance still
                // runs.
                hideHandler = new Handler();
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Renders the canvas layout and writes it out. A null bitmap or a failed
                        // write can leave savedImageUri null, in which case neither branch below
                        // acts on an image.
                        savedImageUri = saveBitmap(getfullScreenShot());
                        // While the app is on top, the share screen opens with the Uri as a string
                        // and the category name "PhotoEditor". If the app left the foreground
                        // during the wait, the saved image is removed in the background instead:
                        // the file at the Uri's path is deleted, a content Uri's row is deleted,
                        // and the path is rescanned.
                        if (!isApplicationSentToBackground(getApplicationContext()))
                        {
                            if (savedImageUri != null) {
                                Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
                                shareIntent.putExtra("image_uri_share", savedImageUri.toString());
                                shareIntent.putExtra("cat_name","PhotoEditor");
                                startActivity(shareIntent);
                            }
                        }
                        else if (savedImageUri != null) {
                            File imageFile = new File(savedImageUri.getPath());
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    final String path = savedImageUri.getPath();
                                    if (imageFile.exists()) {
                                        imageFile.delete();
                                    }
                                    // From Q on the saved image is a media row, not a file.
                                    if ("content".equals(savedImageUri.getScheme())) {
                                        getContentResolver().delete(savedImageUri, null, null);
                                    }
                                    // Scanning the now-missing path asks the media scanner to
                                    // refresh its entry for it.
                                    MediaScannerConnection.scanFile(getApplicationContext(),
                                            new String[]{path}, null, null);
                                    return null;
                                }
                            }.execute();
                        }
                        // Runs on every outcome and restores the save button's idle look.
                        progressDialog.dismiss();
                        ViewStyleHelper.setImageButtonColor(PhotoEditorActivity.this, R.color.selected_color, saveButton);
                        saveText.setTextColor(getResources().getColor(R.color.selected_color));
                        ViewStyleHelper.setLayoutBackgroundColor(PhotoEditorActivity.this, R.color.trans, saveLayout);
                    }
                }, 1500);


                break;
        }
    }
    /**
     * Uri of the last save. It is passed to the share screen as a string under image_uri_share.
     */
    public Uri savedImageUri;
    /**
     * Both fields are reassigned for each delayed task. Each new Handler binds to the looper of
     * the thread that creates it, which is the main thread in every shown use.
     */
    public Handler hideHandler, saveHandler;
    /**
     * Returns true only when the top activity of the most recent task belongs to another package.
     * An empty task list, any exception, or a top activity from this package gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) asks for just the most recent task.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Writes the bitmap as a PNG named "PhotoSuitEditor_<n>.png", where n is a random number from
     * 0 to 999, so names can repeat across saves (before API 29 the next free n is taken). Returns
     * the resulting Uri, or null if nothing was inserted or the file could not be written.
     */
    public Uri saveBitmap(Bitmap bitmap) {

        Random random = new Random();
        int pNumber = 1000;
        pNumber = random.nextInt(pNumber);
        Uri mUri = null;

        try {

            // From API 29 the image is inserted as a MediaStore row under Pictures/PhotoSuitEditor
            // and written through the resolver's output stream rather than through a file path.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME,
                        "PhotoSuitEditor" + "_" + pNumber + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/PhotoSuitEditor");
                Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                if (uri != null) {

                    FileOutputStream out = null;
                    try {
                        mUri = uri;
                        out = (FileOutputStream) this.getContentResolver().openOutputStream(uri);
                        // PNG is lossless, so the quality value 100 is ignored.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        assert out != null;
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                // Before API 29 the file goes in a PhotoSuitEditor folder at the root of external
                // storage. A null or recycled bitmap skips writing, and the method returns null.
                if (bitmap != null && !bitmap.isRecycled()) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/PhotoSuitEditor");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File outputFile = new File(file, String.format("%s_%d.png", "PhotoSuitEditor", pNumber));
                    // The next free number is taken, so an earlier picture is never replaced.
                    while (outputFile.exists()) outputFile = new File(file, String.format("%s_%d.png", "PhotoSuitEditor", ++pNumber));
                    try {
                        FileOutputStream fos = new FileOutputStream(outputFile);
                        boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                        // A false result from compress means the image was not encoded, so null is
                        // returned even though a file may now exist.
                        if (!written) return null;
                    } catch (Exception e) {
                        return null;
                    }
                    // The MediaStore row records the file's absolute path so media queries can
                    // find the image. The method returns the file Uri, not the row's content Uri.
                    ContentValues values = new ContentValues(3);
                    values.put(MediaStore.Images.Media.TITLE, "PhotoSuitEditor");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.DATA, outputFile.getAbsolutePath());
                    mUri = Uri.fromFile(outputFile.getAbsoluteFile());
                    this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                }
            }

        } catch (Exception e) {

        }

        // Any other exception was swallowed above, so the caller only ever receives a Uri or null.
        return mUri;
    }
    /**
     * Draws the canvas layout and all its children into a new ARGB_8888 bitmap of the layout's
     * measured size. A layout not yet measured has size 0, which makes createBitmap throw; the
     * exception is logged and null is returned.
     */
    public Bitmap getfullScreenShot() {
        Bitmap bitmap = null;
        try {
            RelativeLayout view = (RelativeLayout) findViewById(R.id.rel);
            // The background is made transparent before drawing, so uncovered areas come out
            // transparent. It stays transparent afterwards.
            view.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Clears the root layout's children, deletes the app's cache folder and its contents, then
     * asks the runtime to run finalizers and collect garbage.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
        mainLayout.removeAllViewsInLayout();
        deleteCache(this);
        // runFinalization and gc are requests, and the runtime decides when, or whether, to act on
        // them.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Any exception during deletion, such as one from an unreadable folder, is swallowed, so
     * destroying the activity continues.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children go first, then the folder itself, and it stops with false at
     * the first child that cannot be removed. Example: cache/a/b.png deletes b.png, then a, then
     * cache. A null or missing path returns false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list() returns null on an I/O error, and the loop then throws. deleteCache catches
            // that.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Scales to the largest size that fits inside maxWidth x maxHeight while keeping the
     * proportions, and it enlarges small images too. Example: a 500x500 photo into 1080x1815 gets
     * factors 2.16 and 3.63, uses 2.16 and becomes 1080x1080. An exact match skips the
     * computation, but a scaled copy is still made.
     */
    public Bitmap resizeImageToNewSize(Bitmap originalBitmap, int maxWidth, int maxHeight) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        int newHeight = maxHeight;
        int newWidth = maxWidth;
        if (originalHeight != maxHeight || originalWidth != maxWidth) {
            float scaleWidth = ((float) maxWidth) / ((float) originalWidth);
            float scaleHeight = ((float) maxHeight) / ((float) originalHeight);
            // The smaller factor wins, so the limiting side fills its bound. The int casts
            // truncate, so the other side can come out a pixel short.
            if (scaleWidth < scaleHeight) {
                scaleHeight = scaleWidth;
            }
            newHeight = (int) (((float) originalHeight) * scaleHeight);
            newWidth = (int) (((float) originalWidth) * scaleHeight);
        }
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
    }
    /**
     * Opens a new text dialog bound to currentSticker through its updatedTextview field, separate
     * from the shared textDialog.
     */
    public void showDialog() {
        DialogView_Window dialog = new DialogView_Window(PhotoEditorActivity.this);
        dialog.updatedTextview = currentSticker;
        dialog.show();
    }
    /**
     * Builds itemCount square 45 dp buttons (135 px at density 3) with ids 1 to itemCount in
     * bgButtonsLayout, then puts that layout into bgScrollView and scrolls to its start. Callers
     * must empty both containers first. Images come from drawables found by name from the category
     * and id; Color uses colorList instead, so itemCount must not exceed its size there.
     */
    public void createBgButtons(final int itemCount, final String bgCategory) {
        int itemWidth;
        int itemHeight;
        itemWidth = (int) (45 * screenDensity);
        itemHeight = (int) (45 * screenDensity);
        // One LayoutParams object is shared by every button, so the margins set in the Color case
        // apply to every button in that set.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.gravity = Gravity.CENTER;
        for (int i = 1; i <= itemCount; i++) {
            bgItemButton = new ImageButton(this);
            // The loop index becomes the view id, and the click listener reads it back to choose
            // the item.
            bgItemButton.setId(i);
            bgItemButton.setScaleType(ImageView.ScaleType.FIT_XY);
            bgItemButton.setBackgroundColor(Color.TRANSPARENT);
            switch (bgCategory) {
                case "Patterns":
                    bgItemButton.setPadding(5, 5, 5, 5);

                    // Button images and click images use different names: button 3 shows
                    // patterns_3, but tapping it loads pattern3. getIdentifier returns 0 when no
                    // drawable has the name.
                    selectedResourceId = getApplicationContext().getResources().getIdentifier("patterns_" + i, "drawable",
                            getApplicationContext().getPackageName());
                    bgItemButton.setImageResource(selectedResourceId);
                    System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ pattern " + i);
                    break;
                case "Light":
                    bgItemButton.setPadding(5, 5, 5, 5);
                    selectedResourceId = getApplicationContext().getResources().getIdentifier("light" + i, "drawable",
                            getApplicationContext().getPackageName());
                    bgItemButton.setImageResource(selectedResourceId);
                    break;
                case "Color":
                    layoutParams.setMargins(5, 5, 5, 5);
                    // Color buttons show a solid swatch as their background and no image.
                    bgItemButton.setBackgroundColor(Color.parseColor(colorList.get(i - 1)));
                    bgItemButton.setImageResource(0);
                    break;
                case "Effects":
                    bgItemButton.setPadding(5, 5, 5, 5);
                    selectedResourceId = getApplicationContext().getResources().getIdentifier("effects" + i, "drawable",
                            getApplicationContext().getPackageName());
                    bgItemButton.setImageResource(selectedResourceId);
                    break;
                case "Texture":
                    bgItemButton.setPadding(5, 5, 5, 5);
                    selectedResourceId = getApplicationContext().getResources().getIdentifier("overlay" + i, "drawable",
                            getApplicationContext().getPackageName());
                    bgItemButton.setImageResource(selectedResourceId);
                    break;
                case "Border":
                    bgItemButton.setPadding(5, 5, 5, 5);
                    selectedResourceId = getApplicationContext().getResources().getIdentifier("borders" + i, "drawable",
                            getApplicationContext().getPackageName());

                    bgItemButton.setImageResource(selectedResourceId);
                    break;
            }

            bgItemButton.setLayoutParams(layoutParams);
            bgItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // Patterns and Border replace the backdrop with a drawable, and Color with a
                    // solid colour. Light and Texture scale a drawable to resizedBitmap's size,
                    // blend it into the main image at overlayAlpha and reveal the opacity bar.
                    // Effects pass the id to applyFilter.
                    switch (bgCategory) {
                        case "Patterns":
                            selectedResourceId = getApplicationContext().getResources().getIdentifier("pattern" + id, "drawable",
                                    getApplicationContext().getPackageName());
                            // The backdrop's bitmap is cleared so the background set next is what
                            // shows.
                            bottomImageView.setImageBitmap(null);
                            bottomImageView.setBackgroundResource(selectedResourceId);
                            break;
                        case "Light":
                            opacitySeekBar.setVisibility(View.VISIBLE);
                            selectedResourceId = getApplicationContext().getResources().getIdentifier("light_" + id, "drawable",
                                    getApplicationContext().getPackageName());
                            overlayBitmap = BitmapFactory.decodeResource(getResources(), selectedResourceId);
                            // decodeResource returns null when the id is 0 or the resource cannot
                            // be decoded, and createScaledBitmap then throws.
                            overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, resizedBitmap.getWidth(), resizedBitmap.getHeight(), true);
                            mainImageView.setImageBitmap(blendBitmaps(PhotoEditorActivity.this, resizedBitmap, overlayBitmap, overlayAlpha));
                            break;
                        case "Color":
                            bottomImageView.setImageBitmap(null);
                            bottomImageView.setBackgroundColor(Color.parseColor(colorList.get(id - 1)));
                            break;
                        case "Effects":
                            applyFilter(id);
                            break;
                        case "Texture":
                            opacitySeekBar.setVisibility(View.VISIBLE);
                            selectedResourceId = getApplicationContext().getResources().getIdentifier("overlay_" + id, "drawable",
                                    getApplicationContext().getPackageName());
                            overlayBitmap = BitmapFactory.decodeResource(getResources(), selectedResourceId);
                            overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, resizedBitmap.getWidth(), resizedBitmap.getHeight(), true);
                            mainImageView.setImageBitmap(blendBitmaps(PhotoEditorActivity.this, resizedBitmap, overlayBitmap, overlayAlpha));
                            break;
                        case "Border":
                            selectedResourceId = getApplicationContext().getResources().getIdentifier("borders_" + id, "drawable",
                                    getApplicationContext().getPackageName());
                            bottomImageView.setImageBitmap(null);
                            bottomImageView.setBackgroundResource(selectedResourceId);
                            break;
                    }

                    // Every category except Color marks the tapped button with transparent_bg and
                    // clears the previous mark. Color skips this because its button background is
                    // the swatch itself.
                    if (!bgCategory.equalsIgnoreCase("Color")) {
                        if (selectedBgButton != null) {
                            selectedBgButton.setBackgroundResource(0);
                        }
                        selectedBgButton = (ImageButton) v;
                        selectedBgButton.setBackgroundResource(R.drawable.transparent_bg);
                    }
                }
            });
            bgButtonsLayout.addView(bgItemButton);
        }
        // The layout is attached only after all buttons are added. It must have no parent at this
        // point, which the callers' removeAllViews on bgScrollView ensures.
        bgScrollView.addView(bgButtonsLayout);
        // Both scroll calls bring the strip back to its left end for the new set.
        bgScrollView.fullScroll(View.FOCUS_LEFT);
        bgScrollView.smoothScrollTo(0, 0);

    }

    /**
     * Back unwinds one level at a time. An open item strip closes first, with the same resets as
     * Cancel. Next, an open filter or background bar returns to the main bar. Only when none of
     * these is open does the exit prompt appear. super is never called, so the activity closes
     * only through Yes.
     */
    @Override
    public void onBackPressed() {
        if (bgSelectLayout.getVisibility() == View.VISIBLE) {
            bgSelectLayout.setVisibility(View.INVISIBLE);
            if (categoryNameText.getText().toString().equalsIgnoreCase("Backgrounds")) {
                backgroundNavigation.setVisibility(View.VISIBLE);
                backgroundLayout.setVisibility(View.VISIBLE);
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                bgSelectLayout.setVisibility(View.INVISIBLE);
                bottomImageView.setImageBitmap(blurredBitmap);
                blurSeekBar.setProgress(40);
                hideHandler = new Handler();
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backgroundNavigation.hide();
                    }
                }, 100);
            } else {
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                bgSelectLayout.setVisibility(View.INVISIBLE);
                filterNavigation.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                mainImageView.setImageBitmap(resizedBitmap);
                hideHandler = new Handler();
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filterNavigation.hide();
                    }
                }, 100);
            }

        } else if (filterNavigation.getVisibility() == View.VISIBLE) {
            filterNavigation.setVisibility(View.INVISIBLE);
            filterLayout.setVisibility(View.INVISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            hideHandler = new Handler();
            hideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterNavigation.hide();
                    bottomNavigation.hide();
                }
            }, 100);
        } else if (backgroundNavigation.getVisibility() == View.VISIBLE) {
            backgroundNavigation.setVisibility(View.INVISIBLE);
            backgroundLayout.setVisibility(View.INVISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            hideHandler = new Handler();
            hideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backgroundNavigation.hide();
                    bottomNavigation.hide();
                }
            }, 100);
        } else {

            // With no panel left to close, the exit prompt decides whether to finish.
            exitLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Leaves the item strip and both sub-bars hidden and the top and main bars visible. Whatever
     * the categoryNameText branch sets is overwritten by the lines after it, so both categories
     * end in the same state.
     */
    public void makeLayoutsInVisible() {
        bgSelectLayout.setVisibility(View.INVISIBLE);
        if (categoryNameText.getText().toString().equalsIgnoreCase("Backgrounds")) {
            backgroundNavigation.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.VISIBLE);
        } else {
            filterNavigation.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
        }
        filterNavigation.setVisibility(View.INVISIBLE);
        filterLayout.setVisibility(View.INVISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        backgroundNavigation.setVisibility(View.INVISIBLE);
        backgroundLayout.setVisibility(View.INVISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

}
