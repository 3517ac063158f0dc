/*
 * Runs a full-screen photo editor: it loads a picture from a temp file, scales it to fit the
 * screen, and shows it over a blurred copy of itself. The user can then change the backdrop
 * (patterns, borders, solid colors, blur), blend light, texture or filter effects onto the photo,
 * set the canvas ratio, and style a text sticker. Four MeowBottomNavigation bars (main,
 * background, filters, text) switch panels by toggling view visibility; the main bar opens the
 * others, and back, cancel, done and the show listeners return to a home layout. Bitmaps are
 * shared through fields: originalBitmap is the base that overlays and filters start from,
 * blurredBitmap feeds the backdrop, and overlayBitmap and workingBitmap hold the latest effect
 * layers. Text tools act on textSticker and refuse with a toast while it is null.
 */
package com.dalladex.photosuiteditor.activities;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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

import androidx.appcompat.app.AppCompatActivity;

import ui.helpers.view.style.EditorViewHelper;

import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.FullScreenAds;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.dalladex.photosuiteditor.beanclasses.TouchImageView;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.dalladex.photosuiteditor.stickerclasses.DialogView_Window;
import com.dalladex.photosuiteditor.stickerclasses.StickerTextView;
import com.dalladex.photosuiteditor.stickerclasses.StickerView;
import com.commit451.nativestackblur.NativeStackBlur;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mirelio.ratiolayout.RatioRelativeLayout;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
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
import java.util.Objects;
import java.util.Random;

/**
 * Fields are public, and the listener objects built in onCreate are given this activity, so those
 * objects can read and change the editor's views and bitmaps directly instead of going through
 * methods.
 */
public class PhotoEditorActivity extends AppCompatActivity {

    static {
        // Loads the native library that the photo filter classes call into. It runs once when the
        // class is initialised, before onCreate can build any Filter; if the library cannot be
        // found, the class fails to initialise and the activity cannot start.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Screen width and height in pixels from the display metrics; together they set the box the
     * photo is fitted into.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Pixels per dp, used to turn the 45 dp strip buttons and the 115 dp bar allowance into
     * pixels.
     */
    public float density;
    /**
     * Decoded from temp_img.png and then replaced by its screen-fitted copy; after onCreate it
     * points to the same bitmap as originalBitmap.
     */
    public Bitmap sourceBitmap;
    /**
     * Base image for Light, Texture and Effects: each starts from this bitmap instead of from what
     * is on screen, so picking a new effect replaces the old one instead of stacking on it.
     * Closing a filter strip with back puts it back on mainImage.
     */
    public Bitmap originalBitmap;
    /**
     * Blurred copy of the fitted photo at blurRadius, shown behind the photo as the default
     * backdrop; the background tabs and back press put it back on backgroundImage.
     */
    public Bitmap blurredBitmap;
    /**
     * Latest effect layer: the scaled Light or Texture drawable, or the bitmap a filter returned
     * in applyFilter.
     */
    public Bitmap overlayBitmap;
    /**
     * Fresh copy of originalBitmap made by GetOrizinalImage before each filter, so the filter's
     * work is done on the copy; it stays null until the first filter runs.
     */
    public Bitmap workingBitmap;
    /**
     * Most recent Handler used for a delayed UI step. It is replaced on each use; replacing the
     * field does not cancel runnables already posted through an earlier Handler.
     */
    public Handler handler;
    public Handler hideHandler;
    public Uri savedUri;
    public ProgressDialog progressDialog;
    public RelativeLayout exitLayout;
    public Button noButton;
    public Button yesButton;
    /**
     * Drawable id last looked up by name; getIdentifier gives 0 when no drawable has that name.
     */
    public int resourceId;
    /**
     * Interstitial taken from MyApplicationClass in onCreate; null when none was preloaded.
     */
    public InterstitialAd interstitialAd;
    /**
     * Text sticker the text tools act on. While it is null, the color, format, font, size and
     * shadow tools hide their panels and show "Please add text" instead of acting.
     */
    public StickerTextView textSticker;
    public DialogView_Window dialogWindow;
    public RelativeLayout backLayout;
    public RelativeLayout saveLayout;
    public RelativeLayout rightAlignLayout;
    public RelativeLayout centerAlignLayout;
    public RelativeLayout leftAlignLayout;
    public RelativeLayout boldLayout;
    public RelativeLayout underlineLayout;
    /**
     * Loading layer shown over the editor while the interstitial is pending; the ad callbacks hide
     * it again.
     */
    public RelativeLayout adLoadingLayout;
    public RatioRelativeLayout ratioLayout;
    /**
     * Filter last built by applyFilter, or null after the first Effects item restores the plain
     * photo.
     */
    public Filter currentFilter;
    public LinearLayout textFormatLayout;
    public LinearLayout bgButtonsLayout;
    public LinearLayout topLayout;
    public LinearLayout bgSelectionLayout;
    public LinearLayout bottomLayout;
    public LinearLayout bgLayout;
    public LinearLayout filtersLayout;
    public LinearLayout textLayout;
    public HorizontalScrollView bgScrollView;
    public HorizontalScrollView ratioScrollView;
    public ImageButton backButton;
    public ImageButton saveButton;
    public ImageButton cancelBgButton;
    public ImageButton doneBgButton;
    public ImageButton selectedBgButton;
    public ImageButton bgButton;
    public TextView categoryNameText;
    public TextView backText;
    public TextView saveText;
    public Button ratioButton2x3;
    public Button ratioButton1x2;
    public Button ratioButton2x1;
    public Button ratioButton4x5;
    public Button ratioButton4x3;
    public Button ratioButton5x7;
    public Button ratioButton3x2;
    public Button ratioButton3x4;
    public Button ratioButton1x1;
    public Button ratioButton16x9;
    public Button ratioButton9x16;
    /**
     * Slider for overlay strength; the Light and Textures items show it and set its progress to
     * lightAlpha or textureAlpha.
     */
    public SeekBar opacitySeekBar;
    /**
     * Slider for the backdrop blur, shown by the blur tab; the background tabs reset it to 40.
     */
    public SeekBar blurSeekBar;
    public SeekBar textSizeSeekBar;
    public SeekBar textShadowSeekBar;
    public RelativeLayout mainLayout;
    public RelativeLayout touchLayout;
    public ImageView backgroundImage;
    public TouchImageView mainImage;
    /**
     * Collects textSticker each time the main bar's text item is tapped, and other classes read it
     * through getViews. Entries are appended without a check, so the list can hold the same
     * sticker more than once, or null.
     */
    private ArrayList<View> textStickerViews;
    public int spareCounter;

    /**
     * Hex color strings for the Color strip; Color button i uses entry i-1, so the 15 entries are
     * the upper limit for the count passed with "Color".
     */
    public final ArrayList colorList;
    /**
     * Blur radius for the default backdrop; final, so it is set once in the constructor.
     */
    public final int blurRadius;
    /**
     * 1 when bold is on and 0 otherwise; the bold button in onClick sets it and settextfont reads
     * it when a new font is picked.
     */
    public int boldtext;
    public int buttonCount;
    /**
     * Light overlay strength used as paint alpha in overlayImages, from 0 to 255; it starts at
     * 255, the full blend.
     */
    public int lightAlpha;
    /**
     * Texture overlay strength on the same 0 to 255 alpha scale, also starting at 255.
     */
    public int textureAlpha;
    public MeowBottomNavigation bottomNavigation;
    public MeowBottomNavigation bgNavigation;
    public MeowBottomNavigation filtersNavigation;
    public MeowBottomNavigation textNavigation;
    public int styleState;
    /**
     * Starts at 0, which as a color int is fully transparent, until a shadow swatch is picked; the
     * shadow slider applies it when the slider is released.
     */
    public int shadowColor;
    /**
     * Last progress of the shadow slider, 0 to 9 once the shadow tab sets its maximum;
     * applyShadowColor reuses it as the radius.
     */
    public int shadowRadius;
    /**
     * Replaced by the type string passed to createBgButtons, which onCreate calls with "Patterns".
     */
    public String bgCategory;
    /**
     * Typeface of the last picked font, Typeface.DEFAULT at first; the bold button re-applies this
     * face with BOLD or NORMAL.
     */
    public Typeface currentTypeface;
    public HorizontalScrollView textFontScrollView;
    public HorizontalScrollView textColorScrollView;
    public HorizontalScrollView shadowColorScrollView;
    public ImageButton boldButton;
    public ImageButton underlineButton;
    public ImageButton leftAlignButton;
    public ImageButton rightAlignButton;
    public ImageButton centerAlignButton;

    /**
     * Sets the defaults before onCreate runs: the backdrop category, blur radius 40, full overlay
     * strength for light and texture, the default typeface, and bold, style and shadow radius at
     * 0. blurRadius is final, so its value has to be set here.
     */
    public PhotoEditorActivity() {
        this.bgCategory = "patterns";
        this.blurRadius = 40;
        this.buttonCount = 10;
        this.lightAlpha = 255;
        this.textureAlpha = 255;
        this.colorList = new ArrayList();
        this.currentTypeface = Typeface.DEFAULT;
        this.boldtext = 0;
        this.styleState = 0;
        this.shadowRadius = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Requests full screen, which hides the status bar; the same flag is added again once the
        // content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_editor);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MyApplicationClass.mIntersterialAd_showing = false;

        /*loading admob full screen ads*/
        adLoadingLayout = (RelativeLayout) findViewById(R.id.rel_lottie_ad);

        // The ad path runs only when the consent preferences exist, consent was stored as true,
        // and this app's task is on top. With no preferences yet, an AdmobConsent is created
        // instead and no ad is shown during this start.
        if (AdmobConsent.sharedPreferences_consent != null) {
            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                if (!isApplicationSentToBackground(getApplicationContext())) {
                    try {
                        adLoadingLayout.setVisibility(View.VISIBLE);
                        // Uses the interstitial preloaded on MyApplicationClass. A null there
                        // means none is ready, so the else branch hides the loading layer and
                        // starts a new load.
                        interstitialAd = MyApplicationClass.interstitialAd_admob;
                        if (interstitialAd != null) {
                            // The ad is shown 2000 ms later while the loading layer covers the
                            // editor. The callback below is attached right away, so it is in place
                            // before show runs.
                            new Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            interstitialAd.show(PhotoEditorActivity.this);
                                        }
                                    },
                                    2000);

                            // The failure and dismissal callbacks both hide the loading layer,
                            // clear the shared ad so the same one is not shown twice, and start
                            // loading the next one.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    new FullScreenAds(PhotoEditorActivity.this).loadAdmobFullScreenAd(PhotoEditorActivity.this);
                                    adLoadingLayout.setVisibility(View.INVISIBLE);
                                    MyApplicationClass.interstitialAd_admob = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    adLoadingLayout.setVisibility(View.INVISIBLE);
                                    MyApplicationClass.interstitialAd_admob = null;
                                    new FullScreenAds(PhotoEditorActivity.this).loadAdmobFullScreenAd(PhotoEditorActivity.this);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        } else {
                            adLoadingLayout.setVisibility(View.INVISIBLE);
                            new FullScreenAds(PhotoEditorActivity.this).loadAdmobFullScreenAd(PhotoEditorActivity.this);
                        }
                    } catch (Exception e) {
                        // Any exception in the ad path falls back to hiding the loading layer and
                        // requesting a fresh ad, so editing can go on without an ad.
                        adLoadingLayout.setVisibility(View.INVISIBLE);
                        new FullScreenAds(PhotoEditorActivity.this).loadAdmobFullScreenAd(PhotoEditorActivity.this);
                    }
                }
            }
        } else {
            // Without stored preferences, consent is set up first; onRestart does the same when
            // the user returns.
            new AdmobConsent(this);
        }


        rightAlignLayout = (RelativeLayout) findViewById(R.id.rel_rightAlign);
        centerAlignLayout = (RelativeLayout) findViewById(R.id.rel_centerAlign);
        leftAlignLayout = (RelativeLayout) findViewById(R.id.rel_leftAlign);
        boldLayout = (RelativeLayout) findViewById(R.id.rel_bold);
        underlineLayout = (RelativeLayout) findViewById(R.id.rel_underline);
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        saveLayout = (RelativeLayout) findViewById(R.id.rel_save);

        saveText = (TextView) findViewById(R.id.save_text);
        backText = (TextView) findViewById(R.id.back_text);

        mainLayout = (RelativeLayout) findViewById(R.id.rel);
        touchLayout = (RelativeLayout) findViewById(R.id.r1);
        backgroundImage = (ImageView) findViewById(R.id.bot_img);
        mainImage = (TouchImageView) findViewById(R.id.imageView);
        topLayout = (LinearLayout) findViewById(R.id.linear_top);

        LinearLayout linear_ratio = (LinearLayout) findViewById(R.id.linear_ratio);

        bottomNavigation = (MeowBottomNavigation) findViewById(R.id.linear_bottom);
        bottomLayout = (LinearLayout) findViewById(R.id.linear_bottom1);


        /** navigation linear layouts **/
        filtersLayout = (LinearLayout) findViewById(R.id.linear_filters1);
        bgLayout = (LinearLayout) findViewById(R.id.linear_bg1);
        textLayout = (LinearLayout) findViewById(R.id.textscrollview1);


        ratioButton1x1 = (Button) findViewById(R.id.but_1_1);
        ratioButton1x2 = (Button) findViewById(R.id.but_1_2);
        ratioButton2x1 = (Button) findViewById(R.id.but_2_1);
        ratioButton2x3 = (Button) findViewById(R.id.but_2_3);
        ratioButton3x2 = (Button) findViewById(R.id.but_3_2);
        ratioButton4x3 = (Button) findViewById(R.id.but_4_3);
        ratioButton3x4 = (Button) findViewById(R.id.but_3_4);
        ratioButton4x5 = (Button) findViewById(R.id.but_4_5);
        ratioButton5x7 = (Button) findViewById(R.id.but_5_7);
        ratioButton16x9 = (Button) findViewById(R.id.but_16_9);
        ratioButton9x16 = (Button) findViewById(R.id.but_9_16);

        backButton = (ImageButton) findViewById(R.id.back);
        saveButton = (ImageButton) findViewById(R.id.save);

        ratioScrollView = (HorizontalScrollView) findViewById(R.id.ratio_scrollview);

        bgSelectionLayout = (LinearLayout) findViewById(R.id.linear_bgSel);
        bgButtonsLayout = (LinearLayout) findViewById(R.id.linear_bgScrollView);

        cancelBgButton = (ImageButton) findViewById(R.id.cancel_bgSel);
        doneBgButton = (ImageButton) findViewById(R.id.done_bgSel);

        /*bottom navigations*/
        filtersNavigation = (MeowBottomNavigation) findViewById(R.id.linear_filters);

        categoryNameText = (TextView) findViewById(R.id.text_catname);
        ratioLayout = (RatioRelativeLayout) findViewById(R.id.activity_main_ratio_layout);

        bgScrollView = (HorizontalScrollView) findViewById(R.id.bg_scrollview);

        bgNavigation = (MeowBottomNavigation) findViewById(R.id.linear_bg);

        //Seek bars for edit

        blurSeekBar = (SeekBar) findViewById(R.id.blur_seekbar);
        opacitySeekBar = (SeekBar) findViewById(R.id.opacity_seekbar);
        // Starts hidden; the Light and Textures items show it when they open.
        opacitySeekBar.setVisibility(View.INVISIBLE);

        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);

        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        // The exit prompt starts hidden; Back in the top bar and a back press from the home layout
        // show it.
        exitLayout.setVisibility(View.INVISIBLE);

        // No keeps the editor open: it runs PhotoEditorExitNoClickListener, then hides the prompt
        // and brings back the top bar, the main navigation and its container.
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new PhotoEditorExitNoClickListener(PhotoEditorActivity.this).onClick(v);
                exitLayout.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });

        // Yes closes the activity, and onDestroy then clears the cache directory.
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhotoEditorActivity.this.finish();
            }
        });

        // Entries are added in order, so index i-1 holds the swatch for Color button i in
        // createBgButtons and in its click handler.
        ArrayList arrayList1 = this.colorList;
        arrayList1.add("#ffffff");
        arrayList1.add("#000000");
        arrayList1.add("#F80707");
        arrayList1.add("#4DFB03");
        arrayList1.add("#032CFB");
        arrayList1.add("#03FBD6");
        arrayList1.add("#D703FD");
        arrayList1.add("#FD035A");
        arrayList1.add("#FDAA03");
        arrayList1.add("#F80707");
        arrayList1.add("#4DFB03");
        arrayList1.add("#032CFB");
        arrayList1.add("#03FBD6");
        arrayList1.add("#D703FD");
        arrayList1.add("#FD035A");
        // Marks 1:1 as the selected ratio at start; changeRatioButColor clears this on the first
        // ratio pick.
        this.ratioButton1x1.setTextColor(getResources().getColor(R.color.photo_editor_ui));

        dialogWindow = new DialogView_Window(this);
        textStickerViews = new ArrayList<>();


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen size in pixels, taken before the photo is fitted so the fitting box matches the
        // display.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = getResources().getDisplayMetrics().density;


        String imageDir = getIntent().getStringExtra("image_Uri");


        try {
            // The extra is a directory path holding temp_img.png, not a Uri. If the file
            // is missing, sourceBitmap stays null and the resize below throws.
            File file = new File(imageDir, "temp_img.png");
            FileInputStream in = new FileInputStream(file);
            sourceBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Fits the photo inside the screen width and the height left after 115 dp for the bars,
        // keeping its aspect ratio. For example, at density 3 on a 1080 x 2340 screen, the box is
        // 1080 x 1995.
        sourceBitmap = resizeImageToNewSize(sourceBitmap, screenWidth, (int) (screenHeight - 115 * density));
        // originalBitmap and sourceBitmap now refer to the same fitted bitmap; effects and filters
        // later start from this reference.
        originalBitmap = sourceBitmap;
        // Blurs the fitted photo at radius 40 for the default backdrop. It is computed once here
        // and reused by the background tabs and the back press.
        blurredBitmap = NativeStackBlur.process(sourceBitmap, this.blurRadius);


        // The sharp photo goes on the touch-enabled image view, and the blurred copy goes on the
        // view behind it.
        this.mainImage.setImageBitmap(this.sourceBitmap);
        this.backgroundImage.setImageBitmap(this.blurredBitmap);


        // Both containers are emptied first, because createBgButtons adds bgButtonsLayout back as
        // the scroll view's child and adds new buttons to it.
        this.bgButtonsLayout.removeAllViews();
        this.bgScrollView.removeAllViews();

        // The editor opens with the 10 pattern thumbnails already in the strip.
        createBgButtons(10, "Patterns");

        // Touches on the canvas area go to PhotoEditorCanvasTouchListener, which is given this
        // activity.
        this.touchLayout.setOnTouchListener(new PhotoEditorCanvasTouchListener(this));

        // Cancel and done both close the item strip the same way, because a tapped item has
        // already been applied when it was tapped.
        this.cancelBgButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoEditorActivity.this.makeLayoutsInVisible();
            }
        });
        this.doneBgButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoEditorActivity.this.makeLayoutsInVisible();
            }
        });

        // Blur and opacity slider changes are handled by separate listener classes that are given
        // this activity.
        this.blurSeekBar.setOnSeekBarChangeListener(new PhotoEditorBlurSeekBarListener(this));

        this.opacitySeekBar.setOnSeekBarChangeListener(new PhotoEditorOpacitySeekBarListener(this));
        // Sets each font preview label to its own font before the font panel is first shown.
        setbuttonfont();


        textNavigation = (MeowBottomNavigation) findViewById(R.id.textscrollview);
        textColorScrollView = (HorizontalScrollView) findViewById(R.id.textcolorscrollview);
        textFormatLayout = (LinearLayout) findViewById(R.id.textformatscrollview);
        textFontScrollView = (HorizontalScrollView) findViewById(R.id.textfontscrollview);
        textSizeSeekBar = (SeekBar) findViewById(R.id.textsizeseekbar);
        textShadowSeekBar = (SeekBar) findViewById(R.id.textshadowseekbar);
        // The shadow slider and the shadow color strip stay hidden until the shadow tab opens
        // them.
        textShadowSeekBar.setVisibility(View.INVISIBLE);
        shadowColorScrollView = (HorizontalScrollView) findViewById(R.id.shadow_colors);
        shadowColorScrollView.setVisibility(View.INVISIBLE);



        /**bold, underline and alignment buttons*/

        boldButton = (ImageButton) findViewById(R.id.bold);
        underlineButton = (ImageButton) findViewById(R.id.underline);
        leftAlignButton = (ImageButton) findViewById(R.id.left_Align);
        rightAlignButton = (ImageButton) findViewById(R.id.right_align);
        centerAlignButton = (ImageButton) findViewById(R.id.center_align);

        // Starts with the text sub-panels hidden; the text bar and its container are hidden just
        // below.
        ScrollViewInvisible();


        /**font size changes**/
        textNavigation.setVisibility(View.INVISIBLE);
        textLayout.setVisibility(View.INVISIBLE);
        // Text size changes go to PhotoEditorTextSizeSeekBarListener, which is given this
        // activity.
        textSizeSeekBar.setOnSeekBarChangeListener(new PhotoEditorTextSizeSeekBarListener(this));

        /**textshadow**/
        textShadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // While the slider is dragged, the shadow is previewed in light gray at offset -2 with
            // the new radius, and shadowRadius keeps the value for applyShadowColor. A null
            // sticker skips the preview.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowRadius = progress;
                if (textSticker != null) {
                    textSticker.Shadow(progress, -2.0f, -2.0f, Color.LTGRAY);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // On release, the shadow is redrawn in the chosen shadowColor at offset -3, with the
            // radius stored while dragging.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (textSticker != null) {
                    textSticker.Shadow(shadowRadius, -3.0f, -3.0f, shadowColor);
                }
            }
        });




        /*bottom navigation items*/



        EditorViewHelper.addNavigationItem(1, R.drawable.ic_background, bottomNavigation);
        EditorViewHelper.addNavigationItem(2, R.drawable.ic_ratio, bottomNavigation);
        EditorViewHelper.addNavigationItem(3, R.drawable.ic_filter, bottomNavigation);
        EditorViewHelper.addNavigationItem(4, R.drawable.ic_text, bottomNavigation);

        // Item ids 1 to 4, added just above, are the keys this switch uses: 1 background, 2 ratio,
        // 3 filters, 4 text.
        bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                switch (item.getId()) {
                    // Backgrounds opens the pattern strip straight away and hides the main bars.
                    // The title is set to "Backgrounds" because makeLayoutsInVisible and
                    // onBackPressed read that text to decide which bar to return to.
                    case 1: {
                        categoryNameText.setText("Backgrounds");
                        filtersLayout.setVisibility(View.INVISIBLE);
                        bgLayout.setVisibility(View.VISIBLE);
                        bgNavigation.setVisibility(View.VISIBLE);
                        bgButtonsLayout.removeAllViews();
                        bgScrollView.removeAllViews();
                        createBgButtons(10, "Patterns");

                        //layout visibility logic
                        textLayout.setVisibility(View.INVISIBLE);
                        textNavigation.setVisibility(View.INVISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.VISIBLE);
                        bgSelectionLayout.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);
                        break;
                    }
                    // Ratio hides the other panels and shows the ratio buttons. bringToFront
                    // raises the ratio layout above its siblings in the view order, so it is drawn
                    // over the canvas.
                    case 2: {
                        categoryNameText.setText("Select Ratio");

                        //navigation layout visibility
                        textLayout.setVisibility(View.INVISIBLE);
                        textNavigation.setVisibility(View.INVISIBLE);
                        bgSelectionLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.INVISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);


                        //ratio view layout visibility
                        ratioScrollView.setVisibility(View.VISIBLE);
                        findViewById(R.id.activity_main_ratio_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.activity_main_ratio_layout).bringToFront();

                        break;
                    }
                    // Filters goes straight to the Light strip with 13 items, instead of stopping
                    // at the filters bar, and keeps the blur slider hidden.
                    case 3: {
                        categoryNameText.setText("Filters");
                        filtersLayout.setVisibility(View.VISIBLE);
                        filtersNavigation.setVisibility(View.VISIBLE);
                        bgLayout.setVisibility(View.INVISIBLE);

                        bgButtonsLayout.removeAllViews();
                        bgScrollView.removeAllViews();
                        createBgButtons(13, "Light");

                        //layout visibility logic
                        textNavigation.setVisibility(View.INVISIBLE);
                        textLayout.setVisibility(View.INVISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.VISIBLE);
                        bgSelectionLayout.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);

                        blurSeekBar.setVisibility(View.INVISIBLE);
                        findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);
                        break;
                    }
                    // Text first runs PhotoEditorBottomNavClickListener, then appends whatever
                    // textSticker holds afterwards, which may be null. With no sticker, the text
                    // bar opens with no sub-panel and a toast; with one, the format and font
                    // panels open and the others stay hidden.
                    case 4: {
                        new PhotoEditorBottomNavClickListener(PhotoEditorActivity.this).onClickItem(item);
                        textStickerViews.add(textSticker);
                        categoryNameText.setText("Fonts");

                        //navigation layout visibility
                        findViewById(R.id.linear_bgSel).setVisibility(View.INVISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        textLayout.setVisibility(View.VISIBLE);
                        textNavigation.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);

                        if (textSticker == null) {
                            ScrollViewInvisible();
                            hideTextSizeSeekBar();
                            Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                        } else {
                            textNavigation.setVisibility(View.VISIBLE);
                            textLayout.setVisibility(View.VISIBLE);
                            textFormatLayout.setVisibility(View.VISIBLE);
                            textFontScrollView.setVisibility(View.VISIBLE);
                            textColorScrollView.setVisibility(View.INVISIBLE);
                            textSizeSeekBar.setVisibility(View.INVISIBLE);
                            textShadowSeekBar.setVisibility(View.INVISIBLE);
                            topLayout.setVisibility(View.INVISIBLE);
                            bottomLayout.setVisibility(View.INVISIBLE);
                            bottomNavigation.setVisibility(View.INVISIBLE);
                            shadowColorScrollView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });

        /**onshow function**/
        bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                // Reached through the main bar's show listener: it returns to the home layout with
                // the title EDITOR, the top and bottom bars visible, and the ratio layout, ratio
                // strip and item strip hidden. The other three bars use the same reset.
                categoryNameText.setText("EDITOR");

                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);
                ratioScrollView.setVisibility(View.INVISIBLE);
                bgSelectionLayout.setVisibility(View.INVISIBLE);
            }
        });
        /**end navigations**/



        EditorViewHelper.addNavigationItem(1, R.drawable.ic_pattern, bgNavigation);
        EditorViewHelper.addNavigationItem(2, R.drawable.ic_border_img, bgNavigation);
        EditorViewHelper.addNavigationItem(3, R.drawable.ic_blur, bgNavigation);
        EditorViewHelper.addNavigationItem(4, R.drawable.ic_color, bgNavigation);

        // Background bar items: 1 patterns, 2 borders, 3 blur, 4 solid colors. Each one rebuilds
        // or hides the strip and resets the backdrop.
        bgNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                switch (item.getId()) {
                    // Patterns rebuilds the strip with 10 thumbnails; a tap on one sets that
                    // pattern drawable behind the photo.
                    case 1: {
                        bgButtonsLayout.removeAllViews();
                        bgScrollView.removeAllViews();
                        createBgButtons(10, "Patterns");

                        //layout visibility logic
                        bgLayout.setVisibility(View.VISIBLE);
                        bgNavigation.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        bgSelectionLayout.setVisibility(View.VISIBLE);

                        //layout setup for pattern
                        blurSeekBar.setVisibility(View.INVISIBLE);
                        opacitySeekBar.setVisibility(View.INVISIBLE);

                        // Drops any pattern, border or color picked earlier by putting the blurred
                        // bitmap back and clearing the background drawable.
                        backgroundImage.setImageBitmap(blurredBitmap);
                        backgroundImage.setBackground(null);
                        // Each background tab resets the backdrop to the stored blur. If the bar
                        // was moved, setting it back to 40 makes its listener blur the original
                        // at radius 40 again.
                        blurSeekBar.setProgress(40);
                        break;
                    }
                    // Borders builds 22 thumbnails; a tap on one sets a border drawable as the
                    // backdrop's background.
                    case 2: {
                        bgButtonsLayout.removeAllViews();
                        bgScrollView.removeAllViews();
                        createBgButtons(22, "Border");

                        //layout visibility logic
                        bgLayout.setVisibility(View.VISIBLE);
                        bgNavigation.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        bgSelectionLayout.setVisibility(View.VISIBLE);


                        blurSeekBar.setVisibility(View.INVISIBLE);
                        opacitySeekBar.setVisibility(View.INVISIBLE);
                        backgroundImage.setImageBitmap(blurredBitmap);
                        backgroundImage.setBackground(null);
                        blurSeekBar.setProgress(40);
                        break;
                    }
                    // Blur has no item strip: the strip's scroll view is hidden and the blur
                    // slider is shown instead.
                    case 3: {

                        //layout visibility logic

                        bgLayout.setVisibility(View.VISIBLE);
                        bgNavigation.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        bgSelectionLayout.setVisibility(View.VISIBLE);

                        //layout setup for blur
                        bgScrollView.setVisibility(View.INVISIBLE);
                        blurSeekBar.setVisibility(View.VISIBLE);
                        opacitySeekBar.setVisibility(View.INVISIBLE);


                        backgroundImage.setImageBitmap(blurredBitmap);
                        backgroundImage.setBackground(null);
                        blurSeekBar.setProgress(40);

                        break;
                    }
                    // Colors builds 15 swatches, one per colorList entry, so the count matches the
                    // list size.
                    case 4: {
                        bgButtonsLayout.removeAllViews();
                        bgScrollView.removeAllViews();
                        createBgButtons(15, "Color");

                        bgLayout.setVisibility(View.VISIBLE);
                        bgNavigation.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        bgSelectionLayout.setVisibility(View.VISIBLE);


                        blurSeekBar.setVisibility(View.INVISIBLE);
                        opacitySeekBar.setVisibility(View.INVISIBLE);
                        backgroundImage.setImageBitmap(blurredBitmap);
                        backgroundImage.setBackground(null);
                        blurSeekBar.setProgress(40);

                        break;
                    }
                }
            }
        });
        // Same home-layout reset as the main bar's show listener.
        bgNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                categoryNameText.setText("EDITOR");

                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);
                ratioScrollView.setVisibility(View.INVISIBLE);
                bgSelectionLayout.setVisibility(View.INVISIBLE);
            }
        });
        /**end background sub navigations**/


        /**filters navigation**/
        EditorViewHelper.addNavigationItem(1, R.drawable.ic_light, filtersNavigation);
        EditorViewHelper.addNavigationItem(2, R.drawable.ic_eff, filtersNavigation);
        EditorViewHelper.addNavigationItem(3, R.drawable.ic_texture, filtersNavigation);
        // Filter bar items: 1 light, 2 effects, 3 textures. Each rebuilds the item strip and hides
        // the filter bar while the strip is open.
        filtersNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                switch (item.getId()) {
                    // Light builds 13 thumbnails and shows the opacity slider at the stored
                    // lightAlpha, so the slider starts at the strength last used.
                    case 1: {
                        categoryNameText.setText("Light");
                        filtersLayout.setVisibility(View.INVISIBLE);
                        bgLayout.setVisibility(View.INVISIBLE);

                        bgButtonsLayout.removeAllViews();
                        bgScrollView.removeAllViews();
                        createBgButtons(13, "Light");

                        //layout visibility logic

                        bottomLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.VISIBLE);
                        bgSelectionLayout.setVisibility(View.VISIBLE);
                        filtersNavigation.setVisibility(View.INVISIBLE);
                        findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);

                        //layout setup for filters
                        opacitySeekBar.setVisibility(View.VISIBLE);
                        blurSeekBar.setVisibility(View.INVISIBLE);
                        opacitySeekBar.setProgress(lightAlpha);
                        break;
                    }
                    // Effects builds 3 buttons, and tapping button n runs applyFilter(n), so
                    // filters 1 to 3 are the ones reachable from this strip.
                    case 2: {
                        categoryNameText.setText("Effects");
                        filtersLayout.setVisibility(View.INVISIBLE);
                        bgLayout.setVisibility(View.INVISIBLE);

                        bgButtonsLayout.removeAllViews();
                        bgScrollView.removeAllViews();
                        createBgButtons(3, "Effects");

                        //layout visibility logic

                        bottomLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.VISIBLE);
                        bgSelectionLayout.setVisibility(View.VISIBLE);
                        filtersNavigation.setVisibility(View.INVISIBLE);
                        findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);

                        //layout setup for filters
                        opacitySeekBar.setVisibility(View.INVISIBLE);
                        blurSeekBar.setVisibility(View.INVISIBLE);
                        break;
                    }
                    // Textures builds 7 thumbnails and shows the opacity slider at textureAlpha.
                    case 3: {
                        categoryNameText.setText("Textures");
                        filtersLayout.setVisibility(View.INVISIBLE);
                        bgLayout.setVisibility(View.INVISIBLE);

                        bgButtonsLayout.removeAllViews();
                        bgScrollView.removeAllViews();
                        createBgButtons(7, "Texture");

                        //layout visibility logic

                        bottomLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.VISIBLE);
                        bgSelectionLayout.setVisibility(View.VISIBLE);
                        filtersNavigation.setVisibility(View.INVISIBLE);


                        //layout setup for filters
                        blurSeekBar.setVisibility(View.INVISIBLE);
                        opacitySeekBar.setVisibility(View.VISIBLE);
                        opacitySeekBar.setProgress(textureAlpha);
                        break;
                    }
                }
            }
        });
        // Same home-layout reset as the main bar's show listener.
        filtersNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                categoryNameText.setText("EDITOR");

                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);
                ratioScrollView.setVisibility(View.INVISIBLE);
                bgSelectionLayout.setVisibility(View.INVISIBLE);

            }
        });


        /**
         * sticker text changes !
         * 1. color
         * 2. format
         * 3. font
         * 4. size
         * 5. shadow
         **/
        EditorViewHelper.addNavigationItem(1, R.drawable.ic_color, textNavigation);
        EditorViewHelper.addNavigationItem(2, R.drawable.ic_format, textNavigation);
        EditorViewHelper.addNavigationItem(3, R.drawable.ic_font, textNavigation);
        EditorViewHelper.addNavigationItem(4, R.drawable.ic_textsize, textNavigation);
        EditorViewHelper.addNavigationItem(5, R.drawable.ic_shadow, textNavigation);

        textNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                switch (item.getId()) {
                    // Each text item checks textSticker first: without one, it hides the
                    // sub-panels and sliders, and the color and format items also show a toast.
                    // With a sticker, the item shows its own panel and hides the others.
                    case 1: {
                        categoryNameText.setText("Colors");
                        filtersLayout.setVisibility(View.INVISIBLE);
                        bgLayout.setVisibility(View.INVISIBLE);


                        //layout visibility logic
                        textLayout.setVisibility(View.VISIBLE);
                        textNavigation.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);


                        if (textSticker == null) {
                            ScrollViewInvisible();
                            hideTextSizeSeekBar();
                            Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                        } else {
                            findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);

                            //navigation layout visibility
                            textLayout.setVisibility(View.VISIBLE);
                            textFormatLayout.setVisibility(View.INVISIBLE);
                            textFontScrollView.setVisibility(View.INVISIBLE);
                            shadowColorScrollView.setVisibility(View.INVISIBLE);
                            textColorScrollView.setVisibility(View.VISIBLE);
                            textSizeSeekBar.setVisibility(View.INVISIBLE);
                            topLayout.setVisibility(View.INVISIBLE);
                            bottomLayout.setVisibility(View.INVISIBLE);
                            bottomNavigation.setVisibility(View.INVISIBLE);
                            textShadowSeekBar.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                    // Format shows the bold, underline and alignment buttons, then marks the ones
                    // that match the current sticker.
                    case 2: {
                        categoryNameText.setText("FONT FORMAT");
                        filtersLayout.setVisibility(View.INVISIBLE);
                        textLayout.setVisibility(View.VISIBLE);
                        bgLayout.setVisibility(View.INVISIBLE);


                        //layout visibility logic
                        textNavigation.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.INVISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linear_ratio).setVisibility(View.VISIBLE);


                        if (textSticker == null) {
                            ScrollViewInvisible();
                            hideTextSizeSeekBar();
                            Toast.makeText(PhotoEditorActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                        } else {
                            findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);
                            textColorScrollView.setVisibility(View.INVISIBLE);
                            textFormatLayout.setVisibility(View.VISIBLE);
                            textFontScrollView.setVisibility(View.INVISIBLE);
                            shadowColorScrollView.setVisibility(View.INVISIBLE);
                            textSizeSeekBar.setVisibility(View.INVISIBLE);
                            textShadowSeekBar.setVisibility(View.INVISIBLE);

                            // highlight the bold, underline and alignment state of the selected text
                            AlignmentsSetOriginal();
                        }
                        break;
                    }
                    // Font shows the preview strip; settextfont applies the tapped font.
                    case 3: {
                        categoryNameText.setText("FONT STYLE");
                        filtersLayout.setVisibility(View.INVISIBLE);
                        textLayout.setVisibility(View.VISIBLE);
                        bgLayout.setVisibility(View.INVISIBLE);


                        //layout visibility logic
                        textNavigation.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.INVISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linear_ratio).setVisibility(View.VISIBLE);

                        findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);

                        if (textSticker == null) {
                            ScrollViewInvisible();
                            hideTextSizeSeekBar();

                        } else {

                            textColorScrollView.setVisibility(View.INVISIBLE);
                            textFormatLayout.setVisibility(View.INVISIBLE);
                            textFontScrollView.setVisibility(View.VISIBLE);
                            shadowColorScrollView.setVisibility(View.INVISIBLE);
                            textSizeSeekBar.setVisibility(View.INVISIBLE);
                            textShadowSeekBar.setVisibility(View.INVISIBLE);


                        }

                        break;
                    }
                    // Size shows the text size slider; without a sticker, the text container is
                    // also hidden.
                    case 4: {
                        categoryNameText.setText("FONT SIZE");
                        filtersLayout.setVisibility(View.INVISIBLE);
                        textLayout.setVisibility(View.VISIBLE);
                        bgLayout.setVisibility(View.INVISIBLE);


                        //layout visibility logic
                        textNavigation.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.INVISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linear_ratio).setVisibility(View.VISIBLE);
                        if (textSticker == null) {
                            textLayout.setVisibility(View.INVISIBLE);
                            ScrollViewInvisible();
                            hideTextSizeSeekBar();


                        } else {
                            findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);
                            textSizeSeekBar.setVisibility(View.VISIBLE);

                            //progress
                            textSizeSeekBar.setMax(50);
                            // Maximum 50 and progress 25 are set each time the tab opens, so the
                            // slider restarts at its midpoint of 25.
                            textSizeSeekBar.setProgress(25);
                            textColorScrollView.setVisibility(View.INVISIBLE);
                            textFormatLayout.setVisibility(View.INVISIBLE);
                            shadowColorScrollView.setVisibility(View.INVISIBLE);
                            textShadowSeekBar.setVisibility(View.INVISIBLE);

                        }
                        break;
                    }
                    // Shadow shows the radius slider and the shadow color strip together.
                    case 5: {

                        categoryNameText.setText("FONT SHADOW");
                        filtersLayout.setVisibility(View.INVISIBLE);
                        textLayout.setVisibility(View.VISIBLE);
                        bgLayout.setVisibility(View.INVISIBLE);


                        //layout visibility logic
                        textNavigation.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        ratioScrollView.setVisibility(View.INVISIBLE);
                        bottomNavigation.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linear_ratio).setVisibility(View.VISIBLE);
                        if (textSticker == null) {
                            ScrollViewInvisible();
                            hideTextSizeSeekBar();


                        } else {

                            findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);
                            textShadowSeekBar.setVisibility(View.VISIBLE);
                            // Limits the shadow radius to 0 to 9; the progress keeps its last
                            // position.
                            textShadowSeekBar.setMax(9);
                            textColorScrollView.setVisibility(View.INVISIBLE);
                            textFormatLayout.setVisibility(View.INVISIBLE);
                            textFontScrollView.setVisibility(View.INVISIBLE);
                            shadowColorScrollView.setVisibility(View.VISIBLE);


                        }
                        break;
                    }
                }
            }
        });
        // Same home-layout reset as the main bar's show listener.
        textNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                categoryNameText.setText("EDITOR");

                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.activity_main_ratio_layout).setVisibility(View.INVISIBLE);
                ratioScrollView.setVisibility(View.INVISIBLE);
                bgSelectionLayout.setVisibility(View.INVISIBLE);
            }
        });



        /**end navigations**/


    }




    /**
     * Makes the format panel match the current textSticker. It clears the three alignment buttons,
     * lights the one for the sticker's stored alignment code, copies the sticker's typeface into
     * currentTypeface, and lights underline and bold from the sticker's state. textSticker must
     * not be null; the text bar calls this from its non-null branch.
     */
    public void AlignmentsSetOriginal() {
        System.out.println("@@@@@@@@@@@@@@ AlignmentsSetOriginal");

        EditorViewHelper.tintImageButton(this, R.color.selected_color, rightAlignButton);
        EditorViewHelper.tintImageButton(this, R.color.selected_color, centerAlignButton);
        EditorViewHelper.tintImageButton(this, R.color.selected_color, leftAlignButton);
        EditorViewHelper.setLayoutBackground(this, R.color.trans, leftAlignLayout);
        EditorViewHelper.setLayoutBackground(this, R.color.trans, rightAlignLayout);
        EditorViewHelper.setLayoutBackground(this, R.color.trans, centerAlignLayout);

        // Codes are the ones onClick stores: 1 right, 2 center, 3 left. With 0, no alignment
        // button is lit.
        switch (textSticker.getAllignmentIntValue()) {
            case 0:

                break;
            case 1:
                EditorViewHelper.tintImageButton(this, R.color.white, rightAlignButton);
                EditorViewHelper.setLayoutBackground(this, R.color.selected_color, rightAlignLayout);
                break;
            case 2:
                EditorViewHelper.tintImageButton(this, R.color.white, centerAlignButton);
                EditorViewHelper.setLayoutBackground(this, R.color.selected_color, centerAlignLayout);

                break;
            case 3:
                EditorViewHelper.tintImageButton(this, R.color.white, leftAlignButton);
                EditorViewHelper.setLayoutBackground(this, R.color.selected_color, leftAlignLayout);

                break;
            default:
                EditorViewHelper.tintImageButton(this, R.color.selected_color, rightAlignButton);
                EditorViewHelper.tintImageButton(this, R.color.selected_color, centerAlignButton);
                EditorViewHelper.tintImageButton(this, R.color.selected_color, leftAlignButton);
                EditorViewHelper.setLayoutBackground(this, R.color.trans, leftAlignLayout);
                EditorViewHelper.setLayoutBackground(this, R.color.trans, rightAlignLayout);
                EditorViewHelper.setLayoutBackground(this, R.color.trans, centerAlignLayout);
                System.out.println("@@@@@@@@@@@@@@ AlignmentsSetOriginal align default");


                break;
        }
        if (textSticker != null) {
            // Taking the sticker's face here means a later bold toggle in onClick reapplies the
            // font already on this sticker.
            currentTypeface = textSticker.getTypefaceFonts();

        }
        // An underline value of 0 means off; any other value lights the button and its layout.
        if (textSticker.getUnderlineFind() == 0) {
            EditorViewHelper.tintImageButton(this, R.color.selected_color, underlineButton);
            underlineLayout.setBackgroundColor(getResources().getColor(R.color.trans));
        } else {
            EditorViewHelper.tintImageButton(this, R.color.white, underlineButton);
            underlineLayout.setBackgroundColor(getResources().getColor(R.color.selected_color));
        }
        System.out.println("@@@@@@@@@@ textView.getFonttype() " + textSticker.isBold());
        // Bold is lit from the sticker's own flag, not from boldtext.
        if (textSticker.isBold()) {

            EditorViewHelper.tintImageButton(this, R.color.white, boldButton);
            boldLayout.setBackgroundColor(getResources().getColor(R.color.selected_color));
        } else {
            EditorViewHelper.tintImageButton(this, R.color.selected_color, boldButton);
            boldLayout.setBackgroundColor(getResources().getColor(R.color.trans));
        }

    }

    /**
     * Hides the control items of textSticker; with no sticker, nothing happens.
     */
    public void hideStickerControls() {
        StickerView stickerView = this.textSticker;
        if (stickerView != null) {
            stickerView.setControlItemsHidden(true);
        }
    }

    /**
     * Hides the size slider if it is showing; a slider that is GONE stays GONE.
     */
    public void hideTextSizeSeekBar() {
        if (textSizeSeekBar.getVisibility() == View.VISIBLE) {
            textSizeSeekBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the text sub-panels and both text sliders but leaves textLayout and textNavigation as
     * they are, so the text bar can stay open with an empty panel area.
     */
    public void ScrollViewInvisible() {
        if (textSizeSeekBar.getVisibility() == View.VISIBLE) {
            textSizeSeekBar.setVisibility(View.INVISIBLE);
        }
        if (textShadowSeekBar.getVisibility() == View.VISIBLE) {
            textShadowSeekBar.setVisibility(View.INVISIBLE);
        }
        textColorScrollView.setVisibility(View.INVISIBLE);
        textFormatLayout.setVisibility(View.INVISIBLE);
        textFontScrollView.setVisibility(View.INVISIBLE);
        shadowColorScrollView.setVisibility(View.INVISIBLE);


    }


    /**
     * The calls nest inside out. The innermost call starts from the font0 label with ALGER.TTF and
     * R.id.font2, and each result is cast to TextView and passed to the next call with the next
     * id; the outermost result gets VINERITC.TTF directly. The font paths read from the bottom up,
     * in the same order settextfont pairs them with ids, so adding a font means adding a call and
     * an id at matching places.
     */
    public void setbuttonfont() {
        ((TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/ufonts.com_matura-mt-script-capitals.ttf",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/Sofia-Regular.otf",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/SNAP____.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/SCRIPTBL.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/NIAGENG.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/mtscriptcapitals.ttf",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/MTCORSVA.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/Mathlete-Bulky.otf",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/Hugs & Kisses xoxo Demo.ttf",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/GIGI.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/VIVALDII.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/BOD_R.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/BOD_I.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/BOD_CR.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/BOD_CI.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/BOD_CBI.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/BOD_CB.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/BOD_BLAR.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/BOD_BI.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/BOD_B.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/showg.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/magnet.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/misteral.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/rage.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/harangton.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/forte.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/dancingScript-Regular.otf",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/castelar.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/brushsci.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/showg.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/bernhc.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/arizonia_regular_0.ttf",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/VLADIMIR.TTF",
                (TextView) EditorViewHelper.setFontAndFindNext(this, "fonts/ALGER.TTF",
                (TextView) findViewById(R.id.font0), R.id.font2), R.id.font3), R.id.font4), R.id.font5),
                R.id.font6), R.id.font7), R.id.font8), R.id.font9), R.id.font10), R.id.font11), R.id.font12),
                R.id.font13), R.id.font14), R.id.font15), R.id.font16), R.id.font17), R.id.font18), R.id.font19),
                R.id.font20), R.id.font21), R.id.font22), R.id.font23), R.id.font24), R.id.font25), R.id.font26),
                R.id.font27), R.id.font28), R.id.font29), R.id.font30), R.id.font31), R.id.font32), R.id.font33),
                R.id.font34), R.id.font35), R.id.font36))
                .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF"));
    }

    /**
     * Click handler for the font previews, selected by view id. It loads the font file for that id
     * from assets, stores it in currentTypeface, and applies it to textSticker with BOLD or NORMAL
     * according to boldtext. With no sticker, it hides the text panels, shows the toast and
     * returns; an id with no case does nothing.
     */
    public void settextfont(View v) {
        if (textSticker == null) {
            ScrollViewInvisible();
            hideTextSizeSeekBar();
            Toast.makeText(this, "Please add text", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {

            // Ids and files follow the same pairing as setbuttonfont, so the applied font matches
            // the preview the user tapped; R.id.font1 has no case.
            case R.id.font0: {
                if (textSticker == null) {
                    break;
                }
                // createFromAsset reads the font file again on each tap; the result is kept in
                // currentTypeface for the bold toggle.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
                this.currentTypeface = typeface;
                // A new font keeps the bold state stored in boldtext.
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface, Typeface.NORMAL);
                break;
            }


            case R.id.font2: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF");
                this.currentTypeface = typeface1;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface1, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface1, Typeface.NORMAL);
                break;
            }


            case R.id.font3: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf");
                this.currentTypeface = typeface2;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface2, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface2, Typeface.NORMAL);
                break;
            }


            case R.id.font4: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface3 = Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF");
                this.currentTypeface = typeface3;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface3, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface3, Typeface.NORMAL);
                break;
            }


            case R.id.font5: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface4 = Typeface.createFromAsset(getAssets(), "fonts/showg.TTF");
                this.currentTypeface = typeface4;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface4, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface4, Typeface.NORMAL);
                break;
            }


            case R.id.font6: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface5 = Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF");
                this.currentTypeface = typeface5;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface5, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface5, Typeface.NORMAL);
                break;
            }


            case R.id.font7: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface6 = Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF");
                this.currentTypeface = typeface6;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface6, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface6, Typeface.NORMAL);
                break;
            }


            case R.id.font8: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface7 = Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf");
                this.currentTypeface = typeface7;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface7, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface7, Typeface.NORMAL);
                break;
            }


            case R.id.font9: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface8 = Typeface.createFromAsset(getAssets(), "fonts/forte.TTF");
                this.currentTypeface = typeface8;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface8, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface8, Typeface.NORMAL);
                break;
            }


            case R.id.font10: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface9 = Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF");
                this.currentTypeface = typeface9;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface9, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface9, Typeface.NORMAL);
                break;
            }
            case R.id.font11: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface10 = Typeface.createFromAsset(getAssets(), "fonts/rage.TTF");
                this.currentTypeface = typeface10;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface10, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface10, Typeface.NORMAL);
                break;
            }


            case R.id.font12: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface11 = Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF");
                this.currentTypeface = typeface11;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface11, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface11, Typeface.NORMAL);
                break;
            }


            case R.id.font13: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface12 = Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF");
                this.currentTypeface = typeface12;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface12, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface12, Typeface.NORMAL);
                break;
            }


            case R.id.font14: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface13 = Typeface.createFromAsset(getAssets(), "fonts/showg.TTF");
                this.currentTypeface = typeface13;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface13, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface13, Typeface.NORMAL);
                break;
            }


            case R.id.font15: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface14 = Typeface.createFromAsset(getAssets(), "fonts/BOD_B.TTF");
                this.currentTypeface = typeface14;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface14, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface14, Typeface.NORMAL);
                break;
            }


            case R.id.font16: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface15 = Typeface.createFromAsset(getAssets(), "fonts/BOD_BI.TTF");
                this.currentTypeface = typeface15;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface15, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface15, Typeface.NORMAL);
                break;
            }


            case R.id.font17: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface16 = Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF");
                this.currentTypeface = typeface16;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface16, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface16, Typeface.NORMAL);
                break;
            }


            case R.id.font18: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface17 = Typeface.createFromAsset(getAssets(), "fonts/BOD_CB.TTF");
                this.currentTypeface = typeface17;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface17, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface17, Typeface.NORMAL);
                break;
            }


            case R.id.font19: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface18 = Typeface.createFromAsset(getAssets(), "fonts/BOD_CBI.TTF");
                this.currentTypeface = typeface18;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface18, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface18, Typeface.NORMAL);
                break;
            }


            case R.id.font20: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface19 = Typeface.createFromAsset(getAssets(), "fonts/BOD_CI.TTF");
                this.currentTypeface = typeface19;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface19, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface19, Typeface.NORMAL);
                break;
            }


            case R.id.font21: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface20 = Typeface.createFromAsset(getAssets(), "fonts/BOD_CR.TTF");
                this.currentTypeface = typeface20;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface20, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface20, Typeface.NORMAL);
                break;
            }


            case R.id.font22: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface21 = Typeface.createFromAsset(getAssets(), "fonts/BOD_I.TTF");
                this.currentTypeface = typeface21;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface21, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface21, Typeface.NORMAL);
                break;
            }


            case R.id.font23: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface22 = Typeface.createFromAsset(getAssets(), "fonts/BOD_R.TTF");
                this.currentTypeface = typeface22;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface22, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface22, Typeface.NORMAL);
                break;
            }


            case R.id.font24: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface23 = Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                this.currentTypeface = typeface23;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface23, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface23, Typeface.NORMAL);
                break;
            }


            case R.id.font25: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface24 = Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF");
                this.currentTypeface = typeface24;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface24, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface24, Typeface.NORMAL);
                break;
            }


            case R.id.font26: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface25 = Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF");
                this.currentTypeface = typeface25;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface25, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface25, Typeface.NORMAL);
                break;
            }


            case R.id.font27: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface26 = Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf");
                this.currentTypeface = typeface26;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface26, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface26, Typeface.NORMAL);
                break;
            }


            case R.id.font28: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface27 = Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf");
                this.currentTypeface = typeface27;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface27, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface27, Typeface.NORMAL);
                break;
            }


            case R.id.font29: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface28 = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
                this.currentTypeface = typeface28;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface28, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface28, Typeface.NORMAL);
                break;
            }


            case R.id.font30: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface29 = Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf");
                this.currentTypeface = typeface29;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface29, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface29, Typeface.NORMAL);
                break;
            }


            case R.id.font31: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface30 = Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF");
                this.currentTypeface = typeface30;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface30, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface30, Typeface.NORMAL);
                break;
            }


            case R.id.font32: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface31 = Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF");
                this.currentTypeface = typeface31;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface31, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface31, Typeface.NORMAL);
                break;
            }


            case R.id.font33: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface32 = Typeface.createFromAsset(getAssets(), "fonts/SNAP____.TTF");
                this.currentTypeface = typeface32;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface32, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface32, Typeface.NORMAL);
                break;
            }


            case R.id.font34: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface33 = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
                this.currentTypeface = typeface33;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface33, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface33, Typeface.NORMAL);
                break;
            }


            case R.id.font35: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface34 = Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf");
                this.currentTypeface = typeface34;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface34, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface34, Typeface.NORMAL);
                break;
            }


            case R.id.font36: {
                if (textSticker == null) {
                    break;
                }
                Typeface typeface35 = Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF");
                this.currentTypeface = typeface35;
                if (this.boldtext == 1) {
                    this.textSticker.setFontFace(typeface35, Typeface.BOLD);
                    break;
                }
                this.textSticker.setFontFace(typeface35, Typeface.NORMAL);
                break;
            }
        }
    }

    /**
     * Click handler for the shadow swatches. It stores the swatch's color in shadowColor and
     * redraws the shadow with the current shadowRadius at offset -2, -2. An unknown id returns
     * before the shadow is touched, and a radius of 0 from an untouched slider is passed as it is.
     */
    public void applyShadowColor(View v) {
        if (textSticker == null) {
            ScrollViewInvisible();
            hideTextSizeSeekBar();
            Toast.makeText(this, "Please add text", Toast.LENGTH_SHORT).show();
            return;
        }
        // Named Color constants and parsed hex strings both give ARGB ints, so either form can be
        // used in shadowColor.
        switch (v.getId()) {
            case R.id.shadow_color1:
                this.shadowColor = Color.GREEN;
                break;
            case R.id.shadow_color10:
                this.shadowColor = Color.RED;
                break;
            case R.id.shadow_color11:
                this.shadowColor = Color.parseColor("#ffffff");
                break;
            case R.id.shadow_color12:
                this.shadowColor = Color.parseColor("#fc815b");
                break;
            case R.id.shadow_color13:
                this.shadowColor = Color.parseColor("#b57288");
                break;
            case R.id.shadow_color14:
                this.shadowColor = Color.parseColor("#434ee9");
                break;
            case R.id.shadow_color15:
                this.shadowColor = Color.parseColor("#18ffff");
                break;
            case R.id.shadow_color2:
                this.shadowColor = Color.BLUE;
                break;
            case R.id.shadow_color3:
                this.shadowColor = Color.CYAN;
                break;
            case R.id.shadow_color4:
                this.shadowColor = Color.BLACK;
                break;
            case R.id.shadow_color5:
                this.shadowColor = Color.YELLOW;
                break;
            case R.id.shadow_color6:
                this.shadowColor = Color.DKGRAY;
                break;
            case R.id.shadow_color7:
                this.shadowColor = Color.GRAY;
                break;
            case R.id.shadow_color8:
                this.shadowColor = Color.LTGRAY;
                break;
            case R.id.shadow_color9:
                this.shadowColor = Color.MAGENTA;
                break;
            default:
                return;
        }
        // The chosen color stays in shadowColor, so releasing the shadow slider later uses it too.
        this.textSticker.Shadow(this.shadowRadius, -2.0f, -2.0f, this.shadowColor);
    }

    /**
     * Handles Back and Save in the top bar. Save hides every panel and control, waits, captures
     * the canvas, writes it out, and then opens ShareActivity.
     */
    public void performAction(View v) {
        switch (v.getId()) {
            case R.id.back: {

                // Back lights its button and shows the exit prompt; the editor stays open until
                // Yes is tapped.
                EditorViewHelper.tintImageButton(this, R.color.white, backButton);
                backText.setTextColor(getResources().getColor(R.color.white));
                EditorViewHelper.setLayoutBackground(this, R.color.selected_color, backLayout);
                exitLayout.setVisibility(View.VISIBLE);
                break;
            }


            case R.id.save: {
                // The save runnable dismisses this dialog.
                progressDialog = ProgressDialog.show(this, "Please wait", "Image is saving");


                EditorViewHelper.tintImageButton(this, R.color.white, saveButton);
                saveText.setTextColor(getResources().getColor(R.color.white));
                EditorViewHelper.setLayoutBackground(this, R.color.selected_color, saveLayout);

                // Returns the screen to its home layout before saving: sub-panels and strips are
                // hidden, format buttons are reset, and the main bar and its container are shown.
                ratioScrollView.setVisibility(View.INVISIBLE);
                ScrollViewInvisible();
                hideTextSizeSeekBar();
                changeTextAlignColor();
                textNavigation.setVisibility(View.INVISIBLE);
                textLayout.setVisibility(View.INVISIBLE);
                bgNavigation.setVisibility(View.INVISIBLE);
                bgLayout.setVisibility(View.INVISIBLE);
                filtersNavigation.setVisibility(View.INVISIBLE);
                filtersLayout.setVisibility(View.INVISIBLE);
                bgSelectionLayout.setVisibility(View.INVISIBLE);
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);


                // 150 ms later, hide() is called on each of the four navigation bars.
                hideHandler = new Handler();
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textNavigation.hide();
                        bottomNavigation.hide();
                        filtersNavigation.hide();
                        bgNavigation.hide();
                    }
                }, 150);


                // With a sticker, its control items are hidden now, and bottomNavigation.hide() is
                // called again at 300 ms; without one, both steps are skipped.
                StickerView stick = textSticker;

                if (stick != null) {
                    stick.setControlItemsHidden(true);

                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            bottomNavigation.hide();
                        }
                    }, 300);

                }


                // The save runnable runs 1500 ms after the tap, after the hide steps at 150 and
                // 300 ms. Assigning a new Handler to the field does not cancel the 300 ms post.
                handler = new Handler();
                handler.postDelayed(new PhotoEditorSaveRunnable(this), 1500);


                break;
            }

            default:
                break;
        }
    }

    /**
     * Puts all five format buttons (three alignments, bold, underline) in their unselected look;
     * it changes appearance only, not the sticker.
     */
    public void changeTextAlignColor() {
        EditorViewHelper.tintImageButton(this, R.color.selected_color, leftAlignButton);
        EditorViewHelper.tintImageButton(this, R.color.selected_color, rightAlignButton);
        EditorViewHelper.tintImageButton(this, R.color.selected_color, centerAlignButton);
        EditorViewHelper.tintImageButton(this, R.color.selected_color, boldButton);
        EditorViewHelper.tintImageButton(this, R.color.selected_color, underlineButton);


        EditorViewHelper.setLayoutBackground(this, R.color.trans, leftAlignLayout);
        EditorViewHelper.setLayoutBackground(this, R.color.trans, rightAlignLayout);
        EditorViewHelper.setLayoutBackground(this, R.color.trans, centerAlignLayout);
        EditorViewHelper.setLayoutBackground(this, R.color.trans, boldLayout);
        EditorViewHelper.setLayoutBackground(this, R.color.trans, underlineLayout);

    }

    /**
     * Shared click handler for text colors, bold, underline and alignment. With no sticker, it
     * hides the text panels and shows the toast. Colors go straight to textSticker. Each alignment
     * button first clears the others through AlignButtons, then lights itself and stores a code
     * that AlignmentsSetOriginal reads back.
     */
    public void onClick(View v) {
        if (textSticker == null) {
            ScrollViewInvisible();
            hideTextSizeSeekBar();
            Toast.makeText(this, "Please add text", Toast.LENGTH_SHORT).show();
            return;
        }
        int id = v.getId();
        switch (id) {
            // Basic colors use named Color constants; the color1 to color41 ids further down use
            // parsed hex strings.
            case R.id.black:
                this.textSticker.setTextColor(Color.BLACK);
                break;
            case R.id.blue:
                this.textSticker.setTextColor(Color.BLUE);
                break;
            // Bold toggles by comparing Typeface references. If the sticker reports the same
            // object as currentTypeface, the face is set to BOLD and boldtext becomes 1; otherwise
            // it is set to NORMAL and boldtext becomes 0, and the button's highlight follows.
            case R.id.bold: {
                if (textSticker.getFontType() == this.currentTypeface) {
                    this.textSticker.setFontFace(this.currentTypeface, Typeface.BOLD);
                    this.boldtext = 1;
                    EditorViewHelper.tintImageButton(this, R.color.white, boldButton);
                    EditorViewHelper.setLayoutBackground(this, R.color.selected_color, boldLayout);
                    System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 1");
                } else {
                    this.textSticker.setFontFace(this.currentTypeface, Typeface.NORMAL);
                    this.boldtext = 0;
                    EditorViewHelper.tintImageButton(this, R.color.selected_color, boldButton);
                    EditorViewHelper.setLayoutBackground(this, R.color.trans, boldLayout);
                    System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 2");
                }
                break;
            }


            // Center uses Gravity.CENTER and code 2; right uses END with 1, and left uses START
            // with 3. Those codes are what AlignmentsSetOriginal switches on.
            case R.id.center_align:
                AlignButtons();
                EditorViewHelper.tintImageButton(this, R.color.white, centerAlignButton);
                EditorViewHelper.setLayoutBackground(this, R.color.selected_color, centerAlignLayout);
                this.textSticker.setText_Allignment(Gravity.CENTER);
                this.textSticker.setAllignmentIntValue(2);
                break;
            case R.id.green:
                this.textSticker.setTextColor(Color.GREEN);
                break;
            case R.id.left_Align:
                AlignButtons();
                EditorViewHelper.tintImageButton(this, R.color.white, leftAlignButton);
                EditorViewHelper.setLayoutBackground(this, R.color.selected_color, leftAlignLayout);
                this.textSticker.setText_Allignment(Gravity.START);
                this.textSticker.setAllignmentIntValue(3);
                break;
            case R.id.red:
                this.textSticker.setTextColor(Color.RED);
                break;
            case R.id.right_align:
                AlignButtons();
                EditorViewHelper.tintImageButton(this, R.color.white, rightAlignButton);
                EditorViewHelper.setLayoutBackground(this, R.color.selected_color, rightAlignLayout);
                this.textSticker.setText_Allignment(Gravity.END);
                this.textSticker.setAllignmentIntValue(1);
                break;
            case R.id.underline:
                // The sticker receives the underline button and its layout along with the toggle.
                this.textSticker.setUnderline(underlineButton, underlineLayout);
                break;
            case R.id.white:
                this.textSticker.setTextColor(Color.WHITE);
                break;
            // A hex string is parsed on each tap; an unknown view id falls to the default and
            // changes nothing.
            case R.id.color1:
                this.textSticker.setTextColor(Color.parseColor("#8E388E"));
                break;
            case R.id.color10:
                this.textSticker.setTextColor(Color.parseColor("#f58996"));
                break;
            case R.id.color11:
                this.textSticker.setTextColor(Color.parseColor("#900c3e"));
                break;
            case R.id.color12:
                this.textSticker.setTextColor(Color.parseColor("#FF8000"));
                break;
            case R.id.color13:
                this.textSticker.setTextColor(Color.parseColor("#F0E68C"));
                break;
            case R.id.color14:
                this.textSticker.setTextColor(Color.parseColor("#97E075"));
                break;
            case R.id.color15:
                this.textSticker.setTextColor(Color.parseColor("#FF83FA"));
                break;
            case R.id.color16:
                this.textSticker.setTextColor(Color.parseColor("#E6CEA8"));
                break;
            case R.id.color17:
                this.textSticker.setTextColor(Color.parseColor("#A56B46"));
                break;
            case R.id.color18:
                this.textSticker.setTextColor(Color.parseColor("#B55239"));
                break;
            case R.id.color19:
                this.textSticker.setTextColor(Color.parseColor("#FFAEB9"));
                break;
            case R.id.color2:
                this.textSticker.setTextColor(Color.parseColor("#7171C6"));
                break;
            case R.id.color20:
                this.textSticker.setTextColor(Color.parseColor("#8D4A43"));
                break;
            case R.id.color21:
                this.textSticker.setTextColor(Color.parseColor("#75E0A3"));
                break;
            case R.id.color22:
                this.textSticker.setTextColor(Color.parseColor("#91553D"));
                break;
            case R.id.color23:
                this.textSticker.setTextColor(Color.parseColor("#35ABE5"));
                break;
            case R.id.color24:
                this.textSticker.setTextColor(Color.parseColor("#E2BF88"));
                break;
            case R.id.color25:
                this.textSticker.setTextColor(Color.parseColor("#0E7C62"));
                break;
            case R.id.color26:
                this.textSticker.setTextColor(Color.parseColor("#5ADBED"));
                break;
            case R.id.color27:
                this.textSticker.setTextColor(Color.parseColor("#B7B7B7"));
                break;
            case R.id.color28:
                this.textSticker.setTextColor(Color.parseColor("#D435E5"));
                break;
            case R.id.color29:
                this.textSticker.setTextColor(Color.parseColor("#212121"));
                break;
            case R.id.color3:
                this.textSticker.setTextColor(Color.parseColor("#8E8E38"));
                break;
            case R.id.color30:
                this.textSticker.setTextColor(Color.parseColor("#A035E5"));
                break;
            case R.id.color31:
                this.textSticker.setTextColor(Color.parseColor("#E5502E"));
                break;
            case R.id.color32:
                this.textSticker.setTextColor(Color.parseColor("#ef9a9a"));
                break;
            case R.id.color33:
                this.textSticker.setTextColor(Color.parseColor("#4a148c"));
                break;
            case R.id.color34:
                this.textSticker.setTextColor(Color.parseColor("#f8bbd0"));
                break;
            case R.id.color35:
                this.textSticker.setTextColor(Color.parseColor("#00e5ff"));
                break;
            case R.id.color36:
                this.textSticker.setTextColor(Color.parseColor("#b39ddb"));
                break;
            case R.id.color37:
                this.textSticker.setTextColor(Color.parseColor("#ffea00"));
                break;
            case R.id.color38:
                this.textSticker.setTextColor(Color.parseColor("#ff9800"));
                break;
            case R.id.color39:
                this.textSticker.setTextColor(Color.parseColor("#00c853"));
                break;
            case R.id.color4:
                this.textSticker.setTextColor(Color.parseColor("#C67171"));
                break;
            case R.id.color40:
                this.textSticker.setTextColor(Color.parseColor("#f50057"));
                break;
            case R.id.color41:
                this.textSticker.setTextColor(Color.parseColor("#80cbc4"));
                break;
            case R.id.color5:
                this.textSticker.setTextColor(Color.parseColor("#FFA500"));
                break;
            case R.id.color6:
                this.textSticker.setTextColor(Color.parseColor("#2e9f83"));
                break;
            case R.id.color7:
                this.textSticker.setTextColor(Color.parseColor("#666633"));
                break;
            case R.id.color8:
                this.textSticker.setTextColor(Color.parseColor("#f9a825"));
                break;
            case R.id.color9:
                this.textSticker.setTextColor(Color.parseColor("#006699"));
                break;
            default:
                break;
        }
    }

    /**
     * Resets every ratio button's text to white before setRatio lights the chosen one, so a single
     * button appears selected.
     */
    public void changeRatioButColor() {
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton1x1);
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton2x1);
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton1x2);
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton2x3);
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton3x2);
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton4x3);
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton3x4);
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton4x5);
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton5x7);
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton16x9);
        EditorViewHelper.setButtonTextColor(this, R.color.white, ratioButton9x16);
    }

    /**
     * Click handler for the ratio buttons. It closes the filter and background panels, clears the
     * highlights, then lights the tapped button and passes its width and height parts to
     * ratioLayout.setRatio; for example, the 4:5 button passes 4 and 5. An unknown id leaves every
     * button white and the ratio unchanged.
     */
    public void setRatio(View view) {

        filtersNavigation.setVisibility(View.INVISIBLE);
        filtersLayout.setVisibility(View.INVISIBLE);
        bgNavigation.setVisibility(View.INVISIBLE);
        bgLayout.setVisibility(View.INVISIBLE);
        bgSelectionLayout.setVisibility(View.INVISIBLE);

        changeRatioButColor();
        switch (view.getId()) {
            case R.id.but_16_9: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton16x9);
                ratioLayout.setRatio(16.0f, 9.0f);
                break;
            }

            case R.id.but_1_1: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton1x1);
                ratioLayout.setRatio(1.0f, 1.0f);
                break;
            }

            case R.id.but_1_2: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton1x2);
                ratioLayout.setRatio(1.0f, 2.0f);
                break;
            }

            case R.id.but_2_1: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton2x1);
                ratioLayout.setRatio(2.0f, 1.0f);
                break;
            }

            case R.id.but_2_3: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton2x3);
                ratioLayout.setRatio(2.0f, 3.0f);
                break;
            }

            case R.id.but_3_2: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton3x2);
                ratioLayout.setRatio(3.0f, 2.0f);
                break;
            }

            case R.id.but_3_4: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton3x4);
                ratioLayout.setRatio(3.0f, 4.0f);
                break;
            }

            case R.id.but_4_3: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton4x3);
                ratioLayout.setRatio(4.0f, 3.0f);
                break;
            }

            case R.id.but_4_5: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton4x5);
                ratioLayout.setRatio(4.0f, 5.0f);
                break;
            }

            case R.id.but_5_7: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton5x7);
                ratioLayout.setRatio(5.0f, 7.0f);
                break;
            }


            case R.id.but_9_16: {
                EditorViewHelper.setButtonTextColor(this, R.color.photo_editor_ui, ratioButton9x16);
                ratioLayout.setRatio(9.0f, 16.0f);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Clears the highlight from the three alignment buttons, so only the one lit next appears
     * selected.
     */
    public void AlignButtons() {
        EditorViewHelper.tintImageButton(this, R.color.selected_color, leftAlignButton);
        EditorViewHelper.tintImageButton(this, R.color.selected_color, rightAlignButton);
        EditorViewHelper.tintImageButton(this, R.color.selected_color, centerAlignButton);
        EditorViewHelper.setLayoutBackground(this, R.color.trans, leftAlignLayout);
        EditorViewHelper.setLayoutBackground(this, R.color.trans, rightAlignLayout);
        EditorViewHelper.setLayoutBackground(this, R.color.trans, centerAlignLayout);
    }

    /**
     * Returns a new bitmap with the size and config of bmp1, holding bmp1 with bmp2 blended over
     * it in OVERLAY mode. alpha from 0 to 255 scales bmp2's effect: 255 gives the full blend, and
     * 0 leaves bmp1's pixels as drawn. Neither input is changed.
     */
    private Bitmap overlayImages(Bitmap bmp1, Bitmap bmp2, int alpha) {
        Bitmap newImg = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(newImg);
        Paint paint = new Paint();
        // OVERLAY combines each bmp2 pixel with the bmp1 pixel already on the canvas, so bmp1 must
        // be drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        paint.setAlpha(alpha);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        // bmp2 is drawn at the top-left corner without scaling, so callers scale it to bmp1's size
        // first; a smaller bmp2 would cover only part of the image.
        canvas.drawBitmap(bmp2, 0.0f, 0.0f, paint);
        return newImg;
    }

    /**
     * Static entry point that lets code outside the instance, given this activity, reach the
     * private overlayImages.
     */
    static Bitmap blendOverlay(PhotoEditorActivity activity, Bitmap bmp1, Bitmap bmp2, int alpha) {
        return activity.overlayImages(bmp1, bmp2, alpha);
    }

    /**
     * Returns the live list held in the field, so changes the caller makes show up here.
     */
    static ArrayList<View> getViews(PhotoEditorActivity activity) {
        return activity.textStickerViews;
    }

    /**
     * Fills bgButtonsLayout with count square buttons, ids 1 to count, then adds the layout to
     * bgScrollView and scrolls to the start. type picks both the thumbnail and what a tap does:
     * Patterns and Border set a drawable behind the photo, Color sets a solid color, Light and
     * Texture blend an overlay onto originalBitmap, and Effects runs applyFilter with the button's
     * id. Callers empty both containers first; otherwise old buttons stay, and addView fails
     * because the layout still has a parent.
     */
    public void createBgButtons(int count, String type) {
        bgCategory = type;
        // One params object of 45 dp by 45 dp is shared by all buttons; at density 3 that is 135
        // px square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (this.density * 45.0f), (int) (this.density * 45.0f));
        params.gravity = Gravity.CENTER;
        for (int i = 1; i <= count; i++) {
            bgButton = new ImageButton(this);
            // Ids start at 1, so the click handler can use the id as the drawable number and, for
            // Color, as the colorList index plus one.
            bgButton.setId(i);
            bgButton.setScaleType(ImageView.ScaleType.FIT_XY);
            bgButton.setBackgroundColor(Color.TRANSPARENT);


            switch (type) {
                case "Patterns":
                    bgButton.setPadding(5, 5, 5, 5);
                    // Thumbnail names put the number after the prefix, like patterns_3. The
                    // drawable looked up on tap uses another name, like pattern3, and Light,
                    // Texture and Border follow the same thumbnail and full-image split. When no
                    // drawable matches, the id is 0, and setImageResource(0) leaves the button
                    // blank.
                    this.resourceId = getApplicationContext().getResources().getIdentifier("patterns_" + i, "drawable", getApplicationContext().getPackageName());
                    bgButton.setImageResource(this.resourceId);
                    System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ pattern " + i);
                    break;
                case "Color":
                    // Swatches set margins on the shared params, which space the colored buttons
                    // apart; they get no image.
                    params.setMargins(5, 5, 5, 5);
                    // For count 15 this reads entries 0 to 14 of colorList; a larger count would
                    // index past the list.
                    bgButton.setBackgroundColor(Color.parseColor((String) this.colorList.get(i - 1)));
                    bgButton.setImageResource(0);
                    break;
                case "Light":
                    bgButton.setPadding(5, 5, 5, 5);
                    this.resourceId = getApplicationContext().getResources().getIdentifier("light" + i, "drawable", getApplicationContext().getPackageName());
                    bgButton.setImageResource(this.resourceId);
                    break;
                case "Texture":
                    bgButton.setPadding(5, 5, 5, 5);
                    this.resourceId = getApplicationContext().getResources().getIdentifier("overlay" + i, "drawable", getApplicationContext().getPackageName());
                    bgButton.setImageResource(this.resourceId);
                    break;
                case "Border":
                    bgButton.setPadding(5, 5, 5, 5);
                    this.resourceId = getApplicationContext().getResources().getIdentifier("borders" + i, "drawable", getApplicationContext().getPackageName());
                    bgButton.setImageResource(this.resourceId);
                    break;
                case "Effects":
                    bgButton.setPadding(5, 5, 5, 5);
                    this.resourceId = getApplicationContext().getResources().getIdentifier("effects" + i, "drawable", getApplicationContext().getPackageName());
                    bgButton.setImageResource(this.resourceId);
                    break;


            }

            bgButton.setLayoutParams(params);
            // The listener captures type, so each button keeps the behavior of the strip it was
            // built in, even after bgCategory changes.
            bgButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int id = view.getId();
                    switch (type) {
                        case "Patterns":
                            // Pattern and border taps clear the image bitmap so the drawable set
                            // as the background can be seen.
                            PhotoEditorActivity.this.resourceId = PhotoEditorActivity.this.getApplicationContext().getResources().getIdentifier("pattern" + id, "drawable", PhotoEditorActivity.this.getApplicationContext().getPackageName());
                            PhotoEditorActivity.this.backgroundImage.setImageBitmap(null);
                            PhotoEditorActivity.this.backgroundImage.setBackgroundResource(PhotoEditorActivity.this.resourceId);
                            break;
                        case "Color":
                            PhotoEditorActivity.this.backgroundImage.setImageBitmap(null);
                            // The tapped id maps back to the same colorList entry used for the
                            // swatch.
                            PhotoEditorActivity.this.backgroundImage.setBackgroundColor(Color.parseColor((String) PhotoEditorActivity.this.colorList.get(id - 1)));
                            break;
                        case "Light":
                            // A Light tap resets the opacity slider to lightAlpha, decodes
                            // light_<id>, scales it to originalBitmap's size, and shows the blend
                            // at lightAlpha. The blend starts from originalBitmap each time, so a
                            // second light replaces the first instead of stacking on it.
                            PhotoEditorActivity.this.opacitySeekBar.setVisibility(View.VISIBLE);
                            PhotoEditorActivity.this.opacitySeekBar.setProgress(PhotoEditorActivity.this.lightAlpha);
                            PhotoEditorActivity.this.resourceId = PhotoEditorActivity.this.getApplicationContext().getResources().getIdentifier("light_" + id, "drawable", PhotoEditorActivity.this.getApplicationContext().getPackageName());
                            PhotoEditorActivity.this.overlayBitmap = BitmapFactory.decodeResource(PhotoEditorActivity.this.getResources(), PhotoEditorActivity.this.resourceId);
                            // Scaling to originalBitmap's width and height fits the overlay to the
                            // photo, since overlayImages draws it unscaled at the corner.
                            PhotoEditorActivity.this.overlayBitmap = Bitmap.createScaledBitmap(PhotoEditorActivity.this.overlayBitmap, PhotoEditorActivity.this.originalBitmap.getWidth(), PhotoEditorActivity.this.originalBitmap.getHeight(), true);

                            PhotoEditorActivity.this.mainImage.setImageBitmap(PhotoEditorActivity.this.overlayImages(PhotoEditorActivity.this.originalBitmap, PhotoEditorActivity.this.overlayBitmap, PhotoEditorActivity.this.lightAlpha));
                            break;
                        case "Texture":
                            // Texture follows the Light steps with overlay_<id> and textureAlpha.
                            PhotoEditorActivity.this.opacitySeekBar.setVisibility(View.VISIBLE);
                            PhotoEditorActivity.this.opacitySeekBar.setProgress(PhotoEditorActivity.this.textureAlpha);
                            PhotoEditorActivity.this.resourceId = PhotoEditorActivity.this.getApplicationContext().getResources().getIdentifier("overlay_" + id, "drawable", PhotoEditorActivity.this.getApplicationContext().getPackageName());
                            PhotoEditorActivity.this.overlayBitmap = BitmapFactory.decodeResource(PhotoEditorActivity.this.getResources(), PhotoEditorActivity.this.resourceId);
                            PhotoEditorActivity.this.overlayBitmap = Bitmap.createScaledBitmap(PhotoEditorActivity.this.overlayBitmap, PhotoEditorActivity.this.originalBitmap.getWidth(), PhotoEditorActivity.this.originalBitmap.getHeight(), true);
                            PhotoEditorActivity.this.mainImage.setImageBitmap(PhotoEditorActivity.this.overlayImages(PhotoEditorActivity.this.originalBitmap, PhotoEditorActivity.this.overlayBitmap, PhotoEditorActivity.this.textureAlpha));
                            break;
                        case "Border":
                            // Border works like Patterns, with borders_<id> as the background
                            // drawable.
                            PhotoEditorActivity.this.resourceId = PhotoEditorActivity.this.getApplicationContext().getResources().getIdentifier("borders_" + id, "drawable", PhotoEditorActivity.this.getApplicationContext().getPackageName());
                            PhotoEditorActivity.this.backgroundImage.setImageBitmap(null);
                            PhotoEditorActivity.this.backgroundImage.setBackgroundResource(PhotoEditorActivity.this.resourceId);
                            break;
                        case "Effects":
                            // Effects passes the button id straight to applyFilter, so button 2
                            // runs filter case 2.
                            PhotoEditorActivity.this.applyFilter(id);
                            break;
                    }
                    // Color buttons are left out of the selection highlight, because
                    // setBackgroundResource would replace their swatch color. For other types, the
                    // previous button's background is cleared and the tapped one gets
                    // transparent_bg.
                    if (!type.equalsIgnoreCase("Color")) {
                        if (PhotoEditorActivity.this.selectedBgButton != null) {
                            PhotoEditorActivity.this.selectedBgButton.setBackgroundResource(0);
                        }
                        PhotoEditorActivity.this.selectedBgButton = (ImageButton) view;
                        PhotoEditorActivity.this.selectedBgButton.setBackgroundResource(R.drawable.transparent_bg);
                    }
                }
            });
            this.bgButtonsLayout.addView(bgButton);
        }
        // bgButtonsLayout becomes the scroll view's single child again, and the strip is made
        // visible.
        this.bgScrollView.addView(this.bgButtonsLayout);
        this.bgScrollView.setVisibility(View.VISIBLE);
        // Together with smoothScrollTo(0, 0), this returns the strip to its first item.
        this.bgScrollView.fullScroll(View.FOCUS_LEFT);
        this.bgScrollView.smoothScrollTo(0, 0);
    }




    /**
     * Replaces the shown photo with a filtered copy of originalBitmap. Cases 2 to 20 make a fresh
     * working copy through GetOrizinalImage, build a one-step Filter, run it on workingBitmap, and
     * store the result in overlayBitmap, while mainImage is given workingBitmap. Case 1 shows the
     * unfiltered copy and sets currentFilter to null. Other indexes just show the current
     * workingBitmap, which is null before the first filter.
     */
    public void applyFilter(int index) {

        SubFilter sb;
        switch (index) {

            // Case 1 acts as "no filter": overlayBitmap points to the same unfiltered copy that is
            // shown.
            case 1:
                GetOrizinalImage();
                currentFilter = null;
                overlayBitmap = workingBitmap;
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 2:
                GetOrizinalImage();
                currentFilter = new Filter();
                // ColorOverlaySubfilter takes a depth and then red, green and blue weights; this
                // case uses depth 100 with red 0.7, green 0 and blue 1.
                sb = new ColorOverlaySubfilter(100, 0.7f, 0.0f, 1.0f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 3:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 0.2f, 0.2f, 0.0f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 4:
                GetOrizinalImage();
                currentFilter = new Filter();
                // A contrast step with factor 1.2, run on the fresh copy.
                sb = new ContrastSubfilter(1.2f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 5:
                GetOrizinalImage();
                currentFilter = new Filter();
                // A brightness step with the value 30 added, run on the fresh copy.
                sb = new BrightnessSubfilter(30);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 6:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 0.0f, 0.4f, 1.0f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 7:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 0.5f, 0.5f, 0.5f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 8:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 0.1f, 1.0f, 0.8f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 9:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 0.3f, 0.5f, 0.0f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 10:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 0.8f, 0.0f, 0.5f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 11:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 1.0f, 0.5f, 0.0f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 12:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 0.0f, 0.0f, 1.0f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 13:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 1.0f, 0.5f, 0.0f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 14:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 0.3f, 0.0f, 0.8f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;

            case 15:
                GetOrizinalImage();
                currentFilter = new Filter();
                // A vignette at alpha 200 on the 0 to 255 scale; it takes the application context.
                sb = new VignetteSubfilter(getApplicationContext(), 200);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;

            case 16:
                GetOrizinalImage();
                currentFilter = new Filter();
                // A single RGB tone curve through (0,0), (100,159) and (255,255): an input level
                // of 100 comes out as 159, which lifts the midtones while black and white stay
                // where they are. The null red, green and blue curves leave those channels to the
                // RGB curve.
                Point[] rgbKnots16;
                rgbKnots16 = new Point[3];
                rgbKnots16[0] = new Point(0, 0);
                rgbKnots16[1] = new Point(100, 159);
                rgbKnots16[2] = new Point(255, 255);
                currentFilter.addSubFilter(new ToneCurveSubfilter(rgbKnots16, null, null, null));
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 17:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 0.8f, 0.0f, 0.0f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 18:
                GetOrizinalImage();
                currentFilter = new Filter();
                sb = new ColorOverlaySubfilter(100, 0.0f, 0.6f, 0.0f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 19:
                GetOrizinalImage();
                currentFilter = new Filter();
                // The same curve shape with a higher midpoint: input level 100 comes out as 200.
                Point[] rgbKnots19;
                rgbKnots19 = new Point[3];
                rgbKnots19[0] = new Point(0, 0);
                rgbKnots19[1] = new Point(100, 200);
                rgbKnots19[2] = new Point(255, 255);
                currentFilter.addSubFilter(new ToneCurveSubfilter(rgbKnots19, null, null, null));
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            case 20:
                GetOrizinalImage();
                currentFilter = new Filter();
                // A saturation step with level 4.3.
                sb = new SaturationSubfilter(4.3f);
                currentFilter.addSubFilter(sb);
                overlayBitmap = currentFilter.processFilter(workingBitmap);
                mainImage.setImageBitmap(workingBitmap);
                break;
            // Indexes outside 1 to 20 build no filter and show whatever workingBitmap holds.
            default:
                mainImage.setImageBitmap(workingBitmap);
                break;

        }

    }


    /**
     * Puts originalBitmap on mainImage, then draws the view's drawable into a new ARGB_8888 bitmap
     * of the drawable's intrinsic size and stores it in workingBitmap. Filters then run on this
     * copy, so originalBitmap keeps its pixels for the next filter and for the reset on back
     * press.
     */
    public void GetOrizinalImage()
    {
        mainImage.setImageBitmap(originalBitmap);
        Drawable mDrwable = mainImage.getDrawable();

        // The drawable's intrinsic size sets the copy's size; a drawable with no intrinsic size
        // would make createBitmap throw.
        Bitmap mBitmap = Bitmap.createBitmap(mDrwable.getIntrinsicWidth(), mDrwable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        workingBitmap = mBitmap;
        Canvas canvas = new Canvas(mBitmap);
        mDrwable.draw(canvas);
    }





    /**
     * Closes the item strip and returns to the home layout. Whichever branch runs, the method ends
     * with the background and filter bars and their containers hidden, and the top bar,
     * bottomNavigation and bottomLayout visible.
     */
    public void makeLayoutsInVisible() {
        bgSelectionLayout.setVisibility(View.INVISIBLE);
        if (categoryNameText.getText().toString().equalsIgnoreCase("Backgrounds")) {
            bgNavigation.setVisibility(View.VISIBLE);
            bgLayout.setVisibility(View.VISIBLE);
        } else {
            filtersNavigation.setVisibility(View.VISIBLE);
            filtersLayout.setVisibility(View.VISIBLE);
        }

        filtersNavigation.setVisibility(View.INVISIBLE);
        filtersLayout.setVisibility(View.INVISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        bgNavigation.setVisibility(View.INVISIBLE);
        bgLayout.setVisibility(View.INVISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Back steps out one level at a time: an open item strip closes first, then an open filters or
     * background bar, and from the home layout it shows the exit prompt instead of leaving.
     * Closing a background strip restores the blurred backdrop and resets the blur slider to 40.
     * Closing a filter strip puts originalBitmap back on mainImage, dropping the previewed light,
     * texture or effect.
     */
    @Override
    public void onBackPressed() {
        if (bgSelectionLayout.getVisibility() == View.VISIBLE) {
            bgSelectionLayout.setVisibility(View.INVISIBLE);
            // The title text tells a background strip from a filter strip, since the strip itself
            // is shared.
            if (categoryNameText.getText().toString().equalsIgnoreCase("Backgrounds")) {
                bgNavigation.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.VISIBLE);
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                bgSelectionLayout.setVisibility(View.INVISIBLE);
                backgroundImage.setImageBitmap(blurredBitmap);
                blurSeekBar.setProgress(40);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bgNavigation.hide();
                    }
                }, 100);
            } else {
                // Filter strips fall here, whatever their title: the plain photo comes back, the
                // filter bar reopens, and hide() is called on it 100 ms later.
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                bgSelectionLayout.setVisibility(View.INVISIBLE);
                filtersNavigation.setVisibility(View.VISIBLE);
                filtersLayout.setVisibility(View.VISIBLE);
                mainImage.setImageBitmap(originalBitmap);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filtersNavigation.hide();
                    }
                }, 100);
            }
            return;
        }
        // With a bar open and no strip, back closes that bar and shows the main bar; hide() is
        // called on both bars 100 ms later.
        if (filtersNavigation.getVisibility() == View.VISIBLE) {
            filtersNavigation.setVisibility(View.INVISIBLE);
            filtersLayout.setVisibility(View.INVISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    filtersNavigation.hide();
                    bottomNavigation.hide();
                }
            }, 100);
            return;
        }
        if (bgNavigation.getVisibility() == View.VISIBLE) {
            bgNavigation.setVisibility(View.INVISIBLE);
            bgLayout.setVisibility(View.INVISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bgNavigation.hide();
                    bottomNavigation.hide();
                }
            }, 100);
            return;
        }
        // Reached from the home layout: the exit prompt's Yes or No decides whether the activity
        // closes.
        exitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Scales bm to fit inside newWidth by newHeight with its aspect ratio kept, using the smaller
     * of the two scale factors. For a 1000 x 2000 bitmap and a 1080 x 1995 box, the factors are
     * 1.08 and 0.9975, so the result is 997 x 1995. Sizes are truncated to whole pixels, smaller
     * images are scaled up, and a size that truncates to 0 makes createScaledBitmap throw.
     */
    public Bitmap resizeImageToNewSize(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        if (height != newHeight || width != newWidth) {
            float scale;
            float scaleWidth = ((float) newWidth) / ((float) width);
            float scaleHeight = ((float) newHeight) / ((float) height);
            // Taking the smaller factor makes both sides fit; the larger one would push one side
            // past the box.
            if (scaleWidth < scaleHeight) {
                scale = scaleWidth;
            } else {
                scale = scaleHeight;
            }
            newWidth = (int) (((float) width) * scale);
            newHeight = (int) (((float) height) * scale);
        }
        // A bitmap already exactly the box size skips the math but still goes through
        // createScaledBitmap at its own size.
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }


    /**
     * Deletes the app's cache directory and its contents through deleteDir; any exception is
     * ignored, so a failed cleanup does not stop onDestroy.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes recursively: the children of a directory first, then the directory itself. It
     * returns false at the first child that cannot be deleted, so later siblings and the directory
     * stay. A plain file is deleted directly; null, or a path that is neither a directory nor a
     * file, gives false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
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
     * Renders the canvas view R.id.rel into a new ARGB_8888 bitmap of its measured size. Any
     * failure is logged and null is returned, for example a measured size of 0, which createBitmap
     * rejects.
     */
    public Bitmap getfullScreenShot() {
        Bitmap returnedBitmap = null;
        try {
            View canvasLayout = findViewById(R.id.rel);
            // The background is made transparent first, so areas that no child covers stay
            // transparent in the PNG; it is not restored afterwards.
            canvasLayout.setBackgroundColor(Color.TRANSPARENT);
            returnedBitmap = Bitmap.createBitmap(canvasLayout.getMeasuredWidth(),
                    canvasLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(returnedBitmap);
            canvasLayout.draw(c);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());

        }
        return returnedBitmap;
    }

    /**
     * The file name uses a random number from 0 to 999, so saves can share a name. On Q and later
     * MediaStore handles that. On older versions the number moves on to the next free name, so an
     * earlier save is kept, and a failed write gives null.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        Uri photoURI = null;
        Random rand = new Random();
        // The number only labels the file; the Q and later branch keeps it, and the older branch
        // may move it up to find a free name.
        int randomNo = rand.nextInt(1000);
        try {
            // From API level Q, the image goes through MediaStore into Pictures/PhotoSuitEditor;
            // before that, it is written as a file in a PhotoSuitEditor folder at the root of
            // external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();

                // setup the image file attributes
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "PhotoSuitEditor_" + randomNo + ".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "PhotoSuitEditor");

                // insert a new record into the MediaStore: a record now exists with no actual file just yet
                photoURI = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                try {
                    // A null Uri from insert makes requireNonNull throw NullPointerException,
                    // which the outer catch absorbs, so the method returns null.
                    Objects.requireNonNull(photoURI);

                    // Keep a handle to the new file
                    FileOutputStream outputStream = (FileOutputStream) resolver.openOutputStream(photoURI);
                    // PNG is lossless, so the quality value 100 has no effect on the bytes
                    // written.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                    Objects.requireNonNull(outputStream);
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // if the SDK version is less than 29 (Q) we can save files to external storage
                if (bitmap != null) {
                    // A null or recycled bitmap skips the write and leaves photoURI null.
                    if (!bitmap.isRecycled()) {
                        File folder = new File(Environment.getExternalStorageDirectory() + "/" + "PhotoSuitEditor");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }

                        // Starting from the random number, the loop takes the first free name: if
                        // PhotoSuitEditor_417.png exists, it tries 418, and so on.
                        File file = new File(folder, String.format("%s_%d.png", "PhotoSuitEditor", randomNo));
                        while (file.exists()) file = new File(folder, String.format("%s_%d.png", "PhotoSuitEditor", ++randomNo));

                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.close();
                            // compress reports failure with false, and that ends the save with
                            // null before the file is registered.
                            if (!written) return null;
                        } catch (Exception e) {
                            return null;
                        }


                        // Registers the new file with MediaStore by its absolute path so the image
                        // can be found as a media entry; the Uri inserted there is not kept.
                        ContentValues values = new ContentValues(3);
                        values.put(MediaStore.Images.Media.TITLE, "PhotoSuitEditor");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        // The returned value is a file Uri built from the path, not the content
                        // Uri that insert gives.
                        photoURI = Uri.fromFile(file.getAbsoluteFile());
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }
            }
        } catch (Exception e) {
        }


        return photoURI;
    }

    /**
     * After the superclass call, it clears the views under R.id.rel_main, deletes the cache
     * directory, and then requests finalization and a garbage collection; the runtime may delay
     * both requests.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((RelativeLayout) findViewById(R.id.rel_main)).removeAllViewsInLayout();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }


    /**
     * Hides the text bar, its container, and each text sub-panel and slider, then calls hide() on
     * bottomNavigation 300 ms later.
     */
    public void setInVisibilityTextViewRelated() {
        this.textNavigation.setVisibility(View.INVISIBLE);
        this.textLayout.setVisibility(View.INVISIBLE);
        this.textColorScrollView.setVisibility(View.INVISIBLE);
        this.textFormatLayout.setVisibility(View.INVISIBLE);
        this.textFontScrollView.setVisibility(View.INVISIBLE);
        this.shadowColorScrollView.setVisibility(View.INVISIBLE);
        this.textSizeSeekBar.setVisibility(View.INVISIBLE);
        this.textShadowSeekBar.setVisibility(View.INVISIBLE);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                bottomNavigation.hide();
            }
        }, 300);

    }


    /**
     * Opens a new DialogView_Window and gives it the current textSticker, which may be null, as
     * updatedTextview.
     */
    public void showDialog() {

        DialogView_Window dialog = new DialogView_Window(this);

        dialog.updatedTextview = PhotoEditorActivity.this.textSticker;

        dialog.show();
    }

    /**
     * When the user returns to the activity, consent is set up again if the shared preferences
     * were never created, before the superclass restart runs.
     */
    @Override
    public final void onRestart() {
        if (AdmobConsent.sharedPreferences_consent == null) {
            new AdmobConsent(this);
        }


        super.onRestart();
    }

    /**
     * Returns true when the top running task's top activity belongs to another package. An empty
     * task list or any exception gives false. onCreate checks it so the interstitial is shown only
     * while this app's task is in front.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A limit of 1 asks for the single most recent task, which is enough to read the top
            // activity.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {

                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception ex) {
            return false;
        }

        return false;

    }


}
