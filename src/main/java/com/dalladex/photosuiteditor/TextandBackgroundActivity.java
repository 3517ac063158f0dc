/*
 * Puts a picture loaded from a temporary PNG over a chosen background, lets the user tint it with
 * one of a row of preset filters, and saves a capture of the composed layout to the shared picture
 * store. onCreate finds the views and scales the picture to the screen. It then builds the
 * background strip and attaches a three-item bottom navigation whose items toggle the background
 * and effect panels or start a save. A save captures the layout into a bitmap, writes it through
 * saveBitmap and opens the share screen, and the return from that screen triggers an exit
 * interstitial. Background taps also count toward a periodic interstitial, and onDestroy recycles
 * the bitmaps and empties the cache directory.
 */
package com.dalladex.photosuiteditor;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.photosuiteditor.activities.ShareActivity;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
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
import java.util.Random;

public class TextandBackgroundActivity extends AppCompatActivity {
    /**
     * Display size in pixels, read once in onCreate; it is the target box for the foreground
     * picture and, less 100 pixels of height, for each background.
     */
    public int screenWidth, screenHeight;
    public DisplayMetrics displayMetrics;
    /**
     * originalBitmap is the screen-fitted picture and stays unfiltered; sourceBitmap is a fresh
     * copy drawn from it before each filter; filteredBitmap is the last filter output;
     * backgroundBitmap is the current background; onDestroy recycles all four.
     */
    public Bitmap originalBitmap,backgroundBitmap,filteredBitmap,sourceBitmap;
    public ImageView topImage,bgImage;
    public HorizontalScrollView bgScrollView,effectsScroll;
    public LinearLayout bgLayout;
    /**
     * bgButton is only the button being built in the loop; the two selected fields remember which
     * button carries the highlight so the next tap can clear it first.
     */
    public ImageButton bgButton, selectedBgButton,selectedFilterButton;
    public String  catName;
    public MeowBottomNavigation bottomNavigation;
    /**
     * Both handlers are created with the activity on the main thread, so their posted runnables
     * run on the UI thread; the click code replaces them with new handlers before each post.
     */
    public Handler actionHandler = new Handler(),hideHandler = new Handler();
    public ProgressDialog progressDialog;
    public Filter filter;
    /**
     * Counts background taps from 1 to 4; reaching 4 triggers the interstitial path in the
     * background click listener.
     */
    public int adCounter=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView, which is why this line comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_textand_background);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        RelativeLayout relativeLayout = findViewById(R.id.rel);

        topImage = findViewById(R.id.top);
        bgImage = findViewById(R.id.bg_img);
        bgScrollView = findViewById(R.id.bg_scrollview);
        bgLayout = findViewById(R.id.linear_bg);
        bottomNavigation = findViewById(R.id.linear);
        effectsScroll =findViewById(R.id.effectsScroll);
        // The first filter button starts highlighted, because the picture opens without a filter.
        selectedFilterButton = findViewById(R.id.Filter1);
        selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // density has to be set here, before createBgButtons(28), because the button sizes are
        // computed from it.
        density = displayMetrics.density;
        catName = getIntent().getStringExtra("cat_name");
        // The image_uri extra is used as a directory path, not as a Uri; the picture is read from
        // temp_img2.png inside that directory.
        String imageUri = getIntent().getStringExtra("image_uri");


        try {
            File f = new File(imageUri, "temp_img2.png");

            // try-with-resources closes the stream even when decoding throws; a decode that fails
            // without throwing leaves originalBitmap null.
            try (FileInputStream in = new FileInputStream(f)) {
                originalBitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The picture is fitted to the screen once, and originalBitmap is replaced so every later
        // filter starts from this screen-sized copy.
        Bitmap bitmapOrg = resizeImageToNewSize(originalBitmap, screenWidth, screenHeight);
        originalBitmap=bitmapOrg;
        topImage.setImageBitmap(bitmapOrg);

        // A HorizontalScrollView may hold only one direct child, so it is emptied before
        // createBgButtons adds bgLayout to it.
        bgScrollView.removeAllViews();

        // Builds 28 buttons: index 0 removes the background and indexes 1 to 27 pick a background
        // drawable.
        createBgButtons(28);
        // The strip stays hidden until bottom navigation item 1 is tapped.
        bgScrollView.setVisibility(View.INVISIBLE);



        // The model ids 1, 2 and 3 are the values the click switch below tests.
        bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_bg));
        bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_effect));
        bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_save));

        bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                System.out.println( "################ onclickitem");
                // Items 1 and 2 are toggles that always close the other panel first, so at most
                // one panel is visible; item 3 starts a save.
                switch (item.getId()) {
                    case 1:
                        effectsScroll.setVisibility(View.INVISIBLE);
                        // First tap shows the background strip; a second tap hides it and, 300 ms
                        // later, hides the navigation bar as well.
                        if(bgScrollView.getVisibility()==View.INVISIBLE){
                            bgScrollView.setVisibility(View.VISIBLE);
                        }else {
                            bgScrollView.setVisibility(View.INVISIBLE);
                            actionHandler = new Handler();
                            actionHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bottomNavigation.hide();
                                }
                            }, 300);
                        }
                        break;
                    case 2:
                        bgScrollView.setVisibility(View.INVISIBLE);
                        // Same toggle as item 1, applied to the effects strip.
                        if(effectsScroll.getVisibility()==View.INVISIBLE){
                            effectsScroll.setVisibility(View.VISIBLE);
                        }else{
                            effectsScroll.setVisibility(View.INVISIBLE);
                            actionHandler = new Handler();
                            actionHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bottomNavigation.hide();
                                }
                            }, 300);
                        }

                        break;
                    case 3:
                        // The dialog stays up until the posted save runnable dismisses it, or
                        // until onPause dismisses it.
                        progressDialog = ProgressDialog.show(TextandBackgroundActivity.this, "Please wait",
                                "image is saving");
                        hideHandler = new Handler();
                        // The navigation bar is hidden after 500 ms, well before the capture that
                        // runs at 1500 ms.
                        hideHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.hide();                            }
                        }, 500);
                        // Both panels are hidden at once, so by the time the capture runs neither
                        // is visible.
                        bgScrollView.setVisibility(View.INVISIBLE);
                        effectsScroll.setVisibility(View.INVISIBLE);
                        actionHandler = new Handler();
                        actionHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Captures the layout with getfullScreenShot and writes it with
                                // saveBitmap, both on the UI thread inside the runnable.
                                Uri savedUri=TextandBackgroundActivity.this.saveBitmap(TextandBackgroundActivity.this.getfullScreenShot());
                                // The share screen opens only while this app is still in front;
                                // request code 10 routes its return to onActivityResult.
                                if (!isApplicationSentToBackground(getApplicationContext())) {
                                    if (savedUri != null) {
                                        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                                        intent.putExtra("image_uri_share", savedUri.toString());
                                        intent.putExtra("cat_name", catName);
                                        startActivityForResult(intent, 10);
                                    }
                                } else if (savedUri != null) {
                                    // App went to the background: discard the saved image
                                    final File capturedScreenShot = new File(savedUri.getPath());

                                    (new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            // For a file Uri this is the file path; for a content
                                            // Uri it is the Uri's path segment, so the file test
                                            // below fails and the row delete handles it.
                                            String uri = savedUri.getPath();
                                            if (capturedScreenShot.exists()) {
                                                capturedScreenShot.delete();
                                            }
                                            // From Q on the saved image is a media row, not a file.
                                            if ("content".equals(savedUri.getScheme())) {
                                                getContentResolver().delete(savedUri, null, null);
                                            }
                                            // Rescans the path so the media index drops the
                                            // deleted entry.
                                            MediaScannerConnection.scanFile(
                                                    TextandBackgroundActivity.this.getApplicationContext(),
                                                    new String[]{uri}, null, null);
                                            return null;
                                        }
                            }).execute();
                                }
                                // Runs in every branch, including when savedUri is null, so the
                                // dialog never outlives the save attempt.
                                progressDialog.dismiss();
                            }
                        }, 1500);
                        break;
                }
            }
        });
        bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override

            public void onShowItem(MeowBottomNavigation.Model item) {
                System.out.println( "################ onshowitem");
                // Called whenever the navigation reports an item shown; it calls setShow(true) on
                // the bar.
                bottomNavigation.setShow(true);
            }
        });

    }

    /**
     * Adds length thumbnail buttons to bgLayout and then puts bgLayout into the scroll view;
     * density must be set before this is called.
     */
    public void createBgButtons(int length) {

        // Sizes are in dp converted to pixels; with density 2.0 each button is 84 by 110 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (42.0f * density), (int) (55.0f * density));
        params.gravity = Gravity.CENTER;
        int i = 0;
        while (i < length) {
            bgButton = new ImageButton(this);
            // The loop index becomes the view id, and onClick reads it back to know which
            // background was chosen.
            bgButton.setId(i);
            bgButton.setScaleType(ImageView.ScaleType.FIT_XY);
            bgButton.setBackgroundColor(Color.TRANSPARENT);
            // Button 0 shows a clear-background icon and starts selected, matching the empty
            // background view.
            if (i == 0) {
                bgButton.setImageResource(R.drawable.trans_icon1);
                selectedBgButton = bgButton;
                bgButton.setBackgroundResource(R.drawable.transparent_bg);
            } else {
                // Thumbnails are looked up by name bg1, bg2 and so on; getIdentifier returns 0
                // when no drawable has that name.
                int image_id = getApplicationContext().getResources().getIdentifier("bg" + i, "drawable", getApplicationContext().getPackageName());
                bgButton.setImageResource(image_id);
            }

            bgButton.setPadding(8, 8, 8, 8);
            bgButton.setLayoutParams(params);
            bgButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // An interstitial is shown on every fourth background selection
                    if (adCounter == 4) {
                        adCounter = 0;
                    }
                    adCounter++;
                    System.out.println("@@@@@@@@@@@@ Background Added" + adCounter);
                    int currentButtonId = v.getId();
                    // Id 0 clears the background; any other id loads the full drawable named bg_
                    // plus the id.
                    if (currentButtonId == 0) {
                        bgImage.setImageBitmap(null);
                    } else {
                        int image_id = getApplicationContext().getResources().getIdentifier("bg_" + currentButtonId, "drawable", getApplicationContext().getPackageName());
                        backgroundBitmap = BitmapFactory.decodeResource(getResources(), image_id);
                        // Fitted into the screen width and the screen height less 100 pixels,
                        // keeping the aspect ratio.
                        backgroundBitmap = resizeImageToNewSize(backgroundBitmap, screenWidth, screenHeight - 100);
                        bgImage.setImageBitmap(backgroundBitmap);
                    }

                    // Clear the old highlight before moving it, so only one background button
                    // looks selected.
                    if (selectedBgButton != null) {
                        selectedBgButton.setBackgroundResource(0);
                    }
                    selectedBgButton = (ImageButton) v;
                    selectedBgButton.setBackgroundResource(R.drawable.transparent_bg);

                    if (adCounter == 4) {
                        System.out.println("@@@@@@@@@@@@ Background Reached" + adCounter);

                        // A null interstitial means none is loaded, so the counter just restarts
                        // and no dialog is shown.
                        if (MyApplicationClass.interstitialAdEdit_admob != null) {
                            progressDialog = ProgressDialog.show(TextandBackgroundActivity.this, "Please wait",
                                    "Ad is Loading");
                            // The ad is shown 1300 ms after the loading dialog appears; the dialog
                            // is dismissed whether or not the ad is shown.
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Showing is skipped while another app is on top, and then
                                    // adCounter is left at 4.
                                    if (isApplicationSentToBackground(TextandBackgroundActivity.this) != true) {
                                        MyApplicationClass.interstitialAdEdit_admob.show(TextandBackgroundActivity.this);
                                        adCounter = 0;
                                        System.out.println("@@@@@@@@@@@@ Background Again" + adCounter);
                                    }
                                    progressDialog.dismiss();
                                }
                            }, 1300);
                        } else {
                            adCounter = 0;
                            System.out.println("@@@@@@@@@@@@ Background add not loaded" + adCounter);
                        }
                    }

                }
            });
            bgLayout.addView(bgButton);
            i++;
        }
        // bgLayout is added only after all its buttons, so the strip appears complete.
        bgScrollView.addView(bgLayout);
    }

    /**
     * Screen density from onCreate, used to turn dp into pixels for the background buttons.
     */
    public float density;
    /**
     * Receives the tapped filter button; its id picks the filter. Each case rebuilds sourceBitmap
     * from originalBitmap, builds a new Filter, stores the result in filteredBitmap, and moves the
     * highlight to the tapped button.
     */
    public void applyFilter(View view) {
        switch (view.getId()) {
            case R.id.Filter1:
                // Redrawing from originalBitmap means filters never stack; each tap starts again
                // from the unfiltered picture.
                GetOrizinalImage();
                // Filter1 means no filter, so filter is cleared and filteredBitmap points at the
                // plain source copy.
                filter=null;
                filteredBitmap = sourceBitmap;
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter1);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter2:
                GetOrizinalImage();
                filter = new Filter();
                // Each ColorOverlaySubfilter case differs only in the overlay's colour arguments;
                // the first argument is 100 in every case.
                filter.addSubFilter(new ColorOverlaySubfilter(100, .7f, 0.0f, 1.0f));
                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter2);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter3:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .2f, 0.2f, 0.0f));
                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter3);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter4:
                GetOrizinalImage();

                filter=new Filter();
                // Raises contrast by a factor of 1.2 instead of adding a colour overlay.
                filter.addSubFilter(new ContrastSubfilter(1.2f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter4);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;

            case R.id.Filter5:
                GetOrizinalImage();

                filter=new Filter();
                // Brightens every pixel by a fixed amount of 30.
                filter.addSubFilter(new BrightnessSubfilter(30));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter5);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;

            case R.id.Filter6:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .0f, .4f,1.0f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter6);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;

            case R.id.Filter7:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .5f, .5f,.5f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter7);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;

            case R.id.Filter8:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1.0f,.8f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter8);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter9:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .3f, .5f,0.0f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter9);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter10:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .8f, .0f,.5f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter10);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter11:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 1.0f, .5f,.0f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter11);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter12:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .0f, .0f,1.0f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter12);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter13:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 1.0f, .5f,.0f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter13);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter14:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .3f, 0.0f,.8f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter14);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter15:
                GetOrizinalImage();

                filter=new Filter();
                // Darkens the edges using a vignette built with the application context.
                filter.addSubFilter(new VignetteSubfilter(getApplicationContext(), 200));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter15);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter16:
                GetOrizinalImage();

                filter=new Filter();
                // A tone curve through (0,0), (100,159) and (255,255) on the combined RGB channel;
                // an input of 100 comes out as 159, which lifts the midtones while black and white
                // stay fixed.
                Point[] rgb = {new Point(0, 0), new Point(100, 159), new Point(255, 255)};
                filter.addSubFilter(new ToneCurveSubfilter(rgb, null, null, null));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter16);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter17:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0.0f,.0f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter17);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter18:
                GetOrizinalImage();

                filter=new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 0.0f, .6f,.0f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter18);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter19:
                GetOrizinalImage();

                filter = new Filter();
                // Same curve shape as Filter16 but steeper: an input of 100 maps to 200.
                Point[] rgb1 = {new Point(0, 0), new Point(100, 200), new Point(255, 255)};
                filter.addSubFilter(new ToneCurveSubfilter(rgb1, null, null, null));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter19);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter20:
                GetOrizinalImage();

                filter=new Filter();
                // Strengthens colour saturation by a factor of 4.3.
                filter.addSubFilter(new SaturationSubfilter(4.3f));

                filteredBitmap = filter.processFilter(sourceBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton) findViewById(R.id.Filter20);
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;

            // Ids outside Filter1 to Filter20 change nothing and only re-highlight the current
            // button.
            default:
                topImage.setImageBitmap(sourceBitmap);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
        }


    }

    /**
     * Shows originalBitmap in topImage, then draws that drawable into a new ARGB_8888 bitmap of
     * the drawable's intrinsic size; the result is stored in sourceBitmap, so each filter gets its
     * own fresh bitmap.
     */
    public void GetOrizinalImage(){
        topImage.setImageBitmap(originalBitmap);
        Drawable mDrawable = topImage.getDrawable();
        sourceBitmap = Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceBitmap);
        mDrawable.draw(canvas);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismiss();
        if (originalBitmap != null)
            originalBitmap.recycle();
        if (sourceBitmap != null)
            sourceBitmap.recycle();
        if (filteredBitmap != null)
            filteredBitmap.recycle();
        if (backgroundBitmap != null)
            backgroundBitmap.recycle();
        RelativeLayout view = (RelativeLayout) findViewById(R.id.rel_main);
        view.removeAllViewsInLayout();
        // Deletes the whole cache directory, its files and the directory itself, through
        // deleteDir.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        // Dismissing here keeps a save or ad dialog from staying on screen after the activity
        // leaves the foreground.
        super.onPause();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts an interstitial load on every resume, so one may be ready for the background-tap
        // counter.
        new FullScreenAds(getApplicationContext()).loadAdmobFullEditscreenScreenAd(getApplicationContext());
    }

    /**
     * Fits the bitmap inside the target box by scaling both sides by the smaller ratio, keeping
     * the aspect ratio. Example: a 2000 by 1000 picture into 1080 by 1920 gives ratios 0.54 and
     * 1.92, so it becomes 1080 by 540.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, final int targetWidth, final int targetHeight) {
        final Bitmap output = bitmap;
        float width = output.getWidth();
        float height = output.getHeight();
        // It scales up as well as down: 500 by 500 into 1080 by 1920 uses 2.16 and becomes 1080 by
        // 1080. When the size already matches, the width and height are kept.
        if (height != targetHeight || width != targetWidth) {
            float ratioX = targetWidth / width;
            float ratioY = targetHeight / height;
            float scale = 0.0f;
            if (ratioX < ratioY) {
                scale = ratioX;
            } else {
                scale = ratioY;
            }
            int scaleWidth = (int) (width * scale);
            int scaleHeight = (int) (height * scale);
            width = scaleWidth;
            height = scaleHeight;
        }

        // Always returns a bitmap made by createScaledBitmap, even when no scaling was needed.
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("@@@@@@@@@@@@@ text onactivityresult");
        if (MyApplicationClass.interstitialAd_admob_share_exit != null) {
            System.out.println("@@@@@@@@@@@@@ text onactivityresult ad not null");
            if (isApplicationSentToBackground(this) != true) {
                MyApplicationClass.interstitialAd_admob_share_exit.show(this);
            }
        } else {
            System.out.println("@@@@@@@@@@@@@ text onactivityresult ad null");
            new FullScreenAds(TextandBackgroundActivity.this).loadAdmobFullScreenAdshare_exit(getApplicationContext());
        }

    }

    /**
     * Reads the top task from ActivityManager and reports true only when that task's top activity
     * belongs to another package; an empty task list or any exception gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            // getRunningTasks(1) asks for at most one task, the one in front.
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
     * Any exception while deleting is ignored, so a partial cache cleanup is never reported.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }
    /**
     * Deletes a file, or a directory depth first. It stops at the first child that cannot be
     * deleted and returns false, leaving the remaining children and the directory in place; null
     * or a path that does not exist returns false.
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
            // Reached only after every child was deleted, so the directory is empty when deleted.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Draws the layout rel into a bitmap of its measured size; any failure is logged and null is
     * returned.
     */
    public Bitmap getfullScreenShot() {
        Bitmap bitmap = null;
        try {
            View view = findViewById(R.id.rel);
            // A view not yet measured has width or height 0, which makes createBitmap throw; the
            // catch turns that into a null result.
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG named PhotoSuitEditor_N.png, where N is a random number from 0 to
     * 999, so a name can repeat. From Android Q on, it goes through MediaStore into
     * Pictures/PhotoSuitEditor. Before Q, it is written to a folder on external storage under the
     * next free N and then registered; a failed write returns null. Any other exception returns
     * whatever Uri was set so far, which may be null.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        Uri fileUri = null;
        // The random number 0 to 999 becomes the N of the file name.
        int randomNum = new Random().nextInt(1000);
        try {
            // From Android Q on, the image is created as a MediaStore row under the relative path,
            // and the stream comes from the resolver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "PhotoSuitEditor" + "_" + randomNum + ".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                        + "/" + "PhotoSuitEditor");

                // The content Uri of the new row is stored before writing, so it is returned even
                // if the write below fails.
                fileUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                FileOutputStream fos = null;
                try {
                    // The stream is opened on the newly inserted row, and the PNG is written into
                    // it.
                    fos = (FileOutputStream) resolver.openOutputStream(fileUri);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Only the pre-Q branch checks the bitmap first; a null or recycled bitmap returns
                // null before any folder or file is made.
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }

                // The folder is created on first use; on later calls it already exists.
                File path = new File(Environment.getExternalStorageDirectory() + "/PhotoSuitEditor");
                if (!path.exists()) {
                    path.mkdirs();
                }

                File imageFile = new File(path, String.format("%s_%d.png", "PhotoSuitEditor", randomNum));
                // The next free number is taken, so an earlier picture is never replaced.
                while (imageFile.exists()) imageFile = new File(path, String.format("%s_%d.png", "PhotoSuitEditor", ++randomNum));

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(imageFile);
                    boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                    // compress returns false when it cannot encode, and the method then returns
                    // null even though the file was created.
                    if (!written) return null;
                } catch (Exception e) {
                    return null;
                }

                // Registers the written file with MediaStore through its absolute path, so
                // galleries can list it.
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "PhotoSuitEditor");
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());
                // The caller gets a file Uri, not the content Uri from the insert; the share
                // screen and the delete branch both work from this value.
                fileUri = Uri.fromFile(imageFile.getAbsoluteFile());


                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
        }
        return fileUri;
    }

    static {
        // Runs once when the class is loaded, before any instance exists, so the native image code
        // that Filter.processFilter uses is available.
        System.loadLibrary("NativeImageProcessor");
    }

}
