/*
 * Lets the user erase and repair parts of one picture over another, then hands the result back to
 * the calling screen. onCreate reads two PNG files from directories named in the intent extras and
 * scales each to fit the screen less a 120 dp strip. It places both in an EraserView inside
 * rootLayout and wires the bottom navigation, seek bars, undo/redo, ad and exit controls to it.
 * Tool choice is kept in public static flags plus the view's mode, and the seek bars feed brush
 * settings to the view. The done button takes the view's bitmap, saves it as a PNG in private
 * storage and returns that directory as the result.
 */
package com.dalladex.photosuiteditor.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import ui.helpers.view.style.EditorViewHelper;

import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.EraserView;
import com.dalladex.photosuiteditor.beanclasses.PopulateUnifiedNativeAdViewIcon;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class EraseImage extends AppCompatActivity {
    /**
     * Tool flags, static so other classes can read them; onCreate and items 1 to 4 of the bottom
     * navigation each leave exactly one of the four flags true.
     */
    public static boolean AutoEraser = false;

    public static boolean EraserEnabled = true;
    /**
     * These static views are set in onCreate, so they always point at the views of the most
     * recently created instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout mainLayout;

    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout main_rel;

    public static boolean RepairEnabled = false;

    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout rootLayout;

    @SuppressLint("StaticFieldLeak")
    public static SeekBar seek_brush, seek_offset, seek_smooth, seek_threshold;

    @SuppressLint("StaticFieldLeak")
    public static LinearLayout brush_offset_layout;

    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout smoothness_layout, threshold_layout;

    public static boolean ZoomEnabled = false;
    public Animation buttonAnimation;
    @SuppressLint("StaticFieldLeak")
    public EraserView eraserView;
    /**
     * Flips on each tap of navigation item 5 and chooses which of two transparency drawables backs
     * the editing area.
     */
    public boolean backgroundToggled = false;
    public String categoryName;
    public Bitmap bottomBitmap, topBitmap;
    public ImageButton doneButton;
    /**
     * Made with no arguments while the activity is built, so it posts to the main thread; items 5
     * and the ad close button replace it, and the done button posts on whichever handler is
     * current.
     */
    public Handler handler = new Handler();
    public ProgressDialog progressDialog;
    public int screenHeight, screenWidth;

    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout backgroundLayout;


    public ImageButton adButton;

    public MeowBottomNavigation bottomNavigation;
    public AdLoader adLoader;
    public NativeAd nativeAd;
    /**
     * True only after a native ad has been put into the placeholder; a failed load sets it back to
     * false, and the ad button reads it.
     */
    public boolean adLoaded;
    public static RelativeLayout admobNativeShow;

    public ImageButton undoButton, redoButton;

    public Button yesButton, noButton;

    public RelativeLayout exitLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);





        setContentView(R.layout.activity_erase_image);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        buttonAnimation = AnimationUtils.loadAnimation(EraseImage.this, R.anim.anim);

        mainLayout = findViewById(R.id.main_layout);
        rootLayout = findViewById(R.id.rootLayout);


        main_rel = findViewById(R.id.main_rel);


        backgroundLayout = findViewById(R.id.r);

        adButton = findViewById(R.id.ad);

        undoButton = findViewById(R.id.undo);
        redoButton = findViewById(R.id.redo);
        doneButton = findViewById(R.id.done);

        bottomNavigation = findViewById(R.id.bottom_layout);

        ImageView imageView = findViewById(R.id.suit_image);




        brush_offset_layout = findViewById(R.id.brush_offset_layout);
        threshold_layout = findViewById(R.id.threshold_layout);
        smoothness_layout = findViewById(R.id.smoothness_layout);


        seek_brush = findViewById(R.id.seek_brush);
        seek_offset = findViewById(R.id.seek_offset);
        seek_threshold = findViewById(R.id.seek_threshold);
        seek_smooth = findViewById(R.id.seek_smoothness);


        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.getInt("height");


        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

        this.screenWidth = displaymetrics.widthPixels;
        this.screenHeight = displaymetrics.heightPixels;
        // Leaves room for the 120 dp of controls, converted to pixels through the density; for
        // example 1920 px at density 2.0 gives 1920 − 240 = 1680.
        this.screenHeight = (int) (((float) this.screenHeight) - (getResources().getDisplayMetrics().density * 120.0f));




        this.categoryName = getIntent().getStringExtra("cat_name");

        if (categoryName.equalsIgnoreCase("couple")) {

        } else if (categoryName.equalsIgnoreCase("bgchanger")) {

        } else
            {

        }

        // The extra names a directory, and the file name inside it is fixed; saveToInternalStorage
        // writes under the same name, temp_img2.png.
        String bottomImageDir = getIntent().getStringExtra("bottom_img_uri");

        // A failure to open or read the file only prints the stack trace, and the bitmap field
        // keeps the value it already had.
        try {


            File file = new File(bottomImageDir, "temp_img2.png");
            FileInputStream fis = new FileInputStream(file);

            bottomBitmap = BitmapFactory.decodeStream(fis);
            fis.close();

            // Scales the picture to fit within the screen width and the reduced height while
            // keeping its aspect ratio.
            bottomBitmap = resizeImageToNewSize(bottomBitmap, screenWidth, screenHeight);



        } catch (IOException e) {
            e.printStackTrace();
        }



        String topImageDir = getIntent().getStringExtra("img_uri");

        try {


            File file = new File(topImageDir, "temp_img3.png");
            FileInputStream fis = new FileInputStream(file);

            topBitmap = BitmapFactory.decodeStream(fis);
            fis.close();

            topBitmap = resizeImageToNewSize(topBitmap, screenWidth, screenHeight);


        } catch (IOException e) {
            e.printStackTrace();
        }




        // The top bitmap is passed first and the bottom one second, so both loads above must
        // finish before the view is built.
        eraserView = new EraserView(EraseImage.this, topBitmap, bottomBitmap);


        rootLayout.addView(eraserView);

        // Starts in zoom mode with both brush flags passed as false, which matches navigation item
        // 4 being shown as selected below.
        EraserEnabled = false;
        RepairEnabled = false;
        AutoEraser = false;
        ZoomEnabled = true;

        eraserView.UpdateCategoryBrush(false, false);

        eraserView.setMode(0);
        // The ids 1 to 5 given here are the values the switch in onClickItem tests.
        EditorViewHelper.addNavigationItem(1, R.drawable.ic_auto_eraser, bottomNavigation);
        EditorViewHelper.addNavigationItem(2, R.drawable.ic_eraser, bottomNavigation);
        EditorViewHelper.addNavigationItem(3, R.drawable.ic_repair, bottomNavigation);
        EditorViewHelper.addNavigationItem(4, R.drawable.ic_zoom, bottomNavigation);
        EditorViewHelper.addNavigationItem(5, R.drawable.ic_bg_colour, bottomNavigation);


        bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {


                    System.out.println("################ onclickitem");
                    // Cases 1, 3 and 4 break and fall to the line that hides the smoothness bar;
                    // case 2 returns early so the smoothness bar stays visible only for the plain
                    // eraser; case 5 and unknown ids return without touching it.
                    switch (item.getId()) {
                        case 1:
                            // Auto eraser sets mode 2 and is the only tool that shows the
                            // threshold bar.
                            AutoEraser = true;
                            EraserEnabled = false;
                            RepairEnabled = false;
                            ZoomEnabled = false;
                            eraserView.setMode(2);
                            eraserView.UpdateCategoryBrush(false, true);
                            threshold_layout.setVisibility(View.VISIBLE);
                            brush_offset_layout.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            AutoEraser = false;
                            EraserEnabled = true;
                            RepairEnabled = false;
                            ZoomEnabled = false;
                            eraserView.setMode(0);
                            eraserView.UpdateCategoryBrush(true, false);
                            threshold_layout.setVisibility(View.INVISIBLE);
                            brush_offset_layout.setVisibility(View.VISIBLE);
                            smoothness_layout.setVisibility(View.VISIBLE);
                            return;
                        case 3:
                            AutoEraser = false;
                            EraserEnabled = false;
                            RepairEnabled = true;
                            ZoomEnabled = false;
                            eraserView.setMode(1);
                            eraserView.UpdateCategoryBrush(true, false);
                            threshold_layout.setVisibility(View.INVISIBLE);
                            brush_offset_layout.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            // Zoom sets no mode of its own, so the view keeps the mode of the tool
                            // chosen before.
                            AutoEraser = false;
                            EraserEnabled = false;
                            RepairEnabled = false;
                            ZoomEnabled = true;
                            eraserView.UpdateCategoryBrush(false, false);
                            threshold_layout.setVisibility(View.INVISIBLE);
                            brush_offset_layout.setVisibility(View.INVISIBLE);
                            break;

                        case 5:



                            // Replaces the shared handler and hides the navigation bar half a
                            // second after the tap.
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    bottomNavigation.hide();

                                }
                            }, 500);

                            threshold_layout.setVisibility(View.INVISIBLE);
                            brush_offset_layout.setVisibility(View.INVISIBLE);
                            smoothness_layout.setVisibility(View.INVISIBLE);






                            // Alternates between the two transparency drawables on each tap: first
                            // tap uses transparent_2, the next goes back to transparent.
                            if (!backgroundToggled) {
                                backgroundToggled = true;
                                backgroundLayout.setBackgroundResource(R.drawable.transparent_2);
                            } else {
                                backgroundToggled = false;
                                backgroundLayout.setBackgroundResource(R.drawable.transparent);
                            }

                            return;

                        default:
                            return;
                    }

                    smoothness_layout.setVisibility(View.INVISIBLE);

            }
        });

        bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onshowitem bottom");
            }
        });

        // Selects item 4, the zoom tool, matching the flags set above.
        bottomNavigation.show(4, true);


        adButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                adButton.clearAnimation();
                adButton.startAnimation(buttonAnimation);

                // Offline shows a toast; a loaded ad opens the ad layout; otherwise the layout is
                // hidden and a new load starts when consent is stored as true, or AdmobConsent is
                // created when its preferences are still null.
                if (isConnectingToInternet())

                {

                    if (adLoaded) {

                        admobNativeShow.setVisibility(View.VISIBLE);

                        System.out.println("################ isAdloaded true");

                    } else {
                        Toast.makeText(EraseImage.this, "No Ad", Toast.LENGTH_SHORT).show();
                        System.out.println("################ isAdloaded false");
                        admobNativeShow.setVisibility(View.INVISIBLE);

                        if (AdmobConsent.sharedPreferences_consent != null) {

                            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                                loadAdmobNativeAd();
                            }
                        } else {
                            new AdmobConsent(EraseImage.this);
                        }

                    }
                } else {

                    Toast.makeText(EraseImage.this, "Please connect to internet", Toast.LENGTH_SHORT).show();

                }

            }
        });


        undoButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                eraserView.undo();
                undoButton.clearAnimation();
                undoButton.startAnimation(buttonAnimation);
            }
        });


        redoButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                eraserView.redo();
                redoButton.clearAnimation();
                redoButton.startAnimation(buttonAnimation);
            }
        });


        doneButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The dialog stays up until the posted work below dismisses it, and onPause also
                // dismisses it.
                progressDialog = ProgressDialog.show(EraseImage.this, "Please Wait", "Image is processing");
                doneButton.clearAnimation();
                doneButton.startAnimation(buttonAnimation);
                // ZoomEnabled is left as it was; only the three brush flags are cleared, and the
                // brush is turned off before the bitmap is read.
                AutoEraser = false;
                EraserEnabled = false;
                RepairEnabled = false;
                eraserView.UpdateCategoryBrush(false, false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.INVISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);

                // The read and save run 500 ms later on the handler's thread, after the dialog and
                // the button animation have started.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The bitmap from the view replaces bottomBitmap, so onDestroy later
                        // recycles this one.
                        bottomBitmap = eraserView.getBitmap();
                        final String path = saveToInternalStorage(bottomBitmap);

                        // The result is set and the activity finished only when the picture was
                        // saved and this app's task is in front. Otherwise the dialog is dismissed
                        // and the screen stays open.
                        if (path != null && !isApplicationSentToBackground(EraseImage.this)) {

                            Intent returnIntent = new Intent();
                            // The extra holds the directory that contains temp_img2.png, not the
                            // path of the file itself.
                            returnIntent.putExtra("image_Uri", path.toString());
                            setResult(RESULT_OK, returnIntent);
                            EraseImage.this.finish();
                        }

                        // Runs whether or not the activity finished, so the dialog never stays up
                        // after a failed save.
                        progressDialog.dismiss();

                    }
                }, 500);






            }
        });


        threshold_layout.setVisibility(View.INVISIBLE);
        brush_offset_layout.setVisibility(View.INVISIBLE);
        smoothness_layout.setVisibility(View.INVISIBLE);

        // Progress 0 to 100 becomes a stroke width of 8 to 108; the start value is set before the
        // listener is attached, so it is not sent to the view.
        seek_brush.setMax(100);
        seek_brush.setProgress(30);
        seek_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                eraserView.setPaintStrokeWidth(arg1 + 8);
            }
        });


        // Progress 0 to 200 is passed to the view unchanged, starting at the middle value 100.
        seek_offset.setMax(200);
        seek_offset.setProgress(100);
        seek_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                eraserView.OffsetDistance( arg1);
            }
        });

        // Progress 0 to 50 is passed to the view unchanged, starting at 20.
        seek_threshold.setMax(50);
        seek_threshold.setProgress(20);
        seek_threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }


            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

                eraserView.sethresoldSize(arg1);


            }

        });


        // Progress 0 to 40 becomes a smoothness of 2 to 42.
        seek_smooth.setMax(40);
        seek_smooth.setProgress(15);
        seek_smooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }


            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

                eraserView.setSmoothness(arg1 + 2);


            }

        });





        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);

        // The exit prompt starts hidden; "no" hides it again and "yes" hides it and finishes
        // without setting a result.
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







        admobNativeShow = findViewById(R.id.ad_layout);
        admobNativeShow.setVisibility(View.INVISIBLE);

        ImageButton closeButton = findViewById(R.id.close_ad);

        // Closing the ad hides it and asks for a fresh ad under the same consent rule the ad
        // button uses.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                admobNativeShow.setVisibility(View.INVISIBLE);


                if (AdmobConsent.sharedPreferences_consent != null) {

                    if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                        loadAdmobNativeAd();
                    }
                } else {
                    new AdmobConsent(EraseImage.this);
                }


                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 150);

            }
        });


        // First ad load: it runs only when stored consent is true, and AdmobConsent is created
        // when its preferences do not exist yet.
        if (AdmobConsent.sharedPreferences_consent != null) {

            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                loadAdmobNativeAd();
            }
        } else {
            new AdmobConsent(this);
        }












    }


    /**
     * Writes the bitmap as a lossless PNG to app-private storage and returns the directory path,
     * or null when the file cannot be written. Each call overwrites the previous file.
     */
    private String saveToInternalStorage(Bitmap bitmap) {
        File file;
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        // getDir creates the directory when it is missing; Android stores it with an "app_" prefix
        // in the app's data folder.
        File directory = contextWrapper.getDir("PhotoSuitEditor", MODE_PRIVATE);
        file = new File(directory, "temp_img2.png");

        // Try-with-resources closes the stream on every exit path, including the early null
        // return.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // compress returns false when the bitmap cannot be encoded, and that is reported as a
            // null path.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return directory.getAbsolutePath();
    }

    
    /**
     * Builds a loader for the ad unit named in resources, shows each loaded ad in the
     * fl_adplaceholder frame and keeps it in nativeAd; loads run only when consent is true or when
     * AdmobConsent is first created.
     */
    public void loadAdmobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(EraseImage.this, getResources().getString(R.string.eraserscreen_unitAd));

        adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // While the loader still reports loading, the delivered ad is ignored, so only an
                // ad that arrives after loading ends is shown.
                if (adLoader.isLoading()) {

                } else {

                    // The previous ad is destroyed before its field is overwritten, so only one
                    // native ad is held at a time.
                    if (nativeAd != null)
                        nativeAd.destroy();

                    nativeAd = unifiedNativeAd;
                    FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);


                    if (nativeAd != null) {

                        if (frameLayout != null) {
                            // adLoaded becomes true only when the placeholder frame exists;
                            // without it the ad is kept in nativeAd but nothing is shown.
                            adLoaded = true;

                            // The helper fills the inflated ad view and is also given the ad
                            // button.
                            PopulateUnifiedNativeAdViewIcon populateUnifiedNativeAdViewIcon = new PopulateUnifiedNativeAdViewIcon(unifiedNativeAd, adView, adButton);

                            // Old ad views are removed first, so the frame holds at most one ad
                            // view.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);

                        }

                    }


                }

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                // On failure the ad layout is hidden and the flag cleared, so the next tap on the
                // ad button starts a new load.
                admobNativeShow.setVisibility(View.INVISIBLE);
                adLoaded = false;

            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Deletes the app's cache directory and everything in it; any exception is swallowed, so
     * callers get no report of failure.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: each child is removed before its parent, and the first failure returns
     * false, leaving the remaining entries and the directory in place. A null or missing path
     * returns false.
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
     * Returns true only when the top running task belongs to another package; an empty task list
     * or any exception gives false.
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
            return false;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True as soon as any network reports the CONNECTED state; a missing manager or a null network
     * list gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            @SuppressLint("MissingPermission") NetworkInfo[] info = cm.getAllNetworkInfo();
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

        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        // Cleanup order: recycle the result bitmap, close the dialog and the ad, clear the undo
        // and redo lists, empty main_rel, then delete the cache directory.
        Runtime.getRuntime().gc();


        if (bottomBitmap != null) {
            bottomBitmap.recycle();
            bottomBitmap = null;
        }

        if (progressDialog != null)
            progressDialog.dismiss();

        if (nativeAd != null)
            nativeAd.destroy();

        // The undo and redo lists are static on EraserView, so they outlive this activity unless
        // they are cleared here.
        EraserView.UndoArray.clear();
        EraserView.RedoArray.clear();

        RelativeLayout mainRelLayout = findViewById(R.id.main_rel);
        mainRelLayout.removeAllViewsInLayout();

        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {

        // Dismissing here keeps the progress dialog from staying attached to a window that is
        // leaving the screen.
        if (progressDialog != null)
            progressDialog.dismiss();

        super.onPause();
    }

    /**
     * Scales by the smaller of the two ratios so the picture fits inside the box with its aspect
     * ratio kept, enlarging or shrinking as needed. For example 1080×1920 into 1080×1680 gives
     * ratios 1.0 and 0.875, so the rate is 0.875 and the result is 945×1680; 500×500 into the same
     * box gives 2.16 and 3.36, so it becomes 1080×1080.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int maxWidth, int maxHeight) {
        int width = image.getWidth();
        int height = image.getHeight();



        if (height != maxHeight || width != maxWidth) {
            // Calculate rate to convert
            float rate;
            if ((float) maxWidth / (float) width < (float) maxHeight / (float) height) {
                rate = (float) maxWidth / (float) width;
            } else {
                rate = (float) maxHeight / (float) height;
            }

            // The compound assignment multiplies as a float and truncates back to int, so
            // fractional pixels are dropped.
            width *= rate;
            height *= rate;
        }


        // Filtering is turned on for smoother scaling; when the size is already exact the original
        // width and height are passed through unchanged.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }


}
