/*
 * An Android screen for erasing parts of an image. It reads two PNGs from directories passed in
 * the launching Intent and scales both to fit the screen. The first is shown as a fixed picture,
 * and the second is handed to an EraserView that sits over it and is drawn on. A bottom menu
 * switches between auto-erase, erase, repair, zoom and background-preview modes through shared
 * static flags and EraserView calls. A header menu runs a native ad, undo, redo and done. Done
 * saves the edited bitmap to private storage and returns its directory as the activity result.
 */
package com.dalladex.photosuiteditor;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.photosuiteditor.beanclasses.EraserView;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The bottom-menu mode flags, the layouts and the seek bars are static, so they outlive this
 * instance and are shared by every instance of the activity.
 */
public class EraseImage extends AppCompatActivity {

    /**
     * Decoded from temp_img1.png and shown unchanged in suitImage; its scaled size also sets the
     * size of the drawing layouts.
     */
    public Bitmap topBitmap;
    /**
     * Decoded from temp_img2.png and handed to EraserView for editing; on done it is replaced by
     * the edited bitmap from paintView.
     */
    public Bitmap bottomBitmap;

    public RelativeLayout exitLayout;
    public Button noButton;
    public Button yesButton;
    public static RelativeLayout mainLayout;
    public static RelativeLayout rootLayout;
    public static RelativeLayout backgroundLayout;

    public ProgressDialog progressDialog;
    /**
     * Many click paths replace this with a new Handler made on the main thread; done posts on
     * whichever Handler is current at that moment.
     */
    public Handler handler = new Handler();
    public MeowBottomNavigation headerNavigation;
    public static RelativeLayout main_rel;
    public static RelativeLayout threshold_layout;
    public ImageView suitImage;
    public EraserView paintView;
    public static RelativeLayout smoothness_layout;
    public NativeAd nativeAd;
    public AdLoader adLoader;
    /**
     * Set true only after a native ad has been placed in its holder, and false when a load fails;
     * the ad header item checks it to choose between showing the ad and reloading.
     */
    public boolean adLoaded;
    public static RelativeLayout admobNativeShow;
    public static  LinearLayout brush_offset_layout;
    public int screenWidth;
    public int screenHeight;

/* Mode*/
    public static boolean EraserEnabled = true;
    /**
     * Each of cases 1 to 4 in the bottom menu sets these four flags together, so exactly one of
     * them is true after any of those clicks.
     */
    public static boolean RepairEnabled = false;


    public static boolean ZoomEnabled = false;

    public static boolean AutoEraser = false;


    /**
     * Flips on each click of bottom item 5 and chooses which of the two transparent drawables
     * fills backgroundLayout.
     */
    public boolean backgroundToggled = false;
    public ImageButton closeAdButton;

    /**
     * SeekBar Settings
     */
    public static SeekBar seek_brush;
    public static SeekBar seek_offset;

    /*SeekBar for auto Eraser*/
    public static SeekBar seek_threshold;
    public static SeekBar seek_smooth;


    public com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation bottomNavigation;

    /**
     * Returns true as soon as any network the ConnectivityManager reports is CONNECTED; it returns
     * false if the service or its list is null, or if nothing is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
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
            exitLayout.setVisibility(View.VISIBLE);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase_image);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        main_rel = (RelativeLayout) findViewById(R.id.main_rel);
        backgroundLayout = (RelativeLayout) findViewById(R.id.r);

        bottomNavigation = (com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation) findViewById(R.id.bottom_layout);
        headerNavigation  = (com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation) findViewById(R.id.header_layout);
        suitImage=(ImageView) findViewById(R.id.suit_image);
        brush_offset_layout = findViewById(R.id.brush_offset_layout);
        threshold_layout = findViewById(R.id.threshold_layout);
        smoothness_layout = findViewById(R.id.smoothness_layout);

        seek_brush = (SeekBar) findViewById(R.id.seek_brush);
        seek_offset = findViewById(R.id.seek_offset);
        seek_threshold = findViewById(R.id.seek_threshold);
        seek_smooth = findViewById(R.id.seek_smoothness);

        Bundle extras = getIntent().getExtras();


        // The "height" extra is scaled by the display density and then taken off the screen
        // height. For example, 24 at density 2.75 gives (int) 66.0 = 66, so a 1920-pixel screen
        // leaves 1854 for the image.
        int statusBarHeight = extras.getInt("height");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        float density = getResources().getDisplayMetrics().density;



        screenHeight -= (int) (statusBarHeight * density);

        getIntent().getStringExtra("cat_name");
        String suitDir = getIntent().getStringExtra("suit_uri");

        // The picture is read from the directory in "suit_uri" under the fixed name temp_img1.png;
        // if the read fails, topBitmap stays null and is not set here.
        try {
            File f=new File(suitDir, "temp_img1.png");
            try (FileInputStream in = new FileInputStream(f)) {
                topBitmap = BitmapFactory.decodeStream(in);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // The resize is wrapped so that a null or bad bitmap does not stop creation at this point.
        try {
            topBitmap = resizeImageToNewSize(topBitmap,screenWidth,screenHeight);
        }catch (Exception e){

        }

        suitImage.setImageBitmap(topBitmap);

        // The editable image comes from the "bottom_img_uri" directory under temp_img2.png; this
        // is the same file name that saveToInternalStorage later writes.
        String bottomDir = getIntent().getStringExtra("bottom_img_uri");
        try {
            File f=new File(bottomDir, "temp_img2.png");
            try (FileInputStream in = new FileInputStream(f)) {
                bottomBitmap = BitmapFactory.decodeStream(in);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        try {
            bottomBitmap = resizeImageToNewSize(bottomBitmap,screenWidth,screenHeight);
        }catch (Exception r){

        }
        // Both layouts take the scaled size of topBitmap so that the EraserView added to
        // rootLayout lines up with the picture shown beneath it.
        mainLayout.getLayoutParams().width = topBitmap.getWidth();
        mainLayout.getLayoutParams().height = topBitmap.getHeight();
        rootLayout.getLayoutParams().width = topBitmap.getWidth();
        rootLayout.getLayoutParams().height = topBitmap.getHeight();

        paintView =new EraserView(this, bottomBitmap);
        rootLayout.addView(paintView);
        // The screen starts in zoom mode with no brush, which matches the bottom menu later being
        // shown with item 4 selected.
        EraserEnabled = false;
        RepairEnabled = false;
        AutoEraser = false;
        ZoomEnabled = true;
        paintView.UpdateCategoryBrush(false,false);

        // Item ids 1 to 5 are the keys the click switch below tests: auto erase, erase, repair,
        // zoom and background colour.
        bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_auto_eraser));
        bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_eraser));
        bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_repair));
        bottomNavigation.add(new MeowBottomNavigation.Model(4, R.drawable.ic_zoom));
        bottomNavigation.add(new MeowBottomNavigation.Model(5, R.drawable.ic_bg_colour));


            bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {


                @Override
                public void onClickItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onclickitem");

                // Cases 1, 3 and 4 break and so reach the line that hides smoothness_layout after
                // the switch, while cases 2 and 5 return early. This leaves the smoothness bar
                // visible only in erase mode.
                switch (item.getId()) {

                    case 1:
                        AutoEraser = true;
                        EraserEnabled = false;
                        RepairEnabled = false;
                        ZoomEnabled = false;
                        // setMode gets 2 for auto erase, 0 for erase and 1 for repair. Zoom mode
                        // does not call setMode and only changes the flags and the brush update.
                        paintView.setMode(2);
                        paintView.UpdateCategoryBrush(false,true);
                        threshold_layout.setVisibility(View.VISIBLE);
                        brush_offset_layout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        AutoEraser = false;
                        EraserEnabled = true;
                        RepairEnabled = false;
                        ZoomEnabled = false;
                        paintView.setMode(0);
                        paintView.UpdateCategoryBrush(true,false);
                        threshold_layout.setVisibility(View.INVISIBLE);
                        brush_offset_layout.setVisibility(View.VISIBLE);
                        smoothness_layout.setVisibility(View.VISIBLE);
                        return;
                    case 3:
                        AutoEraser = false;
                        EraserEnabled = false;
                        RepairEnabled = true;
                        ZoomEnabled = false;
                        paintView.setMode(1);
                        paintView.UpdateCategoryBrush(true,false);
                        threshold_layout.setVisibility(View.INVISIBLE);
                        brush_offset_layout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        AutoEraser = false;
                        EraserEnabled = false;
                        RepairEnabled = false;
                        ZoomEnabled = true;
                        paintView.UpdateCategoryBrush(false,false);
                        threshold_layout.setVisibility(View.INVISIBLE);
                        brush_offset_layout.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        // The background toggle hides all settings panels and, after 500 ms, the
                        // bottom menu. It leaves the mode flags and the EraserView mode as they
                        // were.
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

        // Shows the menu with item 4, zoom, selected, in step with the zoom mode set above.
        bottomNavigation.show(4,true);


            /** menu header **/

            headerNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_ad));
            headerNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_undo));
            headerNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_redo));
            headerNavigation.add(new MeowBottomNavigation.Model(4, R.drawable.ic_done));

        headerNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {


            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onclickitem");
                switch (item.getId()) {

                    case 1:
                        // When offline, the ad item shows a toast and hides the header after 500
                        // ms, and nothing is loaded.
                        if (!isConnectingToInternet()) {
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        headerNavigation.hide();
                                    }catch (Exception e){
                                        System.out.println("@@@@@@@@@@@ exce "+e.getMessage());
                                    }

                                }
                            }, 500);
                            Toast.makeText(EraseImage.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // When online, a loaded ad is shown at once. Otherwise a new load is
                            // started and the header hides after 500 ms, so the user must tap
                            // again once the load has finished.
                            if (adLoaded) {
                                admobNativeShow.setVisibility(View.VISIBLE);
                                System.out.println("################ isAdloaded true");
                            } else {
                                Toast.makeText(EraseImage.this, "No Ad", Toast.LENGTH_SHORT).show();
                                System.out.println("################ isAdloaded false");
                                admobNativeShow.setVisibility(View.INVISIBLE);
                                loadAdmobNativeAd();
                                handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        headerNavigation.hide();
                                        System.out.println("################ isAdloaded handler");
                                    }
                                }, 500);
                            }
                        }

                        break;
                    case 2:

                        // Undo and redo go through paintView, and the header hides 500 ms later.
                        paintView.undo();
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                headerNavigation.hide();

                            }
                        }, 500);
                        break;

                    case 3:
                        paintView.redo();
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                headerNavigation.hide();

                            }
                        }, 500);
                        break;

                    case 4:

                        // Done clears the erase, repair and auto flags and the brush; it leaves
                        // ZoomEnabled as it was. The bitmap is then taken and saved 500 ms later
                        // on the main thread, while the progress dialog is up.
                        progressDialog = ProgressDialog.show(EraseImage.this,"Please Wait","Image is processing");
                        AutoEraser =false;
                        EraserEnabled = false;
                        RepairEnabled = false;
                        paintView.UpdateCategoryBrush(false,false);
                        threshold_layout.setVisibility(View.INVISIBLE);
                        brush_offset_layout.setVisibility(View.INVISIBLE);
                        smoothness_layout.setVisibility(View.INVISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The edited result replaces bottomBitmap, so the bitmap onDestroy
                                // recycles is this one.
                                bottomBitmap = paintView.getBitmap();
                                String savedDir = saveToInternalStorage(bottomBitmap);

                                // The result is set and the activity finished only when another
                                // app's task is not on top. Either way the dialog is dismissed and
                                // the header hidden.
                                boolean backgroundState = isApplicationSentToBackground(EraseImage.this);
                                if (backgroundState == false) {
                                    Intent returnIntent = new Intent();
                                    // The caller gets a directory path, not a file URI, and must
                                    // add the name temp_img2.png to reach the saved image.
                                    returnIntent.putExtra("image_Uri", savedDir.toString());
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                }
                                progressDialog.dismiss();
                                headerNavigation.hide();

                            }
                        }, 500);

                        break;

                }

            }
        });
        headerNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onshowitem header");
                // Each time an item is shown, the header menu marks itself as shown.
                headerNavigation.setShow(true);
            }
        });

 /* SettingsBar*/
        threshold_layout.setVisibility(View.INVISIBLE);
        brush_offset_layout.setVisibility(View.INVISIBLE);
        smoothness_layout.setVisibility(View.INVISIBLE);

        // The brush bar runs from 0 to 100 and maps to a stroke width of progress + 8, that is 8
        // to 108; the start value of 30 would give 38.
        seek_brush.setMax(100);
        seek_brush.setProgress(30);

        // The listener is attached after setProgress, so paintView only receives values from later
        // progress changes.
        seek_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                paintView.setPaintStrokeWidth(progress+8);



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });





        // The offset bar runs from 0 to 200 with 100 in the middle, and the raw progress is passed
        // to OffsetDistance.
        seek_offset.setMax(200);
        seek_offset.setProgress(100);

        seek_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                paintView.OffsetDistance(progress);






            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /* SeekBar for Auto Eraser*/

        seek_threshold.setMax(50);
        seek_threshold.setProgress(20);

        seek_threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                paintView.sethresoldSize(progress);






            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The smoothness bar runs from 0 to 40 and is shifted by 2, so paintView gets 2 to 42; the
        // start value of 15 would give 17.
        seek_smooth.setMax(40);
        seek_smooth.setProgress(15);

        seek_smooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                paintView.setSmoothness(progress+2);



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });








        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);


        // The exit confirm layout starts hidden: no only hides it again, and yes hides it and then
        // leaves through the base back handling.
        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                EraseImage.super.onBackPressed();
            }
        });



        // The ad holder starts hidden and is shown only from the ad header item once adLoaded is
        // true.
        admobNativeShow = (RelativeLayout) findViewById(R.id.ad_layout);
        admobNativeShow.setVisibility(View.INVISIBLE);
        closeAdButton = (ImageButton) findViewById(R.id.close_ad);
        // Closing the ad hides it and at once starts loading the next one, so a fresh ad can be
        // ready for the next tap; the header hides 150 ms later.
        closeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                admobNativeShow.setVisibility(View.INVISIBLE);
                loadAdmobNativeAd();
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        headerNavigation.hide();
                    }
                }, 150);

            }
        });

        // An ad is loaded ahead of time only when a connection is present at creation.
        if (isConnectingToInternet()) {
            loadAdmobNativeAd();
        }




    }


    /**
     * Writes the bitmap as PNG to temp_img2.png inside the app's private directory named
     * PhotoSuitEditor, which getDir creates if needed, and overwrites any earlier file. The
     * quality value has no effect on PNG, which is lossless. The directory path is returned even
     * when the write throws, since the error is only printed.
     */
    private String saveToInternalStorage(Bitmap bitmapImage){
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);
        File mypath=new File(directory,"temp_img2.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in finally, so it is released whether compress succeeds or
                // throws.
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }


    /**
     * Builds a native ad request for the unit id held in resources. The loaded callback fills the
     * placeholder, and the failure callback hides the holder and clears adLoaded.
     */
    public void loadAdmobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, this.getResources().getString(R.string.eraserscreen_unitAd));
        this.adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The ad is used only when the loader is no longer loading. Before the new ad is
                // stored, the one held before is destroyed, so a single NativeAd is kept at a
                // time.
                if (!adLoader.isLoading()) {
                    FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
                    if(EraseImage.this.nativeAd!= null){
                    EraseImage.this.nativeAd.destroy();
                    }
                    EraseImage.this.nativeAd = nativeAd;
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
                    // adLoaded becomes true only if the placeholder view exists. The
                    // PopulateUnifiedNativeAdView constructor is called with the ad and the
                    // inflated view, and the result then replaces any view already in the
                    // placeholder.
                    if (EraseImage.this.nativeAd != null && adPlaceholder != null) {
                        EraseImage.this.adLoaded = true;
                        new PopulateUnifiedNativeAdView(nativeAd, adView);
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(adView);
                    }
                }
            }
        }).withAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                admobNativeShow.setVisibility(View.INVISIBLE);
                adLoaded = false;
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        this.adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Empties the app's cache directory by calling deleteDir on it; any exception is dropped.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, removing all children before their directory, and stops at the first
     * child that cannot be deleted and returns false. A null path, or one that is neither a file
     * nor a directory, also gives false.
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
            // The directory is now empty so now it can be deleted
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    @Override
    public void onDestroy() {
        Runtime.getRuntime().gc();

        // recycle used bitmap
        if(bottomBitmap != null) {
            bottomBitmap.recycle();
            bottomBitmap = null;
        }
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        // The undo and redo lists are static on EraserView, so they are cleared here; otherwise
        // they would carry over into the next opening of this screen.
        EraserView.UndoArray.clear();
        EraserView.RedoArray.clear();

        // Removes the children of main_rel, and then the app cache is wiped.
        RelativeLayout relativeLayout = findViewById(R.id.main_rel);
        relativeLayout.removeAllViewsInLayout();

        deleteCache(this);


        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();



    }

    @Override
    public void onPause() {
        // The progress dialog is dismissed whenever the screen pauses, so one started by done is
        // not left on screen if the user leaves during the 500 ms wait.
        super.onPause();
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }


    /**
     * Looks at the top running task and returns true only when its top activity belongs to another
     * package. An empty list or any exception gives false, which the done handler reads as still
     * in the foreground.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty())
            {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName()))
                {
                    return true;
                }
            }

        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * Scales to fit inside newWidth by newHeight while keeping the aspect ratio, by using the
     * smaller of the two scale factors. For example, 1000 by 2000 into 1080 by 1854 gives 1.08 and
     * 0.927, so 0.927 is used and the result is 927 by 1854. When the size already matches
     * exactly, both factors stay 1.
     */
    public Bitmap resizeImageToNewSize(Bitmap bm,int newWidth,int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        if(height!=newHeight || width!=newWidth) {


            // A smaller factor on one side means that side limits the fit, so both sides take that
            // factor.
            if (scaleWidth < scaleHeight) {
                scaleHeight = scaleWidth;
            } else {
                scaleWidth = scaleHeight;
            }
        }

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createScaledBitmap(
                bm,(int) (scaleWidth * bm.getWidth()),(int) (scaleHeight * bm.getHeight()), true);
    }



}
