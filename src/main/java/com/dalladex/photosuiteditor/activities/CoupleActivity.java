/*
 * Runs the two-person suit editor: a frame image (a suit, sometimes over a grid background) fills
 * the screen, and the user loads a photo for each side, crops it, and then moves, rotates, scales,
 * flips, erases and colour-adjusts each cut-out figure over the frame. Frames come from drawable
 * resources, or for trendy items from the fifth onward from a local database that
 * DownloadSuitImages fills from the server. The activity passes itself to separate listener
 * classes and exposes public fields and static accessors to them. selectedSide and isWomenSelected
 * decide which figure a shared gesture detector, an erase result or a segmentation callback
 * applies to. Touches on a figure only take effect once ZoomPanRotate or ZoomPanRotate2 has run,
 * which imageProcessed does after the first mask for that side.
 */
package com.dalladex.photosuiteditor.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.DataBaseClass;
import com.dalladex.photosuiteditor.beanclasses.HttpHandler;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.dalladex.photosuiteditor.gestureclassses.MoveGestureDetector;
import com.dalladex.photosuiteditor.gestureclassses.RotateGestureDetector;
import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.example.selfiesegmentation.util.ProcessedListener;
import com.example.selfiesegmentation.util.SegmentHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements ProcessedListener so the segmentation helper can call imageProcessed when a mask is
 * ready for the side in selectedSide.
 */
public class CoupleActivity extends AppCompatActivity implements ProcessedListener {
    /**
     * Log tag, handed to the listener classes through the static getTag accessor.
     */
    private String TAG = "CoupleActivity";
    /**
     * Per-figure progress flags. In this class only menImageReady, womenImageReady, menMatrixReady
     * and womenMatrixReady are set, all in imageProcessed; the matrix flags stop ZoomPanRotate
     * from running a second time for the same side.
     */
    public boolean menImageReady = false, womenImageReady = false, menMatrixReady = false, womenMatrixReady = false, menPicked = false, womenPicked = false, menEdited = false, womenEdited = false, isCropping = false, suitsVisible = false;
    public RelativeLayout menSelectLayout, womenSelectLayout, cropLayout, exitLayout, downloadLayout, suitsLayout, resetSeekLayout, resetSeekLayout1, adDialogLayout;
    public ImageView menImageView, womenImageView, frameImageView;
    public Button noButton, yesButton, freeSizeButton, squareButton, rotateButton, doneCropButton, watchNowButton, watchLaterButton;
    public SeekBar saturationSeek, brightSeek, contrastSeek, saturationSeek1, brightSeek1, contrastSeek1;
    /**
     * Base address for trendy images, which the suit.server system property can override. Each
     * download appends the item name and ".webp", so the value must end with a slash.
     */
    public String url = System.getProperty("suit.server", "http://203.0.113.10/photosuiteditorpro/"),
    suitType, suitName;
    /**
     * After a crop or an erase, menBitmap, menEditedBitmap, menSourceBitmap and menTempBitmap all
     * hold the same object, and likewise on the women side. Treat them as one bitmap until a
     * colour bar builds a new copy.
     */
    public Bitmap menBitmap, womenBitmap, pickedBitmap, maskBitmap, menMaskSource, womenMaskSource, currentBitmap, suitBitmap, womenSourceBitmap, womenEditedBitmap, menEditedBitmap, menSourceBitmap;
    // Working copies the colour bars preview from: each holds the other bars' values, not its own.
    public Bitmap menTempBitmap, womenTempBitmap;
    // The bar used last on each side; dragging another one first rebuilds the working copy.
    public boolean saturationTouched, contrastTouched, brightnessTouched, saturationTouched1, contrastTouched1, brightnessTouched1;
    public Boolean defaultFlag = true, defaultFlagCopy = true;
    public Boolean boyFlipped = false, girlFlipped = false;
    // The size a crop is fitted to before segmentation: the size each figure is shown at.
    public int imageWidth, imageHeight;
    /**
     * Replaced in onBackPressed each time it posts the delayed navigation hide.
     */
    public Handler handler = new Handler();
    public TextView downloadText, trendyTab, basicTab;
    public CustomAdapter_Suits suitsAdapter;
    public RecyclerView suitsRecyclerView;
    public Cursor suitCursor;
    public CropImageView cropImageView;
    public NumberProgressBar downloadProgressBar;
    public ImageButton flipBoyButton, flipGirlButton, eraseBoyButton, eraseGirlButton, firstImageButton, secondImageButton, skinColorBoyButton, skinColorGirlButton, cancelDownloadButton, resetSeekButton, resetSeekButton1, flipBoyImageButton, flipGirlImageButton, dontWorkButton;
    public LinearLayout flipTypeLayout, eraserTypeLayout, headerLayout, skinColourLayout, colorsLayout, colorsLayout1;
    public ProgressDialog progressDialog;
    public DataBaseClass dataBase;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * bgHeightOffset is only computed in the global layout listener. trendySize and basicSuitCount
     * come from the launching intent, and itemCount is whichever of the two the open tab uses as
     * the adapter's item count.
     */
    public int bgHeightOffset, screenWidth, screenHeight, trendySize, basicSuitCount, suitValue, itemCount, selectedPosition;
    public float screenDensity;
    public boolean isWomenSelected;
    /**
     * 1 for the left figure and 2 for the right. The touch listeners set it, and onActivityResult
     * and imageProcessed read it to pick the side a result belongs to.
     */
    public int selectedSide;
    public MeowBottomNavigation bottomNavigation;
    /**
     * Written by CropScaleListener, which sets the matrix for the figure touched last.
     */
    public Matrix menScaleMatrix, womenScaleMatrix;

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from an eraser result.
     */
    private static final int IMAGE_GALLERY_REQUEST = 20, ERASE_REQUEST = 23;
    /**
     * Held through the static getRewardedAd/setRewardedAd accessors so the separate ad callback
     * classes can reach them.
     */
    private RewardedAd mRewardedAd, mRewardedAd2;
    private ScaleGestureDetector mScaleDetector;
    public ScaleGestureDetector cropScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    /**
     * Must be assigned before imageProcessed runs, because that method calls generateMaskImage on
     * it without a null check.
     */
    public SegmentHelper segmentHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Sets up the whole screen in one pass. The intent extras are read first because suitType
        // and suitName choose the frame resource, the tab colours and the adapter's item count
        // further down.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_couple);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = getSharedPreferences("PhotoSuitEditor", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();



        // The launching intent must carry these extras. Only a suitType of "basic" or "trendy"
        // loads a frame in the switch below; any other value leaves currentBitmap null.
        suitValue = getIntent().getExtras().getInt("value");
        suitName = getIntent().getStringExtra("name");
        basicSuitCount = getIntent().getExtras().getInt("size");
        trendySize = getIntent().getExtras().getInt("trendy_size");
        suitType = getIntent().getStringExtra("basicOrTrendy");
        System.out.println("########## name " + suitName);

        adDialogLayout = (RelativeLayout)findViewById(R.id.ad_Dailog);
        adDialogLayout.setVisibility(View.INVISIBLE);

        watchLaterButton = (Button)findViewById(R.id.watchlater);
        watchNowButton = (Button)findViewById(R.id.watchnow);

        // Mobile Ads is started only when stored consent is true. When no consent preferences
        // exist yet, an AdmobConsent is constructed instead and ads are not started here.
        SharedPreferences sharedPreferences_consent = AdmobConsent.sharedPreferences_consent;
        if (sharedPreferences_consent != null) {
            if (sharedPreferences_consent.getBoolean("consent", false)) {
                MyApplicationClass.mIntersterialAd_showing = true;
                MobileAds.initialize(this, new CoupleAdsInitializedListener(this));
            }
        }else {
            new AdmobConsent(CoupleActivity.this);
        }

        // Each figure is sized to half the screen; for example, a 1080x1920 display gives
        // imageWidth 540 and imageHeight 960.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = getResources().getDisplayMetrics().density;
        imageWidth = screenWidth / 2;
        imageHeight = screenHeight / 2;

        menSelectLayout = (RelativeLayout) findViewById(R.id.men_select_layout);
        womenSelectLayout = (RelativeLayout) findViewById(R.id.women_select_layout);


        RelativeLayout relLeft = (RelativeLayout)findViewById(R.id.rel_left);
        RelativeLayout relright = (RelativeLayout)findViewById(R.id.rel_right);

        Animation heartpulseanimation =
                AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);

        // Both selection areas run the same Animation instance, so they pulse in step.
        menSelectLayout.startAnimation(heartpulseanimation);
        womenSelectLayout.startAnimation(heartpulseanimation);
        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        exitLayout.setVisibility(RelativeLayout.INVISIBLE);
        // Buttons of the exit dialog that onBackPressed opens: "no" hides the dialog and "yes"
        // finishes the activity.
        noButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                exitLayout.setVisibility(RelativeLayout.INVISIBLE);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                finish();
            }
        });
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        suitsLayout = (RelativeLayout) findViewById(R.id.rel_suits);
        menImageView = (ImageView) findViewById(R.id.men);
        womenImageView = (ImageView) findViewById(R.id.women);
        trendyTab = (TextView) findViewById(R.id.trendy);
        basicTab = (TextView) findViewById(R.id.basic);
        suitsRecyclerView = (RecyclerView) findViewById(R.id.suits_recycler_view);
        ImageView bgImagevView = (ImageView) findViewById(R.id.bg_imagevView);
        frameImageView = (ImageView) findViewById(R.id.frame_imageView);
        flipBoyButton = (ImageButton) findViewById(R.id.flip_boy);
        flipGirlButton = (ImageButton) findViewById(R.id.flip_girl);
        eraseBoyButton = (ImageButton) findViewById(R.id.erase_boy);
        eraseGirlButton = (ImageButton) findViewById(R.id.erse_girl);
        firstImageButton = (ImageButton) findViewById(R.id.first_image);
        secondImageButton = (ImageButton) findViewById(R.id.second_image);
        skinColorBoyButton = (ImageButton) findViewById(R.id.skin_color_boy);
        skinColorGirlButton = (ImageButton) findViewById(R.id.skin_color_girl);
        flipTypeLayout = (LinearLayout) findViewById(R.id.flip_type_layout);
        eraserTypeLayout = (LinearLayout) findViewById(R.id.erser_type_layout);
        headerLayout = (LinearLayout) findViewById(R.id.Header_Layout);
        skinColourLayout = (LinearLayout) findViewById(R.id.skin_colour_layout);
        colorsLayout = (LinearLayout) findViewById(R.id.colors_linearlayout);
        saturationSeek = (SeekBar) findViewById(R.id.saturationseek);
        brightSeek = (SeekBar) findViewById(R.id.brightseek);
        contrastSeek = (SeekBar) findViewById(R.id.contrastseek);
        resetSeekLayout = (RelativeLayout) findViewById(R.id.reset_seek);
        resetSeekButton = (ImageButton) findViewById(R.id.reset_seek_button);

        colorsLayout1 = (LinearLayout) findViewById(R.id.colors_linearlayout1);
        saturationSeek1 = (SeekBar) findViewById(R.id.saturationseek1);
        brightSeek1 = (SeekBar) findViewById(R.id.brightseek1);
        contrastSeek1 = (SeekBar) findViewById(R.id.contrastseek1);
        resetSeekLayout1 = (RelativeLayout) findViewById(R.id.reset_seek1);
        resetSeekButton1 = (ImageButton) findViewById(R.id.reset_seek_button1);
        flipBoyImageButton = (ImageButton) findViewById(R.id.flip_boy_image);
        flipGirlImageButton = (ImageButton) findViewById(R.id.flip_girl_image);
        downloadText = (TextView) findViewById(R.id.download_text);
        downloadProgressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        downloadLayout = (RelativeLayout) findViewById(R.id.rel_download);
        cancelDownloadButton = (ImageButton) findViewById(R.id.cancel_download);
        dontWorkButton = (ImageButton) findViewById(R.id.dont_work_click);
        dontWorkButton.setVisibility(View.INVISIBLE);

        // The database holds downloaded trendy images and is read both here and by the suit
        // adapter.
        dataBase = new DataBaseClass(this);
        dataBase.Open();
        flipTypeLayout.setVisibility(View.INVISIBLE);
        headerLayout.setVisibility(View.INVISIBLE);
        eraserTypeLayout.setVisibility(View.INVISIBLE);
        skinColourLayout.setVisibility(View.INVISIBLE);
        int frame;
        System.out.println("@@@@@@@@@@@@@@@ name " + suitName);
        // Basic frames are always drawables named suitName_value. For example, "couple_basic" with
        // value 3 loads drawable couple_basic_3.
        switch (suitType) {
            case "basic":
                frame = getApplicationContext().getResources().getIdentifier(suitName + "_" + suitValue, "drawable", getApplicationContext().getPackageName());
                currentBitmap = BitmapFactory.decodeResource(getResources(), frame);
                basicTab.setBackgroundResource(R.drawable.shape_bg);
                basicTab.setTextColor(getResources().getColor(R.color.bg_color));
                trendyTab.setTextColor(getResources().getColor(R.color.selected_color));
                trendyTab.setBackgroundColor(getResources().getColor(R.color.bg_color));
                itemCount = basicSuitCount;
                break;
            case "trendy":
                // Trendy items 1 to 4 ship as drawables; from 5 on, the bytes come from the
                // database under the same key, e.g. "couple_trendy_6". If no row exists,
                // currentBitmap stays null.
                if (suitValue <= 4) {
                    frame = getApplicationContext().getResources().getIdentifier(suitName + "_" + suitValue, "drawable", getApplicationContext().getPackageName());
                    currentBitmap = BitmapFactory.decodeResource(getResources(), frame);
                } else {
                    byte[] testImage = dataBase.getBigImageWithPosition(suitName + "_" + suitValue);
                    if (testImage != null) {
                        currentBitmap = BitmapFactory.decodeByteArray(testImage, 0, testImage.length);
                    }
                }
                System.out.println("@@@@@@@name" + suitName + "@@@value  " + suitValue);
                trendyTab.setBackgroundResource(R.drawable.shape_bg);
                trendyTab.setTextColor(getResources().getColor(R.color.bg_color));
                basicTab.setTextColor(getResources().getColor(R.color.selected_color));
                basicTab.setBackgroundColor(getResources().getColor(R.color.bg_color));
                itemCount = trendySize;
                break;
        }


        // Menu ids 1 to 5 are what CoupleBottomNavClickListener receives when an item is tapped.
        bottomNavigation = (MeowBottomNavigation) findViewById(R.id.linear_bottom);
        bottomNavigation.add(
                new MeowBottomNavigation.Model(
                        1,
                        R.drawable.ic_traditional)
        );

        bottomNavigation.add(
                new MeowBottomNavigation.Model(
                        2,
                        R.drawable.ic_eraser)
        );
        bottomNavigation.add(
                new MeowBottomNavigation.Model(
                        3,
                        R.drawable.ic_flip)
        );
        bottomNavigation.add(
                new MeowBottomNavigation.Model(
                        4,
                        R.drawable.ic_adjust)
        );
        bottomNavigation.add(
                new MeowBottomNavigation.Model(
                        5,
                        R.drawable.ic_done)
        );

        bottomNavigation.setOnClickMenuListener(new CoupleBottomNavClickListener(this));

        // Does nothing on show; the null return stands in for Kotlin's Unit.
        bottomNavigation.setOnShowListener(new Function1<MeowBottomNavigation.Model, Unit>() {

            @Override
            public Unit invoke(MeowBottomNavigation.Model item) {
                return null;
            }
        });
        // Runs on every layout pass and uses the visible window frame to tell whether a soft
        // keyboard or similar inset is taking up the bottom of the screen.
        bottomNavigation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("WrongConstant")
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                // The local screenHeight hides the field of the same name and adds 20 px to the
                // display height. The inset is how far the visible frame's bottom sits above that.
                int screenHeight = getResources().getDisplayMetrics().heightPixels + 20;
                int keypadHeight = screenHeight - r.bottom;
                // The inset counts only when it exceeds 15% of that height; for example, with 1920
                // px the height is 1940, so the threshold is 291 px.
                if (keypadHeight > screenHeight * 0.15) {


                    float d = getResources().getDisplayMetrics().density;
                    int actionBarHeight;
                    TypedValue tv = new TypedValue();
                    if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                        // The offset is the action bar height in pixels plus the density truncated
                        // to an int; when the theme has no actionBarSize, 120 px is used.
                        bgHeightOffset = actionBarHeight + (int) d;
                    } else {
                        bgHeightOffset = 120;
                    }
                    // Half of each part in integer maths; e.g. an action bar of 168 px at density
                    // 3 gives 171, and with a 400 px inset the result is 171/2 + 400/2 = 85 + 200
                    // = 285.
                    bgHeightOffset = bgHeightOffset / 2 + keypadHeight / 2;
                    // Only frames whose name contains "bg" get the blinking grid backdrop, scaled
                    // to the screen width and the height minus the offset just computed.
                    if (suitName.contains("bg")) {
                        BlickAnimation(bgImagevView);
                        bgImagevView.setVisibility(View.VISIBLE);
                        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_grid);
                        Bitmap scaledBgBitmap = resizeImageToNewSize(bgBitmap, CoupleActivity.this.screenWidth, CoupleActivity.this.screenHeight - bgHeightOffset);
                        bgImagevView.setImageBitmap(scaledBgBitmap);
                    } else {
                        bgImagevView.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    if (suitName.contains("bg")) {
                        bgImagevView.setVisibility(View.VISIBLE);
                    } else {
                        bgImagevView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // This runs in onCreate before any layout pass, so bgHeightOffset is still 0 here. With
        // density 3 and a 1920 px screen, the target height is 1920 + 25*3 = 1995, and
        // resizeImageToNewSize then fits the frame inside 1080x1995 keeping its aspect ratio.
        if (suitName.contains("bg")) {
            currentBitmap = resizeImageToNewSize(currentBitmap, screenWidth, (int) (screenHeight - (bgHeightOffset - 25) * screenDensity));
            frameImageView.setImageBitmap(currentBitmap);
            frameImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            currentBitmap = resizeImageToNewSize(currentBitmap, screenWidth, screenHeight);
            frameImageView.setImageBitmap(currentBitmap);
        }

        // The adapter reads suitName, suitType and itemCount when it binds, so catRelated only has
        // to change those fields and notify the adapter.
        suitsAdapter = new CustomAdapter_Suits(this);
        suitsRecyclerView.setAdapter(suitsAdapter);

        cancelDownloadButton.setOnClickListener(new CoupleDownloadedSuitClickListener(this));
        resetSeekButton.setOnClickListener(new CoupleColourResetClickListener(this));

        // Progress runs from 0 to 512 with 256 in the middle, so dividing by 256 gives saturation
        // levels 0.0 to 2.0 with 1.0 as the default.
        saturationSeek.setMax(512);
        saturationSeek.setProgress(256);

        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("WrongConstant")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saturation is always drawn from menTempBitmap, the left figure with the other
                // bars' values, so moving the bar back to 256 (level 1.0) restores its colours.
                // Progress runs from 0 to 512, which maps to level 0.0 to 2.0. Without a left
                // figure yet (a turned screen gets the bars' places back) there is nothing to draw.
                if (menTempBitmap != null) {
                    menImageView.setImageBitmap(updateSat(menTempBitmap, progress / 256.0f));
                }
            }

            @SuppressLint("WrongConstant")
            public void onStartTrackingTouch(SeekBar seekBar) {
                resetSeekButton.setVisibility(View.VISIBLE);
                // Set before the check, so the next contrast or brightness drag on this side sees
                // saturation as the bar used last.
                saturationTouched = true;
                // Another bar was used last: rebuild the working copy from the source
                if (contrastTouched || brightnessTouched) {
                    menTempBitmap = menSourceBitmap.copy(menSourceBitmap.getConfig(), true);
                    // Contrast level = (progress/2 + 75)/100 with integer halving: progress 0
                    // gives 0.75, 50 gives 1.0 and 100 gives 1.25.
                    menTempBitmap = changeBitmapContrastBrightness(menTempBitmap, (contrastSeek.getProgress() / 2 + 75) / 100.0f, 1.0f);
                    // Second pass with contrast 1.0, adding brightness progress/2 to each RGB
                    // channel: progress 25 adds 12.5 and progress 50 adds 25 on the 0–255 scale.
                    menTempBitmap = changeBitmapContrastBrightness(menTempBitmap, 1.0f, brightSeek.getProgress() / 2.0f);
                    // Shows the rebuilt copy with the current saturation applied on top, so the
                    // preview does not jump when a different bar is grabbed.
                    menImageView.setImageBitmap(updateSat(menTempBitmap, saturationSeek.getProgress() / 256.0f));
                    contrastTouched = false;
                    brightnessTouched = false;
                }
            }

            @SuppressLint("WrongConstant")
            public void onStopTrackingTouch(SeekBar seekBar) {
                resetSeekButton.setVisibility(View.VISIBLE);
                // Only the saturated result is stored. menTempBitmap keeps the unsaturated copy,
                // so the next saturation drag starts again from the contrast and brightness
                // result.
                menEditedBitmap = updateSat(menTempBitmap, saturationSeek.getProgress() / 256.0f);
            }
        });

        // Contrast: 0–100 with default 50, which maps to level 1.0. Brightness: 0–50 with default
        // 25. The right-side bars below use the same ranges.
        contrastSeek.setMax(100);
        contrastSeek.setProgress(50);
        contrastSeek.setOnSeekBarChangeListener(new CoupleLeftContrastSeekBarListener(this));

        brightSeek.setMax(50);
        brightSeek.setProgress(25);
        brightSeek.setOnSeekBarChangeListener(new CoupleLeftBrightnessSeekBarListener(this));

        resetSeekButton1.setOnClickListener(new CoupleRightColourResetClickListener(this));

        saturationSeek1.setMax(512);
        saturationSeek1.setProgress(256);
        // The right figure uses its own listener classes, which are given the activity and the *1
        // bars.
        saturationSeek1.setOnSeekBarChangeListener(new CoupleRightSaturationSeekBarListener(this));

        contrastSeek1.setMax(100);
        contrastSeek1.setProgress(50);
        contrastSeek1.setOnSeekBarChangeListener(new CoupleRightContrastSeekBarListener(this));

        brightSeek1.setMax(50);
        brightSeek1.setProgress(25);
        brightSeek1.setOnSeekBarChangeListener(new CoupleRightBrightnessSeekBarListener(this));


        // Each side's tool buttons get a separate listener class that is handed the activity, in
        // the same left and right pairs as the seek bars.
        flipBoyButton.setOnClickListener(new CoupleLeftFlipClickListener(this));
        flipGirlButton.setOnClickListener(new CoupleRightFlipClickListener(this));
        eraseBoyButton.setOnClickListener(new CoupleLeftEraseClickListener(this));
        eraseGirlButton.setOnClickListener(new CoupleRightEraseClickListener(this));
        skinColorBoyButton.setOnClickListener(new CoupleLeftColourBarsClickListener(this));
        skinColorGirlButton.setOnClickListener(new CoupleRightColourBarsClickListener(this));
        firstImageButton.setOnClickListener(new CoupleLeftImagePickClickListener(this));
        secondImageButton.setOnClickListener(new CoupleRightImagePickClickListener(this));
        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        cropLayout.setVisibility(RelativeLayout.INVISIBLE);
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        freeSizeButton = (Button) findViewById(R.id.free_size);
        squareButton = (Button) findViewById(R.id.square);
        rotateButton = (Button) findViewById(R.id.rotate);
        doneCropButton = (Button) findViewById(R.id.done_crop);
        freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
        // Free size lets the crop rectangle take any shape; the highlighted button shows the
        // active mode by its trans_color background.
        freeSizeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
                squareButton.setBackgroundColor(getResources().getColor(R.color.white));
                cropImageView.setFixedAspectRatio(false);

            }
        });
        squareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                freeSizeButton.setBackgroundColor(getResources().getColor(R.color.white));
                squareButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
                // A 5:5 ratio is a 1:1 square. The ratio only applies once
                // setFixedAspectRatio(true) turns it on.
                cropImageView.setAspectRatio(5, 5);
                cropImageView.setFixedAspectRatio(true);
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImageView.rotateImage(90);
            }
        });
        findViewById(R.id.done_crop).setOnClickListener(new CoupleDoneCropClickListener(this));
        // Scale matrices that CropScaleListener writes, one for each side.
        menScaleMatrix = new Matrix();
        womenScaleMatrix = new Matrix();
        // ZoomPanRotate and ZoomPanRotate2 replace this detector with a new one; the activity's
        // onTouchEvent feeds it.
        cropScaleDetector = new ScaleGestureDetector(this, new CropScaleListener());
        // "Watch later" only hides the ad dialog, so the locked item stays locked.
        watchLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adDialogLayout.setVisibility(View.INVISIBLE);
            }
        });
        watchNowButton.setOnClickListener(new CoupleWatchNowClickListener(this));
    }
    /**
     * Opens the system image picker; the result arrives in onActivityResult under
     * IMAGE_GALLERY_REQUEST. A failure to start is only printed.
     */
    public void openGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, IMAGE_GALLERY_REQUEST);
        } catch (Exception e) {
            System.out.println("$$$$$$$$$$$ error " + e.getLocalizedMessage());
        }
    }
    /**
     * Loads a rewarded ad for the unit id in R.string.rewarded_ad. The result is handled by
     * CoupleRewardedAdLoadCallback, which can store it with setRewardedAd.
     */
    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(CoupleActivity.this, getString(R.string.rewarded_ad),
                adRequest, new CoupleRewardedAdLoadCallback(this));
    }
    /**
     * Same as loadRewardedAd, but for the second ad unit, using its own callback and the
     * mRewardedAd2 accessors.
     */
    public void loadRewardedAd2() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(CoupleActivity.this, getString(R.string.rewarded_ad2),
                adRequest, new CoupleRewardedAd2LoadCallback(this));
    }
    /**
     * Writes a null "picUri" entry after the default state, so no picked image is carried across a
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("picUri", null);
    }
    /**
     * Lists the thumbnails of the open tab (basic or trendy). It binds directly to the activity's
     * fields and marks items from the fifth onward as locked until rewarded.
     */
    public class CustomAdapter_Suits extends RecyclerView.Adapter<CustomAdapter_Suits.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView logoView;
            public final ImageButton adIconButton;
            public final CardView cardView;

            public MyViewHolder(View itemView) {
                super(itemView);
                logoView = (ImageView) itemView.findViewById(R.id.logo);
                adIconButton = (ImageButton) itemView.findViewById(R.id.ad_icon);
                cardView = (CardView) itemView.findViewById(R.id.card_view);
            }
        }

        /**
         * The context argument is not kept; binding uses the outer activity.
         */
        public CustomAdapter_Suits(Context context) {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bg_list, parent, false));
            return holder;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Thumbnail names have no underscore before the number while frames do: position 0
            // with suitName "couple_basic" shows couple_basic1 here and loads couple_basic_1 on
            // click.
            int res_id = getApplicationContext().getResources().getIdentifier(suitName + (position + 1), "drawable", getApplicationContext().getPackageName());
            if (suitName.contains("bg")) {
                holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                holder.logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // Each card is half the screen width less 40 px by a third of the height less 50 px; a
            // 1080x1920 screen gives 500x590.
            holder.logoView.getLayoutParams().width = screenWidth / 2 - 40;
            holder.logoView.getLayoutParams().height = screenHeight / 3 - 50;
            holder.cardView.getLayoutParams().width = screenWidth / 2 - 40;
            holder.cardView.getLayoutParams().height = screenHeight / 3 - 50;
            System.out.println("@@@@@@@@@@@@ pos " + position);
            // suitBitmap is overwritten on every bind. Glide is given the already decoded and
            // resized bitmap rather than the resource id.
            suitBitmap = BitmapFactory.decodeResource(getResources(), res_id);
            suitBitmap = resizeImageToNewSize(suitBitmap, screenWidth / 2 - 40, screenHeight / 3 - 50);
            Glide.with(CoupleActivity.this).load(suitBitmap).into(holder.logoView);
            // Positions from 4 up (the fifth item on) show the ad badge unless preferences hold
            // "rewarded" under suitName plus the 1-based number, e.g. "couple_trendy5".
            if (holder.getAdapterPosition() >= 4 && !"rewarded".equalsIgnoreCase(prefs.getString(suitName + (holder.getAdapterPosition() + 1), null))) {
                holder.adIconButton.setVisibility(View.VISIBLE);
            } else {
                holder.adIconButton.setVisibility(View.GONE);
            }
            holder.logoView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Read at click time instead of using the bound position, so the value stays
                    // right if the list changed since the view was bound.
                    selectedPosition = holder.getAdapterPosition();
                    if (suitName.contains("bg")) {
                        frameImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        frameImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    // Items from 4 up go through the unlock check; lower items skip straight to
                    // the else branch and always load from drawables.
                    if (selectedPosition >= 4) {
                        switch (suitType) {
                            case "basic":
                                if ("rewarded".equalsIgnoreCase(prefs.getString(suitName + (selectedPosition + 1), null))) {
                                    // Unlocked basic frames are drawables named with an
                                    // underscore, like the free ones.
                                    int res_id_2 = getApplicationContext().getResources().getIdentifier(suitName + "_" + (selectedPosition + 1), "drawable", getApplicationContext().getPackageName());
                                    frameImageView.setImageResource(res_id_2);
                                    suitsLayout.setVisibility(View.INVISIBLE);
                                    bottomNavigation.hide();
                                } else {
                                    adDialogLayout.setVisibility(View.VISIBLE);
                                }
                                break;
                            case "trendy":
                                if ("rewarded".equalsIgnoreCase(prefs.getString(suitName + (selectedPosition + 1), null))) {
                                    // The cached set is used only when the database count equals
                                    // trendySize; otherwise every trendy image is downloaded
                                    // again.
                                    if (checkSuitsDownloaded(suitName)) {
                                        // Trendy frames are decoded from the stored bytes and
                                        // fitted to the screen before they are shown, which keeps
                                        // currentBitmap in step with what is displayed.
                                        byte[] testImage = dataBase.getBigImageWithPosition(suitName + "_" + (selectedPosition + 1));
                                        if (testImage != null) {
                                            currentBitmap = BitmapFactory.decodeByteArray(testImage, 0, testImage.length);
                                            currentBitmap = resizeImageToNewSize(currentBitmap, screenWidth, screenHeight);
                                            frameImageView.setImageBitmap(currentBitmap);
                                            suitsLayout.setVisibility(View.INVISIBLE);
                                            bottomNavigation.hide();
                                        } else {
                                            // A missing row just closes the panel. The navigation
                                            // stays up and the previous frame remains.
                                            suitsLayout.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        // When the set is incomplete and a network is up, the
                                        // whole trendy set is downloaded again and the progress
                                        // panel is shown; offline, only a toast appears.
                                        if (isConnectingToInternet()) {
                                            new CoupleActivity.DownloadSuitImages().execute();
                                            downloadLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            Toast.makeText(CoupleActivity.this, "Please connect to internet to download images", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    adDialogLayout.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    } else {
                        // Free items also change the frame through setImageResource, so
                        // currentBitmap is left as it was.
                        int resId = getApplicationContext().getResources().getIdentifier(suitName + "_" + (selectedPosition + 1), "drawable", getApplicationContext().getPackageName());
                        frameImageView.setImageResource(resId);
                        suitsLayout.setVisibility(View.INVISIBLE);
                        bottomNavigation.hide();
                    }
                }
            });
        }

        /**
         * Each position gets its own view type, so RecyclerView only reuses a holder for the same
         * position.
         */
        @Override
        public int getItemViewType(int pos) {
            return pos;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }
    }
    /**
     * Downloads every trendy image of the current suitName into the database, showing progress in
     * downloadProgressBar. Per-item failures are skipped, and the result is judged in
     * onPostExecute by counting database rows.
     */
    public class DownloadSuitImages extends AsyncTask<Void, Integer, Void> {
        /**
         * Reference to the outer activity; the task uses the outer fields directly as well.
         */
        final CoupleActivity activity = CoupleActivity.this;

        /**
         * Runs on the UI thread before the download. It shows the progress bar and dontWorkButton,
         * which is hidden again in onPostExecute.
         */
        protected void onPreExecute() {
            System.out.println("@@@@@@@@@@@@@@@@ hill started");
            String tempName = suitName;
            if (tempName.equalsIgnoreCase(suitName)) {
                dontWorkButton.setVisibility(View.VISIBLE);
                downloadProgressBar.setVisibility(View.VISIBLE);
                // The bar's maximum is the item count, so publishing index i moves it to i of
                // trendySize.
                downloadProgressBar.setMax(trendySize);
                downloadProgressBar.setProgress(0);
                downloadText.setText("Download started.....");
            }

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            byte[] image;
            HttpHandler httpHandler = new HttpHandler();
            try {
                for (int i = 1; i <= trendySize; i++) {
                    // Connectivity is checked again for each item, so images met while offline are
                    // skipped and the loop carries on.
                    if (isConnectingToInternet()) {
                        // For example, suitName "couple_trendy" and i = 7 fetch
                        // couple_trendy_7.webp and store it under the name couple_trendy_7, the
                        // key the click handler later looks up.
                        final String fileUrl = url + suitName + "_" + i + ".webp";
                        final String innerImageName = suitName + "_" + i;
                        System.out.println("@@@@@@@@ name " + innerImageName);
                        try {
                            final int pos = i;
                            URL url_1 = new URL(fileUrl);
                            image = downloadUrl(url_1);
                            if (image != null) {

                                // The row is saved under the category suitName, the value
                                // checkSuitsDownloaded counts by.
                                dataBase.InsertImages(1, suitName, innerImageName, image);
                                CoupleActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Publishes the 1-based index of the image just saved. It
                                        // is a position, not a count of successes, so a skipped
                                        // item leaves no gap in the bar.
                                        DownloadSuitImages.this.publishProgress(new Integer[]{pos});


                                    }
                                });
                            }
                        } catch (Exception e) {
                            CoupleActivity.this.runOnUiThread(new Runnable() {
                                public void run() {

                                }
                            });
                        }
                    } else {
                        CoupleActivity.this.runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });
                    }
                }

            } catch (Exception e) {
                CoupleActivity.this.runOnUiThread(new Runnable() {
                    public void run() {

                    }
                });
            }
            return null;
        }


        /**
         * Runs on the UI thread and moves the bar to the published index.
         */
        protected void onProgressUpdate(Integer... value) {
            String tempName = suitName;
            if (tempName.equalsIgnoreCase(suitName)) {
                downloadProgressBar.setProgress(value[0]);
            }

            super.onProgressUpdate(value);
        }

        /**
         * Static helper so code outside the task can call publishProgress, which is protected.
         */
        static void forwardProgress(DownloadSuitImages task, Integer[] value) {
            task.publishProgress(value);
        }

        protected void onCancelled() {

            super.onCancelled();
        }

        /**
         * Hides the touch blocker, then reports success only when the database now holds exactly
         * trendySize rows for this suit. Nothing is reported while another app is in front.
         */
        protected void onPostExecute(Void result) {

            dontWorkButton.setVisibility(View.INVISIBLE);
            if (!isApplicationSentToBackground(getApplicationContext())) {
                if (checkSuitsDownloaded(suitName)) {
                    downloadText.setText("Download Completed");
                } else {
                    Toast.makeText(CoupleActivity.this, "Download failed.", Toast.LENGTH_SHORT).show();
                    downloadLayout.setVisibility(View.INVISIBLE);
                }
            }
            super.onPostExecute(result);
        }
    }
    /**
     * Returns true as soon as any network reports CONNECTED, and false if the service or the
     * network list is missing.
     */
    public Boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return Boolean.valueOf(true);
                    }
                }
            }
        }
        return Boolean.valueOf(false);
    }
    /**
     * Queries all stored images of the category and keeps the cursor in suitCursor; for example, 9
     * rows against a trendySize of 10 returns false.
     */
    public boolean checkSuitsDownloaded(String string) {
        suitCursor = dataBase.getAllBigImagesOfCategory(string);
        // The set counts as complete when it holds the trendySize images the download loop fetches.
        if (suitCursor == null || suitCursor.getCount() <= 0 || suitCursor.getCount() != trendySize) {
            return false;
        }
        return true;
    }
    /**
     * Reads the whole response into memory in 8 KB chunks until read returns 0 or -1. Any
     * IOException gives null, which the caller treats as "skip this item".
     */
    public byte[] downloadUrl(URL toDownload) {
        IOException e;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            InputStream inputStream;
            byte[] chunk = new byte[8192];
            inputStream = toDownload.openStream();
            while (true) {

                int count = inputStream.read(chunk);
                if (count <= 0) {
                    break;
                }
                outputStream.write(chunk, 0, count);
            }
        } catch (IOException e2) {
            e = e2;
            e.printStackTrace();
            System.out.println("@@@@@@@@@@@ catch download url");
            return null;
        }
        return outputStream.toByteArray();
    }
    /**
     * Switches the open tab. It rebuilds suitName from the "bg" marker of the old name, sets
     * itemCount and rebinds the list.
     */
    public void catRelated(View view) {
        switch (view.getId()) {
            case R.id.basic:
                basicTab.setBackgroundResource(R.drawable.shape_bg);
                basicTab.setTextColor(getResources().getColor(R.color.bg_color));
                trendyTab.setTextColor(getResources().getColor(R.color.selected_color));
                trendyTab.setBackgroundColor(getResources().getColor(R.color.bg_color));
                suitType = "basic";
                // For example, "couple_bg_trendy" becomes "couple_bg_basic", and any name without
                // "bg" becomes "couple_basic".
                suitName = suitName.contains("bg") ? "couple_bg_" + suitType : "couple_" + suitType;
                itemCount = basicSuitCount;
                break;
            case R.id.trendy:
                trendyTab.setBackgroundResource(R.drawable.shape_bg);
                trendyTab.setTextColor(getResources().getColor(R.color.bg_color));
                basicTab.setTextColor(getResources().getColor(R.color.selected_color));
                basicTab.setBackgroundColor(getResources().getColor(R.color.bg_color));
                suitType = "trendy";
                suitName = suitName.contains("bg") ? "couple_bg_" + suitType : "couple_" + suitType;
                itemCount = trendySize;
                break;
        }
        suitsAdapter.notifyDataSetChanged();
        System.out.println("@@@@@@@@@@@@@@@@@ name " + suitName);
    }
    /**
     * Looks at the top task only. It returns true when that task's top activity is from another
     * package, and false when the list is empty or the query throws.
     */
    public boolean isApplicationSentToBackground(Context context) {
        try {
            List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
            if (!tasks.isEmpty()) {
                if (!((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * The 4x5 colour matrix multiplies R, G and B by contrast and adds brightness on the 0–255
     * scale, leaving alpha alone; contrast 1.25 turns a channel of 100 into 125, and results clamp
     * at 255. The returned bitmap is new and has the source's config.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
        ColorMatrix cm = new ColorMatrix(new float[]{contrast, 0.0f, 0.0f, 0.0f, brightness, 0.0f, contrast, 0.0f, 0.0f, brightness, 0.0f, 0.0f, contrast, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0.0f, 0.0f, paint);
        return ret;
    }
    /**
     * Deletes depth-first and stops at the first child it fails to delete. Plain files are deleted
     * directly; a null or missing path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String file : children) {
                if (!deleteDir(new File(dir, file))) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir == null || !dir.isFile()) {
            return false;
        } else {
            return dir.delete();
        }
    }
    /**
     * Clears the app cache directory; any exception is dropped.
     */
    public static void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {

        }
    }
    @Override
    public final void onPause() {
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();
    }
    /**
     * Recycles each bitmap field that is set, clears the cache directory and asks for finalization
     * and a GC before the superclass teardown. Several of these fields can hold the same bitmap
     * object, as imageProcessed and onActivityResult show.
     */
    @Override
    public final void onDestroy() {
        if (menBitmap != null) {
            menBitmap.recycle();
            menBitmap = null;

        }
        if (womenBitmap != null) {
            womenBitmap.recycle();
            womenBitmap = null;

        }
        if (pickedBitmap != null) {
            pickedBitmap.recycle();
            pickedBitmap = null;

        }
        if (menMaskSource != null) {
            menMaskSource.recycle();
            menMaskSource = null;
        }
        if (womenMaskSource != null) {
            womenMaskSource.recycle();
            womenMaskSource = null;
        }

        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;

        }
        if (womenSourceBitmap != null) {
            womenSourceBitmap.recycle();
            womenSourceBitmap = null;
        }
        if (menSourceBitmap != null) {
            menSourceBitmap.recycle();
            menSourceBitmap = null;
        }
        if (womenEditedBitmap != null) {
            womenEditedBitmap.recycle();
            womenEditedBitmap = null;
        }
        if (menEditedBitmap != null) {
            menEditedBitmap.recycle();
            menEditedBitmap = null;
        }

        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }
    /**
     * Closes the top layer first: the suits panel (the navigation bar hides 500 ms later), then
     * the crop screen, and only then the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (suitsLayout.getVisibility() == View.VISIBLE) {
            suitsLayout.setVisibility(View.INVISIBLE);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomNavigation.hide();
                }
            }, 500);
        } else if (cropLayout.getVisibility() == RelativeLayout.VISIBLE) {
            cropLayout.setVisibility(RelativeLayout.INVISIBLE);
        } else {
            exitLayout.setVisibility(RelativeLayout.VISIBLE);
        }
    }
    /**
     * Gesture state of the left figure. The touch listener rebuilds mMatrix from the scale,
     * rotation and focus values on every event.
     */
    private int mImageWidth;
    private int mImageHeight;
    private Matrix mMatrix = new Matrix();
    /**
     * The scale is clamped to 0.1–10 by ScaleListener and the focus to half the screen by
     * MoveListener.
     */
    private float mScaleFactor = 1.f; // initial scale
    private float mRotationDegrees = 0.f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * Passed to ImageView.setAlpha(int), where 255 is fully opaque.
     */
    private int mAlpha = 255;

    /* Women zoom, pan and rotate */


    private int mImageWidth2;
    /**
     * Right-figure counterparts of the left fields above, updated by the same listeners when
     * isWomenSelected is true.
     */
    private int mImageHeight2;
    Matrix mMatrix2 = new Matrix();
    private float mScaleFactor2 = 1.f; // initial scale
    private float mRotationDegrees2 = 0.f;
    private float mFocusX2 = 0.f;
    private float mFocusY2 = 0.f;
    private int mAlpha2 = 255;
    // The matrix a figure is shown with before any gesture: the right colour reset returns to it.
    private Matrix defaultMatrix = new Matrix();


    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("LongLogTag")
        public boolean onTouch(View view, MotionEvent event) {
            // This runs on every touch event, so the selected side is always the one touched
            // last.
            isWomenSelected = false;
            selectedSide = 1;
            try {
                // A faint dark background marks the left figure as selected and clears the right
                // one.
                menImageView.setBackgroundColor(Color.parseColor("#10000000"));
                womenImageView.setBackgroundColor(Color.parseColor("#00ffffff"));
                // The three detectors are shared by both figures. Their listeners read
                // isWomenSelected, set just above, to decide which side's values they change.
                mScaleDetector.onTouchEvent(event);
                mRotateDetector.onTouchEvent(event);
                mMoveDetector.onTouchEvent(event);
                // The matrix is rebuilt from scratch: scale, rotate about the centre of the scaled
                // image, then translate that centre onto the focus point. A 540x960 image at scale
                // 1 with focus (270, 480) needs no translation.
                float focusX = mImageWidth * mScaleFactor / 2;
                float focusY = mImageHeight * mScaleFactor / 2;
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postRotate(mRotationDegrees, focusX, focusY);
                mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
                ImageView view1 = (ImageView) view;
                view1.setImageMatrix(mMatrix);
                // If the detectors have not been created yet, the exception is swallowed and the
                // event is still consumed.
                view1.setAlpha(mAlpha);
            } catch (Exception e) {

            }
            return true;
        }
    };
    /**
     * Mirror of mTouchListener for the right figure, using mMatrix2 and the *2 values.
     */
    public View.OnTouchListener mTouchListener1 = new View.OnTouchListener() {
        @Override
        @SuppressLint("LongLogTag")
        public boolean onTouch(View view, final MotionEvent event) {
            isWomenSelected = true;
            selectedSide = 2;
            try {
                menImageView.setBackgroundColor(Color.parseColor("#00ffffff"));
                womenImageView.setBackgroundColor(Color.parseColor("#10000000"));
                mScaleDetector.onTouchEvent(event);
                mRotateDetector.onTouchEvent(event);
                mMoveDetector.onTouchEvent(event);
                float focusX = mImageWidth2 * mScaleFactor2 / 2;
                float focusY = mImageHeight2 * mScaleFactor2 / 2;
                mMatrix2.reset();
                mMatrix2.postScale(mScaleFactor2, mScaleFactor2);
                mMatrix2.postRotate(mRotationDegrees2, focusX, focusY);
                mMatrix2.postTranslate(mFocusX2 - focusX, mFocusY2 - focusY);


                ImageView view1 = (ImageView) view;
                view1.setImageMatrix(mMatrix2);
                view1.setAlpha(mAlpha2);
            } catch (Exception e) {

            }
            return true;
        }
    };

    /**
     * Puts the left figure's focus at its centre, attaches the touch listener and applies the
     * starting scale and translation. It also creates the gesture detectors, so touches do nothing
     * before this runs. imageProcessed calls it once, guarded by menMatrixReady.
     */
    public void ZoomPanRotate() {

        mFocusX = mImageWidth / 2.0f;
        mFocusY = mImageHeight / 2.0f;


        menImageView.setOnTouchListener(mTouchListener);
        float focusX = mImageWidth * mScaleFactor / 2;
        float focusY = mImageHeight * mScaleFactor / 2;
        // These post-concatenate onto whatever mMatrix already holds; the touch listener later
        // resets it.
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
        menImageView.setImageMatrix(mMatrix);
        // Recreated in both ZoomPanRotate methods. Since the listeners branch on isWomenSelected,
        // one set serves both figures.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        cropScaleDetector = new ScaleGestureDetector(this, new CropScaleListener());


    }

    /**
     * Right-side counterpart of ZoomPanRotate. Running it replaces the shared detectors, which
     * drops only gesture tracking that is in progress.
     */
    public void ZoomPanRotate2() {

        mFocusX2 = mImageWidth2 / 2.0f;
        mFocusY2 = mImageHeight2 / 2.0f;
        womenImageView.setOnTouchListener(mTouchListener1);
        float focusX2 = mImageWidth2 * mScaleFactor2 / 2;
        float focusY2 = mImageHeight2 * mScaleFactor2 / 2;
        mMatrix2.postScale(mScaleFactor2, mScaleFactor2);
        mMatrix2.postTranslate(mFocusX2 - focusX2, mFocusY2 - focusY2);
        womenImageView.setImageMatrix(mMatrix2);
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        cropScaleDetector = new ScaleGestureDetector(this, new CropScaleListener());
    }


    /**
     * Multiplies the selected figure's scale by each step's factor and clamps the result; for
     * example, 8.0 * 1.5 = 12 is cut to 10.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            if (!isWomenSelected) {
                mScaleFactor *= scaleGestureDetector.getScaleFactor();
                // Don't let the object get too small or too large.
                mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            } else if (isWomenSelected) {
                mScaleFactor2 *= scaleGestureDetector.getScaleFactor();
                mScaleFactor2 = Math.max(0.1f, Math.min(mScaleFactor2, 10.0f));
            }
            return true;
        }
    }

    /**
     * Sets the selected side's matrix to an absolute scale equal to this step's factor clamped to
     * 0.1–0.5. Typical factors near 1.0, such as 1.02, give 0.5, and 0.05 gives 0.1.
     */
    public class CropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float sf = Math.max(0.1f, Math.min(scaleGestureDetector.getScaleFactor(), 0.5f));
            if (!isWomenSelected) {
                menScaleMatrix.setScale(sf, sf);
            } else if (isWomenSelected) {
                womenScaleMatrix.setScale(sf, sf);
            }
            System.out.println("sf" + sf);
            return true;
        }
    }

    /**
     * Subtracts the detector's angle change from the selected figure's rotation each step.
     */
    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        private RotateListener() {
        }

        @Override
        public boolean onRotate(RotateGestureDetector rotateGestureDetector) {
            if (!isWomenSelected) {
                mRotationDegrees -= rotateGestureDetector.getRotationDegreesDelta();
            } else if (isWomenSelected) {
                mRotationDegrees2 -= rotateGestureDetector.getRotationDegreesDelta();
            }
            return true;
        }
    }

    /**
     * Adds the finger movement to the selected figure's focus and clamps it to 0..screenWidth/2 by
     * 0..screenHeight/2 with integer halving; on 1080x1920 the focus stays within 540x960.
     */
    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        private MoveListener() {
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {


            PointF d = detector.getFocusDelta();
            if (!isWomenSelected) {
                mFocusX += d.x;
                mFocusY += d.y;
                if (mFocusX <= 0) {
                    mFocusX = 0;
                }
                if (mFocusY <= 0) {
                    mFocusY = 0;
                }
                if (mFocusX > (screenWidth / 2)) {
                    mFocusX = screenWidth / 2;
                }
                if (mFocusY > (screenHeight / 2)) {
                    mFocusY = screenHeight / 2;
                }
            } else if (isWomenSelected) {
                mFocusX2 += d.x;
                mFocusY2 += d.y;
                if (mFocusX2 <= 0) {
                    mFocusX2 = 0;
                }
                if (mFocusY2 <= 0) {
                    mFocusY2 = 0;
                }
                if (mFocusX2 > (screenWidth / 2)) {
                    mFocusX2 = screenWidth / 2;
                }
                if (mFocusY2 > (screenHeight / 2)) {
                    mFocusY2 = screenHeight / 2;
                }
            }

            return true;
        }
    }

    /**
     * Rebuilds the consent helper if its preferences were never loaded before the activity comes
     * back.
     */
    @Override
    public final void onRestart() {
        if (AdmobConsent.sharedPreferences_consent==null){new AdmobConsent(CoupleActivity.this);}
        super.onRestart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Let the ScaleGestureDetector inspect all events.
        cropScaleDetector.onTouchEvent(motionEvent);
        return true;
    }
    /**
     * Animates the background colour from white to cyan to transparent over 500 ms. No repeat
     * count is set, so it plays once.
     */
    @SuppressLint("WrongConstant")
    public void BlickAnimation(View vi) {

        int colorFrom = Color.WHITE;
        int colorTo = Color.CYAN;
        int colorTo2 = Color.TRANSPARENT;
        ObjectAnimator colorAnimation = ObjectAnimator.ofInt(vi, "backgroundColor", colorFrom, colorTo, colorTo2);
        colorAnimation.setDuration(500); // milliseconds
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.start();
    }
    /**
     * Mode 1 mirrors top to bottom and mode 2 left to right; any other value returns null. The
     * result is a new filtered bitmap of the same size.
     */
    public Bitmap flip(Bitmap d, int right) {
        Matrix m = new Matrix();
        if (right == 1) {
            m.preScale(1, -1);
        } else if (right == 2) {
            m.preScale(-1, 1);
        } else {
            return null;
        }
        return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, true);
    }
    /**
     * Draws src onto a new ARGB_8888 bitmap through a saturation matrix: 0 gives grey, 1 leaves
     * colours as they are and 2 doubles saturation.
     */
    private Bitmap updateSat(Bitmap src, float level) {
        Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(level);
        paint.setColorFilter(new ColorMatrixColorFilter(saturation));
        canvas.drawBitmap(src, 0, 0, paint);

        return bmp;
    }
    /**
     * Draws rootLayout, with its background set to transparent first, into a bitmap of its
     * measured size. Any failure, such as a zero measured size, is logged and returns null.
     */
    public Bitmap getScreenshot() {
        View v = null;
        Bitmap bitmap = null;
        try {
            v = findViewById(R.id.rootLayout);
            v.setBackgroundColor(0);
            bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.draw(c);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        if (requestCode == IMAGE_GALLERY_REQUEST && responseCode == RESULT_OK && data != null) {
            Uri currImageURI = data.getData();
            if(currImageURI!=null) {
                try {
                    // The old pick is recycled before decoding, so a new pick always starts from a
                    // fresh bitmap.
                    if (pickedBitmap != null) {
                        pickedBitmap.recycle();
                        pickedBitmap = null;
                    }

                    InputStream inputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(currImageURI);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // A failed open is only printed. The null-or-tiny check below is what turns
                    // away an image that cannot be decoded.
                    pickedBitmap = BitmapFactory.decodeStream(inputStream);
                    // Images of 10 px or less on either side are turned away, as are those that
                    // fail to decode.
                    if (pickedBitmap == null || pickedBitmap.getWidth() <= 10 || pickedBitmap.getHeight() <= 10) {
                        Toast.makeText(CoupleActivity.this, "Incompatible image,Please select another image", Toast.LENGTH_SHORT).show();
                    } else {
                        cropLayout.setVisibility(RelativeLayout.VISIBLE);
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        int screenWidth = displayMetrics.widthPixels;
                        int screenHeight = displayMetrics.heightPixels;
                        // The pick is fitted inside the screen keeping its aspect ratio, and the
                        // crop view is sized to exactly that bitmap.
                        pickedBitmap = resizeImageToNewSize(pickedBitmap, screenWidth, screenHeight);
                        cropImageView.getLayoutParams().width = (int) pickedBitmap.getWidth();
                        cropImageView.getLayoutParams().height = (int) pickedBitmap.getHeight();
                        System.out.println("###################" + pickedBitmap.getWidth() + " ### " + pickedBitmap.getHeight());
                        cropImageView.setImageBitmap(pickedBitmap);
                        // A square ratio is set in advance, but free size stays on, matching the
                        // highlighted button.
                        cropImageView.setAspectRatio(5, 5);
                        freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
                        squareButton.setBackgroundColor(getResources().getColor(R.color.white));
                        cropImageView.setFixedAspectRatio(false);
                        headerLayout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    Toast.makeText(CoupleActivity.this, "Incompatible image,Please select another image", Toast.LENGTH_SHORT).show();

                }
            }

        } else if (requestCode == ERASE_REQUEST && responseCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The side is whatever selectedSide holds when the eraser returns, i.e. the figure
            // touched last.
            if (selectedSide == 1) {
                System.out.println("################### men eraser ");
                if (menBitmap != null) {
                    menBitmap.recycle();
                    menBitmap = null;

                }
                String fileUri = data.getStringExtra("image_Uri");
                try {
                    // EraseImage returns a directory path in "image_Uri", and the file
                    // name inside it is fixed. If it is missing, decode fails and menBitmap stays
                    // null, which makes getWidth() below throw.
                    File f = new File(fileUri, "temp_img2.png");
                    FileInputStream in = new FileInputStream(f);
                    menBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The erased image is fitted into half the screen, the same box imageProcessed
                // uses, so the gesture matrix stays consistent.
                menBitmap = resizeImageToNewSize(menBitmap, screenWidth / 2, screenHeight / 2);

                menImageView.setImageBitmap(menBitmap);

                // The erased image becomes the new source for all colour edits, so earlier colour
                // adjustments are not carried over.
                menEditedBitmap = menBitmap;
                menSourceBitmap = menBitmap;
                menTempBitmap = menBitmap;
                // The stored size feeds the touch listener's centre calculation; the focus and
                // matrix are not reset here.
                mImageWidth = menBitmap.getWidth();
                mImageHeight = menBitmap.getHeight();
            } else {
                // Right-side counterpart: same file name, same half-screen fit and the same
                // aliasing into the women fields.
                if (womenBitmap != null) {
                    womenBitmap.recycle();
                    womenBitmap = null;

                }
                String fileUri = data.getStringExtra("image_Uri");
                try {
                    File f = new File(fileUri, "temp_img2.png");
                    FileInputStream in = new FileInputStream(f);
                    womenBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                womenBitmap = resizeImageToNewSize(womenBitmap, screenWidth / 2, screenHeight / 2);
                womenImageView.setImageBitmap(womenBitmap);
                womenEditedBitmap = womenBitmap;
                womenSourceBitmap = womenBitmap;
                womenTempBitmap = womenBitmap;
                System.out.print("############### women bitmapppppppppp  " + womenBitmap);
                mImageWidth2 = womenBitmap.getWidth();
                mImageHeight2 = womenBitmap.getHeight();
            }
        }
    }

    /**
     * Writes the bitmap as temp_img.png in the app's private PhotoSuitEditor directory, replacing
     * any earlier file. The quality value has no effect for PNG.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img.png");
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returns the directory, not the file, so readers must add the fixed file name themselves,
        // as the eraser branch does with temp_img2.png.
        return directory.getAbsolutePath();
    }
    /**
     * Same as saveToInternalStorage but writes temp_img2.png, the name the eraser result branch
     * reads back.
     */
    private String saveToInternalStorage2(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img2.png");
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directory.getAbsolutePath();
    }
    /**
     * Same pattern, writing temp_img3.png in the same directory.
     */
    private String saveToInternalStorage3(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img3.png");
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directory.getAbsolutePath();
    }
    @Override
    public void imageProcessed() {

        if (selectedSide == 1) {
            System.out.println("################### MEnCRop ");
            if (menBitmap != null) {
                menBitmap.recycle();
                menBitmap = null;

            }
            maskBitmap = segmentHelper.generateMaskImage(menMaskSource);
            // Every pixel that is not exactly 0 counts as kept; 2000 of a 540x960 image's 518,400
            // pixels is about 0.4%.
            int count = 0;
            try {
                for (int h = 0; h < maskBitmap.getHeight(); h++) {
                    for (int w = 0; w < maskBitmap.getWidth(); w++) {

                        if (maskBitmap.getPixel(w, h) != 0) {
                            count++;
                        }
                    }
                }
                System.out.println("##### count " + count);
                // too few masked pixels: fall back to the unmasked crop
                if (count < 2000) {
                    maskBitmap = menMaskSource;
                }
            } catch (Exception e) {

            }
            // The mask result or the fallback becomes the figure and, through the aliases below,
            // the base for later colour edits.
            menBitmap = maskBitmap;
            menBitmap = resizeImageToNewSize(menBitmap, screenWidth / 2, screenHeight / 2);
            menImageView.setImageBitmap(menBitmap);
            menEditedBitmap = menBitmap;
            menSourceBitmap = menBitmap;
            menTempBitmap = menBitmap;
            mImageWidth = menBitmap.getWidth();
            mImageHeight = menBitmap.getHeight();
            menImageReady = true;
            // Gestures are set up only on the first image for this side, so later crops keep the
            // figure's position, scale and rotation.
            if (!menMatrixReady) {

                ZoomPanRotate();
                menMatrixReady = true;

            }

        } else {
            if (womenBitmap != null) {
                womenBitmap.recycle();
                womenBitmap = null;

            }
            // Right-side counterpart of the mask, fallback and aliasing steps above.
            maskBitmap = segmentHelper.generateMaskImage(womenMaskSource);
            int count1 = 0;

            try {
                for (int h = 0; h < maskBitmap.getHeight(); h++) {
                    for (int w = 0; w < maskBitmap.getWidth(); w++) {

                        if (maskBitmap.getPixel(w, h) != 0) {
                            count1++;
                        }
                    }
                }
                System.out.println("##### count " + count1);
                if (count1 < 2000) {
                    maskBitmap = womenMaskSource;
                }

            } catch (Exception e) {

            }
            womenBitmap = maskBitmap;

            womenBitmap = resizeImageToNewSize(womenBitmap, screenWidth / 2, screenHeight / 2);
            womenImageView.setImageBitmap(womenBitmap);
            womenEditedBitmap = womenBitmap;
            // On the women side, womenSourceBitmap holds the unadjusted source for the saturation
            // seek bars, while womenEditedBitmap holds the currently displayed, adjusted image.
            womenSourceBitmap = womenBitmap;
            womenTempBitmap = womenBitmap;
            System.out.print("############### women bitmapppppppppp  " + womenBitmap);
            mImageWidth2 = womenBitmap.getWidth();
            mImageHeight2 = womenBitmap.getHeight();
            womenImageReady = true;
            // Same one-time gesture setup for the right figure.
            if (!womenMatrixReady) {
                ZoomPanRotate2();
                womenMatrixReady = true;


            }


        }
        // Closes the processing dialog whichever side was handled.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    /**
     * Static accessors that give the separate listener classes access to private fields and
     * methods.
     */
    static String getTag(CoupleActivity activity) {
        return activity.TAG;
    }
    static RewardedAd getRewardedAd(CoupleActivity activity) {
        return activity.mRewardedAd;
    }
    static void setRewardedAd(CoupleActivity activity, RewardedAd rewardedAd) {
        activity.mRewardedAd = rewardedAd;
    }
    static RewardedAd getRewardedAd2(CoupleActivity activity) {
        return activity.mRewardedAd2;
    }
    static void setRewardedAd2(CoupleActivity activity, RewardedAd rewardedAd) {
        activity.mRewardedAd2 = rewardedAd;
    }
    /**
     * applySaturation and adjustSaturation both simply call updateSat.
     */
    static Bitmap applySaturation(CoupleActivity activity, Bitmap src, float level) {
        return activity.updateSat(src, level);
    }
    static Bitmap adjustSaturation(CoupleActivity activity, Bitmap src, float level) {
        return activity.updateSat(src, level);
    }
    static String saveBitmapToStorage2(CoupleActivity activity, Bitmap bitmap) {
        return activity.saveToInternalStorage2(bitmap);
    }
    static String saveBitmapToStorage3(CoupleActivity activity, Bitmap bitmap) {
        return activity.saveToInternalStorage3(bitmap);
    }
    /**
     * Returns only the left figure's matrix; the right one is the package-visible mMatrix2.
     */
    static Matrix getMatrix(CoupleActivity activity) {
        return activity.mMatrix;
    }
    static Matrix getDefaultMatrix(CoupleActivity activity) {
        return activity.defaultMatrix;
    }
    /**
     * Fits the bitmap inside newWidth x newHeight, keeping its aspect ratio, by scaling with the
     * smaller ratio, which can enlarge as well as shrink. For example, 4000x3000 into 1080x1920
     * uses 0.27 and gives 1080x810. If it fails, such as on a null input, the input is returned
     * unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight) {
        try {
            //GET BITMAP DIMENSIONS
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();

            float finalWidth = newWidth;
            float finalHeight = newHeight;

            // KEEP THE ASPECT RATIO: SCALE BY THE SMALLER OF BOTH RATIOS
            if (originalHeight != newHeight || originalWidth != newWidth) {
                float widthRatio = (float) newWidth / (float) originalWidth;
                float heightRatio = (float) newHeight / (float) originalHeight;
                float ratio = widthRatio < heightRatio ? widthRatio : heightRatio;
                finalHeight = originalHeight * ratio;
                finalWidth = originalWidth * ratio;
            }

            //SCALE IMAGE ACCORDING TO RATIOS
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) finalWidth, (int) finalHeight, true);
        } catch (Exception e) {

        }
        return bitmap;
    }
}
