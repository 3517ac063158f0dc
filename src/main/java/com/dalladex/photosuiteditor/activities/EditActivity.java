/*
 * Runs the suit-editing screen: onCreate loads a face photo and a suit picture named by the
 * launching intent, shows them in botImage and suitImage, and wires every control, so it must run
 * before anything else. editMode picks which layer the user moves; each layer has its own
 * detectors, listeners and transform fields that its touch listener turns into an image matrix.
 * Suits past the first four need a stored "rewarded" flag, and trendy ones are then downloaded
 * into the database by DownloadSuitImages. Stickers are StickerView1 children of the canvas
 * layout, tracked in mViews with the current one in mCurrentView.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.DataBaseClass;
import com.dalladex.photosuiteditor.beanclasses.HttpHandler;
import com.dalladex.photosuiteditor.beanclasses.SlideApplication;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.dalladex.photosuiteditor.gestureclassses.MoveGestureDetector;
import com.dalladex.photosuiteditor.gestureclassses.RotateGestureDetector;
import com.dalladex.photosuiteditor.stickerclasses.StickerView1;
import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * All editor state lives in fields. The face layer uses mMatrix with mScaleFactor,
 * mRotationDegrees and mFocusX/Y, and the suit layer keeps the same quantities with a 2 suffix.
 * Each layer's matrix is rebuilt from these values on every touch it handles.
 */
public class EditActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares it. A sticker's delete callback sets it to true, and a
     * sticker's edit callback hides the bottom bar whenever it is true.
     */
    public static boolean isClickedOnDelete;
    public RelativeLayout stickerLayout, downloadLayout, scrollLayout, adContainer;
    public RecyclerView suitsRecycler;
    public NumberProgressBar downloadProgress;
    public SharedPreferences prefs;
    public SeekBar faceColorSeek;
    public SharedPreferences.Editor prefsEditor;
    public HorizontalScrollView faceColorScroll;
    public CustomAdapter_Suits suitsAdapter;
    public HorizontalScrollView stickerScroll;
    public DataBaseClass database;
    public TextView hairstyleTab;
    public Cursor bigImageCursor;
    public RelativeLayout adDialogLayout;
    public TextView mustacheTab;
    public Button watchLaterButton;
    public TextView capsTab;
    public Button watchNowButton;
    public TextView glassesTab;
    public TextView earRingsTab;
    public TextView chainTab;
    public TextView stolesTab;
    public TextView categoryLabel1;
    public TextView categoryLabel3, basicTab;
    public TextView trendyTab;
    public TextView downloadText;
    public Bitmap suitBitmap;
    public Bitmap previewBitmap;
    /**
     * baseBitmap is what botImage shows, and the face-colour seek bar may replace it.
     * workingBitmap keeps the untinted image that the seek bar starts from on each change, and
     * previewBitmap starts out as the same object.
     */
    public Bitmap baseBitmap;
    public Bitmap workingBitmap;
    public Bitmap bitmapTemp1 = null;
    public Bitmap thumbBitmap;
    public LinearLayout colorsLayout;
    public RelativeLayout canvasLayout;
    public MeowBottomNavigation bottomNavigation;
    /**
     * Zero-based adapter position of the last tapped suit cell; drawable and database names use it
     * plus one.
     */
    public int clickedPosition;
    public int screenWidth, screenHeight;
    public ImageButton cancelDownloadButton;
    public ImageButton blockClickButton, moveImageButton, moveSuitButton;
    public ImageView suitImage, botImage;
    public CircleButton faceColorButton;
    public TextView moveFaceLabel, moveSuitLabel;
    public SeekBar saturationSeek, brightSeek, contrastSeek;
    public ImageButton resetSeekButton;
    public RelativeLayout resetSeekLayout;
    /**
     * Suit suffix passed in the launching intent. onCreate appends it to suitName without adding
     * one, so a value of 1 selects the first suit.
     */
    public int selectedIndex;
    /**
     * Item count the suit grid reports. It is set to suitCount for basic suits and to trendyCount
     * for trendy ones, and it is read again whenever a new CustomAdapter_Suits is attached.
     */
    public int itemCount;
    public int suitCount;
    public int trendyCount;
    public String categoryName;
    public String suitKind;
    /**
     * stickerType and stickerCount together drive the sticker grid. The type is the drawable name
     * prefix, and the count is how many numbered drawables the grid shows, starting at suffix 1.
     */
    public int stickerCount;
    public String stickerType = "hairstyle";
    public RecyclerView stickerRecycler;
    public CustomAdapter_Stickers stickersAdapter;
    /**
     * Decides which layer reacts to touches. mTouchListener handles events only when this is not
     * "suit", mTouchListener1 only when it is not "image", and checkMove switches between the two.
     */
    public String editMode = "image"; //"suit" for suit mode
    public String secondaryImageUri = null;
    public Matrix mMatrix = new Matrix();
    /**
     * Face layer transform. The scale starts at one half, so the face photo first appears at half
     * its bitmap size. The focus is the screen point where the centre of the scaled image is
     * placed.
     */
    public float mScaleFactor = 1.f / 2.f;
    public float mRotationDegrees = 0.f;
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;
    /**
     * Despite the names, onCreate fills these from baseBitmap, so they hold the face image's size
     * and serve as the face layer's pivot.
     */
    public int suitWidth, suitHeight;
    public int stickerAddCount = 0;
    public int spareCount;
    public Handler uiHandler = new Handler();
    public boolean contrastTouched = false;
    public boolean brightnessTouched = false;
    public Button noButton;
    public Button yesButton;
    public RelativeLayout exitLayout;
    public boolean saturationTouched = false;
    Bitmap editedBitmap;
    int bottomNavHeight;
    public ProgressDialog progressDialog;
    private String TAG = "EditActivity";
    public String suitName;
    /**
     * Base address for trendy suit downloads; the suit.server system property can override it.
     * Each file is fetched by appending the suit name, an underscore, the item number and .webp.
     */
    public String url = System.getProperty("suit.server", "http://203.0.113.10/photosuiteditorpro/");

    //view (sticker)
    private StickerView1 mCurrentView;
    /**
     * Stickers in the order they were added. onTop moves an entry to the end and onDeleteClick
     * removes one; onTop does not change the layout's child order.
     */
    private ArrayList<View> mViews;
    //Sticker
    private ScaleGestureDetector mScaleDetector;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;

    //suit
    private ScaleGestureDetector mScaleDetector2;
    private MoveGestureDetector mMoveDetector2;
    private RotateGestureDetector mRotateDetector2;
    /**
     * Suit layer transform, reset by setZoomForSuit whenever a new suit bitmap is shown.
     * mimagewidth2 and mimageheight2 hold that bitmap's size and serve as the suit's pivot.
     */
    private Matrix mMatrix2 = new Matrix();
    private float mScaleFactor2 = 1.f;
    private float mRotationDegrees2 = 0.f;
    private float mFocusX2 = 0.f;
    private float mFocusY2 = 0.f;
    private int mAlpha2 = 255;

    private int mimagewidth2;
	private int mimageheight2;

	/**
	 * Loaded rewarded ads. loadRewardedAd2 sets mRewardedAd2 to null when loading fails, so a null
	 * value there means no second ad is ready.
	 */
	private RewardedAd mRewardedAd, mRewardedAd2;

    //touch listener
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @SuppressLint("LongLogTag")
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Any touch on the face layer first takes the current sticker out of edit mode and
            // hides the bottom bar. This happens even in suit mode, where the event is then left
            // unconsumed.
            if (getCurrentView(EditActivity.this) != null) {
                getCurrentView(EditActivity.this).setInEdit(false);
                bottomNavigation.hide();
            }
            // Returning false leaves the event unconsumed in suit mode, so the face transform does
            // not change.
            if (editMode.equalsIgnoreCase("suit")) {
                return false;
            }
            try {
	            // All three detectors see every event. Their listeners (ScaleListener,
	            // MoveListener, RotateListener) update mScaleFactor, mFocusX/Y and
	            // mRotationDegrees, and the matrix below is rebuilt from those fields.
	            mScaleDetector.onTouchEvent(event);
	            mMoveDetector.onTouchEvent(event);
	            mRotateDetector.onTouchEvent(event);

	            // The pivot is the centre of the scaled image. Example: a 1000 by 800 face at
	            // scale 0.5 gives pivot (250, 200); with the focus at (500, 200) the translation
	            // below is (250, 0), which puts that centre on the focus point.
	            float focusX = suitWidth * mScaleFactor / 2.f;
	            float focusY = suitHeight * mScaleFactor / 2.f;

	            // The matrix is rebuilt from scratch on each event: scale about the origin, rotate
	            // about the scaled centre, then shift so that centre lands on the focus. Changing
	            // this order changes where the image pivots.
	            mMatrix.reset();
	            mMatrix.postScale(mScaleFactor, mScaleFactor);
	            mMatrix.postRotate(mRotationDegrees, focusX, focusY);
	            mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);

	            ((ImageView) view).setImageMatrix(mMatrix);

	            return true;

            } catch (Exception e) {

            }
            // Reached only when handling threw an exception; the touch is then reported as
            // unconsumed.
            return false;
        }
    };

    /**
     * Static accessors for the suit focus point. The suit touch listener and MoveListener2 use
     * them to read and adjust mFocusX2 and mFocusY2.
     */
    public static void setFocusX2(EditActivity activity, float focus) {
	    activity.mFocusX2 = focus;
	}

	public static void addFocusX2(EditActivity activity, float f) {
	    activity.mFocusX2 += f;
	}

	public static float getFocusY2(EditActivity activity) {
		return activity.mFocusY2;
	}

	public static void setFocusY2(EditActivity activity, float focus) {
		activity.mFocusY2 = focus;
	}

	public static void addFocusY2(EditActivity activity, float f) {
	    activity.mFocusY2 += f;
	}

    /**
     * Suit-layer counterpart of mTouchListener, installed on suitImage by setZoomForSuit. It
     * rebuilds mMatrix2 from the suit fields in the same scale, rotate, translate order.
     */
    public View.OnTouchListener mTouchListener1 = new View.OnTouchListener() {

		@SuppressLint("LongLogTag")
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            if (getCurrentView(EditActivity.this) != null) {
                getCurrentView(EditActivity.this).setInEdit(false);
                bottomNavigation.hide();
            }
            // In image mode the suit layer returns false, leaving the event unconsumed; the
            // sticker deselection above has already run.
            if (editMode.equalsIgnoreCase("image")) {
                return false;
            }
            try {
				mScaleDetector2.onTouchEvent(event);
				mMoveDetector2.onTouchEvent(event);
				mRotateDetector2.onTouchEvent(event);

				// The pivot is the centre of the scaled suit bitmap. Example: a 1080 by 1500 suit
				// at scale 1 pivots at (540, 750), and a focus of (540, 710) then gives a
				// translation of (0, -40).
				float focusX = getImageWidth2(EditActivity.this) * getScaleFactor2(EditActivity.this) / 2.f;
				float focusY = getImageHeight2(EditActivity.this) * getScaleFactor2(EditActivity.this) / 2.f;

				getMatrix2(EditActivity.this).reset();
				getMatrix2(EditActivity.this).postScale(getScaleFactor2(EditActivity.this), getScaleFactor2(EditActivity.this));
				getMatrix2(EditActivity.this).postRotate(getRotationDegrees2(EditActivity.this), focusX, focusY);
				getMatrix2(EditActivity.this).postTranslate(getFocusX2(EditActivity.this) - focusX, getFocusY2(EditActivity.this) - focusY);

				((ImageView) view).setImageMatrix(getMatrix2(EditActivity.this));

				return true;

            } catch (Exception e) {

            }

            return false;
        }
    };

    /**
     * Each static method from here to onCreate reads or writes one private field, or calls one
     * private helper, of the given activity, so code outside the class can reach that state.
     */
    public static ArrayList getStickerViews(EditActivity activity) {
		return activity.mViews;
	}

	public static ScaleGestureDetector getScaleDetector(EditActivity activity) {
		return activity.mScaleDetector;
	}

	public static StickerView1 getCurrentView(EditActivity activity) {
		return activity.mCurrentView;
	}

	public static void setCurrentView(EditActivity activity, StickerView1 stickerView) {
		activity.mCurrentView = stickerView;
	}

	public static ScaleGestureDetector getScaleDetector2(EditActivity activity) {
		return activity.mScaleDetector2;
	}

	public static MoveGestureDetector getMoveDetector(EditActivity activity) {
		return activity.mMoveDetector;
	}

	public static RotateGestureDetector getRotateDetector(EditActivity activity) {
		return activity.mRotateDetector;
	}

	/**
	 * saveTempImage1, 2 and 3 write temp_img1.png, temp_img2.png and temp_img3.png respectively.
	 * Each returns the directory path, not the file path.
	 */
	public static String saveTempImage1(EditActivity activity, Bitmap bitmap) {
		return activity.saveToInternalStorage1(bitmap);
	}

	public static String saveTempImage2(EditActivity activity, Bitmap bitmap) {
		return activity.saveToInternalStorage(bitmap);
	}

	public static String saveTempImage3(EditActivity activity, Bitmap bitmap) {
		return activity.saveToInternalStorage2(bitmap);
	}

	/**
	 * Delegates to updateSat. A saturation of 0 yields greyscale and 1 leaves colours unchanged.
	 */
	public static Bitmap applySaturation(EditActivity activity, Bitmap bit, float sat) {
		return activity.updateSat(bit,sat);
	}

	/**
	 * Adds sticker number position + 1 of the current stickerType and makes it the sticker being
	 * edited.
	 */
	public static void addSticker(EditActivity activity, int position) {
		activity.addStickerView(position);
	}

	public static Matrix getMatrix2(EditActivity activity) {
		return activity.mMatrix2;
	}

	public static String getTag(EditActivity activity) {
		return activity.TAG;
	}

	public static MoveGestureDetector getMoveDetector2(EditActivity activity) {
		return activity.mMoveDetector2;
	}

	public static RotateGestureDetector getRotateDetector2(EditActivity activity) {
		return activity.mRotateDetector2;
	}

	public static int getImageWidth2(EditActivity activity) {
		return activity.mimagewidth2;
	}

	public static float getScaleFactor2(EditActivity activity) {
		return activity.mScaleFactor2;
	}

	public static RewardedAd getRewardedAd(EditActivity activity) {
		return activity.mRewardedAd;
	}

	public static void setRewardedAd2(EditActivity activity, RewardedAd rewardedAd) {
		activity.mRewardedAd2 = rewardedAd;
	}

	public static void setRewardedAd(EditActivity activity, RewardedAd rewardedAd) {
		activity.mRewardedAd = rewardedAd;
	}

	public static int getImageHeight2(EditActivity activity) {
	    return activity.mimageheight2;
    }

	public static float getRotationDegrees2(EditActivity activity) {
	    return activity.mRotationDegrees2;
    }

	public static float getFocusX2(EditActivity activity) {
	    return activity.mFocusX2;
    }

	public static void setScaleFactor2(EditActivity activity, float scaleFactor) {
	    activity.mScaleFactor2 = scaleFactor;
    }

	public static void multiplyScaleFactor2(EditActivity activity, float f) {
	    activity.mScaleFactor2 *= f;
    }

	public static void decreaseRotationDegrees2(EditActivity activity, float f) {
	    activity.mRotationDegrees2 -= f;
    }

	public static RewardedAd getRewardedAd2(EditActivity activity) {
	    return activity.mRewardedAd2;
    }

    /**
     * Builds the whole screen in one pass. It binds views, opens the database, sets up ads, loads
     * the face and suit bitmaps from the intent, fills both grids, places both layers, wires every
     * listener and builds the bottom bar. Later handlers rely on the fields set here.
     */
    @SuppressLint("LongLogTag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why this step
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        //fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The same preferences file holds the per-suit "rewarded" flags that the suit grid reads,
        // keyed by suit name plus item number.
        prefs = getSharedPreferences("PhotoSuitEditor", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        downloadText = (TextView) findViewById(R.id.download_text);
        downloadProgress = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        downloadLayout = (RelativeLayout) findViewById(R.id.rel_download);
        cancelDownloadButton = (ImageButton) findViewById(R.id.cancel_download);
        scrollLayout = (RelativeLayout) findViewById(R.id.rel_scrollview);
        blockClickButton = (ImageButton) findViewById(R.id.dont_work_click);
        blockClickButton.setVisibility(View.INVISIBLE);
        botImage = (ImageView) findViewById(R.id.bot_img);
        suitImage = (ImageView) findViewById(R.id.suit_img);
        trendyTab = (TextView) findViewById(R.id.trendy);
        basicTab = (TextView) findViewById(R.id.basic);
        saturationSeek = (SeekBar) findViewById(R.id.saturationseek);
        brightSeek = (SeekBar) findViewById(R.id.brightseek);
        contrastSeek = (SeekBar) findViewById(R.id.contrastseek);
        resetSeekLayout = (RelativeLayout) findViewById(R.id.reset_seek);
        resetSeekButton = (ImageButton) findViewById(R.id.reset_seek_button);
        moveImageButton = (ImageButton) findViewById(R.id.move_image);
        moveSuitButton = (ImageButton) findViewById(R.id.move_suit);
        moveSuitLabel = (TextView) findViewById(R.id.text_move_suit);
        moveFaceLabel = (TextView) findViewById(R.id.text_move_face);
        adDialogLayout = (RelativeLayout) findViewById(R.id.ad_Dailog);
        adDialogLayout.setVisibility(View.INVISIBLE);
        watchLaterButton = (Button) findViewById(R.id.watchlater);
        watchNowButton = (Button) findViewById(R.id.watchnow);
        colorsLayout = (LinearLayout) findViewById(R.id.colors_linearlayout);
        //Sticker
        stickerScroll = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        stickerLayout = (RelativeLayout) findViewById(R.id.rel_sticker1);
        canvasLayout = findViewById(R.id.rel);
        botImage = (ImageView) findViewById(R.id.bot_img);
        faceColorScroll = (HorizontalScrollView) findViewById(R.id.facecolor_scrollview);
        faceColorSeek = (SeekBar) findViewById(R.id.seekbar_faceColor);
        stickerRecycler = (RecyclerView) findViewById(R.id.sticker_recycler_view);
        //hairstyle
        hairstyleTab = (TextView) findViewById(R.id.hairstyle);
        mustacheTab = (TextView) findViewById(R.id.mustache);
        capsTab = (TextView) findViewById(R.id.caps);
        glassesTab = (TextView) findViewById(R.id.glasses);
        earRingsTab = (TextView) findViewById(R.id.ear_rings);
        //jewellery
        chainTab = (TextView) findViewById(R.id.chain);
        stolesTab = (TextView) findViewById(R.id.stoles);
        RelativeLayout relText1 = findViewById(R.id.rel1);
        RelativeLayout relText3 = findViewById(R.id.rel3);
        categoryLabel1 = findViewById(R.id.text1);
        categoryLabel3 = findViewById(R.id.text3);
        suitsRecycler = (RecyclerView) findViewById(R.id.suits_recycler_view);
        faceColorButton = (CircleButton) findViewById(R.id.facecolor1);
        faceColorButton.setBackgroundResource(R.drawable.circle_bg);

        // The open database stores downloaded trendy suit images. checkSuitsDownloaded reads it
        // and DownloadSuitImages writes to it.
        database = new DataBaseClass(this);
        database.Open();

        mViews = new ArrayList<>();

	    // Ads start only when stored consent exists and is true. When AdmobConsent's shared
	    // consent preferences are still null, an AdmobConsent is created instead and no ads are
	    // loaded here.
	    if (AdmobConsent.sharedPreferences_consent != null) {
		    if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
				// Initialize the Mobile Ads SDK.
				MobileAds.initialize(this, new EditAdsInitializedListener(this));
				loadBannerAd();
			}
	    } else {
	    	new AdmobConsent(EditActivity.this);
	    }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // The usable height leaves 120 dp for the bars. Example: 1920 pixels at density 3 gives
        // 1920 - 360 = 1560.
        screenHeight = (int) (metrics.heightPixels - (metrics.density * 120.f));
        // Publishes the usable size in the static SlideApplication fields so other parts of the
        // app can read it.
        SlideApplication.width = screenWidth;
        SlideApplication.height = screenHeight;

        // getExtras() must not return null, so the launching intent has to carry extras. value,
        // size and trendy_size read as 0 when they are absent.
        selectedIndex = getIntent().getExtras().getInt("value");
        suitCount = getIntent().getExtras().getInt("size");
        trendyCount = getIntent().getExtras().getInt("trendy_size");
        suitName = getIntent().getStringExtra("name");
        categoryName = getIntent().getStringExtra("cat_name");
        suitKind = getIntent().getStringExtra("basicOrTrendy");
        // Image_Uri and Image_Uri1 are directory paths, not file paths. The face is read from
        // temp_img.png inside the first, and bitmapTemp1 from temp_img1.png inside the second.
        String absoluteUri = getIntent().getStringExtra("Image_Uri");
        secondaryImageUri = getIntent().getStringExtra("Image_Uri1");
        // An IOException from either read is only printed. If the first file fails, baseBitmap
        // stays unset; if the second fails, the face is already loaded and resized.
        try {
            //load with new size
            File f = new File(absoluteUri, "temp_img.png");
            FileInputStream in = new FileInputStream(f);
            baseBitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Scaled to fit within the usable screen while keeping its aspect ratio; see
            // resizeImageToNewSize.
            baseBitmap = resizeImageToNewSize(baseBitmap, screenWidth, screenHeight);
            File f1 = new File(secondaryImageUri, "temp_img1.png");
            FileInputStream in1 = new FileInputStream(f1);
            bitmapTemp1 = BitmapFactory.decodeStream(in1);
            in1.close();
            bitmapTemp1 = resizeImageToNewSize(bitmapTemp1, screenWidth, screenHeight);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // All three face fields start out pointing at the same bitmap object. The face-colour seek
        // bar later replaces baseBitmap with tinted copies of workingBitmap.
        workingBitmap = baseBitmap;
        previewBitmap = workingBitmap;
        switch (suitKind) {
            case "trendy":
                // Trendy suffixes 1 to 4 are bundled drawables named like boy_trendy_suit_3.
                // Higher suffixes are looked up in the database under the same name, and if no
                // bytes come back, suitBitmap is left unchanged.
                if (selectedIndex <= 4) {
                    int resID = getApplicationContext().getResources().getIdentifier(suitName.concat("_" + selectedIndex), "drawable", getApplicationContext().getPackageName());
                    suitBitmap = BitmapFactory.decodeResource(getResources(), resID);
                } else {
                    byte[] bitmapArray = database.getBigImageWithPosition(suitName + "_" + selectedIndex);
                    if (bitmapArray != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                        suitBitmap = bitmap;
                    }
                }
                // Tab styling marks trendy as selected and basic as not; catRelated applies the
                // same styling when the user switches.
                trendyTab.setBackgroundResource(R.drawable.shape_bg);
                //select color change
                trendyTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.bg_color));
                basicTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
                //normal color change
                basicTab.setBackgroundColor(getResources().getColor(R.color.bg_color));
                break;

            // Basic suits are always bundled drawables, whatever the suffix. getIdentifier returns
            // 0 when no drawable has that name.
            case "basic":
                int resID = getApplicationContext().getResources().getIdentifier(suitName.concat("_" + selectedIndex), "drawable", getApplicationContext().getPackageName());
                suitBitmap = BitmapFactory.decodeResource(getResources(), resID);
                basicTab.setBackgroundResource(R.drawable.shape_bg);
                //select color change
                basicTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.bg_color));
                trendyTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
                //normal color change
                trendyTab.setBackgroundColor(getResources().getColor(R.color.bg_color));
                break;
        }

        // suitBitmap must have been set by one of the branches above, because the resize reads its
        // width and height.
        suitBitmap = resizeImageToNewSize(suitBitmap, screenWidth, screenHeight);
        suitImage.setImageBitmap(suitBitmap);

        colorsLayout.setVisibility(View.INVISIBLE);
        System.out.println("%%%%%%%%%%%%% name " + suitName + "  size " + suitCount);
        // itemCount stays 0 for a kind other than basic or trendy, which leaves the suit grid
        // empty.
        switch (suitKind) {
            case "basic":
                itemCount = suitCount;
                break;

            case "trendy":
                itemCount = trendyCount;
                break;

            default:
                break;
        }


        // The adapter reads itemCount, suitName and the screen size when binding, so those are set
        // before it is attached.
        suitsAdapter = new CustomAdapter_Suits(EditActivity.this);
        suitsRecycler.setAdapter(suitsAdapter);
        //set image on canvas
        botImage.setImageBitmap(baseBitmap);

        // Maps the category name to a code so that boy and men share one sticker set and girl and
        // women share the other.
        int categoryCode = -1;
        switch (categoryName) {
            case "boy":
                categoryCode = 0;
                break;
            case "men":
                categoryCode = 1;
                break;
            case "girl":
                categoryCode = 2;
                break;
            case "women":
                categoryCode = 3;
                break;
        }

        // Any other category leaves code -1 and takes the default branch. stickerType then stays
        // "hairstyle" and stickerCount stays 0, so the sticker grid is empty.
        switch (categoryCode) {

            case 0:
            case 1:
                stickerType = "hairstyle";
                stickerCount = 36;
                categoryLabel3.setText("Sticker");
                categoryLabel3.setTextSize(10);
                stickerScroll.setVisibility(View.VISIBLE);
                hairstyleTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.ui_color));
                hairstyleTab.setBackgroundColor(getResources().getColor(R.color.selected_color));
                break;

            case 2:
            case 3:
                stickerType = "jewellery";
                stickerCount = 78;
                categoryLabel3.setText("Jewellery");
                categoryLabel3.setTextSize(10);
                stickerScroll.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        stickersAdapter = new CustomAdapter_Stickers(EditActivity.this);
        stickerRecycler.setAdapter(stickersAdapter);

        // setZoomForSuit needs suitBitmap and installs mTouchListener1, and setupGesture creates
        // the suit detectors that this listener calls. Both run inside onCreate on the main
        // thread, before any touch can be delivered.
        setZoomForSuit ();
        setupGesture();

        suitWidth = baseBitmap.getWidth();
        suitHeight = baseBitmap.getHeight();
        // Initial face placement. Example: a 1080 by 1400 face gives focus (540, 350); at scale
        // 0.5 the pivot is (270, 350), so the translation is (270, 0). This centres the half-size
        // image horizontally over the full image width, at the top.
        mFocusX = suitWidth / 2.f;
        mFocusY = suitHeight / 4.f;

        botImage.setOnTouchListener(mTouchListener);
	    float focusX = suitWidth * mScaleFactor / 2.f;
	    float focusY = suitHeight * mScaleFactor / 2.f;
	    mMatrix.postScale(mScaleFactor, mScaleFactor);
	    float newX = mFocusX - focusX, newY = mFocusY - focusY;
	    System.out.println(" newX " + newX + " newY " + newY);
	    // Fallback when the translation would start left of the screen or past its right edge. The
	    // focus moves to the screen's horizontal centre at a quarter of its height, and that point
	    // is used as the translation.
	    if (newX < 0.f || newX > screenWidth) {
		    newX = (float)screenWidth / 2.f;
		    newY = (float)screenHeight / 4.f;
		    mFocusX = newX;
		    mFocusY = newY;
	    }
	    mMatrix.postTranslate(newX, newY);
	    botImage.setImageMatrix(mMatrix);

        // Setup Scale Detector
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        // The face detectors feed ScaleListener, MoveListener and RotateListener, which write the
        // fields that mTouchListener turns into mMatrix.
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());

        // Exit confirmation shown by onBackPressed: No hides it again and Yes finishes the
        // activity.
        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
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
                finish();
            }
        });

        cancelDownloadButton.setOnClickListener(new EditDownloadedSuitClickListener(this));

        // The range 0 to 255 matches the Paint alpha that changeBitmapColor receives, and the bar
        // starts at full strength.
        faceColorSeek.setMax(255);
        faceColorSeek.setProgress(255);
        faceColorSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change starts again from workingBitmap, so tints do not pile up. Progress 0
                // leaves the current baseBitmap on screen.
                if (progress > 0) {
                    baseBitmap = changeBitmapColor(workingBitmap, Color.WHITE, progress);
                    botImage.setImageBitmap(baseBitmap);
                }

            }
        });

        bottomNavigation = (MeowBottomNavigation) findViewById(R.id.linear_bottom);
        // Item 1 shows the icon and label of the current suit category. For a suitName not listed
        // here, no item 1 is added.
        switch (suitName) {
            case "boy_basic_suit":
            case "boy_trendy_suit":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_b_suit));
                categoryLabel1.setText("Suit");
                break;

            case "men_trendy_ethnic":
            case "men_basic_ethnic":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_ethnic));
                categoryLabel1.setText("Ethnic");
                break;

            case "girl_basic_dress":
            case "girl_trendy_dress":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_g_dress));
                categoryLabel1.setText("Dress");
                break;

            case "women_trendy_bridal":
            case "women_basic_bridal":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_bridal));
                categoryLabel1.setText("Bridal");
                break;

            case "women_trendy_traditional":
            case "women_basic_traditional":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_traditional));
                categoryLabel1.setText("Traditional");
                break;

            case "boy_trendy_traditional":
            case "boy_basic_traditional":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_b_traditional));
                categoryLabel1.setText("Traditional");
                break;

            case "men_basic_formal":
            case "men_trendy_formal":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_formal));
                categoryLabel1.setText("Formal");
                break;

            case "men_basic_classic":
            case "men_trendy_classic":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_classic));
                categoryLabel1.setText("Classic");
                break;

            case "women_trendy_police":
            case "women_basic_police":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_image));
                categoryLabel1.setText("Police");
                break;

            case "men_trendy_police":
            case "men_basic_police":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_police));
                categoryLabel1.setText("Police");
                break;

            case "women_trendy_casual":
            case "women_basic_casual":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_casual));
                categoryLabel1.setText("Casual");
                break;

            case "girl_trendy_fancy":
            case "girl_basic_fancy":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_animal));
                categoryLabel1.setText("Fancy");
                break;

            case "women_trendy_queen":
            case "women_basic_queen":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_queen));
                categoryLabel1.setText("Queen");
                break;

            case "men_trendy_blazer":
            case "men_basic_blazer":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_blazer));
                categoryLabel1.setText("Blazer");
                break;

            case "men_trendy_stylish":
            case "men_basic_stylish":
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_stylish));
                categoryLabel1.setText("Stylish");
                break;
        }

        // Items 2 to 6 follow in a fixed order. Item 3 shows the men's sticker icon for boy and
        // men and the jewellery icon for girl and women, and is left out for any other category.
        bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_eraser));
        switch (categoryName) {
            case "boy":
            case "men":
                bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_mensticker));
                break;
            case "girl":
            case "women":
                bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_jewellery));
                break;
        }

        bottomNavigation.add(new MeowBottomNavigation.Model(4, R.drawable.ic_flip));
        bottomNavigation.add(new MeowBottomNavigation.Model(5, R.drawable.ic_adjust));
        bottomNavigation.add(new MeowBottomNavigation.Model(6, R.drawable.ic_done));

        // The margins depend on the measured sizes of the bar and the labels, so they are set
        // after the first layout pass rather than here.
        notifyWhenMeasured(bottomNavigation, new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
	            // The labels are centred under items 1 and 3 of the bar's six equal cells, at 1/12 and
	            // 5/12 of its width.
	            int centerX = (bottomNavigation.getLeft() + bottomNavigation.getRight()) / 2;

	            RelativeLayout.LayoutParams paramsl = (RelativeLayout.LayoutParams) relText1.getLayoutParams();
	            paramsl.leftMargin = centerX / 6 - relText1.getWidth() / 2;
	            relText1.setLayoutParams(paramsl);

	            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) relText3.getLayoutParams();
	            params3.leftMargin = centerX * 5 / 6 - relText3.getWidth() / 2;
	            relText3.setLayoutParams(params3);
            }
        });

        // Click, show and reset handling live in separate listener classes that receive this
        // activity.
        bottomNavigation.setOnClickMenuListener(new EditBottomNavClickListener(this));

        bottomNavigation.setOnShowListener(new EditBottomNavShowListener(this));

        resetSeekButton.setOnClickListener(new EditColourResetClickListener(this));

        // The saturation, contrast and brightness bars each start at the midpoint of their range:
        // 256 of 512, 50 of 100 and 25 of 50.
        saturationSeek.setMax(512);
        saturationSeek.setProgress(256);
        saturationSeek.setOnSeekBarChangeListener(new EditSaturationSeekBarListener(this));

        contrastSeek.setMax(100);
        // Set current value to 50
        contrastSeek.setProgress(50);
        contrastSeek.setOnSeekBarChangeListener(new EditContrastSeekBarListener(this));

        brightSeek.setMax(50);
        brightSeek.setProgress(25);
        brightSeek.setOnSeekBarChangeListener(new EditBrightnessSeekBarListener(this));

	    // Watch later only hides the ad prompt; EditWatchNowClickListener handles Watch now.
	    watchLaterButton.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			    adDialogLayout.setVisibility(View.INVISIBLE);
		    }
	    });

		watchNowButton.setOnClickListener(new EditWatchNowClickListener(this));
    }

    /**
     * Runs the given listener once, on the first global layout after registration, then removes
     * the wrapper so later layout passes do not call it again.
     */
    public void notifyWhenMeasured(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listener.onGlobalLayout();
                if (view != null) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Resets all seven sticker tabs to the unselected look. setSticker calls it first and then
     * styles only the tapped tab.
     */
    public void changestickerColor() {
        hairstyleTab.setBackgroundColor(getResources().getColor(R.color.trans));
        earRingsTab.setBackgroundColor(getResources().getColor(R.color.trans));
        stolesTab.setBackgroundColor(getResources().getColor(R.color.trans));
        mustacheTab.setBackgroundColor(getResources().getColor(R.color.trans));
        capsTab.setBackgroundColor(getResources().getColor(R.color.trans));
        glassesTab.setBackgroundColor(getResources().getColor(R.color.trans));
        chainTab.setBackgroundColor(getResources().getColor(R.color.trans));
        hairstyleTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
        mustacheTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
        capsTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
        glassesTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
        earRingsTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
        chainTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
        stolesTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
    }

    /**
     * Handles a tap on one sticker tab. The tab's view id picks the drawable prefix and how many
     * numbered items exist, and notifying the adapter redraws the grid with the new type and
     * count. An unknown id leaves type and count unchanged but still clears every tab's highlight.
     */
    public void setSticker(View v) {
        changestickerColor();

        switch (v.getId()) {
            //hairstyle
            case R.id.caps:
                stickerType = "cap";
                stickerCount = 20;
                capsTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.ui_color));
                capsTab.setBackgroundColor(getResources().getColor(R.color.selected_color));
                break;

            case R.id.ear_rings:
                stickerType = "earring";
                stickerCount = 20;
                earRingsTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.ui_color));
                earRingsTab.setBackgroundColor(getResources().getColor(R.color.selected_color));
                break;

            case R.id.mustache:
                stickerType = "mustache";
                stickerCount = 25;
                mustacheTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.ui_color));
                mustacheTab.setBackgroundColor(getResources().getColor(R.color.selected_color));
                break;

            case R.id.hairstyle:
                stickerType = "hairstyle";
                stickerCount = 36;
                hairstyleTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.ui_color));
                hairstyleTab.setBackgroundColor(getResources().getColor(R.color.selected_color));
                break;

            case R.id.glasses:
                stickerType = "sunglass";
                stickerCount = 26;
                glassesTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.ui_color));
                glassesTab.setBackgroundColor(getResources().getColor(R.color.selected_color));
                break;

            //jewellery
            case R.id.stoles:
                stickerType = "stoles";
                stickerCount = 20;
                stolesTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.ui_color));
                stolesTab.setBackgroundColor(getResources().getColor(R.color.selected_color));
                break;

            case R.id.chain:
                stickerType = "chain";
                stickerCount = 8;
                chainTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.ui_color));
                chainTab.setBackgroundColor(getResources().getColor(R.color.selected_color));
                break;

            default:
                break;
        }

        stickersAdapter.notifyDataSetChanged();
    }

    /**
     * Creates a StickerView1 for the chosen grid cell and wires its delete, edit and bring-to-top
     * callbacks. It then adds the sticker over the whole canvas layout and makes it the one being
     * edited.
     */
    private void addStickerView(int position) {
        final StickerView1 stickView = new StickerView1(getApplicationContext());
        // Grid positions are zero-based and drawables are numbered from 1. Example: stickerType
        // "cap" at position 2 loads the drawable named cap_3.
        int resID = getResources().getIdentifier(stickerType + "_" + (position + 1), "drawable", getPackageName());

        stickView.setImageResource(resID);
        stickView.setOperationListener(new StickerView1.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting drops the sticker from both the list and the layout, so it no longer
                // appears or takes part in ordering.
                mViews.remove(stickView);
                canvasLayout.removeView(stickView);
                isClickedOnDelete = true;
            }

            @Override
            public void onEdit(StickerView1 stickerView1) {
                // Switches edit focus: the previous current sticker leaves edit mode, and the
                // tapped one becomes current and enters it. The suit and colour panels are hidden
                // at the same time.
                getCurrentView(EditActivity.this).setInEdit(false);
                setCurrentView(EditActivity.this, stickerView1);
                changeColor();
                getCurrentView(EditActivity.this).setInEdit(true);
                if (isClickedOnDelete) {
                    bottomNavigation.hide();
                }
                colorsLayout.setVisibility(View.INVISIBLE);
                scrollLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTop(StickerView1 stickerView1) {
                // Moves the sticker to the end of mViews unless it is already last; the order of
                // views inside canvasLayout is not changed here.
                int position = mViews.indexOf(stickerView1);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView1 stickView1 = (StickerView1) mViews.remove(position);
                mViews.add(mViews.size(), stickView1);
            }
        });

        // Each sticker view is sized to fill the canvas layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        canvasLayout.addView(stickView, lp);
        canvasLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
        mViews.add(stickView);
        setCurrentEdit(stickView);
    }

    /**
     * Computes out = contrast × in + brightness for red, green and blue, leaving alpha alone, and
     * clamps results to 0–255. Example: contrast 1.2 and brightness 10 turn a channel value of 100
     * into 130. The output keeps the source's size and config.
     */
    @SuppressWarnings("unused")
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
        ColorMatrix cm = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});

        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }

    /**
     * Writes the bitmap as a full-quality PNG named temp_img2.png in the app-private directory
     * from getDir, overwriting any earlier file. Write errors are printed, not thrown, so the
     * directory path is returned even when the file was not written.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        File directory = cw.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);

        File mypath = new File(directory, "temp_img2.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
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
        // Callers append the fixed file name to this path; onActivityResult reads temp_img2.png
        // back the same way.
        return directory.getAbsolutePath();
    }

    /**
     * Same as saveToInternalStorage but writes temp_img1.png, the file name onCreate reads the
     * second intent image from.
     */
    private String saveToInternalStorage1(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        File directory = cw.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);

        File mypath = new File(directory, "temp_img1.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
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
     * Same as saveToInternalStorage but writes temp_img3.png.
     */
    private String saveToInternalStorage2(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        File directory = cw.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);

        File mypath = new File(directory, "temp_img3.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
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
     * The previous current sticker leaves edit mode before the new one enters it.
     */
    private void setCurrentEdit(StickerView1 stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Draws the source through a saturation colour matrix onto a new ARGB_8888 bitmap of the same
     * size; the source bitmap is not modified.
     */
    private Bitmap updateSat(Bitmap orgBit, float sat) {
        Bitmap satiratedBitmap = Bitmap.createBitmap(orgBit.getWidth(),
                orgBit.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(satiratedBitmap);
        Paint paint = new Paint();
        ColorMatrix satMatrix = new ColorMatrix();
        satMatrix.setSaturation(sat);
        ColorMatrixColorFilter ColorMatrixColorFilterf = new ColorMatrixColorFilter(
                satMatrix);
        paint.setColorFilter(ColorMatrixColorFilterf);
        c.drawBitmap(orgBit, 0, 0, paint);

        return satiratedBitmap;
    }

    public void applyfacecolor(View paramView) {

        //last click
        faceColorButton.setBackgroundResource(Color.TRANSPARENT);

        // The previously selected swatch loses its marker, and the tapped swatch's colour is
        // multiplied over the face layer. The tapped swatch becomes faceColorButton so it can be
        // unmarked next time. An unknown id keeps the old filter and marks the old swatch again.
        switch (paramView.getId()) {
            case R.id.facecolor1:
                // The first swatch clears the filter, restoring the face's own colours.
                botImage.setColorFilter(null);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor1);
                break;

            case R.id.facecolor2:
                // MULTIPLY scales each pixel channel by the swatch's channel over 255, so a
                // lighter swatch changes the face less.
                botImage.setColorFilter(Color.parseColor("#ffead1"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor2);
                break;

            case R.id.facecolor3:
                botImage.setColorFilter(Color.parseColor("#fbd4c0"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor3);
                break;

            case R.id.facecolor4:
                botImage.setColorFilter(Color.parseColor("#e8bea6"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor4);
                break;

            case R.id.facecolor5:
                botImage.setColorFilter(Color.parseColor("#c39176"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor5);
                break;

            case R.id.facecolor6:
                botImage.setColorFilter(Color.parseColor("#be9373"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor6);
                break;

            case R.id.facecolor7:
                botImage.setColorFilter(Color.parseColor("#f1ceaa"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor7);
                break;

            case R.id.facecolor8:
                botImage.setColorFilter(Color.parseColor("#d7af8c"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor8);
                break;

            case R.id.facecolor9:
                botImage.setColorFilter(Color.parseColor("#dcb39d"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor9);
                break;

            case R.id.facecolor10:
                botImage.setColorFilter(Color.parseColor("#e8c6af"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor10);
                break;

            case R.id.facecolor11:
                botImage.setColorFilter(Color.parseColor("#eecabb"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor11);
                break;

            case R.id.facecolor12:
                botImage.setColorFilter(Color.parseColor("#dcb8aa"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor12);
                break;

            case R.id.facecolor13:
                botImage.setColorFilter(Color.parseColor("#e1d0c0"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor13);
                break;

            case R.id.facecolor14:
                botImage.setColorFilter(Color.parseColor("#cba49d"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor14);
                break;

            case R.id.facecolor15:
                botImage.setColorFilter(Color.parseColor("#e2d0c2"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor15);
                break;

            case R.id.facecolor16:
                botImage.setColorFilter(Color.parseColor("#eacabd"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor16);
                break;

            case R.id.facecolor17:
                botImage.setColorFilter(Color.parseColor("#f1ccb3"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor17);
                break;

            case R.id.facecolor18:
                botImage.setColorFilter(Color.parseColor("#dab4a6"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor18);
                break;

            case R.id.facecolor19:
                botImage.setColorFilter(Color.parseColor("#d8aa8e"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor19);
                break;

            case R.id.facecolor20:
                botImage.setColorFilter(Color.parseColor("#d4ad83"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor20);
                break;

            case R.id.facecolor21:
                botImage.setColorFilter(Color.parseColor("#e2ceae"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor21);
                break;

            case R.id.facecolor22:
                botImage.setColorFilter(Color.parseColor("#c19387"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor22);
                break;

            case R.id.facecolor23:
                botImage.setColorFilter(Color.parseColor("#e0a79c"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor23);
                break;

            case R.id.facecolor24:
                botImage.setColorFilter(Color.parseColor("#ebc6bf"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor24);
                break;

            case R.id.facecolor25:
                botImage.setColorFilter(Color.parseColor("#e6c5b5"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor25);
                break;

            case R.id.facecolor26:
                botImage.setColorFilter(Color.parseColor("#c48b70"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor26);
                break;

            case R.id.facecolor27:
                botImage.setColorFilter(Color.parseColor("#f6bbac"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor27);
                break;

            case R.id.facecolor28:
                botImage.setColorFilter(Color.parseColor("#f8bea0"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor28);
                break;

            case R.id.facecolor29:
                botImage.setColorFilter(Color.parseColor("#ddb0a8"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor29);
                break;

            case R.id.facecolor30:
                botImage.setColorFilter(Color.parseColor("#ca826d"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor30);
                break;

            case R.id.facecolor31:
                botImage.setColorFilter(Color.parseColor("#e6966b"), PorterDuff.Mode.MULTIPLY);
                faceColorButton = (CircleButton) findViewById(R.id.facecolor31);
                break;
            default:
                break;
        }

        //mark the selected color
        faceColorButton.setBackgroundResource(R.drawable.circle_bg);
    }

    //change bitmap color in canvas
    public Bitmap changeBitmapColor(Bitmap sourceBitmap, int color, int seekprogress) {

        // Works on a mutable copy so the source, workingBitmap in the seek-bar path, stays
        // unchanged for the next change.
        Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        Paint paint = new Paint();

        LightingColorFilter filter = new LightingColorFilter(color, 10);
        paint.setColorFilter(filter);
        paint.setAlpha(seekprogress);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);
        return resultBitmap;
    }

    /**
     * Only takes the current sticker out of edit mode; mCurrentView keeps pointing at it.
     */
    public void changeColor() {
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
    }

    /**
     * Counts the database images stored under the given category and returns true only when that
     * count equals trendyCount. Example: with trendyCount 20, 20 rows give true, while 0 or 19
     * rows give false. The cursor is kept in bigImageCursor.
     */
    public boolean checkSuitsDownloaded(String imageType) {
        bigImageCursor = database.getAllBigImagesOfCategory(imageType);
        boolean isDownloaded = false;
        if (bigImageCursor != null) {
            if (bigImageCursor.getCount() > 0) {
                if (bigImageCursor.getCount() == trendyCount) {
                    isDownloaded = true;
                } else {
                    isDownloaded = false;
                }
            }
        } else {
            isDownloaded = false;
        }
        return isDownloaded;
    }
    /**
     * Switches the suit grid between basic and trendy. It restyles the two tabs, rewrites the kind
     * word in suitName, picks the matching item count and attaches a fresh adapter so every cell
     * is rebound.
     */
    public void catRelated(View v) {
        switch (v.getId()) {

            case R.id.basic:
                basicTab.setBackgroundResource(R.drawable.shape_bg);
                //select color change
                basicTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.bg_color));
                trendyTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
                //normal color change
                trendyTab.setBackgroundColor(getResources().getColor(R.color.bg_color));
                suitKind = "basic";
                // suitName has the form category_kind_style and must contain an underscore.
                // Example: "men_trendy_formal" gives kind "trendy_formal"; the text after its last
                // underscore is "formal", so the result is "men_basic_formal".
                String kind = suitName.substring(suitName.indexOf('_') + 1);
                suitName = suitName.substring(0, suitName.indexOf('_')) + "_" + suitKind + "_" + kind.substring(kind.lastIndexOf('_') + 1);
                System.out.println("@@@@@@@@@@@@@@@@@ name " + suitName);
                itemCount = suitCount;
                suitsAdapter = new CustomAdapter_Suits(EditActivity.this);
                suitsRecycler.setAdapter(suitsAdapter);
                break;

            case R.id.trendy:
                trendyTab.setBackgroundResource(R.drawable.shape_bg);
                //select color change
                trendyTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.bg_color));
                basicTab.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.selected_color));
                basicTab.setBackgroundColor(getResources().getColor(R.color.bg_color));
                suitKind = "trendy";
                kind = suitName.substring(suitName.indexOf('_') + 1);
                suitName = suitName.substring(0, suitName.indexOf('_')) + "_" + suitKind + "_" + kind.substring(kind.lastIndexOf('_') + 1);
                itemCount = trendyCount;
                suitsAdapter = new CustomAdapter_Suits(EditActivity.this);
                suitsRecycler.setAdapter(suitsAdapter);
                break;

            default:
                break;
        }
    }

    public Bitmap createColorBitmap(int argb) {
	    Bitmap bitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawColor(argb);
	    return bitmap;
    }

    /**
     * Deletes the app cache directory recursively, including the directory itself; any exception
     * is swallowed.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children go first because a directory must be empty before its own
     * delete can succeed, and the first failure stops the walk and returns false. A null path, or
     * one that is neither a directory nor a file, returns false.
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
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Reads the whole resource into memory in 8 KB chunks and returns the bytes. It returns null
     * if opening or reading throws an IOException, and DownloadSuitImages treats null as a failed
     * item.
     */
    public byte[] downloadUrl(URL toDownload) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();


        try {
            byte[] chunk = new byte[8192];
            InputStream inputStream = toDownload.openStream();
            int bytesRead;
            // read returns -1 at the end of the stream, which ends the loop; each write copies
            // only the bytes actually read.
            while ((bytesRead = inputStream.read(chunk)) > 0) {
                outputStream.write(chunk, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("@@@@@@@@@@@ catch download url");
            return null;
        }

        return outputStream.toByteArray();
    }

    public Bitmap flip(Bitmap src, int type) {
        // create new matrix for transformation
        Matrix matrix = new Matrix();
        // only type 2 is handled: mirror horizontally
        if (type == 2) {
            // createBitmap applies the matrix to the whole source and filters the result; the
            // mirrored copy keeps the source's width and height.
            matrix.preScale(-1.0f, 1.0f);
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        }

        return null;
    }

    /**
     * Renders the face view into a new bitmap of its measured size after clearing its background.
     * Before layout the measured size is 0, so createBitmap throws, and the method logs the error
     * and returns null.
     */
    public Bitmap getImageScreenshot() {
        Bitmap bitmap = null;
        try {
            View view = (ImageView) findViewById(R.id.bot_img);
            view.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Same capture as getImageScreenshot, applied to the suit view.
     */
    public Bitmap getSuitScreenshot() {
        Bitmap bitmap = null;
        try {
            View view = (ImageView) findViewById(R.id.suit_img);
            view.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Same capture applied to the whole canvas layout, so every sticker added to that layout is
     * included.
     */
    public Bitmap getfullScreenShot() {
        Bitmap bitmap = null;
        try {
            View view = (RelativeLayout) findViewById(R.id.rel);
            view.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Looks at the single topmost running task and returns true when its top activity belongs to
     * another package. An empty task list, or any exception, gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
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
     * Returns true as soon as any network reports CONNECTED; a missing service or a null network
     * list gives false.
     */
    public boolean isConnectingToInternet() {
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

	/**
	 * Replaces whatever is in the banner container with a new standard banner whose unit id comes
	 * from string resources, then starts loading. The view is added at once and fills in when the
	 * ad arrives.
	 */
	public void loadBannerAd() {
		adContainer = (RelativeLayout) findViewById(R.id.adContainter);
		adContainer.removeAllViews();
		AdRequest adRequest = new AdRequest.Builder().build();
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.banner_ad));
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		adContainer.addView(adView);
	}

    /**
     * Starts loading the first rewarded ad; EditRewardedAdLoadCallback receives the result.
     */
    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad), adRequest, new EditRewardedAdLoadCallback(this));
    }

    /**
     * Loads the second rewarded ad straight into mRewardedAd2 and sets that field to null on
     * failure.
     */
    public void loadRewardedAd2() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad2), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd2 = rewardedAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
                mRewardedAd2 = null;
            }
        });
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 returns a directory path under image_Uri that holds temp_img2.png, the
        // name saveToInternalStorage writes. The new face replaces all three face bitmaps and
        // keeps the current face transform. Any other result is ignored.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            String absoluteUri = data.getStringExtra("image_Uri");
            try {
                //load with new size
                File f = new File(absoluteUri, "temp_img2.png");
                FileInputStream in = new FileInputStream(f);
                baseBitmap = BitmapFactory.decodeStream(in);
                in.close();
                baseBitmap = resizeImageToNewSize(baseBitmap, screenWidth, screenHeight);

            } catch (IOException e) {
                e.printStackTrace();
            }

            workingBitmap = baseBitmap;
            previewBitmap = workingBitmap;
            botImage.setImageMatrix(mMatrix);
            botImage.setImageBitmap(baseBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the sticker panel first, then the suit panel. Only when neither is open does
        // it show the exit confirmation instead of leaving.
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.setVisibility(View.INVISIBLE);
            bottomNavigation.hide();

        } else if (scrollLayout.getVisibility() == View.VISIBLE) {
            scrollLayout.setVisibility(View.INVISIBLE);
            bottomNavigation.hide();
        } else {
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        // Dismisses the progress dialog, recycles each held bitmap that is set, and empties the
        // main layout. It then clears the cache directory and asks for finalization and garbage
        // collection.
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (workingBitmap != null) {
            workingBitmap.recycle();
        }
        if (bitmapTemp1 != null) {
            bitmapTemp1.recycle();
        }
        if (baseBitmap != null) {
            baseBitmap.recycle();
        }
        if (suitBitmap != null) {
            suitBitmap.recycle();
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
        }
        if (thumbBitmap != null) {
            thumbBitmap.recycle();
        }
        ((RelativeLayout) findViewById(R.id.rel_main)).removeAllViewsInLayout();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    @Override
    public final void onPause() {
        // The dialog is dismissed on every pause, not only on destroy.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onRestart() {
        // Creates the consent helper again when AdmobConsent's shared consent preferences are
        // still null as the activity comes back.
        if (AdmobConsent.sharedPreferences_consent == null) {
            new AdmobConsent(this);
        }
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Stretches bmp2 to bmp1's size and blends it over bmp1 with MULTIPLY, into a new bitmap with
     * bmp1's size and config. bmp1 is drawn first unchanged, so white areas of bmp2 leave it as it
     * is.
     */
    public Bitmap overlay(Bitmap bmp1, Bitmap bmp2, int alpha) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight(), true);
        System.out.println("#### bmp1.w " + bmp1.getWidth() + " bmp1.h " + bmp1.getHeight() + " bmp2.w "
                + scaledBitmap.getWidth() + " bmp2.h " + scaledBitmap.getHeight());
        Canvas canvas = new Canvas(bmOverlay);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(scaledBitmap, 0, 0, paint);
        return bmOverlay;
    }

    /**
     * Suit grid adapter. Thumbnails are bundled drawables. Tapping a cell decides, from its
     * position, suitKind and the stored rewarded flag, whether to show that suit, ask for an ad or
     * start a download.
     */
    public class CustomAdapter_Suits extends RecyclerView.Adapter<CustomAdapter_Suits.MyViewHolder> {

        public CustomAdapter_Suits(Context context) {
        }

        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public CustomAdapter_Suits.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bg_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            //set image size-----------------

            holder.logoImage.getLayoutParams().width = screenWidth / 2 - 40;
            holder.logoImage.getLayoutParams().height = (int) (screenHeight / 3) - 50;

            holder.logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Cells are half the screen width minus 40 by a third of the usable height minus 50.
            // Example: a 1080 by 1560 screen gives 500 by 470 pixels for both the image and the
            // card.
            holder.cardView.getLayoutParams().width = screenWidth / 2 - 40;
            holder.cardView.getLayoutParams().height = (int) (screenHeight / 3) - 50;

            //---------------------------------------------------
            System.out.println("@@@@@@@@@@@@ pos " + position);

            // Thumbnail drawables have no underscore before the number, while full suit drawables
            // do. Example: suitName "boy_basic_suit" at position 0 shows boy_basic_suit1, and a
            // tap loads boy_basic_suit_1.
            int resID = getApplicationContext().getResources().getIdentifier(suitName + (position + 1), "drawable", getApplicationContext().getPackageName());
            // Each bind decodes into the shared thumbBitmap field, so it ends up holding only the
            // most recently bound thumbnail.
            thumbBitmap = BitmapFactory.decodeResource(getResources(), resID);
            thumbBitmap = resizeImageToNewSize(thumbBitmap, screenWidth / 2 - 40, screenHeight / 3 - 50);
            Glide
                    .with(EditActivity.this)
                    .load(thumbBitmap)
                    .into(holder.logoImage);

	        // The ad badge shows from the fifth cell onward unless the preference named after that
	        // thumbnail equals "rewarded", for example boy_basic_suit5 at position 4. The first
	        // four cells never show it.
	        if (holder.getAdapterPosition() >= 4 && !"rewarded".equalsIgnoreCase(prefs.getString(suitName + (holder.getAdapterPosition() + 1), null))) {
		        holder.adIconButton.setVisibility(View.VISIBLE);
	        } else {
		        holder.adIconButton.setVisibility(View.GONE);
	        }

            holder.logoImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not taken from the bind-time
                    // argument.
                    clickedPosition = holder.getAdapterPosition();
                    // The first four suits of either kind are bundled drawables and need no
                    // reward.
                    if (clickedPosition < 4) {
                        int resID = getApplicationContext().getResources().getIdentifier(suitName.concat("_" + (clickedPosition + 1)), "drawable", getApplicationContext().getPackageName());
                        suitBitmap = BitmapFactory.decodeResource(getResources(), resID);
                    } else {
                        switch (suitKind) {
                            case "trendy":
                                // For trendy items past the fourth, the reward flag gates access.
                                // Once rewarded, the image comes from the database only when every
                                // trendy image of this suit is stored; otherwise a full download
                                // starts if the device is online.
                                if ("rewarded".equalsIgnoreCase(prefs.getString(suitName + (clickedPosition + 1), null))) {
                                    if (checkSuitsDownloaded(suitName)) {
                                        // A missing row closes the panel without changing the
                                        // suit.
                                        byte[] bitmapArray = database.getBigImageWithPosition(suitName + "_" + (clickedPosition + 1));
                                        if (bitmapArray != null) {
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                                            suitBitmap = bitmap;
                                        } else {
                                            scrollLayout.setVisibility(View.INVISIBLE);
                                            return;
                                        }
                                    } else {
                                        if (isConnectingToInternet()) {
                                            // The download fetches all trendyCount images of this
                                            // suit in the background. This tap returns without
                                            // changing the suit, and a later tap finds the images
                                            // stored.
                                            new DownloadSuitImages().execute();
                                            downloadLayout.setVisibility(View.VISIBLE);
                                            return;
                                        } else {
                                            Toast.makeText(EditActivity.this, "Please connect to internet to download images", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                } else {
	                                // Without the reward flag, the ad prompt is shown and nothing
	                                // else changes.
	                                adDialogLayout.setVisibility(View.VISIBLE);
	                                return;
                                }
                                break;

                            case "basic":
                                // Basic items past the fourth are also bundled, but they still
                                // need the reward flag.
                                if ("rewarded".equalsIgnoreCase(prefs.getString(suitName + (clickedPosition + 1), null))) {
	                                    int resID = getApplicationContext().getResources().getIdentifier(suitName.concat("_" + (clickedPosition + 1)), "drawable", getApplicationContext().getPackageName());
	                                    suitBitmap = BitmapFactory.decodeResource(getResources(), resID);
                                } else {
	                                adDialogLayout.setVisibility(View.VISIBLE);
	                                return;
                                }
                                break;
                            // Any other suitKind ignores the tap.
                            default:
	                            return;
                        }

                    }
                    // Shared ending for every path that set a new suitBitmap. It fits the bitmap
                    // to the screen, shows it, resets the suit transform to its starting
                    // placement, and closes the panel and the bar.
                    suitBitmap = resizeImageToNewSize(suitBitmap, screenWidth, screenHeight);
                    suitImage.setImageBitmap(suitBitmap);
	                setZoomForSuit();
	                scrollLayout.setVisibility(View.INVISIBLE);
                    bottomNavigation.hide();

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
            public final ImageButton adIconButton;

            public MyViewHolder(final View itemView) {
                super(itemView);
                this.logoImage = (ImageView) itemView.findViewById(R.id.logo);
                this.adIconButton = itemView.findViewById(R.id.ad_icon);
                this.cardView = itemView.findViewById(R.id.card_view);
            }
        }
    }

    /**
     * Downloads every trendy image of the current suit, one after another, into the database and
     * reports progress. Screen setup happens in onPreExecute and the final check in onPostExecute,
     * both on the main thread.
     */
    public class DownloadSuitImages extends AsyncTask<Void, Integer, Void> {
        final EditActivity activity = EditActivity.this;

        /**
         * Lets code outside the task publish progress, since publishProgress is protected.
         */
        static void sendProgress(DownloadSuitImages task, Integer[] values) {
            task.publishProgress(values);
        }

	    @Override
	    public final Void doInBackground(final Void... unused) {
            HttpHandler sh = new HttpHandler();
            try {
	            // Items are numbered from 1 to trendyCount, matching the names the suit grid asks
	            // the database for. Example: suitName "girl_trendy_dress" with i = 3 fetches
	            // girl_trendy_dress_3.webp from url and stores it as girl_trendy_dress_3.
	            for (int i = 1; i <= trendyCount; i++) {
		            if (isConnectingToInternet()) {
			            String fileUrl = url + suitName + "_" + i + ".webp";
			            String name = suitName + "_" + i;
			            System.out.println("@@@@@@@@ name " + name);
			            try {
				            byte[] bytes = downloadUrl(new URL(fileUrl));
				            if (bytes != null) {
					            // Only successful downloads are stored and reported. A failed item
					            // is skipped, so checkSuitsDownloaded later finds fewer rows than
					            // trendyCount.
					            database.InsertImages(1, suitName, name, bytes);
					            final int j = i;
					            runOnUiThread(new Runnable() {
						            @Override
						            public void run() {
							            publishProgress(j);
						            }
					            });
				            }
			            } catch (final Exception e) {
				            runOnUiThread(new Runnable() {
					            @Override
					            public void run() {
					            }
				            });
			            }
		            } else {
			            // Connectivity is checked for each item. When it is down,
			            // EditDownloadOfflineRunnable is posted and the loop moves on to the next
			            // number.
			            runOnUiThread(new EditDownloadOfflineRunnable(this));
		            }
	            }
            } catch (final Exception e) {
                // An exception outside the per-item handler ends the loop and posts
                // EditDownloadAbortedRunnable.
                runOnUiThread(new EditDownloadAbortedRunnable(this));
            }
	        return null;
        }

        @Override
        public final void onPreExecute() {
            System.out.println("@@@@@@@@@@@@@@@@ hill started");
            if (suitName.equalsIgnoreCase(suitName)) {
                blockClickButton.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.VISIBLE);
                // The bar counts items, so its maximum is trendyCount, and each update sets it to
                // the number of the item just saved.
                downloadProgress.setMax(trendyCount);
                downloadProgress.setProgress(0);
                downloadText.setText("Download started.....");
            }
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(final Integer... values) {
            if (suitName.equalsIgnoreCase(suitName)) {
                downloadProgress.setProgress(values[0]);
            }
            super.onProgressUpdate(values);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        /**
         * Unblocks the screen. Then, only if this app is still in the foreground, it checks that
         * the database holds exactly trendyCount rows for the suit; a shortfall hides the download
         * panel and shows a failure toast.
         */
        @Override
        public final void onPostExecute(final Void result) {
            blockClickButton.setVisibility(View.INVISIBLE);
            if (!isApplicationSentToBackground(getApplicationContext())) {
                if (checkSuitsDownloaded(suitName)) {
	                downloadText.setText("Download Completed");
                } else {
                    Toast.makeText(EditActivity.this, "Download failed.", Toast.LENGTH_SHORT).show();
                    downloadLayout.setVisibility(View.INVISIBLE);
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sticker grid adapter. Its count and drawable names come from stickerCount and stickerType,
     * which setSticker changes before notifying it.
     */
    public class CustomAdapter_Stickers extends RecyclerView.Adapter<CustomAdapter_Stickers.MyViewHolder> {
        final EditActivity activity = EditActivity.this;

        public CustomAdapter_Stickers(Context context) {
        }

        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public CustomAdapter_Stickers.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            //set image size-----------------
            holder.logoImage.getLayoutParams().width = screenWidth / 4;
            holder.logoImage.getLayoutParams().height = screenWidth / 4;
            holder.logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Image cells are square, a quarter of the screen width on each side, inside a card a
            // third of the width wide and a quarter high. Example: a 1080-pixel-wide screen gives
            // a 270 by 270 image in a 360 by 270 card.
            holder.cardLayout.getLayoutParams().width = screenWidth / 3;
            holder.cardLayout.getLayoutParams().height = screenWidth / 4;
            //---------------------------------------------------
            System.out.println("@@@@@@@@@@@@ pos " + position);

            // Grid cells show the same numbered drawables that addStickerView later loads, so
            // position 0 shows the prefix followed by _1.
            int resID = getApplicationContext().getResources().getIdentifier(stickerType + "_" + (position + 1), "drawable", getApplicationContext().getPackageName());

            Glide
                    .with(EditActivity.this)
                    .load(resID)
                    .into(holder.logoImage);

            // The tap handler is a separate class that receives this adapter and the holder.
            holder.logoImage.setOnClickListener(new EditStickerCellClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return stickerCount;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView logoImage;
            public final RelativeLayout cardLayout;

            public MyViewHolder(View itemView) {
                super(itemView);

                this.logoImage = (ImageView) itemView
                        .findViewById(R.id.logo);
                this.cardLayout = (RelativeLayout) itemView
                        .findViewById(R.id.card_view);
            }
        }
    }
    /**
     * Picks the layer that touches will move. The icon and label of the chosen layer are
     * highlighted and those of the other are set to black; ids not listed leave editMode
     * unchanged.
     */
    public void checkMove(View v) {

        switch (v.getId()) {

            case R.id.move_image:
            case R.id.rel_move_image:
                moveImageButton.setColorFilter(getResources().getColor(R.color.selected_color));
                moveSuitButton.setColorFilter(getResources().getColor(R.color.black));
                moveFaceLabel.setTextColor(getResources().getColor(R.color.selected_color));
                moveSuitLabel.setTextColor(getResources().getColor(R.color.black));
                editMode = "image";
                break;

            case R.id.move_suit:
            case R.id.rel_move_suit:
                moveImageButton.setColorFilter(getResources().getColor(R.color.black));
                moveSuitButton.setColorFilter(getResources().getColor(R.color.selected_color));
                moveFaceLabel.setTextColor(getResources().getColor(R.color.black));
                moveSuitLabel.setTextColor(getResources().getColor(R.color.selected_color));
                editMode = "suit";
                break;


            default:
                break;
        }


    }

    /**
     * Multiplies the face scale by the pinch factor and clamps it to 0.1–10. Example: a scale of
     * 0.5 and a factor of 1.2 give 0.6.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            return true;
        }
    }

    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        private MoveListener() {
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {

            // Adds the finger movement to the face focus, then clamps it to a box. Across, the box
            // runs from minus half the screen width to 250 past the right edge; down, from minus
            // half the usable height to the full height. The checks run in order, and the first
            // one that clamps returns.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            System.out.println("################# mFocusX "+mFocusX);
            System.out.println("################# mFocusY "+mFocusY);
            // keep the image partly on screen
            if (mFocusX <= -screenWidth/2) {
	            mFocusX = -screenWidth/2;
	            return true;
            }
            if (mFocusY <= -screenHeight/2) {
	            mFocusY = -screenHeight/2;
	            return true;
            }
            if (mFocusX >= 250+screenWidth) {
	            mFocusX = 250+screenWidth;
	            return true;
            }
            if (mFocusY >= screenHeight) {
	            mFocusY = screenHeight;
	            return true;
            }

            return true;
        }
    }

    /**
     * The reported delta is subtracted, so the face turns opposite to the detector's sign. The
     * angle is not wrapped and can grow past 360.
     */
    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        private RotateListener() {
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }
    /**
     * Gives the suit layer its starting transform for the current suitBitmap: scale 1, no
     * rotation, and focus at the bitmap centre raised by 40 pixels. It is called on load and after
     * each new suit is picked, so earlier suit gestures are discarded.
     */
    public void setZoomForSuit () {
	    mimagewidth2 = suitBitmap.getWidth();
	    mimageheight2 = suitBitmap.getHeight();
	    mMatrix2 = new Matrix();
	    mScaleFactor2 = 1.f;
	    mRotationDegrees2 = 0.f;
	    // Example: a 1080 by 1500 suit gives focus (540, 710), pivot (540, 750) and a translation
	    // of (0, -40), so the unscaled suit is drawn shifted up by 40 pixels.
	    mFocusX2 = mimagewidth2 / 2.f;
	    mFocusY2 = (mimageheight2 / 2.f) - 40.f;

	    // Installing the listener here keeps suitImage tied to mTouchListener1 each time the suit
	    // transform is reset.
	    suitImage.setOnTouchListener(mTouchListener1);
	    float focusX = mimagewidth2 * mScaleFactor2 / 2.f;
	    float focusY = mimageheight2 * mScaleFactor2 / 2.f;
	    mMatrix2.postScale(mScaleFactor2, mScaleFactor2);
	    float newX = mFocusX2 - focusX, newY = mFocusY2 - focusY;
	    System.out.println(" newX " + newX + " newY " + newY);
	    // Fallback like the face layer's: a translation that starts left of the screen or past its
	    // right edge is replaced by the screen centre, which also becomes the focus.
	    if (newX < 0.f || newX > screenWidth) {
		    newX = (float)screenWidth / 2.f;
		    newY = (float)screenHeight / 2.f;
		    mFocusX2 = newX;
		    mFocusY2 = newY;
	    }
	    mMatrix2.postTranslate(newX, newY);
	    suitImage.setImageMatrix(mMatrix2);
    }

    /**
     * Creates the suit detectors with their own listeners, so suit gestures update only the fields
     * with the 2 suffix.
     */
    public void setupGesture() {
	    mScaleDetector2 = new ScaleGestureDetector(getApplicationContext(), new ScaleListener2());
	    mMoveDetector2 = new MoveGestureDetector(getApplicationContext(), new MoveListener2());
	    mRotateDetector2 = new RotateGestureDetector(getApplicationContext(), new RotateListener2());
    }

    /**
     * Same 0.1–10 clamp as ScaleListener, applied to the suit scale through the static helpers.
     */
    public class ScaleListener2 extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private ScaleListener2() {
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			multiplyScaleFactor2(EditActivity.this, detector.getScaleFactor());

			/* Don't let the object get too small or too large. */
			setScaleFactor2 (EditActivity.this, Math.max(0.1f, Math.min(getScaleFactor2(EditActivity.this), 10.0f)));

			return true;
		}
	}

    /**
     * Same movement and bounds as MoveListener, applied to the suit focus.
     */
    public class MoveListener2 extends MoveGestureDetector.SimpleOnMoveGestureListener {
	    private MoveListener2() {
	    }

	    @Override
	    public boolean onMove(MoveGestureDetector detector) {

		    PointF d = detector.getFocusDelta();
		    addFocusX2(EditActivity.this, d.x);
		    addFocusY2(EditActivity.this, d.y);
		    System.out.println("################# mFocusX "+getFocusX2(EditActivity.this));
		    System.out.println("################# mFocusY "+getFocusY2(EditActivity.this));
		    // keep the suit partly on screen
		    if (getFocusX2(EditActivity.this) <= -screenWidth/2) {
			    setFocusX2(EditActivity.this, -screenWidth/2);
			    return true;
		    }
		    if (getFocusY2(EditActivity.this) <= -screenHeight/2) {
			    setFocusY2(EditActivity.this, -screenHeight/2);
			    return true;
		    }
		    if (getFocusX2(EditActivity.this) >= 250+screenWidth) {
			    setFocusX2(EditActivity.this, 250+screenWidth);
			    return true;
		    }
		    if (getFocusY2(EditActivity.this) >= screenHeight) {
			    setFocusY2(EditActivity.this, screenHeight);
			    return true;
		    }

		    return true;
	    }
    }

    /**
     * Subtracts the detector's rotation delta from the suit angle, as RotateListener does for the
     * face.
     */
    public class RotateListener2 extends RotateGestureDetector.SimpleOnRotateGestureListener {
		private RotateListener2() {
		}

		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			decreaseRotationDegrees2(EditActivity.this, detector.getRotationDegreesDelta());

			return true;
		}
	}

    /**
     * Scales b to fit inside sizeW by sizeH while keeping its aspect ratio, using the smaller of
     * the two ratios; smaller images are scaled up. Example: 2000 by 1000 into 1080 by 1560 gives
     * ratios 0.54 and 1.56, so the scale is 0.54 and the result is 1080 by 540.
     */
    public Bitmap resizeImageToNewSize(Bitmap b, final int sizeW, final int sizeH) {
	    float scale;
	    int originalWidth = b.getWidth();
	    int originalHeight = b.getHeight();
	    float desiredWidth = sizeW;
	    float desiredHeight = sizeH;
	    // A bitmap that is already exactly sizeW by sizeH keeps its size, though
	    // createScaledBitmap still runs for it.
	    if(originalHeight != sizeH||originalWidth != sizeW)
	    {
		    if(desiredWidth/originalWidth<desiredHeight/originalHeight)
		    {
			    scale = (desiredWidth / originalWidth);
		    }
		    else
			    scale = (desiredHeight / originalHeight);
		    desiredHeight = (originalHeight *scale);
		    desiredWidth = (originalWidth * scale);
	    }

	    // The float sizes are truncated to int, so a side can come out one pixel short.
	    return Bitmap.createScaledBitmap(b, (int) desiredWidth, (int) desiredHeight, true);
    }
}
