/*
 * Lets the user pick or capture a photo, crop it, cut the person out with a segmentation helper,
 * and place the cutout over a chosen background that can be moved, scaled and rotated by touch. A
 * photo arrives in onActivityResult, is fitted to the screen and shown in the crop view; the crop
 * Done button sends the cropped bitmap to SegmentHelper, whose imageProcessed callback builds the
 * cutout and calls setMatrixToView to install the gesture detectors. The bottom navigation then
 * opens the background picker, the camera and gallery panel, the eraser screen or the export
 * screen, passing images on as PNG files in a private app directory. Backgrounds from the fifth on
 * in each category stay locked until a rewarded ad is watched, and that unlock is kept in shared
 * preferences. The gesture listeners and the touch listener share mScaleFactor, mRotationDegrees,
 * mFocusX and mFocusY, which every touch turns into one image matrix.
 */
package com.dalladex.photosuiteditor.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.dalladex.photosuiteditor.gestureclassses.MoveGestureDetector;
import com.dalladex.photosuiteditor.gestureclassses.RotateGestureDetector;
import com.bumptech.glide.Glide;
import com.example.selfiesegmentation.util.ProcessedListener;
import com.example.selfiesegmentation.util.SegmentHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the ProcessedListener handed to each SegmentHelper it creates, so segmentation
 * results come back through imageProcessed on this activity.
 */
public class BgChangerActivity extends AppCompatActivity implements ProcessedListener {
    /**
     * Request code for the camera intent; onActivityResult reads the captured photo from imageUri,
     * not from the result intent.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Request code for the gallery chooser; the picked image's Uri comes back in the result
     * intent's data.
     */
    public static final int IMAGE_GALLERY_REQUEST = 2;
    /**
     * Installed on imageView only by setMatrixToView, after the three detectors and the image size
     * fields have been set. Each touch first feeds the detectors, which update the shared scale,
     * rotation and focus fields, and then rebuilds the whole matrix from those fields.
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("LongLogTag")
        public boolean onTouch(View view, MotionEvent event) {
            // Any exception thrown while handling the event is swallowed, and the event is still
            // reported as handled.
            try {
                // All three detectors see every event, so a single two-finger gesture can scale,
                // move and rotate at the same time.
                mScaleDetector.onTouchEvent(event);
                mMoveDetector.onTouchEvent(event);
                mRotateDetector.onTouchEvent(event);
                // Center of the image after scaling, in image-space pixels. Example: imageWidth
                // 1080 with mScaleFactor 0.5 gives 270.
                float scaledImageCenterX = (imageWidth * mScaleFactor) / 2.0f;
                float scaledImageCenterY = (imageHeight * mScaleFactor) / 2.0f;
                // The matrix is rebuilt from scratch each time rather than adjusted step by step,
                // so the order scale, then rotate about the scaled center, then translate decides
                // the final placement.
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
                // Moves the scaled center onto the focus point. Example: scaled center x 270 and
                // mFocusX 540 give a shift of 270, so a 540 pixel wide scaled image spans 270 to
                // 810.
                mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
                ((ImageView) view).setImageMatrix(mMatrix);
            } catch (Exception e) {
            }
            // Returning true keeps the pointer stream coming to this view, which the detectors
            // need to see the moves that follow a down event.
            return true;
        }
    };
    public MeowBottomNavigation bottomNavigation;
    /**
     * Measured height of the bottom navigation, set once by the layout listener in onCreate and
     * sent to the eraser screen as the "height" extra.
     */
    public int bottomNavHeight;
    public RelativeLayout rootLayout;
    /**
     * Where the camera writes its photo; kept across recreation by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    public Uri imageUri = null;
    public RelativeLayout bgLayout, camGalLayout;
    /**
     * Adapter position of the last tapped background thumbnail; setBg and the reward handlers add
     * one to it to build drawable names and preference keys.
     */
    public int selectedPosition;
    public ImageView imageView;
    public RecyclerView bgRecyclerView;
    public RelativeLayout camLayout, galLayout;
    public RelativeLayout cropLayout;
    public CropImageView cropImageView;
    public Button freeSizeButton, squareButton, rotateButton, doneButton;
    public SharedPreferences prefs;
    /**
     * Prefix for background drawable names and unlock keys; "beach" matches the beach_1 background
     * set in onCreate.
     */
    public String categoryName = "beach";
    /**
     * Points at this activity so inner classes and delayed runnables can use it as a Context for
     * toasts.
     */
    public final BgChangerActivity self;
    public int screenWidth, screenHeight;
    public TextView beachText, natureText, blurText, lightText, abstractText;
    public CustomAdapter_bg bgAdapter;
    /**
     * selectedBitmap is the fitted or cropped photo; maskBitmap is the cutout shown in imageView,
     * or the whole photo when the cutout has too few visible pixels.
     */
    public Bitmap selectedBitmap, maskBitmap;
    /**
     * The matrix last applied to imageView; setMatrixToView replaces it with a new instance for
     * each new image.
     */
    public Matrix mMatrix = new Matrix();
    /**
     * Size of selectedBitmap, taken in setMatrixToView; the touch listener uses these, not the
     * cutout's own size, to find the image center.
     */
    public int imageWidth, imageHeight;
    /**
     * Shared transform state. The scale starts at half size and is not reset between images, so a
     * new image opens at the scale the last one was left at.
     */
    public float mScaleFactor=.5f, mRotationDegrees=0.f;
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;
    private ScaleGestureDetector mScaleDetector;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    public SegmentHelper mlkitSegmentation;
    public RelativeLayout exitLayout;
    public Button noButton, yesButton;
    public ProgressDialog progressDialog;
    public SharedPreferences.Editor prefsEditor;
    public RelativeLayout adContainer;
    private RewardedAd mRewardedAd;
    private RewardedAd mRewardedAd2;
    public RelativeLayout adDialogLayout;
    public Button watchLaterButton, watchNowButton;
    public final int sdkVersion = Build.VERSION.SDK_INT;
    public Animation bottomUpAnimation, upBottomAnimation, heartPulseAnimation;
    /**
     * Number of thumbnails the adapter reports; every category in showbg sets it to 10, so
     * drawables category_1 through category_10 are expected.
     */
    public int itemCount = 10;
    private final String TAG = "MainActivity";

    public BgChangerActivity() {
        new Handler();
        // Stored so inner classes can reach the activity as a Context through self.
        self = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bg_changer);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The same preferences file holds the "rewarded" unlock keys that setBg and the adapter
        // read.
        prefs = this.getSharedPreferences(
                "PhotoSuitEditor", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        adContainer = findViewById(R.id.adContainter);
        // Emptied first so only the banner added below, if consent allows it, sits in the
        // container.
        adContainer.removeAllViews();
        adDialogLayout = findViewById(R.id.ad_Dailog);
        // The ad offer dialog is hidden until setBg finds a locked background.
        adDialogLayout.setVisibility(View.INVISIBLE);
        watchLaterButton = findViewById(R.id.watchlater);
        watchNowButton = findViewById(R.id.watchnow);
        // Ads are set up only when the consent preferences already exist and hold consent true;
        // otherwise the work is handed to AdmobConsent and no ad is loaded here.
        if(AdmobConsent.sharedPreferences_consent==null){
            new AdmobConsent(BgChangerActivity.this);

        }else {
            SharedPreferences sharedPreferences = AdmobConsent.sharedPreferences_consent;
            if (sharedPreferences != null) {

                boolean consent = sharedPreferences.getBoolean("consent", false);
                if (consent) {
                    // Initialize the Google Mobile Ads SDK.
                    MobileAds.initialize(this, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            loadRewardedAd();
                            loadRewardedAd2();

                        }
                    });

                    // The banner is built and added right away, without waiting for the SDK
                    // initialization callback above.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdView adView = new AdView(BgChangerActivity.this);
                    adView.setAdSize(AdSize.LARGE_BANNER);
                    adView.setAdUnitId(getResources().getString(R.string.banner_ad2));
                    adView.loadAd(adRequest);
                    adContainer.addView(adView);

                }
            } else {
                new AdmobConsent(BgChangerActivity.this);


            }
        }

        final TextView text1 = (TextView) findViewById(R.id.text1);
        final TextView text2 = (TextView) findViewById(R.id.text2);
        final TextView text3 = (TextView) findViewById(R.id.text3);
        final TextView text4 = (TextView) findViewById(R.id.text4);
        abstractText = (TextView) findViewById(R.id.abstrac);
        natureText = (TextView) findViewById(R.id.nature);
        beachText = (TextView) findViewById(R.id.beach);
        lightText = (TextView) findViewById(R.id.light);
        blurText = (TextView) findViewById(R.id.blur);
         camGalLayout = (RelativeLayout) findViewById(R.id.rel_cam_gal);
         camLayout = (RelativeLayout) findViewById(R.id.rel_cam);
         galLayout = (RelativeLayout) findViewById(R.id.rel_gal);
         imageView = (ImageView) findViewById(R.id.imageview);
         rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
         bgRecyclerView = (RecyclerView) findViewById(R.id.bg_recycler_view);
         bgLayout = (RelativeLayout) findViewById(R.id.rel_bg);
         noButton = (Button) findViewById(R.id.no);
         yesButton = (Button) findViewById(R.id.yes);


        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        // The exit confirmation starts hidden; No hides it again and Yes hides it and finishes the
        // activity.
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);

            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                finish();

            }
        });


        bottomUpAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        upBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.up_bottom);
        heartPulseAnimation = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        // Full display size in pixels; the adapter sizes thumbnails from it, and the eraser result
        // and the crop Done handler fit bitmaps to it.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Initial background, matching the default category "beach" at position 0.
        rootLayout.setBackgroundResource(R.drawable.beach_1);
        bgAdapter = new CustomAdapter_bg(BgChangerActivity.this);
        bgRecyclerView.setAdapter(bgAdapter);
        // The camera and gallery panel is shown on start, with both buttons pulsing, so the first
        // step is picking a photo.
        camGalLayout.setVisibility(View.VISIBLE);
        camLayout.startAnimation(heartPulseAnimation);
        galLayout.startAnimation(heartPulseAnimation);


        bottomNavigation = findViewById(R.id.bottomnavigation);
        // Menu item ids, not positions; the items are added below in the order background, add
        // image, eraser, done.
        final int addImageIndex=2;
        final int bgIndex = 1;
        final int eraserIndex = 3;
        final int doneIndex = 4;
        bottomNavigation.add(new MeowBottomNavigation.Model(bgIndex, R.drawable.ic_bg));
        bottomNavigation.add(new MeowBottomNavigation.Model(addImageIndex, R.drawable.add_image));
        bottomNavigation.add(new MeowBottomNavigation.Model(eraserIndex, R.drawable.ic_eraser));
        bottomNavigation.add(new MeowBottomNavigation.Model(doneIndex, R.drawable.ic_done));
        // Runs once, after the first layout pass, so bottomNavHeight holds a measured value rather
        // than zero.
        notifyWhenMeasured(bottomNavigation, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int w = bottomNavigation.getMeasuredWidth();

                bottomNavHeight = bottomNavigation.getMeasuredHeight();

                System.out.println("@@@@@@@@@@@@@@ height "+bottomNavHeight);
            }

        });

        bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onclickitem");
                // Every branch hides the bottom navigation after a short delay, so the menu closes
                // after each choice.
                switch (item.getId()){
                    case bgIndex: {
                         bgLayout.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.hide();
                            }
                        }, 500);
                        break;
                    }
                    case addImageIndex: {
                        camGalLayout.setVisibility(View.VISIBLE);
                        camGalLayout.startAnimation(bottomUpAnimation);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.hide();
                            }
                        }, 500);
                        break;
                    }
                    case eraserIndex: {
                        // The eraser needs a cutout; with nothing shown in imageView only a toast
                        // appears.
                        if (imageView.getDrawable() == null) {
                            Toast.makeText(self, "Please select any image", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bottomNavigation.hide();
                                }
                            }, 500);

                        } else {
                            // The work is posted with a delay so the progress dialog can be drawn
                            // before the PNG encoding below blocks the UI thread.
                            progressDialog = ProgressDialog.show(BgChangerActivity.this, "Please wait", "Image is processing");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The photo goes to temp_img2.png and the cutout to
                                    // temp_img3.png in the same private directory; both calls
                                    // return that directory's path, not a file path, so both
                                    // extras hold the same directory.
                                    String uri = saveToStorage(BgChangerActivity.this, selectedBitmap);
                                    String uri2 = saveCutOutToStorage(BgChangerActivity.this, maskBitmap);
                                    // The eraser screen is started only while this app's task is
                                    // on top; the dialog is dismissed and the menu hidden either
                                    // way.
                                    if (!isApplicationSentToBackground(getApplicationContext())) {
                                        Intent intent = new Intent(BgChangerActivity.this, EraseImage.class);
                                        intent.putExtra("bottom_img_uri", uri.toString());
                                        intent.putExtra("img_uri", uri2.toString());
                                        intent.putExtra("cat_name", "bgchanger");
                                        intent.putExtra("height", bottomNavHeight);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        // Request code 5 is handled in onActivityResult, which
                                        // reloads the erased cutout from the returned directory.
                                        startActivityForResult(intent, 5);
                                    }
                                    progressDialog.dismiss();
                                    bottomNavigation.hide();
                                }
                            }, 1000);
                        }
                        break;
                    }
                    case doneIndex: {
                        // Export needs a cutout; with an empty imageView only a toast appears.
                        if (imageView.getDrawable() == null) {
                            Toast.makeText(BgChangerActivity.this.self, "Please select any image", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bottomNavigation.hide();
                                }
                            }, 500);
                        } else {

                            progressDialog = ProgressDialog.show(BgChangerActivity.this, "Please wait", "Image is processing");
                            new Handler().postDelayed(new Runnable() {

                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                @Override
                                public void run() {

                                    // Captures the root layout as drawn, with the chosen
                                    // background and the cutout at its current matrix, and saves
                                    // it to temp_img2.png; the extra again carries the directory
                                    // path.
                                    String uri = saveToStorage(BgChangerActivity.this, getfullScreenShot());
                                    if (!isApplicationSentToBackground(BgChangerActivity.this)) {
                                        Intent intent = new Intent(getApplicationContext(), TextandBackgroundActivity.class);
                                        intent.putExtra("image_uri", uri.toString());
                                        intent.putExtra("cat_name", "bgchanger");
                                        startActivity(intent);

                                    }
                                    progressDialog.dismiss();
                                    bottomNavigation.hide();

                                }
                            }, 1500);
                        }
                        break;
                    }
                }
            }
        });

        bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onshowitem");
                // Marks the navigation as shown whenever an item is shown.
                bottomNavigation.setShow(true);
            }
        });

        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        // The crop screen stays hidden until onActivityResult has a usable photo.
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        freeSizeButton = (Button) findViewById(R.id.free_size);
        squareButton = (Button) findViewById(R.id.square);
        rotateButton = (Button) findViewById(R.id.rotate);
        doneButton = (Button) findViewById(R.id.done);
        freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
        freeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free size lets the crop window take any shape; the highlight moves to this
                // button.
                cropImageView.setFixedAspectRatio(false);
                squareButton.setBackgroundColor(getResources().getColor(R.color.trans));
                freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));

            }
        });
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed mode keeps the crop window at the 5:5 ratio set in onActivityResult, that
                // is a square.
                cropImageView.setFixedAspectRatio(true);
                squareButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
                freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans));

            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
                // The button is highlighted first and the rotation runs 100 ms later, after which
                // the highlight is cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropImageView.rotateImage(90);
                        rotateButton.setBackgroundColor(getResources().getColor(R.color.trans));
                    }
                },100);
                System.out.println("###################"+selectedBitmap.getWidth()+" ### &&&&&&&&& "+selectedBitmap.getHeight());
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown here and dismissed in imageProcessed once segmentation has finished.
                progressDialog = ProgressDialog.show(BgChangerActivity.this, "Please wait", "Image is processing");
                doneButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Takes the cropped region from the crop view and fits it to the full
                        // screen size, then starts segmentation; a new SegmentHelper is created
                        // for each crop.
                        selectedBitmap = cropImageView.getCroppedImage();
                        selectedBitmap = resizeImageToNewSize(selectedBitmap, screenWidth, screenHeight);
                        mlkitSegmentation = new SegmentHelper(BgChangerActivity.this);
                        if (selectedBitmap != null) {
                            // Processing reports back through the ProcessedListener callback
                            // imageProcessed, which reads mlkitSegmentation and selectedBitmap, so
                            // neither may change before it runs.
                            mlkitSegmentation.processImage(selectedBitmap);
                        }
                        doneButton.setBackgroundColor(getResources().getColor(R.color.trans));
                    }
                }, 500);

            }
        });

        watchLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the ad offer without unlocking anything; the background picker stays
                // open.
                adDialogLayout.setVisibility(View.INVISIBLE);
            }
        });

        watchNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same consent check as in onCreate: without saved consent true no ad is
                // shown, and without consent preferences the work goes to AdmobConsent.
                if(AdmobConsent.sharedPreferences_consent==null){
                    new AdmobConsent(BgChangerActivity.this);

                }else {
                    SharedPreferences sharedPreferences = AdmobConsent.sharedPreferences_consent;
                    if (sharedPreferences != null) {

                        boolean consent = sharedPreferences.getBoolean("consent", false);
                        if (consent) {
                            // The first loaded rewarded ad is preferred; the second is the
                            // fallback.
                            if (mRewardedAd != null) {
                                mRewardedAd.show(BgChangerActivity.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        // Handle the reward.
                                        Log.d(TAG, "The user earned the reward.");
                                        // Sets the shared flag also set by the ad callbacks while
                                        // an ad is on screen.
                                        MyApplicationClass.mIntersterialAd_showing = true;
                                        // Unlocks the background. Example: category "nature" with
                                        // selectedPosition 6 stores "rewarded" under key "nature7"
                                        // and sets drawable "nature_7" as the background.
                                        prefsEditor.putString(categoryName + (selectedPosition + 1), "rewarded");
                                        // commit writes synchronously, so the unlock is stored
                                        // before the adapter redraws below.
                                        prefsEditor.commit();
                                        int resID = getApplicationContext().getResources().getIdentifier(categoryName + "_" + (selectedPosition + 1), "drawable", getApplicationContext().getPackageName());
                                        rootLayout.setBackgroundResource(resID);
                                        adDialogLayout.setVisibility(View.INVISIBLE);
                                        bgLayout.setVisibility(View.INVISIBLE);
                                        // Redraw so the unlocked thumbnail loses its ad icon.
                                        bgAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                // Starts reloading the first ad before the fallback is tried, so
                                // the next tap may find it ready.
                                loadRewardedAd();
                                if (mRewardedAd2 == null) {
                                    // With neither ad ready, both are requested again if a network
                                    // is connected and the user is told the ad is not loaded;
                                    // offline, only a connection toast appears.
                                    if (isConnectingToInternet()) {
                                        loadRewardedAd();
                                        loadRewardedAd2();
                                        Toast.makeText(getApplicationContext(), "Ad not loaded", Toast.LENGTH_SHORT).show();
                                        Log.d(TAG, "The rewarded ad wasn't ready yet.");
                                    } else {
                                        Toast.makeText(BgChangerActivity.this.self, "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                                    }
                                    return;
                                }
                                // Same reward handling as for the first ad, using the same key and
                                // drawable names.
                                mRewardedAd2.show(BgChangerActivity.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        // Handle the reward.
                                        Log.d(TAG, "The user earned the reward.");
                                        MyApplicationClass.mIntersterialAd_showing = true;
                                        prefsEditor.putString(categoryName + (selectedPosition + 1), "rewarded");
                                        prefsEditor.commit();
                                        int resID = getApplicationContext().getResources().getIdentifier(categoryName + "_" + (selectedPosition + 1), "drawable", getApplicationContext().getPackageName());
                                        rootLayout.setBackgroundResource(resID);
                                        adDialogLayout.setVisibility(View.INVISIBLE);
                                        bgLayout.setVisibility(View.INVISIBLE);
                                        bgAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }else {
                        new AdmobConsent(BgChangerActivity.this);

                    }
                }
            }
        });


    }

    /**
     * Static entry point that delegates to the instance method, which writes the bitmap as
     * temp_img2.png and returns the directory path.
     */
    public static String saveToStorage(BgChangerActivity bgChangerActivity, Bitmap bitmapImage) {
        return bgChangerActivity.saveToInternalStorage(bitmapImage);
    }

    /**
     * Writes into the app's private directory "PhotoSuitEditor", overwriting any earlier
     * temp_img2.png. Errors are only printed, and the directory path is returned even when the
     * write failed.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);
        File myPath = new File(directory, "temp_img2.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            // PNG is lossless and ignores the quality value; it keeps the alpha channel of a
            // cutout.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closed in finally so the stream is released whether or not compression threw.
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    public static String saveCutOutToStorage(BgChangerActivity bgChangerActivity, Bitmap bitmapImage) {
        return bgChangerActivity.saveCutOutToInternalStorage(bitmapImage);
    }

    /**
     * Same as saveToInternalStorage but writes temp_img3.png, so the photo and the cutout can sit
     * side by side in one directory.
     */
    private String saveCutOutToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);
        File myPath = new File(directory, "temp_img3.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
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
     * Makes a uniquely named empty JPEG file in the app's external Pictures directory; the
     * timestamp forms the prefix and createTempFile appends further characters to keep the name
     * unique.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        String currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Used above KitKat: the photo file is shared as a content Uri through FileProvider, whose
     * authority must match the provider declared for the app. If no camera app can handle the
     * intent, or the file cannot be created, nothing is started.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                System.out.println("#### photoFile "+photoFile);
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // Stored before the camera starts, since the result intent does not carry the
                // photo's location.
                imageUri = FileProvider.getUriForFile(this,
                        "com.dalladex.photosuiteditor.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void imageProcessed() {
        // Builds the cutout from the same bitmap that was segmented, then counts its pixels that
        // are not fully transparent.
        maskBitmap = mlkitSegmentation.generateMaskImage(selectedBitmap);
        int black = 0;
        try {
            for (int i = 0; i < maskBitmap.getHeight(); i++) {
                for (int j = 0; j < maskBitmap.getWidth(); j++) {
                    if (maskBitmap.getPixel(j, i) != Color.TRANSPARENT) {
                        black++;
                    }
                }
            }
            System.out.println("##### count " + black);
            // Too few visible pixels in the mask: keep the whole image instead
            if(black<2000){
                // Falls back to showing the whole photo, so the view is never left nearly empty.
                maskBitmap=selectedBitmap;
            }
        } catch (Exception e) {
        }

        // The cutout is shown first and then placed by setMatrixToView, which also installs the
        // touch handling.
        imageView.setImageBitmap(maskBitmap);
        if(selectedBitmap!=null) {
            setMatrixToView();
        }
        cropLayout.setVisibility(View.INVISIBLE);
        doneButton.setBackgroundColor(getResources().getColor(R.color.trans));
        // The dialog from the crop Done button is closed only once the cutout is in place.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Puts all five category tabs back to the unselected look; showbg then highlights the tapped
     * one.
     */
    public void resetColor() {

        beachText.setTextColor(getResources().getColor(R.color.selected_color));
        natureText.setTextColor(getResources().getColor(R.color.selected_color));
        blurText.setTextColor(getResources().getColor(R.color.selected_color));
        lightText.setTextColor(getResources().getColor(R.color.selected_color));
        abstractText.setTextColor(getResources().getColor(R.color.selected_color));

        beachText.setBackgroundColor(Color.WHITE);
        natureText.setBackgroundColor(Color.WHITE);
        abstractText.setBackgroundColor(Color.WHITE);
        blurText.setBackgroundColor(Color.WHITE);
        lightText.setBackgroundColor(Color.WHITE);
    }

    /**
     * Calls the given listener on the first global layout only, then removes its wrapper so later
     * layout passes do not call it again.
     */
    public void notifyWhenMeasured(final View view, final ViewTreeObserver.OnGlobalLayoutListener function) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                function.onGlobalLayout();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
    /**
     * Shows the thumbnails of the current category; its count and drawable names come from the
     * activity's itemCount and categoryName, so showbg must call notifyDataSetChanged after
     * changing them.
     */
    public class CustomAdapter_bg extends RecyclerView.Adapter<CustomAdapter_bg.MyViewHolder> {

        public CustomAdapter_bg(Context c) {

        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is reused only for the same
            // position.
            return position;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.recycler_bg_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // Each thumbnail is half the screen minus a margin. Example: a 1080 by 2340 screen
            // gives 500 by 1120 pixels.
            holder.logoImage.getLayoutParams().width = screenWidth / 2 - 40;
            holder.logoImage.getLayoutParams().height = screenHeight / 2 - 50;
            holder.logoImage.setScaleType(ImageView.ScaleType.FIT_XY);

            holder.cardView.getLayoutParams().width = screenWidth / 2 - 40;
            holder.cardView.getLayoutParams().height = screenHeight / 2 - 50;
            System.out.println("@@@@@@@@@@@@ pos "+position);
            // Drawable looked up by name at run time. Example: category "blur" at position 2 looks
            // up "blur_3"; a missing name gives id 0.
            final int resID = getApplicationContext().getResources().getIdentifier(categoryName+"_"+(position+1), "drawable", getApplicationContext().getPackageName());

            Glide.with(BgChangerActivity.this).load(resID).into(holder.logoImage);
            int pos = holder.getAdapterPosition();

            // The first four backgrounds are free; the rest show an ad icon until rewarded
            if (pos < 4) {
                // Positions 0 to 3, drawables _1 to _4, never show the ad icon.
                holder.adIcon.setVisibility(View.GONE);
            } else {
                // The preference key has no underscore. Example: position 5 in "beach" checks key
                // "beach6".
                if ("rewarded".equalsIgnoreCase(prefs.getString(categoryName + (holder.getAdapterPosition() + 1), null))) {
                    holder.adIcon.setVisibility(View.GONE);

                } else {
                    holder.adIcon.setVisibility(View.VISIBLE);
                }

            }

            holder.logoImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Records the tapped position before setBg, which reads it to decide between
                    // setting the background and offering an ad.
                    selectedPosition = holder.getAdapterPosition();
                    setBg(holder);
                }
            });

        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView logoImage;
            public final CardView cardView;
            public final ImageButton adIcon;

            public MyViewHolder(View itemView) {
                super(itemView);

                logoImage = (ImageView) itemView.findViewById(R.id.logo);
                adIcon = (ImageButton) itemView.findViewById(R.id.ad_icon);
                cardView = (CardView) itemView.findViewById(R.id.card_view);


            }

        }
    }

    /**
     * Loads a rewarded ad into mRewardedAd. After it is dismissed or fails to show, the field is
     * cleared and a new load starts at once, so a fresh ad is ready for the next unlock; a failed
     * load only clears the field and does not retry.
     */
    public void loadRewardedAd() {
        // Load a rewarded ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        // The callbacks are attached as soon as the ad arrives, before any show
                        // call can use it.
                        mRewardedAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");


                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d(TAG, "Ad dismissed fullscreen content.");
                                mRewardedAd = null;
                                loadRewardedAd();
                                // Clears the shared flag once the ad is off screen.
                                MyApplicationClass.mIntersterialAd_showing=false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                mRewardedAd = null;
                                loadRewardedAd();
                                MyApplicationClass.mIntersterialAd_showing=false;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG, "Ad showed fullscreen content.");
                                MyApplicationClass.mIntersterialAd_showing=true;
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        mRewardedAd = null;
                    }
                });
    }


    /**
     * Loads a second rewarded ad with the same ad unit into mRewardedAd2, with the same
     * clear-and-reload handling, so the unlock button has a second ad to fall back on.
     */
    public void loadRewardedAd2() {
        // Load a second rewarded ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd2 = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");


                        mRewardedAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d(TAG, "Ad dismissed fullscreen content.");
                                mRewardedAd2 = null;
                                loadRewardedAd2();
                                MyApplicationClass.mIntersterialAd_showing=false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                mRewardedAd2 = null;
                                loadRewardedAd2();
                                MyApplicationClass.mIntersterialAd_showing=false;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG, "Ad showed fullscreen content.");
                                MyApplicationClass.mIntersterialAd_showing=true;
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        mRewardedAd2 = null;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The background picker is hidden after any returned result.
        bgLayout.setVisibility(View.INVISIBLE);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

            // The camera writes to the Uri passed as EXTRA_OUTPUT, so the photo is read from the
            // stored imageUri and data is not used.
            final Uri selectedImageUri = this.imageUri;
            System.out.println("#### selectedImageUri " + imageUri);
            if (selectedImageUri == null) {
                Toast.makeText(BgChangerActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    InputStream inputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(selectedImageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // A null stream throws at close, and an undecodable file gives a null bitmap
                    // that resizeImageToNewSize then throws on. Either is caught and reported as
                    // an incompatible image.
                    selectedBitmap = BitmapFactory.decodeStream(inputStream);
                    // Closed right after decoding; the decoded bitmap does not depend on the
                    // stream.
                    inputStream.close();
                   DisplayMetrics dm = getResources().getDisplayMetrics();
                   // These locals hide the fields of the same names for the rest of this branch.
                   int screenWidth = dm.widthPixels;
           int screenHeight = dm.heightPixels;
          // Leaves 50 dp for the navigation bar. Example: density 3 gives 150 px, so a 1080 by
          // 2340 screen fits the photo into 1080 by 2190.
          final int navigationBarHeight = (int) (50 * getResources().getDisplayMetrics().density);

                    try {
                        selectedBitmap = resizeImageToNewSize(selectedBitmap, screenWidth, screenHeight- navigationBarHeight);
                    } catch (Exception e) {
                        Toast.makeText(BgChangerActivity.this.self, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }
                    // Images of 10 pixels or less in either side are rejected as unusable for
                    // cropping.
                    if (selectedBitmap!=null && selectedBitmap.getWidth()>10 && selectedBitmap.getHeight()>10) {
                        cropLayout.setVisibility(View.VISIBLE);
                        // The crop view is sized to the fitted bitmap so the photo fills it.
                        cropImageView.getLayoutParams().width = selectedBitmap.getWidth();
                        cropImageView.getLayoutParams().height = selectedBitmap.getHeight();
                        System.out.println("###################" + selectedBitmap.getWidth() + " ### " + selectedBitmap.getHeight());
                        cropImageView.setImageBitmap(selectedBitmap);
                        // Sets the ratio used whenever fixed mode is on, and then starts in free
                        // mode with the free size button highlighted.
                        cropImageView.setAspectRatio(5, 5);
                        cropImageView.setFixedAspectRatio(false);
                        squareButton.setBackgroundColor(getResources().getColor(R.color.trans));
                        freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
                    }
                    else {
                        Toast.makeText(BgChangerActivity.this.self, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    cropLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(BgChangerActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {

            // For the gallery, the picked content Uri comes back in the result intent.
            final Uri selectedImageUri = data.getData();
            System.out.println("@@@@ uri " + selectedImageUri);

            if (selectedImageUri == null) {
                // A result without a Uri is ignored.
                return;
            } else {
                try {

                    InputStream inputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(selectedImageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Same decode, fit and crop set-up as the camera branch, but from the picked
                    // Uri.
                    selectedBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;
                    final int navigationBarHeight = (int) (50 * getResources().getDisplayMetrics().density);

                    try {
                        selectedBitmap = resizeImageToNewSize(selectedBitmap, screenWidth, screenHeight - navigationBarHeight);
                    } catch (Exception e) {
                        Toast.makeText(BgChangerActivity.this.self, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }
                    if (selectedBitmap != null && selectedBitmap.getWidth() > 10 && selectedBitmap.getHeight() > 10) {
                        cropLayout.setVisibility(View.VISIBLE);
                        cropImageView.getLayoutParams().width = selectedBitmap.getWidth();
                        cropImageView.getLayoutParams().height = selectedBitmap.getHeight();
                        System.out.println("###################" + selectedBitmap.getWidth() + " ### " + selectedBitmap.getHeight());
                        cropImageView.setImageBitmap(selectedBitmap);
                        cropImageView.setAspectRatio(5, 5);
                        cropImageView.setFixedAspectRatio(false);
                        squareButton.setBackgroundColor(getResources().getColor(R.color.trans));
                        freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
                    } else {
                        Toast.makeText(BgChangerActivity.this.self, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    cropLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(BgChangerActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (requestCode == 5 && resultCode == RESULT_OK) {

            // The eraser screen returns a directory in the "image_Uri" extra; the edited cutout is
            // read from its temp_img2.png.
            String erasedImageDir = data.getStringExtra("image_Uri");

            try {
                File f = new File(erasedImageDir, "temp_img2.png");
                FileInputStream fis = new FileInputStream(f);
                maskBitmap = BitmapFactory.decodeStream(fis);
                fis.close();
                // Fitted to the full screen size; an IOException is printed and the current
                // maskBitmap is shown again.
                maskBitmap = resizeImageToNewSize(maskBitmap, screenWidth, screenHeight);
            } catch (IOException e) {
                e.printStackTrace();

            }
            imageView.setImageBitmap(maskBitmap);
            // Re-centers and rescales from selectedBitmap's size and resets the gesture detectors.
            setMatrixToView();

        }

    }
    /**
     * Returns a new bitmap scaled by one factor for both sides, the smaller of the two ratios, so
     * the result fits inside the target box. It enlarges small images too, and a null bm throws.
     */
    public Bitmap resizeImageToNewSize(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // Scale to fit inside the target size, keeping the aspect ratio
        if((height != newHeight) || (width != newWidth)){

            // Example: 4000 by 3000 into 1080 by 2160 gives ratios 0.27 and 0.72; the smaller,
            // 0.27, yields 1080 by 810.
            float scalew,scaleh,scale;

            scalew = ((float) newWidth)  / width;
            scaleh = ((float) newHeight) / height;

            if(scalew<scaleh) {
                scale = ((float) newWidth) / width;
            }else{
                scale =   ((float) newHeight) / height;
            }

            // Casting to int drops the fraction, so a side can come out one pixel short of the
            // target.
            height = (int) (height * scale);
            width  = (int) (width * scale);

        } else {
            // Same size as the target, so the scaled bitmap is a same-size copy.
            width = newWidth;
            height = newHeight;
        }

        return Bitmap.createScaledBitmap(bm, width, height, true);
    }
    /**
     * Click handler that slides the camera and gallery panel away; it is hidden after 300 ms, when
     * the slide animation has had time to run, and its animation is cleared so it can run again
     * later.
     */
    public void invisibleLayout(View view){
        camGalLayout.startAnimation(upBottomAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                camGalLayout.setVisibility(View.INVISIBLE);
                camGalLayout.clearAnimation();
            }
        },300);
    }
    /**
     * Click handler for the category tabs. It switches the category and its thumbnail count,
     * highlights the tapped tab, refreshes the adapter and scrolls the list to position 1; tabs
     * with other ids keep the current category.
     */
    public void showbg(View view){
        resetColor();
        switch (view.getId()){
            case R.id.abstrac:
                abstractText.setTextColor(getResources().getColor(R.color.white));
                abstractText.setBackgroundResource(R.drawable.bg_bg);
                categoryName="abstract";
                itemCount=10;
                break;
            case R.id.beach:
                beachText.setTextColor(getResources().getColor(R.color.white));
                beachText.setBackgroundResource(R.drawable.bg_bg);
                categoryName = "beach";
                itemCount=10;
                break;
            case R.id.blur:
                blurText.setTextColor(getResources().getColor(R.color.white));
                blurText.setBackgroundResource(R.drawable.bg_bg);
                categoryName="blur";
                itemCount=10;
                break;
            case R.id.light:
                lightText.setTextColor(getResources().getColor(R.color.white));
                lightText.setBackgroundResource(R.drawable.bg_bg);
                // The light tab uses the prefix "lyt", so its drawables and unlock keys are named
                // lyt_N and lytN.
                categoryName="lyt";
                itemCount=10;
                break;
            case R.id.nature:
                natureText.setTextColor(getResources().getColor(R.color.white));
                natureText.setBackgroundResource(R.drawable.bg_bg);
                categoryName="nature";
                itemCount=10;
                break;
        }

        bgAdapter.notifyDataSetChanged();
        bgRecyclerView.getLayoutManager().smoothScrollToPosition(bgRecyclerView,new RecyclerView.State(), 1);


    }
    /**
     * Sets the tapped background if it is free or already unlocked and closes the picker;
     * otherwise it opens the ad offer and leaves the picker open. The holder argument is not read.
     */
    public void setBg( CustomAdapter_bg.MyViewHolder holder){
        int resId = 0;
        // Backgrounds from the fifth on need a watched rewarded ad
        if (selectedPosition < 4) {

            // The drawable name adds one to the position. Example: position 0 in "beach" is
            // "beach_1".
            resId = getApplicationContext().getResources().getIdentifier(categoryName + "_" + (selectedPosition + 1), "drawable", getApplicationContext().getPackageName());
            rootLayout.setBackgroundResource(resId);
            bgLayout.setVisibility(View.INVISIBLE);
            adDialogLayout.setVisibility(View.INVISIBLE);
        } else {

            // Same unlock key the reward handlers write. Example: position 7 in "abstract" checks
            // "abstract8".
            if ("rewarded".equalsIgnoreCase(prefs.getString(categoryName + (selectedPosition + 1), null))) {
                resId = getApplicationContext().getResources().getIdentifier(categoryName + "_" + (selectedPosition + 1), "drawable", getApplicationContext().getPackageName());
                rootLayout.setBackgroundResource(resId);
                bgLayout.setVisibility(View.INVISIBLE);
                adDialogLayout.setVisibility(View.INVISIBLE);
            } else {
                adDialogLayout.setVisibility(View.VISIBLE);

            }

        }

    }

    /**
     * Places a new image and starts touch handling. The focus is set to the image's own center,
     * and the offset puts the scaled image's center on that point. Example: width 1080 and scale
     * 0.5 give a focus of 540 and newX of 270. The detectors are created here, so touches are
     * handled only after the first call.
     */
    public void setMatrixToView(){
        imageWidth = selectedBitmap.getWidth();
        imageHeight =selectedBitmap.getHeight();
        mMatrix=new Matrix();
        final float imageViewCenterX = screenWidth / 2f;
        final float imageViewCenterY = screenHeight / 2f;
        mFocusX = imageWidth / 2f;
        mFocusY = imageHeight / 2f;
        // The listener is attached before the detectors below are created; both happen in this
        // call, before any touch can arrive.
        imageView.setOnTouchListener(mTouchListener);
        float mPivotX = imageWidth * mScaleFactor / 2f;
        float mPivotY =imageHeight * mScaleFactor/ 2f;
        mMatrix.postScale(mScaleFactor,mScaleFactor);
        // Rotates about the center of the scaled image, the same pivot the touch listener uses.
        mMatrix.postRotate(mRotationDegrees, mPivotX, mPivotY);

        float newX = mFocusX - (imageWidth * mScaleFactor) / 2f;
        float newY = mFocusY - (mPivotY);

        System.out.println(" newX "+newX+" newY "+newY);
        // When the offset falls off-screen, the image center is moved to the screen center. The
        // stored focus is updated too, so the first touch does not jump back.
        if (newX < 0 || newX > screenWidth) {
            // Puts the scaled image's center at the screen center. Example: a 1080 wide screen and
            // a scaled width of 540 give newX 270.
            newX = imageViewCenterX - mPivotX;
            newY = imageViewCenterY - mPivotY;
            mFocusX = (imageViewCenterX);
            mFocusY = (imageViewCenterY);
        }
        mMatrix.postTranslate(newX, newY);

        imageView.setImageMatrix(mMatrix);
        // Fresh detectors for each image; their listeners write the shared scale, focus and
        // rotation fields read by the touch listener.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(),new ScaleListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(),new MoveListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(),new RotateListener());
    }

    /**
     * Opens a chooser for any image, with the intent data set to the public Pictures path; the
     * result returns under IMAGE_GALLERY_REQUEST.
     */
    public void openGallery(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        intent.setDataAndType(uri, "image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), IMAGE_GALLERY_REQUEST);
    }

    /**
     * Used up to KitKat. The camera writes to a plain file Uri there, kept in imageUri, which the
     * result handler reads the image from.
     */
    public void Camera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // A plain file Uri; if creating the file fails, the camera is still started but
            // imageUri keeps its old value.
            imageUri = Uri.fromFile(createImageFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Multiplies the shared scale by each step's factor and clamps it. Example: 0.5 times 1.2
     * gives 0.6; any product above 10 stays at 10 and below 0.1 stays at 0.1.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            return true;
        }
    }

    /**
     * Adds each step's focus movement to the shared focus point, which the touch listener uses as
     * the image center.
     */
    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();

            mFocusX += d.x;
            mFocusY += d.y;

            System.out.println("################# mFocusX "+mFocusX);
            System.out.println("################# mFocusY "+mFocusY);

            return true;
        }
    }

    /**
     * Subtracts each step's rotation change from the shared angle that the touch listener applies
     * about the image center.
     */
    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();

            return true;
        }
    }
    /**
     * Draws the root layout, background and cutout included, into a new bitmap of its measured
     * size. On any failure, such as a zero measured size, it logs the message and returns null.
     */
    public Bitmap getfullScreenShot() {

        Bitmap bitmap = null ;

        try {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rootLayout);
            bitmap = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            relativeLayout.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }
    /**
     * Asks the runtime to run finalizers and garbage collection; these calls are only requests and
     * free nothing by themselves.
     */
    public  void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    @Override
    public void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);
        // The activity can be recreated while the camera app is in front, so the photo Uri is
        // saved here and restored below for the camera result branch.
        icicle.putParcelable("picUri", imageUri);
    }



    @Override
    public void onRestoreInstanceState(Bundle icicle) {
        super.onRestoreInstanceState(icicle);
        // Puts back the photo Uri saved before recreation, so onActivityResult can still find the
        // captured file.
        imageUri = icicle.getParcelable("picUri");
    }

    /**
     * Deletes the app's cache directory and all its contents; any exception is ignored.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth first, children before their directory, and stops returning false at the first
     * item that cannot be deleted. An empty directory or a single file is deleted directly; null
     * or a missing path gives false.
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
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * Returns true only when the top running task belongs to another package; an empty task list
     * or any exception gives false.
     */
    public boolean isApplicationSentToBackground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

            // Asks for the one most recent task, whose top activity is then compared by package
            // name.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }catch (Exception e){
        }
        return false;
    }
    @Override
    public void onRestart() {

        // Hands off to AdmobConsent again when the consent preferences were still not loaded when
        // the activity comes back.
        if(AdmobConsent.sharedPreferences_consent==null){
            new AdmobConsent(BgChangerActivity.this);

        }
        super.onRestart();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the children of the layout with id rel as the activity is destroyed.
        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.rel);
        relativeLayout.removeAllViewsInLayout();

        if(selectedBitmap!=null){
            // Releases the pixel memory of both bitmaps; they must not be drawn after this.
            selectedBitmap.recycle();
        }
        if(maskBitmap!=null){
            maskBitmap.recycle();
        }

        // Also clears the cache directory and asks for finalization and garbage collection.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }
    /**
     * True when any network reported by the system is in the CONNECTED state; used only to choose
     * between the two toasts when no rewarded ad is ready.
     */
    public Boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // Checked in order: an open background picker finishes the activity, the camera and
        // gallery panel slides away, the crop screen is hidden, and otherwise the background
        // picker opens. So on the main screen the first back opens the picker and the second one
        // leaves.
        if (bgLayout.getVisibility() == View.VISIBLE) {
            finish();


        }
        else if (camGalLayout.getVisibility() == View.VISIBLE) {
            camGalLayout.startAnimation(upBottomAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    camGalLayout.setVisibility(View.INVISIBLE);
                    camGalLayout.clearAnimation();
                }
            },300);

        }else if (cropLayout.getVisibility() == View.VISIBLE){
            cropLayout.setVisibility(View.INVISIBLE);
        }
        else if(rootLayout.getVisibility() == View.VISIBLE){
            bgLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomNavigation.hide();
                }
            }, 500);
        }
    }

    /**
     * Click handler for the camera and gallery buttons. It sets the shared flag also used by the
     * ad callbacks, slides the panel away and then starts the capture or the picker, showing a
     * toast asking for a photo of a person.
     */
    public void performAction(View view) {
        MyApplicationClass.mIntersterialAd_showing=true;
        camGalLayout.startAnimation(upBottomAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                camGalLayout.setVisibility(View.INVISIBLE);
                camGalLayout.clearAnimation();
            }
        },300);
        switch (view.getId()) {
            case R.id.camera:
            case R.id.rel_cam: {
                Toast.makeText(BgChangerActivity.this.self,"Please capture any Person Image",Toast.LENGTH_LONG).show();
                // KitKat and below use Camera with a file Uri; later versions use
                // dispatchTakePictureIntent with a FileProvider content Uri. Errors are only
                // printed.
                if (sdkVersion <= Build.VERSION_CODES.KITKAT) {
                    Camera();

                } else {
                    try {
                        dispatchTakePictureIntent();
                    } catch (Exception e) {
                        System.out.println("$$$$$$$$$$$ error " + e.getLocalizedMessage());

                    }
                }

                break;
            }
            case R.id.gallery:
            case R.id.rel_gal:{
                Toast.makeText(BgChangerActivity.this.self,"Please take any Person Image",Toast.LENGTH_LONG).show();
                try {
                    // Errors from starting the chooser are only printed; the panel is already on
                    // its way out either way.
                    openGallery(view);
                } catch (Exception e) {
                    System.out.println("$$$$$$$$$$$ error " + e.getLocalizedMessage());
                }
                break;

            }
        }

        return;


    }
}
