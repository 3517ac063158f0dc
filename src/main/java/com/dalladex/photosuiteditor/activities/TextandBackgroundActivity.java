/*
 * Lets the user compose a picture with a background or move, scale and rotate it by touch, apply a
 * preset filter, then save the composed layout as a PNG and pass it to a share screen. onCreate
 * reads temp_img2.png from the directory named in the "image_uri" extra and fits it to the screen.
 * It then builds one of two bottom-navigation setups, depending on whether the "cat_name" extra
 * contains "bg". Gesture listeners write the shared scale, rotation and focus fields, and the
 * touch listener rebuilds the image matrix from them on each event. Saving captures the R.id.rel
 * layout, writes it through MediaStore or a file and opens ShareActivity; dismissing a rewarded ad
 * hides the watermark and saves the same way. Background taps are counted, and each fourth tap
 * tries to show an interstitial ad.
 */
package com.dalladex.photosuiteditor.activities;

import static com.dalladex.photosuiteditor.activities.AdmobConsent.sharedPreferences_consent;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.R.id;
import com.dalladex.photosuiteditor.beanclasses.FullScreenAds;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.dalladex.photosuiteditor.gestureclassses.MoveGestureDetector;
import com.dalladex.photosuiteditor.gestureclassses.RotateGestureDetector;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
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
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Most fields are public and shared between onCreate, the listeners, the adapter and the ad
 * callbacks, so what a field holds depends on which of those callbacks have already run.
 */
public class TextandBackgroundActivity extends AppCompatActivity {

    /**
     * The static accessors hand the private detectors, rewarded ads and log tag to the anonymous
     * listeners and callbacks. Each reads or writes the field of the given activity with no null
     * check, so a getter returns null until the matching setup or load callback has run.
     */
    public static ScaleGestureDetector getScaleDetector(TextandBackgroundActivity textandBackgroundActivity) {
        return textandBackgroundActivity.mScaleDetector;
    }

    public static MoveGestureDetector getMoveDetector(TextandBackgroundActivity textandBackgroundActivity) {
        return textandBackgroundActivity.mMoveDetector;
    }

    public static RotateGestureDetector getRotateDetector(TextandBackgroundActivity textandBackgroundActivity) {
        return textandBackgroundActivity.mRotateDetector;
    }

    /**
     * Called from the load callback in loadRewardedAd; the slot goes back to null when that ad is
     * dismissed or fails to show, or when a load fails.
     */
    public static void setRewardedAd(TextandBackgroundActivity textandBackgroundActivity, RewardedAd rewardedAd) {
        textandBackgroundActivity.mRewardedAd = rewardedAd;
    }

    public static RewardedAd getRewardedAd(TextandBackgroundActivity textandBackgroundActivity) {
        return textandBackgroundActivity.mRewardedAd;
    }

    public static String getTag(TextandBackgroundActivity textandBackgroundActivity) {
        return textandBackgroundActivity.TAG;
    }

    /**
     * The second slot is filled by loadRewardedAd2, and the watch-now button turns to it only when
     * the first slot is empty.
     */
    public static void setRewardedAd2(TextandBackgroundActivity textandBackgroundActivity, RewardedAd rewardedAd) {
        textandBackgroundActivity.mRewardedAd2 = rewardedAd;
    }

    public static RewardedAd getRewardedAd2(TextandBackgroundActivity textandBackgroundActivity) {
        return textandBackgroundActivity.mRewardedAd2;
    }

    static {
        // Loads the native image-processing library once, when the class is first initialised, so
        // it is in place before onCreate and any applyFilter call run.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Holds the background decoded from the tapped bg_ drawable, fitted to the screen. It is
     * replaced on each tap and recycled in onDestroy.
     */
    public Bitmap backgroundBitmap;
    public RecyclerView bgRecyclerView;
    public LinearLayoutManager layoutManager;
    public CustomAdapter_Bg bgAdapter;
    /**
     * selectedThumb is the thumbnail that currently carries the transparent_bg background; the
     * adapter clears that background before moving it to a newly tapped thumbnail.
     */
    public ImageView bgImage, finalImage, selectedThumb;
    public HorizontalScrollView effectsScroll;
    /**
     * resizedBitmap first holds the loaded picture and is later overwritten with the captured
     * composition when done is tapped. originalBitmap keeps the loaded picture for
     * GetOrizinalImage, filterSourceBitmap is the copy redrawn from it, and filteredBitmap is the
     * last filter result.
     */
    public Bitmap resizedBitmap, originalBitmap, filterSourceBitmap, filteredBitmap;

    public DisplayMetrics displayMetrics;
    public TextView watermark, watermarkDummy;
    /**
     * imageWidth and imageHeight are set only in the gesture branch of onCreate and are the
     * unscaled size the touch listener scales around. bottomNavHeight stays 0 until the first
     * layout pass of the navigation.
     */
    public int screenHeight, screenWidth, bottomNavHeight, imageHeight, imageWidth;
    public String catName;
    public float density;
    /**
     * saveLayout is the save screen. onBackPressed, goBack and the exit dialog read its visibility
     * to decide what to close first.
     */
    public RelativeLayout rootLayout, effectLayout, exitLayout, adDialogLayout, saveLayout, rootSaveLayout;
    /**
     * Transform applied to topImage in the gesture branch. The touch listener resets it and
     * rebuilds it from the fields below on every event; it never composes onto the previous value.
     */
    public Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    public Button noButton, yesButton, watchLaterButton, watchNowButton;
    /**
     * A new Handler replaces this one before each delayed post, so the field only refers to the
     * latest one; runnables posted on earlier handlers still run.
     */
    public Handler handler = new Handler();
    /**
     * Shared gesture state. The scale starts at half size and ScaleListener keeps it within 0.1 to
     * 10. Rotation accumulates from RotateListener, and the focus, moved by MoveListener, is the
     * point where the centre of the scaled picture is placed.
     */
    public float mScaleFactor = 0.5f, mRotationDegrees = 0.f, mFocusX = 0.f, mFocusY = 0.f;
    public MeowBottomNavigation bottomNavigation;
    public ImageView topImage;
    /**
     * One field serves both the saving dialog and the interstitial loading dialog, so starting one
     * replaces the reference to the other.
     */
    public ProgressDialog progressDialog;

    /**
     * Last Filter built by applyFilter; null before any filter is chosen and after Filter1.
     */
    public Filter filter;
    public ImageButton filterButton;
    private RewardedAd mRewardedAd, mRewardedAd2;
    /**
     * Counts background taps from 1 to 4. The fourth tap tries to show an interstitial, and the
     * count then starts over.
     */
    public int adCounter = 0;
    private String TAG = "TextandBackgroundActivity";


    /**
     * If the static consent preferences are still null when the activity comes back, a new
     * AdmobConsent is created before the normal restart.
     */
    @Override
    public final void onRestart() {
        if (sharedPreferences_consent == null) {
            new AdmobConsent(TextandBackgroundActivity.this);
        }
        super.onRestart();
    }

    /**
     * Closes the save screen and both option strips at once, then hides the bottom navigation half
     * a second later. Unlike onBackPressed, it never finishes the activity.
     */
    public void goBack(View view) {
        saveLayout.setVisibility(View.INVISIBLE);
        bgRecyclerView.setVisibility(View.INVISIBLE);
        effectsScroll.setVisibility(View.INVISIBLE);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                bottomNavigation.hide();
            }
        }, 500);
    }

    /**
     * Removes the whole app cache directory, the directory itself included. Any exception on the
     * way is swallowed, so the caller gets no sign of failure.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first: a file is removed directly, and a directory only after all its
     * children. The first child that fails stops the walk and returns false, leaving later
     * siblings and the directory in place; a null path or one that is neither file nor directory
     * also returns false. For a cache holding a/b.png, b.png goes first, then a, then the cache
     * directory.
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
     * Shows a progress dialog, hides the bottom navigation after 500 ms and runs the capture and
     * save after 1500 ms, so the hide is queued to run before the capture. The capture records
     * whatever is visible at that moment, so callers set the watermark's visibility before
     * calling.
     */
    public void save() {

        progressDialog = ProgressDialog.show(TextandBackgroundActivity.this, "Please wait", "Image is saving");
        new Handler().postDelayed(new Runnable() {

            public void run() {

                bottomNavigation.hide();

            }
        }, 500);
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {

                // Runs on the main thread: the capture and the PNG compression both happen here
                // while the dialog is showing. On Android before Q, a null capture makes
                // saveBitmap return null, and then nothing is shared or deleted.
                Uri savedUri = saveBitmap(getfullScreenShot());

                // If another app's task is on top when the save finishes, the just-saved file is
                // deleted and rescanned instead of being shared. On Android Q and later savedUri is
                // a content URI, whose media row is deleted instead.
                if (!isApplicationSentToBackground(getApplicationContext())) {
                    if (savedUri != null) {
                        // ShareActivity receives the URI as a string under image_uri_share,
                        // together with the category name. A null URI skips sharing but still
                        // closes the save screen.
                        Intent sharingIntent = new Intent(getApplicationContext(), ShareActivity.class);
                        sharingIntent.putExtra("image_uri_share", savedUri.toString());
                        sharingIntent.putExtra("cat_name", catName);

                        startActivity(sharingIntent);
                    }
                    saveLayout.setVisibility(View.INVISIBLE);

                } else if (savedUri != null) {

                    // For a file URI this is the saved file. For a content URI it is only the path
                    // part of the URI, and the media row is removed by the resolver call below.
                    File file = new File(savedUri.getPath());

                    // The delete and the media rescan run in an AsyncTask, off the main thread.
                    // Rescanning the same path lets the media index see that the file is gone.
                    new AsyncTask() {

                        @Override
                        protected Object doInBackground(Object[] objects) {

                            String path = savedUri.getPath();
                            File fdelete = file;
                            if (fdelete.exists()) {

                                fdelete.delete();

                            }
                            if ("content".equals(savedUri.getScheme())) {
                                getContentResolver().delete(savedUri, null, null);
                            }

                            MediaScannerConnection.scanFile(TextandBackgroundActivity.this.getApplicationContext(), new String[]{path}, null, null);
                            return null;
                        }
                    }.execute();
                }


                // Runs on both branches after the save attempt. The dialog is dismissed and the
                // strips and watermark are hidden, so later captures leave out the watermark
                // unless saveImage shows it again.
                progressDialog.dismiss();
                bgRecyclerView.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                watermark.setVisibility(View.INVISIBLE);

            }

        }, 1500);
    }


    /**
     * Asks the ActivityManager for the single most recent task and returns true only when that
     * task's top activity belongs to another package. An empty list, an exception, or a top
     * activity from this app all give false, so in those cases callers treat the app as still in
     * front.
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
     * Writes bmp as a full-quality PNG and returns a URI for it. On Android Q and later, a row
     * named PhotoSuitEditor_n.png is inserted into the shared images collection under
     * Pictures/PhotoSuitEditor, the PNG is written through the resolver, and a content URI is
     * returned. Earlier versions write a file under PhotoSuitEditor on external storage, register
     * it with a DATA row and return a file URI. Any exception reaching the outer catch returns
     * whatever URI had been set, or null.
     */
    public Uri saveBitmap(Bitmap bmp) {
        Uri uri = null;
        Random generator = new Random();
        int n = 1000;
        // The file name suffix is a random number from 0 to 999. On older Android a name already
        // taken moves on to the next free number.
        n = generator.nextInt(n);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                // This branch makes no existence check, so the display name uses n exactly as
                // drawn.
                String fileName = "PhotoSuitEditor_" + n + ".png";
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                String relativeLocation = Environment.DIRECTORY_PICTURES + "/PhotoSuitEditor";
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

                final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // insert returns the new row's URI or null. requireNonNull below turns a null into
                // an exception that only the outer catch handles, so the method then returns null.
                uri = resolver.insert(contentUri, contentValues);

                try {
                    FileOutputStream stream = null;
                    // The resolver stream is cast to FileOutputStream. A FileNotFoundException
                    // from opening it is only printed, and the row already inserted is still
                    // returned.
                    stream = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(uri));
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    Objects.requireNonNull(stream);
                    stream.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {

                // A null or recycled bitmap returns null here, before any directory or file is
                // touched.
                if (bmp == null || bmp.isRecycled()) {
                    return uri;
                }
                String dirPath = Environment.getExternalStorageDirectory() + "/PhotoSuitEditor";
                File dir = new File(dirPath);
                if (!dir.exists()) dir.mkdirs();
                // With n = 42 and both PhotoSuitEditor_42.png and PhotoSuitEditor_43.png already
                // present, the loop settles on PhotoSuitEditor_44.png.
                File file = new File(dir, String.format("%s_%d.png", "PhotoSuitEditor", n));
                while (file.exists()) file = new File(dir, String.format("%s_%d.png", "PhotoSuitEditor", ++n));

                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);

                    // When compress reports false, the stream is closed and null is returned. An
                    // exception while opening or writing also returns null, and no media row is
                    // added.
                    boolean written = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    if (!written) return null;
                } catch (Exception e) {
                    return null;
                }

                // DATA carries the absolute path, so the media row points at the written file. The
                // URI returned by this insert is discarded; the caller gets the file URI built
                // just above.
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "PhotoSuitEditor");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());

                uri = Uri.fromFile(file.getAbsoluteFile());

                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            }
        } catch (Exception e) {
        }

        return uri;
    }

    @SuppressLint("MissingInflateId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window is made full screen with no title. requestWindowFeature must come before
        // setContentView, and the order here keeps that.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_textand_background);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rootLayout = findViewById(R.id.rel);
        topImage = findViewById(R.id.top);
        bgImage = findViewById(R.id.bg_img);
        finalImage = findViewById(R.id.final_img);
        bgRecyclerView = findViewById(R.id.bg_recycler_view);
        watermark = findViewById(R.id.watermark);
        watermarkDummy = findViewById(R.id.watermark_dummy);
        saveLayout = findViewById(R.id.rel_save);
        rootSaveLayout = findViewById(R.id.root_save);
        effectLayout = findViewById(R.id.rel1);
        bottomNavigation = findViewById(R.id.linear);
        effectsScroll = findViewById(R.id.effectsScroll);
        // The dummy watermark starts visible. The rewarded-ad dismiss callbacks hide it together
        // with the real watermark before saving.
        watermarkDummy.setVisibility(View.VISIBLE);
        adDialogLayout = findViewById(R.id.ad_Dailog);
        // The ad dialog and the exit dialog both start hidden.
        adDialogLayout.setVisibility(View.INVISIBLE);
        watchLaterButton = findViewById(R.id.watchlater);
        watchNowButton = findViewById(R.id.watchnow);

        filterButton = (ImageButton) this.findViewById(R.id.Filter1);
        filterButton.setBackgroundResource(R.drawable.transparent_bg);

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });
        // Hides the exit dialog and closes the first visible layer, checking the save screen, then
        // backgrounds, then effects. The activity then finishes whenever the save screen is
        // INVISIBLE at the check below, which includes the case where it was just closed here.
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                if (saveLayout.getVisibility() == View.VISIBLE) {
                    saveLayout.setVisibility(View.INVISIBLE);
                } else if (bgRecyclerView.getVisibility() == View.VISIBLE) {
                    bgRecyclerView.setVisibility(View.INVISIBLE);
                } else if (effectsScroll.getVisibility() == View.VISIBLE) {
                    effectsScroll.setVisibility(View.INVISIBLE);
                }

                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        bottomNavigation.hide();
                    }
                }, 500);
                if (saveLayout.getVisibility() == View.INVISIBLE) {
                    finish();
                }
            }
        });

        // Ads are set up only when the consent preferences exist and the consent flag is true;
        // both rewarded slots start loading once the Mobile Ads SDK reports initialisation
        // complete. Missing preferences create an AdmobConsent instead, and no ad is loaded here.
        if (sharedPreferences_consent != null) {

            if (sharedPreferences_consent.getBoolean("consent", false)) {
                MobileAds.initialize(TextandBackgroundActivity.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        loadRewardedAd();
                        loadRewardedAd2();
                    }
                });
            }
        } else {
            new AdmobConsent(TextandBackgroundActivity.this);
        }

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;

        // Measures the bottom navigation after its first layout pass and removes itself so it runs
        // once. bottomNavHeight therefore still holds 0 while the rest of onCreate runs.
        bottomNavigation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            public void onGlobalLayout()
            {
                bottomNavigation.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                bottomNavHeight=	bottomNavigation.getMeasuredHeight();
                System.out.println("@@@@@@@@@@@@@ width "+screenWidth+" height "+screenHeight);
            }
        });

        // image_uri is used as a directory path: temp_img2.png is read from inside it.
        catName = getIntent().getStringExtra("cat_name");
        String file_uri = getIntent().getStringExtra("image_uri");
        try {
            File f = new File(file_uri, "temp_img2.png");
            resizedBitmap = BitmapFactory.decodeStream(new FileInputStream(f));
            // The height bound is screenHeight minus (25 - bottomNavHeight) dp. With
            // bottomNavHeight still 0 on a 1080 x 2340 screen at density 3, that is 2340 - 75 =
            // 2265, so the picture is fitted into 1080 x 2265. A missing file is only printed and
            // leaves resizedBitmap null.
            resizedBitmap = resizeImageToNewSize(resizedBitmap, screenWidth, (int) (screenHeight - ((25 - bottomNavHeight) * density)));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Both fields now refer to the same Bitmap. resizedBitmap is later reassigned rather than
        // altered, so originalBitmap keeps the loaded picture.
        originalBitmap = resizedBitmap;

        // The root layout is sized to the fitted picture; getfullScreenShot later draws this
        // layout at its measured size.
        rootLayout.getLayoutParams().width = resizedBitmap.getWidth();
        rootLayout.getLayoutParams().height = resizedBitmap.getHeight();
        topImage.setImageBitmap(resizedBitmap);


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The adapter ignores the context it receives and reads the activity's fields directly.
        bgAdapter = new CustomAdapter_Bg(this);
        bgRecyclerView.setLayoutManager(layoutManager);
        bgRecyclerView.setAdapter(bgAdapter);
        bgRecyclerView.setVisibility(View.INVISIBLE);

        // cat_name selects the mode. A value containing "bg" shows the picture centred, with no
        // gestures, and offers effects and done; any other value enables the gesture matrix and
        // adds a backgrounds item. A null cat_name throws here.
        if (catName.contains("bg")) {
            topImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            topImage.getLayoutParams().width = resizedBitmap.getWidth();
            topImage.getLayoutParams().height = resizedBitmap.getHeight();

            effectLayout.setVisibility(View.GONE);

            // Ids 1 and 2 are the ids the click listener below switches on.
            bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_effect));
            bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_done));

            bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
                @Override
                public void onClickItem(MeowBottomNavigation.Model item) {

                    System.out.println("################ onclickitem");
                    // Item 1 closes the backgrounds strip and toggles the effects strip. Closing
                    // effects also hides the navigation after 300 ms.
                    switch (item.getId()) {
                        case 1:
                            bgRecyclerView.setVisibility(View.INVISIBLE);
                            if (effectsScroll.getVisibility() == View.INVISIBLE) {
                                effectsScroll.setVisibility(View.VISIBLE);
                            } else {
                                effectsScroll.setVisibility(View.INVISIBLE);

                                handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        bottomNavigation.hide();
                                    }
                                }, 300);
                            }
                            break;


                        // Done: the strips close at once and the layout is captured now, while the
                        // save screen appears 600 ms later. The capture is fitted into
                        // screenHeight minus 195 dp; at density 3 on a 2340 px screen that is 2340
                        // - 585 = 1755 px high, and the save frame and final image take the fitted
                        // size.
                        case 2:
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    saveLayout.setVisibility(View.VISIBLE);
                                    watermarkDummy.setVisibility(View.VISIBLE);
                                }
                            }, 600);
                            bgRecyclerView.setVisibility(View.INVISIBLE);
                            effectsScroll.setVisibility(View.INVISIBLE);


                            resizedBitmap = getfullScreenShot();

                            resizedBitmap = resizeImageToNewSize(resizedBitmap, screenWidth, (int) (screenHeight - ((120 + 75) * density)));


                            rootSaveLayout.getLayoutParams().width = resizedBitmap.getWidth();
                            rootSaveLayout.getLayoutParams().height = resizedBitmap.getHeight();

                            finalImage.getLayoutParams().width = resizedBitmap.getWidth();
                            finalImage.getLayoutParams().height = resizedBitmap.getHeight();

                            finalImage.setImageBitmap(resizedBitmap);
                            break;


                    }
                }
            });


            bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
                @Override
                public void onShowItem(MeowBottomNavigation.Model item) {

                    System.out.println("################ onshowitem");
                    bottomNavigation.setShow(true);


                }
            });
        } else {

            // The unscaled area uses the same bounds as the loaded picture, and the focus starts
            // at its middle.
            imageWidth = screenWidth;
            imageHeight = (int) (screenHeight - ((25 - bottomNavHeight) * density));

            mFocusX = imageWidth / 2f;
            mFocusY = imageHeight / 2f;

            topImage.setOnTouchListener(mTouchListener);

            // The first matrix scales by mScaleFactor and shifts the scaled picture so its centre
            // sits on the focus. For 1080 x 2265 at 0.5, the scaled size is 540 x 1132.5 and the
            // shift is 540 - 270 = 270 by 1132.5 - 566.25 = 566.25. With these starting values the
            // x shift is a quarter of the width, so the fallback below applies only if the
            // starting scale or focus changes.
            float scaleWidth = mScaleFactor * imageWidth;
            float scaleHeight = mScaleFactor * imageHeight;
            float focusShiftX = mFocusX - scaleWidth / 2.f;
            float focusShiftY = mFocusY - scaleHeight / 2.f;
            mMatrix.postScale(mScaleFactor, mScaleFactor);

            System.out.println(" newX " + focusShiftX + " newY " + focusShiftY);
            // If the x shift falls outside the screen, the focus moves to the screen centre, and
            // the shift becomes that centre point itself.
            if (focusShiftX < 0 || focusShiftX > screenWidth) {
                focusShiftX = screenWidth / 2.0f;
                focusShiftY = screenHeight / 2.0f;
                mFocusX = focusShiftX;
                mFocusY = focusShiftY;
            }

            mMatrix.postTranslate(focusShiftX, focusShiftY);
            topImage.setImageMatrix(mMatrix);

            // The three detectors are created only in this branch, which is also the only place
            // the touch listener is attached, so the listener never meets them null.
            mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
            mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
            mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());


            effectLayout.setVisibility(View.VISIBLE);

            // Ids 1, 2 and 3 map to backgrounds, effects and done in the click listener below.
            bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_bg));
            bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_effect));
            bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_done));

            bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
                @Override
                public void onClickItem(MeowBottomNavigation.Model item) {

                    System.out.println("################ onclickitem");
                    // Items 1 and 2 exclude each other: opening one strip hides the other, and
                    // tapping the open one closes it and hides the navigation after 300 ms.
                    switch (item.getId()) {
                        case 1:
                            effectsScroll.setVisibility(View.INVISIBLE);
                            if (bgRecyclerView.getVisibility() == View.INVISIBLE) {
                                bgRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                bgRecyclerView.setVisibility(View.INVISIBLE);
                                handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        bottomNavigation.hide();
                                    }
                                }, 300);
                            }
                            break;

                        case 2:
                            bgRecyclerView.setVisibility(View.INVISIBLE);
                            if (effectsScroll.getVisibility() == View.INVISIBLE) {
                                effectsScroll.setVisibility(View.VISIBLE);
                            } else {
                                effectsScroll.setVisibility(View.INVISIBLE);

                                handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        bottomNavigation.hide();
                                    }
                                }, 300);
                            }
                            break;

                        // Unlike the other mode, the capture is shown at its captured size without
                        // refitting, and the strips are left as they are; the save screen appears
                        // after 600 ms.
                        case 3:
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    saveLayout.setVisibility(View.VISIBLE);
                                    watermarkDummy.setVisibility(View.VISIBLE);
                                }
                            }, 600);

                            resizedBitmap = getfullScreenShot();


                            rootSaveLayout.getLayoutParams().width = resizedBitmap.getWidth();
                            rootSaveLayout.getLayoutParams().height = resizedBitmap.getHeight();

                            finalImage.getLayoutParams().width = resizedBitmap.getWidth();
                            finalImage.getLayoutParams().height = resizedBitmap.getHeight();

                            finalImage.setImageBitmap(resizedBitmap);
                            break;


                    }
                }
            });


            bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
                @Override
                public void onShowItem(MeowBottomNavigation.Model item) {

                    System.out.println("################ onshowitem");
                    bottomNavigation.setShow(true);


                }
            });


        }


        watchLaterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adDialogLayout.setVisibility(View.INVISIBLE);
            }
        });

        // A rewarded ad is shown only with consent. The first slot is used when it is loaded.
        // Otherwise a reload of the first slot starts, and the second slot is shown if loaded.
        // With both slots empty, both reloads start and an "Ad not loaded" toast appears. The
        // earned-reward callback only sets the global showing flag and closes the dialog; the
        // watermark removal and save happen in the dismiss callback set by the load methods.
        watchNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (sharedPreferences_consent != null) {


                    if (sharedPreferences_consent.getBoolean("consent", false)) {
                        if (getRewardedAd(TextandBackgroundActivity.this) != null) {
                            if (sharedPreferences_consent == null) {
                                new AdmobConsent(TextandBackgroundActivity.this);
                            } else {
                                boolean b = sharedPreferences_consent.getBoolean("consent", false);
                                if (b) {

                                    getRewardedAd(TextandBackgroundActivity.this).show(TextandBackgroundActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            // Handle the reward.
                                            Log.d(getTag(TextandBackgroundActivity.this), "The user earned the reward.");
                                            MyApplicationClass.mIntersterialAd_showing = true;
                                            adDialogLayout.setVisibility(View.INVISIBLE);

                                        }
                                    });

                                }
                            }


                        } else {
                            if (sharedPreferences_consent != null) {
                                if (sharedPreferences_consent.getBoolean("consent", false)) {
                                    loadRewardedAd();
                                }
                            } else {
                                new AdmobConsent(TextandBackgroundActivity.this);
                            }
                            if (getRewardedAd2(TextandBackgroundActivity.this) != null) {
                                if (sharedPreferences_consent == null) {
                                    new AdmobConsent(TextandBackgroundActivity.this);
                                } else {
                                    boolean b = sharedPreferences_consent.getBoolean("consent", false);
                                    if (b) {

                                        getRewardedAd2(TextandBackgroundActivity.this).show(TextandBackgroundActivity.this, new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                // Handle the reward.
                                                Log.d(getTag(TextandBackgroundActivity.this), "The user earned the reward.");
                                                MyApplicationClass.mIntersterialAd_showing = true;
                                                adDialogLayout.setVisibility(View.INVISIBLE);

                                            }
                                        });

                                    }
                                }


                            } else {
                                if (sharedPreferences_consent != null) {
                                    if (sharedPreferences_consent.getBoolean("consent", false)) {
                                        loadRewardedAd();
                                        loadRewardedAd2();
                                        Toast.makeText(getApplicationContext(), "Ad not loaded", Toast.LENGTH_SHORT).show();
                                        Log.d(getTag(TextandBackgroundActivity.this), "The rewarded ad wasn't ready yet.");
                                    }
                                } else {
                                    new AdmobConsent(TextandBackgroundActivity.this);
                                }
                            }
                        }
                    }
                } else {
                    new AdmobConsent(TextandBackgroundActivity.this);
                }

            }
        });

    }

    @Override
    public final void onResume() {

        super.onResume();
    }

    @Override
    public final void onPause() {
        // Any visible progress dialog is dismissed on each pause; the delayed runnables that also
        // dismiss it call dismiss again later.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Free the bitmaps held by this screen and clear the cache directory.
        if (resizedBitmap != null) {
            resizedBitmap.recycle();
        }
        if (filterSourceBitmap != null) {
            filterSourceBitmap.recycle();
        }
        if (filteredBitmap != null) {
            filteredBitmap.recycle();
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        ((RelativeLayout) findViewById(R.id.rel_main)).removeAllViewsInLayout();
        // Removes every file in the app cache directory, not only files this screen wrote.
        deleteCache(this);
        // These only request finalisation and collection; the runtime decides when they actually
        // run.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }


    @Override
    public void onBackPressed() {
        // Back closes one layer at a time, in the order save screen, backgrounds strip, effects
        // strip. Only when none of these is visible does it hide the navigation and hand over to
        // the default back handling.
        if (saveLayout.getVisibility() == View.VISIBLE) {
            saveLayout.setVisibility(View.INVISIBLE);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    bottomNavigation.hide();
                }
            }, 500);
        } else if (bgRecyclerView.getVisibility() == View.VISIBLE) {
            bgRecyclerView.setVisibility(View.INVISIBLE);
        } else if (effectsScroll.getVisibility() == View.VISIBLE) {
            effectsScroll.setVisibility(View.INVISIBLE);
        } else {


            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    bottomNavigation.hide();
                }
            }, 500);

            super.onBackPressed();

        }
    }


    /**
     * Renders the R.id.rel layout into a new ARGB_8888 bitmap of its measured size. A layout that
     * has not been measured has size 0, so createBitmap throws, and the method logs the message
     * and returns null.
     */
    public Bitmap getfullScreenShot() {
        Bitmap bitmap = null;

        try {
            View scrollingRel = findViewById(R.id.rel);

            bitmap = Bitmap.createBitmap(scrollingRel.getMeasuredWidth(), scrollingRel.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            scrollingRel.draw(canvas);

        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }


    /**
     * Offers 21 background thumbnails. Position 0 clears the background, and positions 1 to 20
     * load drawables named bg_1 to bg_20 by resource-name lookup.
     */
    public class CustomAdapter_Bg extends RecyclerView.Adapter<CustomAdapter_Bg.MyViewHolder> {
        public class MyViewHolder extends RecyclerView.ViewHolder {


            public final CardView cardView;
            public final ImageView logoImage;

            public MyViewHolder(View view) {
                super(view);
                logoImage = (ImageView) view.findViewById(R.id.logo);
                cardView = (CardView) view.findViewById(R.id.card_view);


            }
        }

        public CustomAdapter_Bg(Context context) {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_bg, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Thumbnail and card are fixed at 50 x 65 dp, which is 150 x 195 px at density 3.
            holder.logoImage.getLayoutParams().width = (int) (50 * displayMetrics.density);
            holder.logoImage.getLayoutParams().height = (int) (65 * displayMetrics.density);
            holder.logoImage.setScaleType(ImageView.ScaleType.FIT_XY);

            holder.cardView.getLayoutParams().width = (int) (50 * displayMetrics.density);
            holder.cardView.getLayoutParams().height = (int) (65 * displayMetrics.density);

            System.out.println("@@@@@@@@@@@@ pos " + position);

            // Position 0 also becomes the highlighted thumbnail each time it is bound.
            if (holder.getAdapterPosition() == 0) {
                Glide.with(TextandBackgroundActivity.this).load(R.drawable.trans_icon1).into(holder.logoImage);
                selectedThumb = holder.logoImage;
                holder.logoImage.setBackgroundResource(R.drawable.transparent_bg);
            } else {
                // getIdentifier returns 0 when no drawable with that name exists, and that 0 is
                // then passed to Glide as the resource id.
                int file_id = getApplicationContext().getResources().getIdentifier("bg_" + holder.getAdapterPosition(), "drawable", getApplicationContext().getPackageName());
                Glide.with(TextandBackgroundActivity.this).load(file_id).into(holder.logoImage);

            }


            holder.logoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The counter wraps before it increments, so taps count 1, 2, 3, 4 and then 1
                    // again; a reset to 0 elsewhere also makes the next tap 1.
                    if (adCounter == 4) {
                        adCounter = 0;
                    }

                    adCounter++;
                    System.out.println("@@@@@@@@@@@@ Background Added" + adCounter);

                    // Position 0 removes the background image. Other positions decode the full
                    // drawable, fit it within screenWidth by screenHeight - 100 px keeping its
                    // aspect ratio, and show it.
                    if (holder.getAdapterPosition() == 0) {

                        bgImage.setImageBitmap(null);
                    } else {

                        int file_id = getApplicationContext().getResources().getIdentifier("bg_" + holder.getAdapterPosition(), "drawable", getApplicationContext().getPackageName());
                        backgroundBitmap = BitmapFactory.decodeResource(getResources(), file_id);
                        backgroundBitmap = resizeImageToNewSize(backgroundBitmap, screenWidth, screenHeight - 100);

                        bgImage.setImageBitmap(backgroundBitmap);

                    }

                    // Moves the highlight: the previous thumbnail's background is cleared before
                    // the tapped one receives it.
                    if (selectedThumb != null)
                        selectedThumb.setBackgroundResource(0);
                    selectedThumb = holder.logoImage;
                    selectedThumb.setBackgroundResource(R.drawable.transparent_bg);


                    // On the fourth tap, with consent, a loaded shared interstitial is shown after
                    // a one-second progress dialog, but only if this app is still in front. The
                    // callback that reloads the ad after dismissal is attached right after show.
                    // With no ad loaded, the counter resets and a new load starts, so the next
                    // chance comes four taps later.
                    if (adCounter == 4) {
                        System.out.println("@@@@@@@@@@@@ Background Reached" + adCounter);
                        if (sharedPreferences_consent != null) {


                            if (sharedPreferences_consent.getBoolean("consent", false)) {

                                if (MyApplicationClass.interstitialAd_admob != null) {
                                    progressDialog = ProgressDialog.show(TextandBackgroundActivity.this, "Please wait", "Ad is Loading");
                                    new Handler().postDelayed(new Runnable() {
                                                                  @Override
                                                                  public void run() {
                                                                      if (isApplicationSentToBackground(TextandBackgroundActivity.this)) {

                                                                      } else {
                                                                          System.out.println("@@@@@@@@@@@@ Background Againbeforeshow");
                                                                          MyApplicationClass.interstitialAd_admob.show(TextandBackgroundActivity.this);
                                                                          adCounter = 0;
                                                                          System.out.println("@@@@@@@@@@@@ Background Again" + adCounter);

                                                                          MyApplicationClass.interstitialAd_admob.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                              @Override
                                                                              public void onAdClicked() {
                                                                                  super.onAdClicked();
                                                                                  System.out.println("@@@@@@@@@@@@ Background A" + adCounter);
                                                                              }

                                                                              @Override
                                                                              public void onAdDismissedFullScreenContent() {
                                                                                  super.onAdDismissedFullScreenContent();
                                                                                  // Clearing the shared reference before reloading
                                                                                  // means that a later fourth tap sees null and starts
                                                                                  // a load if the new ad has not arrived yet.
                                                                                  MyApplicationClass.interstitialAd_admob = null;
                                                                                  FullScreenAds interstialAds = new FullScreenAds(getApplicationContext());
                                                                                  interstialAds.loadAdmobFullScreenAd(getApplicationContext());
                                                                                  System.out.println("@@@@@@@@@@@@ Background A" + adCounter);
                                                                              }

                                                                              @Override
                                                                              public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                                                  super.onAdFailedToShowFullScreenContent(adError);
                                                                                  System.out.println("@@@@@@@@@@@@ Background A" + adCounter);
                                                                              }
                                                                          });

                                                                      }
                                                                      progressDialog.dismiss();
                                                                  }
                                                              }, 1000
                                    );
                                } else {
                                    adCounter = 0;
                                    System.out.println("@@@@@@@@@@@@ Background add not loaded" + adCounter);
                                    FullScreenAds interstialAds = new FullScreenAds(getApplicationContext());
                                    interstialAds.loadAdmobFullScreenAd(getApplicationContext());
                                }

                            }
                        } else {
                            new AdmobConsent(TextandBackgroundActivity.this);
                        }
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            // 21 covers the clear item at position 0 plus bg_1 to bg_20.
            return 21;
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type gives every position its own type, so
            // RecyclerView never reuses a holder made for one position at another.
            return position;
        }
    }


    /**
     * Handles taps on the filter buttons by id. Each case first redraws the original picture into
     * a fresh filterSourceBitmap, then builds a new Filter with one sub-filter, runs it on that
     * copy and stores the result in filteredBitmap. The previous button's colour is cleared and
     * filterButton moves to the tapped button. After the switch, topImage shows filterSourceBitmap
     * and filterButton gets the transparent_bg background. An unknown id does the same display
     * step without changing filterButton.
     */
    public void applyFilter(View view) {
        switch (view.getId()) {

            // Filter1 applies nothing: filter becomes null and filteredBitmap is the unfiltered
            // copy itself.
            case R.id.Filter1: {
                this.GetOrizinalImage();
                this.filter = null;
                this.filteredBitmap = this.filterSourceBitmap;
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter1);
            }
            break;

            case id.Filter2: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.7F, 0.0F, 1.0F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter2);
            }
            break;
            case id.Filter3: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.2F, 0.2F, 0.0F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter3);
            }
            break;
            case id.Filter4: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ContrastSubfilter(1.2F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter4);
            }
            break;
            case id.Filter5: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new BrightnessSubfilter(30));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter5);
            }
            break;
            case id.Filter6: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.0F, 0.4F, 1.0F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter6);
            }
            break;
            case id.Filter7: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.5F, 0.5F, 0.5F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter7);
            }
            break;
            case id.Filter8: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.1F, 1.0F, 0.8F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter8);
            }
            break;
            case id.Filter9: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.3F, 0.5F, 0.0F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter9);
            }
            break;
            case id.Filter10: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.8F, 0.0F, 0.5F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter10);
            }
            break;
            case id.Filter11: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 1.0F, 0.5F, 0.0F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter11);
            }
            break;
            case id.Filter12: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.0F, 0.0F, 1.0F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter12);
            }
            break;
            case id.Filter13: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 1.0F, 0.5F, 0.0F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter13);
            }
            break;
            case id.Filter14: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.3F, 0.0F, 0.8F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter14);
            }
            break;
            case id.Filter15: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new VignetteSubfilter(this.getApplicationContext(), 200));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter15);
            }
            break;

            case id.Filter16: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                // The curve points (0,0), (100,159) and (255,255) keep both ends fixed and raise
                // an input of 100 to 159. The three null arguments leave the other curves unset.
                ToneCurveSubfilter toneCurveSubfilter = new ToneCurveSubfilter(new Point[]{
                        new com.zomato.photofilters.geometry.Point(0.0F, 0.0F),
                        new com.zomato.photofilters.geometry.Point(100.0F, 159.0F),
                        new com.zomato.photofilters.geometry.Point(255.0F, 255.0F),
                }, null, null, null);
                this.filter.addSubFilter(toneCurveSubfilter);
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter16);
            }
            break;

            case id.Filter17: {

                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.8F, 0.0F, 0.0F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter17);
            }
            break;

            case id.Filter18: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new ColorOverlaySubfilter(100, 0.0F, 0.6F, 0.0F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter18);
            }
            break;

            case id.Filter19: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                // Same curve shape as Filter16, but with an input of 100 raised further, to 200.
                ToneCurveSubfilter toneCurveSubfilter = new ToneCurveSubfilter(new Point[]{
                        new com.zomato.photofilters.geometry.Point(0.0F, 0.0F),
                        new com.zomato.photofilters.geometry.Point(100.0F, 200.0F),
                        new com.zomato.photofilters.geometry.Point(255.0F, 255.0F),
                }, null, null, null);
                this.filter.addSubFilter(toneCurveSubfilter);
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter19);
            }
            break;


            case id.Filter20: {
                this.GetOrizinalImage();
                this.filter = new Filter();
                this.filter.addSubFilter(new SaturationSubfilter(4.3F));
                this.filteredBitmap = this.filter.processFilter(this.filterSourceBitmap);
                this.filterButton.setBackgroundColor(Color.TRANSPARENT);
                this.filterButton = (ImageButton) this.findViewById(id.Filter20);
            }
            break;

            default: {
                topImage.setImageBitmap(this.filterSourceBitmap);
                filterButton.setBackgroundResource(R.drawable.transparent_bg);
            }
            return;
        }
        topImage.setImageBitmap(this.filterSourceBitmap);
        filterButton.setBackgroundResource(R.drawable.transparent_bg);
    }

    /**
     * Shows originalBitmap in topImage, then draws the resulting drawable into a new ARGB_8888
     * bitmap sized to the drawable's intrinsic width and height. The filters in applyFilter run on
     * that new bitmap, never on originalBitmap itself.
     */
    public void GetOrizinalImage() {

        topImage.setImageBitmap(originalBitmap);

        Drawable currentDrawable = topImage.getDrawable();
        filterSourceBitmap = Bitmap.createBitmap(currentDrawable.getIntrinsicWidth(), currentDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(filterSourceBitmap);
        currentDrawable.draw(canvas);

    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies the running scale by the gesture's step. A scale of 0.5 with a step of
            // 0.15 gives 0.075, which is raised to 0.1; a scale of 5.0 with a step of 3 gives 15,
            // which is lowered to 10.
            mScaleFactor = mScaleFactor * detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            return true;
        }
    }

    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        private RotateListener() {
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The detector's delta is subtracted, so the stored angle moves opposite to the
            // reported delta. It is not bounded and goes to postRotate as it is.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        private MoveListener() {
        }


        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Adds the focus movement to the shared focus, then clamps it: x within -screenWidth/2
            // to screenWidth + 250, and y within -screenHeight/2 to screenHeight, using integer
            // halves. On a 1080 x 2340 screen, x stays within -540 to 1330 and y within -1170 to
            // 2340.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            System.out.println("################# mFocusX " + mFocusX);
            System.out.println("################# mFocusY " + mFocusY);
            // At most one bound is clamped per move event.
            if (mFocusX <= -(screenWidth / 2))
                mFocusX = -(screenWidth / 2);
            else if (mFocusY <= -(screenHeight / 2))
                mFocusY = -(screenHeight / 2);
            else if (mFocusX >= screenWidth + 250)
                mFocusX = screenWidth + 250;
            else if (mFocusY >= screenHeight)
                mFocusY = screenHeight;
            return true;
        }

    }


    /**
     * Feeds each touch event to all three detectors, which update the shared fields, then rebuilds
     * the matrix: scale, rotate about the centre of the scaled picture, and translate that centre
     * onto the focus. At scale 0.5 on 1080 x 2265 the centre is (270, 566.25); a focus of (540,
     * 1132.5) gives a translation of (270, 566.25), matching the start matrix. Any exception
     * reports the event as not handled.
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("LongLogTag")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            try {
                TextandBackgroundActivity.getScaleDetector(TextandBackgroundActivity.this).onTouchEvent(motionEvent);
                TextandBackgroundActivity.getMoveDetector(TextandBackgroundActivity.this).onTouchEvent(motionEvent);
                getRotateDetector(TextandBackgroundActivity.this).onTouchEvent(motionEvent);


                float focusX = imageWidth * mScaleFactor / 2.f;
                float focusY = imageHeight * mScaleFactor / 2.f;

                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postRotate(mRotationDegrees, focusX, focusY);
                mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
                ((ImageView) view).setImageMatrix(mMatrix);


            } catch (Exception e) {

                return false;
            }

            return true;
        }
    };


    /**
     * Requests a rewarded ad for the rewarded_ad unit and, once it loads, stores it and attaches
     * callbacks. Dismissing the ad, whether or not the reward was earned, clears the slot, starts
     * the next load, hides both watermarks and runs save(). A failed show clears the slot and
     * reloads without saving, and a failed load only logs and clears the slot.
     */
    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                Log.d(getTag(TextandBackgroundActivity.this), loadAdError.toString());
                mRewardedAd = null;

            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                setRewardedAd(TextandBackgroundActivity.this, rewardedAd);
                Log.d(getTag(TextandBackgroundActivity.this), "Ad was loaded.");
                getRewardedAd(TextandBackgroundActivity.this).setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(getTag(TextandBackgroundActivity.this), "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d(getTag(TextandBackgroundActivity.this), "Ad dismissed fullscreen content.");
                        mRewardedAd = null;
                        loadRewardedAd();
                        // The global showing flag is set when the ad shows and cleared on
                        // dismissal or on a failed show.
                        MyApplicationClass.mIntersterialAd_showing = false;
                        watermark.setVisibility(View.INVISIBLE);
                        watermarkDummy.setVisibility(View.INVISIBLE);
                        save();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e(getTag(TextandBackgroundActivity.this), "Ad failed to show fullscreen content.");
                        mRewardedAd = null;
                        loadRewardedAd();
                        MyApplicationClass.mIntersterialAd_showing = false;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(getTag(TextandBackgroundActivity.this), "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(getTag(TextandBackgroundActivity.this), "Ad showed fullscreen content.");
                        MyApplicationClass.mIntersterialAd_showing = true;
                    }
                });
            }
        });
    }

    /**
     * Same as loadRewardedAd, with the same ad unit, but it fills and reloads only the second
     * slot. Both slots start loading at startup, so watch-now has a fallback.
     */
    public void loadRewardedAd2() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                Log.d(getTag(TextandBackgroundActivity.this), loadAdError.toString());
                mRewardedAd2 = null;

            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                setRewardedAd2(TextandBackgroundActivity.this, rewardedAd);
                Log.d(getTag(TextandBackgroundActivity.this), "Ad was loaded.");
                getRewardedAd2(TextandBackgroundActivity.this).setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(getTag(TextandBackgroundActivity.this), "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d(getTag(TextandBackgroundActivity.this), "Ad dismissed fullscreen content.");
                        mRewardedAd2 = null;
                        loadRewardedAd2();
                        MyApplicationClass.mIntersterialAd_showing = false;
                        watermark.setVisibility(View.INVISIBLE);
                        watermarkDummy.setVisibility(View.INVISIBLE);
                        save();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e(getTag(TextandBackgroundActivity.this), "Ad failed to show fullscreen content.");
                        mRewardedAd2 = null;
                        loadRewardedAd2();
                        MyApplicationClass.mIntersterialAd_showing = false;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(getTag(TextandBackgroundActivity.this), "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(getTag(TextandBackgroundActivity.this), "Ad showed fullscreen content.");
                        MyApplicationClass.mIntersterialAd_showing = true;
                    }
                });
            }
        });
    }


    /**
     * The save button shows the watermark before save() runs. The remove-watermark items only open
     * the ad dialog; the save without the watermark happens when the rewarded ad is dismissed.
     */
    public void saveImage(View view) {

        switch (view.getId()) {

            case R.id.save:
                watermark.setVisibility(View.VISIBLE);
                watermark.setVisibility(View.VISIBLE);
                save();

                break;

            case id.rel_removewatermark:
            case id.removewatermark:

                adDialogLayout.setVisibility(View.VISIBLE);
                break;

        }

    }


    /**
     * Fits the bitmap inside newWidth x newHeight, keeping its aspect ratio by using the smaller
     * of the two ratios; it can scale up as well as down. 3000 x 4000 into 1080 x 2265 gives
     * ratios 0.36 and 0.566, so 0.36 yields 1080 x 1440. 500 x 500 into the same box gives 2.16,
     * so 1080 x 1080. Sizes are truncated to int, an exact size match skips the ratio step, and a
     * null bitmap throws at the first line.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmapImage, int newWidth, int newHeight) {
        int width = bitmapImage.getWidth();
        int height = bitmapImage.getHeight();
        float scaleWidth = (float) newWidth;
        float scaleHeight = (float) newHeight;

        // If you want to maintain aspect ratio of an image.
        if (newHeight != height || width != newWidth) {
            float widthRatio = (newWidth / (float) width);
            float heightRatio = (newHeight / (float) height);
            float ratio = (widthRatio < heightRatio) ? widthRatio : heightRatio;
            scaleHeight = ((float) height) * ratio;
            scaleWidth = ((float) width) * ratio;
        }
        // Resize bitmap
        return Bitmap.createScaledBitmap(bitmapImage, (int) scaleWidth, (int) scaleHeight, true);
    }


}
