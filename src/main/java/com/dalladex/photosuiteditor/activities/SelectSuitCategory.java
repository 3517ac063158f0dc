/*
 * Shows a grid of suit or background thumbnails for the category passed in the "cat_name" extra,
 * lets the user switch between basic and trendy sets and between tabs, and locks every item from
 * the fifth onward unless shared preferences mark it "rewarded". Tapping an unlocked item either
 * opens CoupleActivity directly or slides up a camera/gallery panel; the picked photo is scaled,
 * shown in a crop view, segmented, and imageProcessed saves the mask and the source to internal
 * storage before starting EditActivity. Trendy sets must first be fetched from a server as
 * numbered .webp files into the local database. The fields suitName, styleType, size, trendySize,
 * itemCount and selectedPosition are shared state read by the adapter, by the tab and click
 * listener classes and by every outgoing intent.
 */
package com.dalladex.photosuiteditor.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.view.View;
import android.view.ViewGroup;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.DataBaseClass;
import com.dalladex.photosuiteditor.beanclasses.HttpHandler;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.example.selfiesegmentation.util.ProcessedListener;
import com.example.selfiesegmentation.util.SegmentHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements ProcessedListener, so imageProcessed is the callback that carries the cropped and
 * segmented picture on to the editor screen.
 */
public class SelectSuitCategory extends AppCompatActivity implements ProcessedListener {

    /**
     * Must be assigned before catRelated runs, because catRelated calls notifyDataSetChanged on it
     * with no null check.
     */
    public CustomAdapter_Suits adapter;
    public RecyclerView suitsRecyclerView;
    public MeowBottomNavigation bottomNavigation;
    /**
     * Read from the "cat_name" extra and switched on in onCreate; a null value makes that string
     * switch throw NullPointerException, and an unknown value leaves suitName null and adds no
     * tabs.
     */
    public String catName;
    /**
     * One Toast is reused through setText by the download task, so repeated failure messages
     * replace each other instead of queuing.
     */
    public Toast toast;
    public RelativeLayout camGalleryLayout, camLayout, galleryLayout, downloadLayout, cropLayout, optionLayout3,optionLayout4,optionLayout5,optionLayout6;
    public boolean active = true;
    /**
     * Each is null until its load callback succeeds and is reset to null on a failed load, so
     * readers of these fields must check for null.
     */
    private RewardedAd mRewardedAd, mRewardedAd2;
    public TextView label1, label2, label3, label4, label5, label6, basicLabel,trendyLabel, downloadText;
    public ImageButton cancelDownloadButton,dontWorkButton;
    public NumberProgressBar progressBar;
    public Cursor cursor;
    public DataBaseClass database;
    /**
     * sourceBitmap holds the scaled photo from onActivityResult; maskBitmap holds the segmentation
     * result, or the source itself when the mask has too few visible pixels.
     */
    public Bitmap sourceBitmap, maskBitmap;
    /**
     * Overwritten on every bind, so it only ever holds the most recently bound thumbnail, not one
     * per row.
     */
    public Bitmap thumbnailBitmap;
    /**
     * These hold the directory returned by saveToInternalStorage, not a file path; the file names
     * temp_img.png and temp_img1.png are fixed inside those methods.
     */
    public String internalImagePath = null;
    public String internalImagePath1 = null;
    /**
     * Either "basic" or "trendy"; it forms the middle segment of suitName, so changing it without
     * rebuilding suitName leaves the two out of step.
     */
    public String styleType = "basic";
    /**
     * size is the basic item count and trendySize the trendy one; the defaults are replaced per
     * category in onCreate, and trendySize also sets how many images are downloaded and how many
     * rows count as complete.
     */
    public int size = 21;
    public int trendySize = 10;
    /**
     * Zero-based adapter position of the last tapped item; every outgoing intent sends it as
     * "value" plus one.
     */
    public int selectedPosition;
    /**
     * Returned by getItemCount; set to size or trendySize depending on the chosen style.
     */
    public int itemCount;
    public SegmentHelper segmentHelper;
    public Button doneButton, squareButton, rotateButton, freeSizeButton;
    public CropImageView cropImageView;
    public Animation pulseAnimation, slideup, slideDown;
    private String TAG = "SelectSuitActivity";
    public RelativeLayout adContainter, adDailogLayout;
    public Button watchlaterButton, watchnowButton;
    public ProgressDialog progressDialog;
    public String suitName;
    /**
     * contentHeight is the screen height minus 120 dp in pixels; for example 1920 px at density 3
     * gives 1920 - 360 = 1560.
     */
    public int screenWidth, screenHeight,contentHeight;

    /**
     * Base address read from the "suit.server" system property with a built-in fallback; image
     * names are appended directly, so the value must end with a slash.
     */
    public String url = System.getProperty("suit.server", "http://203.0.113.10/photosuiteditorpro/");
    /**
     * Reused for each launch; it is rebuilt before every startActivity, so no extras carry over
     * between launches.
     */
    public Intent nextIntent = new Intent();

    /**
     * Request codes that onActivityResult matches to tell a camera capture apart from a gallery
     * pick.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int IMAGE_GALLERY_REQUEST = 2;

    public SharedPreferences pref;
    public SharedPreferences.Editor edit;
    public final SelectSuitCategory activity = SelectSuitCategory.this;
    /**
     * Compared against KITKAT in performAction to pick between the plain capture intent and the
     * FileProvider-backed one.
     */
    public final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Binds the views, starts ads when consent exists, then sets up counts, the first suitName,
     * labels, hidden option rows and tab listeners for the category, and finally wires the crop
     * and ad dialog buttons.
     */
    @SuppressLint("ShowToast")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect when called before setContentView, so these two
        // lines must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_suit_category);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        camGalleryLayout = (RelativeLayout) findViewById(R.id.rel_cam_gal);
        camLayout = (RelativeLayout) findViewById(R.id.rel_cam);
        galleryLayout = (RelativeLayout) findViewById(R.id.rel_gal);

        downloadText = (TextView) findViewById(R.id.download_text);

        progressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        downloadLayout = (RelativeLayout) findViewById(R.id.rel_download);
        cancelDownloadButton = (ImageButton) findViewById(R.id.cancel_download);
        dontWorkButton = (ImageButton) findViewById(R.id.dont_work_click);
        // Shown only while a download runs (onPreExecute) and hidden again when it ends or fails.
        dontWorkButton.setVisibility(View.INVISIBLE);

        adDailogLayout = (RelativeLayout) findViewById(R.id.ad_Dailog);
        // Hidden at start; it appears when a locked item is tapped, and the watch-later button
        // hides it again.
        adDailogLayout.setVisibility(View.INVISIBLE);
        watchlaterButton = (Button) findViewById(R.id.watchlater);
        watchnowButton = (Button) findViewById(R.id.watchnow);

        trendyLabel = findViewById(R.id.trendy);
        basicLabel = findViewById(R.id.basic);
        RelativeLayout optionLayout1 = (RelativeLayout) findViewById(R.id.rel1);
        RelativeLayout optionLayout2 = (RelativeLayout) findViewById(R.id.rel2);
        optionLayout3 = (RelativeLayout) findViewById(R.id.rel3);
        optionLayout4 = (RelativeLayout) findViewById(R.id.rel4);
        optionLayout5 = (RelativeLayout) findViewById(R.id.rel5);
        optionLayout6 = (RelativeLayout) findViewById(R.id.rel6);
        label1 = (TextView) findViewById(R.id.text1);
        label2 = (TextView) findViewById(R.id.text2);
        label3 = (TextView) findViewById(R.id.text3);
        label4 = (TextView) findViewById(R.id.text4);
        label5 = (TextView) findViewById(R.id.text5);
        label6 = (TextView) findViewById(R.id.text6);
        suitsRecyclerView = (RecyclerView) findViewById(R.id.suits_recycler_view);

        // Per-item unlock flags are stored here under suitName plus the one-based position, for
        // example "men_basic_ethnic5", with the value "rewarded".
        pref = getSharedPreferences("PhotoSuitEditor",MODE_PRIVATE);
        edit = pref.edit();

        // Ads start only when the static consent preferences exist and hold consent as true; when
        // they do not exist yet, an AdmobConsent is constructed instead and no ad is requested in
        // this call.
        if (AdmobConsent.sharedPreferences_consent != null) {
            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                MobileAds.initialize(SelectSuitCategory.this, new SelectSuitCategoryAdsInitListener(this));
                loadBannerAd();
            }
        } else {
            new AdmobConsent(SelectSuitCategory.this);
        }

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        database = new DataBaseClass(this);
        // The database stays open for the life of the activity; the download task inserts into it
        // and checkSuitsDownloaded queries it.
        database.Open();

        slideup = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        slideDown = AnimationUtils.loadAnimation(SelectSuitCategory.this, R.anim.up_bottom);
        pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);

        // The same pulse animation object drives both the camera and the gallery tiles, so they
        // pulse in step.
        camLayout.startAnimation(pulseAnimation);
        galleryLayout.startAnimation(pulseAnimation);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // 120 dp is taken off the screen height for the non-background thumbnail rows; the
        // background rows use the full screen height instead.
        contentHeight = (int) (screenHeight -  metrics.density * 120);

        catName = getIntent().getStringExtra("cat_name");

        bottomNavigation = (MeowBottomNavigation) findViewById(R.id.bottomnavigation);

        // Each case sets the basic and trendy counts, the first suitName, the visible option
        // labels and the tab icons; non-couple names have three segments (category_style_sub)
        // while couple names have two, which catRelated relies on when it rebuilds the name.
        switch (catName){
            case "couple":
                trendySize = 10;
                size = 10;

                // Gives "couple_basic" at start, since styleType is still "basic" here.
                suitName = "couple_" + styleType;

                label1.setText("Couple1");
                label2.setText("Couple2");

                optionLayout3.setVisibility(View.GONE);
                optionLayout4.setVisibility(View.GONE);
                optionLayout5.setVisibility(View.GONE);
                optionLayout6.setVisibility(View.GONE);

                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_traditional));
                bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_b_traditional));

                bottomNavigation.setOnClickMenuListener(new SelectSuitCategoryCoupleTabClickListener(this));
                bottomNavigation.setOnShowListener(new SelectSuitCategoryCoupleTabShowListener(this));

                bottomNavigation.show(1,true);
                break;

            case "men":
                trendySize = 19;
                size = 20;

                // Gives "men_basic_ethnic"; the last segment names the sub-category of the
                // selected tab.
                suitName = "men_" + styleType + "_ethnic";

                label1.setText("Ethnic");
                label2.setText("Police");
                label3.setText("Formal");
                label4.setText("Classic");
                label5.setText("Stylish");
                label6.setText("Blazer");

                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_ethnic));
                bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_police));
                bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_formal));
                bottomNavigation.add(new MeowBottomNavigation.Model(4, R.drawable.ic_classic));
                bottomNavigation.add(new MeowBottomNavigation.Model(5, R.drawable.ic_stylish));
                bottomNavigation.add(new MeowBottomNavigation.Model(6, R.drawable.ic_blazer));

                bottomNavigation.setOnClickMenuListener(new SelectSuitCategoryMenTabClickListener(this));
                bottomNavigation.setOnShowListener(new SelectSuitCategoryMenTabShowListener(this));

                bottomNavigation.show(1,true);
                break;

            case "boy":
                trendySize = 7;
                size = 7;

                suitName = "boy_" + styleType + "_traditional";
                label1.setText("Traditional");
                label2.setText("Suits");

                optionLayout3.setVisibility(View.GONE);
                optionLayout4.setVisibility(View.GONE);
                optionLayout5.setVisibility(View.GONE);
                optionLayout6.setVisibility(View.GONE);

                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_b_traditional));
                bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_b_suit));

                bottomNavigation.setOnClickMenuListener(new SelectSuitCategoryBoyTabClickListener(this));
                bottomNavigation.setOnShowListener(new SelectSuitCategoryBoyTabShowListener(this));

                bottomNavigation.show(1,true);
                break;

            case "girl":
                trendySize = 14;
                size = 14;

                suitName = "girl_" + styleType + "_dress";
                label1.setText("Dress");
                label2.setText("Fancy");

                optionLayout3.setVisibility(View.GONE);
                optionLayout4.setVisibility(View.GONE);
                optionLayout5.setVisibility(View.GONE);
                optionLayout6.setVisibility(View.GONE);

                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_g_dress));
                bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_animal));

                bottomNavigation.setOnClickMenuListener(new SelectSuitCategoryGirlTabClickListener(this));
                bottomNavigation.setOnShowListener(new SelectSuitCategoryGirlTabShowListener(this));

                bottomNavigation.show(1,true);
                break;

            case "women":
                trendySize = 21;
                size = 21;

                // Women has five tabs, so only the sixth option row is hidden.
                suitName = "women_" + styleType + "_bridal";
                label1.setText("Bridal");
                label2.setText("Traditional");
                label3.setText("Casual");
                label4.setText("Police");
                label5.setText("Queen");

                optionLayout6.setVisibility(View.GONE);

                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_bridal));
                bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_traditional));
                bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_casual));
                bottomNavigation.add(new MeowBottomNavigation.Model(4, R.drawable.ic_image));
                bottomNavigation.add(new MeowBottomNavigation.Model(5, R.drawable.ic_queen));

                bottomNavigation.setOnClickMenuListener(new SelectSuitCategoryWomenTabClickListener(this));
                bottomNavigation.setOnShowListener(new SelectSuitCategoryWomenTabShowListener(this));

                bottomNavigation.show(1,true);
                break;
        }


        // Closes the download panel; per the note in the trendy branch it also continues once a
        // download has completed.
        cancelDownloadButton.setOnClickListener(new SelectSuitCategoryCloseDownloadClickListener(this));


        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);

        freeSizeButton = (Button)findViewById(R.id.free_size);
        squareButton = (Button)findViewById(R.id.square);
        rotateButton = (Button)findViewById(R.id.rotate);
        doneButton = (Button)findViewById(R.id.done);

        // Free size is the starting crop mode, so its button starts highlighted.
        freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));

        freeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
                squareButton.setBackgroundColor(getResources().getColor(R.color.trans));
                // Switches back to free cropping; the two buttons' backgrounds are swapped so only
                // one looks selected.
                cropImageView.setFixedAspectRatio(false);

            }
        });

        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                squareButton.setBackgroundColor(getResources().getColor(R.color.trans_color));
                freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans));
                cropImageView.setFixedAspectRatio(true);
                // A 5:5 ratio is 1:1, so the crop window becomes square.
                cropImageView.setAspectRatio(5, 5);
            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rotates the image a further 90 degrees.
                cropImageView.rotateImage(90);
            }
        });

        doneButton.setOnClickListener(new SelectSuitCategoryCropDoneClickListener(this));

        watchlaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDailogLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Watch-now is handled by a separate listener class that reads and writes the rewarded ads
        // through the static accessors below.
        watchnowButton.setOnClickListener(new SelectSuitCategoryWatchNowClickListener(this));
    }

    /**
     * Reads the outer activity's state directly: suitName picks the drawables, itemCount sets the
     * length, and pref decides which items show the lock icon.
     */
    public class CustomAdapter_Suits extends RecyclerView.Adapter<CustomAdapter_Suits.MyViewHolder> {

        public CustomAdapter_Suits(Context context) {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int pos) {
            // The view type received here is really the position, because getItemViewType returns
            // it unchanged.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_bg_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so RecyclerView never
            // recycles a holder from one position into another; the same value is compared with 4
            // to find locked items.
            return position;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final int pos = position;

            // The drawable is looked up by name, for example "men_basic_ethnic1" for position 0,
            // so every position from 1 to itemCount must have a matching drawable for the current
            // suitName.
            int id = getApplicationContext().getResources().getIdentifier(suitName + (pos + 1), "drawable", getApplicationContext().getPackageName());

            Bitmap resizedBitmap;
            // Background sets, whose names contain "bg", get taller cells stretched with FIT_XY;
            // for example a 1080 x 1920 screen gives cells of 500 x 590 here, against 500 x 470
            // when contentHeight is 1560.
            if(suitName.contains("bg")){
                holder.logoImage.getLayoutParams().width = screenWidth/2 - 40;
                holder.logoImage.getLayoutParams().height = screenHeight/3 - 50;
                holder.logoImage.setScaleType(ImageView.ScaleType.FIT_XY);

                holder.cardView.getLayoutParams().width = screenWidth/2 - 40;
                holder.cardView.getLayoutParams().height = screenHeight/3 - 50;

                resizedBitmap = BitmapFactory.decodeResource(getResources(), id);
                // The decoded drawable is shrunk to fit the cell keeping its aspect ratio before
                // Glide displays it.
                thumbnailBitmap = resizeImageToNewSize(resizedBitmap, screenWidth/2 - 40, screenHeight/3 - 50);

            }else{
                holder.logoImage.getLayoutParams().width = screenWidth / 2 - 40;
                holder.logoImage.getLayoutParams().height = contentHeight / 3 - 50;
                holder.logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                holder.cardView.getLayoutParams().width = screenWidth / 2 - 40;
                holder.cardView.getLayoutParams().height = contentHeight / 3 - 50;

                   System.out.println("@@@@@@@@@@@@ pos " + pos);

                resizedBitmap = BitmapFactory.decodeResource(getResources(), id);
                thumbnailBitmap = resizeImageToNewSize(resizedBitmap, screenWidth / 2 - 40, contentHeight / 3 - 50);
            }

            Glide.with(SelectSuitCategory.this)
                    .load(thumbnailBitmap)
                    .into(holder.logoImage);

            // Positions 4 and up (the fifth item onward) show the lock icon unless the saved flag
            // equals "rewarded" in any case; a missing key reads as null and so counts as locked.
            if (getItemViewType(holder.getAdapterPosition()) >= 4
                    && !"rewarded".equalsIgnoreCase(pref.getString(suitName + (holder.getAdapterPosition() + 1), null))) {
                holder.adIconButton.setVisibility(View.VISIBLE);
            } else {
                holder.adIconButton.setVisibility(View.GONE);
            }


                holder.logoImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Saved before any branching because the couple intents here and
                        // imageProcessed later both read it.
                        selectedPosition = holder.getAdapterPosition();

                        if (getItemViewType(holder.getAdapterPosition()) >= 4) {

                            String rewardedState;
                            // Only "basic" and "trendy" are handled; any other styleType makes a
                            // tap on a locked position do nothing.
                            switch (styleType){
                                case "basic":
                                    rewardedState = pref.getString(suitName + (selectedPosition + 1), null);

                                    // A locked item only opens the ad dialog and stops here;
                                    // nothing else happens until the flag is saved.
                                    if (!"rewarded".equalsIgnoreCase(rewardedState)) {
                                        adDailogLayout.setVisibility(View.VISIBLE);
                                        return;
                                    } else {

                                        // The tap is dropped when another app's activity is on
                                        // top, so no screen is started behind it.
                                        if (isApplicationSentToBackground(getApplicationContext())){
                                            return;
                                        }


                                        // Couple items need no photo and go straight to
                                        // CoupleActivity; in this branch the activity finishes
                                        // after launching, while in the branch for the first four
                                        // items it stays open.
                                        if(catName.equalsIgnoreCase("couple")){
                                            nextIntent = new Intent(SelectSuitCategory.this, CoupleActivity.class);

                                            nextIntent.putExtra("value", selectedPosition + 1);
                                            nextIntent.putExtra("size", size);
                                            nextIntent.putExtra("trendy_size", trendySize);
                                            nextIntent.putExtra("name", suitName);
                                            nextIntent.putExtra("basicOrTrendy", styleType);

                                            nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            startActivity(nextIntent);

                                            SelectSuitCategory.this.finish();
                                        }else {
                                            // Other categories slide up the camera/gallery panel;
                                            // the photo result continues in onActivityResult.
                                            camGalleryLayout.startAnimation(slideup);
                                            camGalleryLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break;

                                case "trendy":

                                    rewardedState = pref.getString(suitName + (selectedPosition + 1), null);

                                    if (!"rewarded".equalsIgnoreCase(rewardedState)) {
                                        adDailogLayout.setVisibility(View.VISIBLE);
                                        return;

                                    } else {
                                        // A trendy item can be used only once the whole set for
                                        // this suitName is in the database, checked by exact row
                                        // count.
                                        if(checkSuitsDownloaded(suitName)){
                                            if (isApplicationSentToBackground(getApplicationContext())){
                                                return;
                                            }

                                            if(catName.equalsIgnoreCase("couple")){
                                                nextIntent = new Intent(SelectSuitCategory.this, CoupleActivity.class);

                                                nextIntent.putExtra("value", selectedPosition + 1);
                                                nextIntent.putExtra("size", size);
                                                nextIntent.putExtra("trendy_size", trendySize);
                                                nextIntent.putExtra("name", suitName);
                                                nextIntent.putExtra("basicOrTrendy", styleType);

                                                nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                startActivity(nextIntent);

                                                SelectSuitCategory.this.finish();
                                            }else {
                                                camGalleryLayout.startAnimation(slideup);
                                                camGalleryLayout.setVisibility(View.VISIBLE);
                                            }

                                        }else {
                                        // A missing set triggers a download of the whole set for
                                        // the current suitName. Once it completes, the download
                                        // panel's button (SelectSuitCategoryCloseDownloadClickListener)
                                        // continues.
                                        if (isConnectingToInternet()) {

                                            // The download runs off the main thread while the
                                            // panel is shown straight away; onPreExecute fills in
                                            // its progress bar and text.
                                            new DownloadSuitImages().execute();
                                            downloadLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            Toast.makeText(SelectSuitCategory.this,
                                                    "Please connect to internet to download images", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    }
                                    break;
                            }

                        } else {

                                    // The first four items are free, so they skip both the
                                    // rewarded check and the download check.
                                    if (isApplicationSentToBackground(getApplicationContext())) {
                                        return;
                                    } else if (catName.equalsIgnoreCase("couple")) {
                                        nextIntent = new Intent(SelectSuitCategory.this, CoupleActivity.class);

                                        nextIntent.putExtra("value", selectedPosition + 1);
                                        nextIntent.putExtra("size", size);
                                        nextIntent.putExtra("trendy_size", trendySize);
                                        nextIntent.putExtra("name", suitName);
                                        nextIntent.putExtra("basicOrTrendy", styleType);

                                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        startActivity(nextIntent);
                                        // Returning here skips the camera/gallery panel below,
                                        // which only non-couple categories use.
                                        return;
                                    }

                                camGalleryLayout.startAnimation(slideup);
                                camGalleryLayout.setVisibility(View.VISIBLE);
                            }
                        }

                });
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView logoImage;
            public final ImageButton adIconButton;
            public final CardView cardView;

            public MyViewHolder(View view) {
                super(view);
                logoImage = (ImageView) view.findViewById(R.id.logo);
                adIconButton = (ImageButton) view.findViewById(R.id.ad_icon);
                cardView = (CardView) view.findViewById(R.id.card_view);

            }
        }
    }

        /**
         * Slides the panel down and only sets it invisible 300 ms later, so the slide-down
         * animation can play before the view disappears; clearAnimation then drops the finished
         * animation.
         */
        public void invisibleLayout(View view) {
            camGalleryLayout.startAnimation(slideDown);
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    camGalleryLayout.setVisibility(View.INVISIBLE);
                    camGalleryLayout.clearAnimation();
                }
            };

            handler.postDelayed(r, 300);    //Time in millis
        }

        /**
         * Handles taps on the camera and gallery controls: it hides the panel, then launches the
         * camera or the picker, whose result returns to onActivityResult.
         */
        public void performAction(View view) {
            MyApplicationClass.mIntersterialAd_showing = true;

            invisibleLayout(view);

            switch (view.getId()) {

                case R.id.camera:
                case R.id.rel_cam:

                    Toast.makeText(activity, "Please capture any Person Image", Toast.LENGTH_LONG).show();

                    // Up to KitKat the plain capture intent is used; Camera() passes no output
                    // file, while onActivityResult reads the picture from pictureUri, which only
                    // dispatchTakePictureIntent sets.
                    if (sdkVersion <= Build.VERSION_CODES.KITKAT) {
                        Camera();
                    } else {
                        try {
                            dispatchTakePictureIntent();
                        } catch (Exception e) {
                            System.out.println("########### error " + e.getLocalizedMessage());
                        }
                    }
                    break;

                case R.id.gallery:
                case R.id.rel_gal:

                    Toast.makeText(activity, "Please take any Person Image", Toast.LENGTH_LONG).show();

                    try {
                        openGallery(view);
                    } catch (Exception e) {
                        System.out.println("########### error " + e.getLocalizedMessage());
                    }
                    break;
            }
        }

        /**
         * Toggles between the basic and trendy sets: it swaps the label highlight, rebuilds
         * suitName with the new style, sets itemCount to the matching count and reloads the grid.
         */
        public void catRelated(View view) {
            switch (view.getId()) {
                case R.id.basic:

                    basicLabel.setBackgroundResource(R.drawable.shape_bg);
                    basicLabel.setTextColor(getResources().getColor(R.color.bg_color));
                    trendyLabel.setTextColor(getResources().getColor(R.color.selected_color));
                    trendyLabel.setBackgroundColor(getResources().getColor(R.color.bg_color));

                    styleType = "basic";
                    if(catName.equalsIgnoreCase("couple")){
                        // Keeping the "bg" check lets the background variant of the couple set
                        // survive the style switch, for example "couple_bg_basic" becoming
                        // "couple_bg_trendy".
                        if (suitName.contains("bg")) {
                            suitName = "couple_bg_" + styleType;
                        } else {
                            suitName = "couple_" + styleType;
                        }
                    }else {

                        // Keeps the text before the first underscore and after the last one and
                        // puts the style between them; for example "men_trendy_ethnic" gives "men"
                        // + "_basic_" + "ethnic".
                        suitName = suitName.substring(0, suitName.indexOf('_'))+"_" + styleType + "_" + suitName.substring(suitName.lastIndexOf('_') + 1);
                    }

                    // itemCount is assigned here, in the trendy branch and by the tab handlers
                    // (SelectSuitCategoryMenTabClickListener and the other category tab listeners),
                    // which also create the adapter.
                    itemCount = size;

                    System.out.println("@@@@@@@@@@@@@@@@@ name " + suitName);

                    break;

                case R.id.trendy:
                    trendyLabel.setBackgroundResource(R.drawable.shape_bg);
                    trendyLabel.setTextColor(getResources().getColor(R.color.bg_color));
                    basicLabel.setTextColor(getResources().getColor(R.color.selected_color));
                    basicLabel.setBackgroundColor(getResources().getColor(R.color.bg_color));

                    styleType = "trendy";
                    if(catName.equalsIgnoreCase("couple")){
                        if (suitName.contains("bg")) {
                            suitName = "couple_bg_" + styleType;
                        } else {
                            suitName = "couple_" + styleType;
                        }
                    }else {

                        suitName = suitName.substring(0, suitName.indexOf('_'))+"_" + styleType + "_" + suitName.substring(suitName.lastIndexOf('_') + 1);
                    }

                    // Trendy uses its own count, which is also the number of images the download
                    // task fetches.
                    itemCount = trendySize;

                    System.out.println("@@@@@@@@@@@@@@@@@ name " + suitName);

                    break;

                default:
                    // Any other view returns early, so the grid is not reloaded.
                    return;
            }

            // A full data-set change is needed because both the names of all the drawables and the
            // item count may have changed.
            adapter.notifyDataSetChanged();
        }

    /**
     * Empties the app cache directory through deleteDir; any exception is swallowed.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first and stops at the first child that fails, returning false; a null or
     * missing path also returns false, and on success the directory itself is removed too.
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
     * Returns true as soon as any network reports CONNECTED; with no connectivity service or no
     * network info it returns false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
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
     * Removes the views inside the R.id.rel layout, empties the cache directory, then asks the
     * runtime to run finalizers and garbage collection, which are only requests.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        ((RelativeLayout) findViewById(R.id.rel)).removeAllViewsInLayout();

        deleteCache(this);

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Clears the container first, so a repeated call leaves only one banner; the ad unit id comes
     * from a string resource and the load is asynchronous.
     */
    public void loadBannerAd() {

            adContainter = (RelativeLayout) findViewById(R.id.adContainter);
            adContainter.removeAllViews();
            AdRequest adRequests = new AdRequest.Builder().build();
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad2));
            adView.loadAd(adRequests);

            adContainter.addView(adView);

    }

    /**
     * Loading is asynchronous, so mRewardedAd stays null until onAdLoaded runs and goes back to
     * null if the load fails.
     */
    public void loadRewardedAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                Log.d(TAG, "Ad was loaded.");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                mRewardedAd = null;
            }
        });

    }
    /**
     * Same as loadRewardedAd but for the second ad unit, stored in mRewardedAd2.
     */
    public void loadRewardedAd2() {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad2), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd2 = rewardedAd;
                Log.d(TAG, "Ad was loaded.");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                mRewardedAd2 = null;
            }
        });

    }

    // Accessors that SelectSuitCategoryWatchNowClickListener calls
    static RewardedAd getRewardedAd(SelectSuitCategory activity) {
        return activity.mRewardedAd;
    }

    static void setRewardedAd(SelectSuitCategory activity, RewardedAd ad) {
        activity.mRewardedAd = ad;
    }

    static RewardedAd getRewardedAd2(SelectSuitCategory activity) {
        return activity.mRewardedAd2;
    }

    static void setRewardedAd2(SelectSuitCategory activity, RewardedAd ad) {
        activity.mRewardedAd2 = ad;
    }

    static String getTag(SelectSuitCategory activity) {
        return activity.TAG;
    }

    /**
     * Checks the static consent preferences again before restarting, constructing AdmobConsent
     * when they are null.
     */
    @Override
    public final void onRestart() {
        if (AdmobConsent.sharedPreferences_consent == null) {
            new AdmobConsent(SelectSuitCategory.this);
        }
        super.onRestart();
    }

    // Keeps the camera output uri across activity recreation
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pictureUri = (Uri) savedInstanceState.getParcelable("picUri");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", pictureUri);
    }

    /**
     * Downloads images 1 through trendySize of the current suitName into the database and drives
     * the download panel's progress bar; completeness is judged afterwards by
     * checkSuitsDownloaded.
     */
    public class DownloadSuitImages extends AsyncTask<Void, Integer, Void> {
        final SelectSuitCategory outer = SelectSuitCategory.this;

        // publishProgress for SelectSuitCategoryDownloadProgressRunnable
        void publish(Integer... progress) {
            publishProgress(progress);
        }

        @Override
        public final void onPreExecute() {

            System.out.println("@@@@@@@@@@@@@@@@ hill started");

            if(suitName.equalsIgnoreCase(suitName)) {

                dontWorkButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // The maximum equals the image count, so progress value i means the i-th image was
                // stored; for example the 10th of 19 shows 10 of 19.
                progressBar.setMax(trendySize);
                progressBar.setProgress(0);
                downloadText.setText("Download started.....");
            }
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... params) {

            final HttpHandler handler = new HttpHandler();
            String imageUrl;

            try {
                // Connectivity is checked again on every image; a failure on one image shows the
                // failure toast but the loop still goes on to the next ones.
                for (int i = 1; i <= trendySize; i++) {

                    if (isConnectingToInternet()) {
                        // For example suitName "men_trendy_ethnic" and i = 3 give the base address
                        // followed by "men_trendy_ethnic_3.webp"; the stored name drops the
                        // extension.
                        imageUrl = url + suitName + "_" + i + ".webp";
                        final String imageName = suitName + "_" + i;
                        System.out.println("@@@@@@@@ name " + imageName);

                        try {
                            URL url = new URL(imageUrl);
                            final byte[] imageBytes = downloadUrl(url);

                            // downloadUrl returns null on an I/O error, in which case this image
                            // is skipped without a toast or a progress update.
                            if (imageBytes != null) {
                                database.InsertImages(1, suitName, imageName, imageBytes);


                                final int finalI = i;

                                SelectSuitCategory.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Progress is posted only after the insert, so the bar
                                        // counts stored images rather than attempted ones.
                                        publishProgress(finalI);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            SelectSuitCategory.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dontWorkButton.setVisibility(View.INVISIBLE);
                                    downloadLayout.setVisibility(View.INVISIBLE);
                                    toast.setText("Download failed.");
                                    toast.show();
                                }
                            });
                        }
                    }else {

                        SelectSuitCategory.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dontWorkButton.setVisibility(View.INVISIBLE);
                                downloadLayout.setVisibility(View.INVISIBLE);
                                toast.setText("Download failed.");
                                toast.show();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // An exception escaping the whole loop also finishes the activity, unlike the
                // per-image failures above.
                SelectSuitCategory.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dontWorkButton.setVisibility(View.INVISIBLE);
                        downloadLayout.setVisibility(View.INVISIBLE);
                        toast.setText("Download failed.");
                        toast.show();

                        finish();
                    }
                });
            }

            return null;
        }

        @Override
        public final void onProgressUpdate(final Integer... progress) {
            if (suitName.equalsIgnoreCase(suitName)) {
                progressBar.setProgress(progress[0]);

            }

            super.onProgressUpdate(progress);
        }

        @Override
        public final void onPostExecute(Void result) {

            dontWorkButton.setVisibility(View.INVISIBLE);

            // Nothing is shown when another app is on top; otherwise the database is checked for a
            // full set.
            if (!isApplicationSentToBackground(getApplicationContext())){
                if (checkSuitsDownloaded(suitName)) {
                    // The panel stays up with this message; its button continues to the suit.
                    downloadText.setText("Download Completed");

                } else {
                    // An incomplete set hides the panel, so the user must tap the item again to
                    // retry the download.
                    downloadLayout.setVisibility(View.INVISIBLE);
                    toast.setText("Download failed.");
                    toast.show();
                }
            }

            super.onPostExecute(result);
        }

        @Override
        public final void onCancelled() {

            super.onCancelled();
        }
    }

    /**
     * Reads the stream in 8 KB chunks until read reports end of stream and returns all the bytes;
     * any IOException gives null instead.
     */
    public byte[] downloadUrl(URL toDownload) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            byte[] chunk = new byte[8192];
            int bytesRead;
            InputStream stream = toDownload.openStream();

            while ((bytesRead = stream.read(chunk)) > 0) {
                outputStream.write(chunk, 0, bytesRead);
            }

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("@@@@@@@@@@@ catch download url");
            return null;
        }

        return outputStream.toByteArray();
    }

    /**
     * True only when the category's row count equals trendySize exactly; for example 18 rows of a
     * 19-item set gives false. The cursor is kept in the cursor field.
     */
    public boolean checkSuitsDownloaded(String name) {

        cursor = database.getAllBigImagesOfCategory(name);

        if (cursor != null && cursor.getCount() > 0 && cursor.getCount() == trendySize) {
            return true;
        } else return false;
    }

    // Scales the bitmap to fit inside the given size, keeping its aspect ratio
    public Bitmap resizeImageToNewSize(Bitmap photo,int totalWidth,int totalHeight){
        int imgWidth  = photo.getWidth();
        int imgHeight = photo.getHeight();

        float destWidth = (float) totalWidth;
        float destHeight = (float) totalHeight;

        if((imgHeight != totalHeight) || (imgWidth != totalWidth)){
            float widthScale  = destWidth / (float) imgWidth;
            float heightScale = destHeight / (float) imgHeight;
            float scale = widthScale < heightScale ? widthScale : heightScale;

            destHeight = (float) imgHeight * scale;
            destWidth  = (float) imgWidth * scale;
        }

        return Bitmap.createScaledBitmap(photo, (int) destWidth, (int) destHeight, true);
    }

    /**
     * Back closes the camera/gallery panel first, then the crop view, and only then leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {

        if (camGalleryLayout.getVisibility() == View.VISIBLE) {

            invisibleLayout(camGalleryLayout);

        } else if (cropLayout.getVisibility() == View.VISIBLE) {

            cropLayout.setVisibility(View.INVISIBLE);

        } else {
            super.onBackPressed();
            this.finish();
        }

    }

    /**
     * Writes the bitmap as PNG to the fixed file temp_img.png in the app's private
     * "PhotoSuitEditor" directory, replacing any earlier file; errors are only printed and the
     * directory path is returned either way.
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
        return directory.getAbsolutePath();
    }

    /**
     * Same as saveToInternalStorage but writes temp_img1.png, so the mask and the source image
     * never overwrite each other.
     */
    private String saveToInternalStorage1(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("PhotoSuitEditor", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img1.png");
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

    /*PICK IMAGE FROM CAMERA*/
    public Uri pictureUri = null;

    /**
     * Creates an empty JPEG file in the app's external pictures directory; createTempFile adds its
     * own characters after the timestamp prefix, so two captures within one second still get
     * different names.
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

        String mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Does nothing when no app can handle the capture intent or the file cannot be created;
     * otherwise the camera writes into a FileProvider content URI.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                System.out.println("#### photoFile " + photoFile);
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
               // The authority must match the FileProvider declared for the app, or getUriForFile
               // throws.
               String authority = "com.dalladex.photosuiteditor.fileprovider";
                Uri photoURI = FileProvider.getUriForFile(activity, authority, photoFile);
                // Saved before launch because the camera result carries no data when EXTRA_OUTPUT
                // is set, and onActivityResult reads the picture from this field.
                pictureUri = photoURI;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Launches the plain capture intent with no output file; a launch failure is only printed.
     */
    public void Camera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            System.out.println("########### error " + e.getLocalizedMessage());
        }
    }

    /*PICK IMAGE FROM GALLERY*/
    public void openGallery(View view) {
        // Asks for any image type, starting from the public pictures directory, and wraps the
        // request in a chooser so the user picks the app.
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
        Intent chooser = Intent.createChooser(galleryIntent, "Select Picture");
        startActivityForResult(chooser, IMAGE_GALLERY_REQUEST);
    }



    /**
     * Both result branches open the picked image, scale it to the screen width and the screen
     * height minus 50 dp, and show it in the crop view; for example a 3000 x 4000 photo on a 1080
     * x 1920 screen at density 3 targets 1080 x 1770, scales by 0.36, and becomes 1080 x 1440.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        InputStream stream = null;

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Uri selectedImageUri = pictureUri;

            System.out.println("#### selectedImageUri "+ selectedImageUri);


            // A capture that returns while pictureUri is null, as on the Camera() path, ends here
            // with a toast.
            if (selectedImageUri == null) {
                Toast.makeText(activity, "Incompatible image", Toast.LENGTH_SHORT).show();
                return;
            }

                try {

                    try{
                        stream = activity.getContentResolver().openInputStream(selectedImageUri);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // If the stream could not be opened it stays null, and the decode and scale
                    // steps then fall into the "Incompatible image" handling below.
                    sourceBitmap = BitmapFactory.decodeStream(stream);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int screenWidth = metrics.widthPixels;
                    int screenHeight = metrics.heightPixels;
                    int sizeOfTabView = (int) (metrics.density * 50);

                    try {
                        sourceBitmap = activity.resizeImageToNewSize(sourceBitmap, screenWidth, screenHeight - sizeOfTabView);

                    } catch (Exception e) {
                        Toast.makeText(activity, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }

                    // Images of 10 pixels or less on a side are refused, as are failed decodes.
                    if (sourceBitmap != null && sourceBitmap.getWidth() > 10 && sourceBitmap.getHeight() > 10) {
                        cropLayout.setVisibility(View.VISIBLE);
                        // The crop view is sized to the scaled bitmap so the image fills it
                        // without extra scaling.
                        cropImageView.getLayoutParams().width = sourceBitmap.getWidth();
                        cropImageView.getLayoutParams().height = sourceBitmap.getHeight();
                        System.out.println("###################"+sourceBitmap.getWidth()+" ### "+sourceBitmap.getHeight());
                        cropImageView.setImageBitmap(sourceBitmap);
                        cropImageView.setAspectRatio(5, 5);
                        // The 5:5 ratio is preset but turned off, so each new picture starts in
                        // free-size mode and the button highlights are reset to match.
                        cropImageView.setFixedAspectRatio(false);
                        squareButton.setBackgroundColor(getResources().getColor(R.color.trans));
                        freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));

                    } else {
                        Toast.makeText(activity, "Incompatible image", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } catch (Exception e) {
                    cropLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(activity, "Incompatible image", Toast.LENGTH_SHORT).show();
                }

        } else if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {

            // For a gallery pick the image comes from the result intent's data, not from
            // pictureUri.
            Uri selectedImageUri = data.getData();

            System.out.println("@@@@ uri " + selectedImageUri);

            if (selectedImageUri == null) {
                return;
            }

                try {

                    try{
                        stream = activity.getContentResolver().openInputStream(selectedImageUri);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    sourceBitmap = BitmapFactory.decodeStream(stream);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int screenWidth = metrics.widthPixels;
                    int screenHeight = metrics.heightPixels;
                    int sizeOfTabView = (int) (metrics.density * 50);

                    try {
                        sourceBitmap = activity.resizeImageToNewSize(sourceBitmap, screenWidth, screenHeight - sizeOfTabView);

                    } catch (Exception e) {
                        Toast.makeText(activity, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }

                    if (sourceBitmap != null && sourceBitmap.getWidth() > 10 && sourceBitmap.getHeight() > 10) {
                        cropLayout.setVisibility(View.VISIBLE);
                        cropImageView.getLayoutParams().width = sourceBitmap.getWidth();
                        cropImageView.getLayoutParams().height = sourceBitmap.getHeight();
                        System.out.println("###################"+sourceBitmap.getWidth()+" ### "+sourceBitmap.getHeight());
                        cropImageView.setImageBitmap(sourceBitmap);
                        cropImageView.setAspectRatio(5, 5);
                        cropImageView.setFixedAspectRatio(false);
                        squareButton.setBackgroundColor(getResources().getColor(R.color.trans));
                        freeSizeButton.setBackgroundColor(getResources().getColor(R.color.trans_color));

                    } else {
                        Toast.makeText(activity, "Incompatible image", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } catch (Exception e) {
                    cropLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(activity, "Incompatible image", Toast.LENGTH_SHORT).show();
                }

        } else {
            // Cancelled results and other request codes are ignored.
            return;
        }

    }

    /**
     * Returns true only when the top task's top activity belongs to another package; an empty task
     * list or any exception gives false.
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
        }catch (Exception e){
        }

        return false;
    }

    /**
     * Turns the segmentation result into the two images EditActivity needs, then launches it;
     * progressDialog must already be assigned before this runs, since it is dereferenced without a
     * null check.
     */
    @Override
    public void imageProcessed() {

        // The mask is generated from sourceBitmap, the cropped picture that the Done handler
        // (SelectSuitCategoryCropDoneClickListener) scaled and segmented.
        maskBitmap = segmentHelper.generateMaskImage(sourceBitmap);

        System.out.println("@@@@@@@@@@@@ width " + maskBitmap.getWidth());

        int count = 0;

        try {
            // Counts every pixel of the mask that is not fully transparent; getPixel takes x
            // first, so g is the column and i the row.
            for (int i = 0; i < maskBitmap.getHeight(); i++) {
                for (int g = 0; g < maskBitmap.getWidth(); g++) {

                    if (maskBitmap.getPixel(g, i) != Color.TRANSPARENT) {
                        count++;
                    }
                }
            }

            System.out.println("##### count " + count);

            // Fewer than 2000 visible pixels are treated as a failed segmentation and the whole
            // source image is used as the mask; for example a mask with 1500 visible pixels falls
            // back. An exception during the scan keeps the mask as it is.
            if (count < 2000) {
                maskBitmap = sourceBitmap;
            }

        }catch (Exception e){}

        // Both files are written to fixed names in the same directory, so each run replaces the
        // previous pair.
        internalImagePath = saveToInternalStorage(maskBitmap);
        internalImagePath1 = saveToInternalStorage1(sourceBitmap);


        cropLayout.setVisibility(View.INVISIBLE);

        doneButton.setBackgroundColor(getResources().getColor(R.color.trans));

        // The dialog is only dismissed when it is showing, so a call after it was already
        // dismissed does nothing here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();

        }


        // Carries the same item extras as the CoupleActivity launches, plus the category and the
        // directories of the mask and source images.
        nextIntent = new Intent(SelectSuitCategory.this, EditActivity.class);
        nextIntent.putExtra("value", selectedPosition + 1);
        nextIntent.putExtra("size", size);
        nextIntent.putExtra("trendy_size", trendySize);
        nextIntent.putExtra("name", suitName);
        nextIntent.putExtra("basicOrTrendy", styleType);
        nextIntent.putExtra("cat_name", catName);

        nextIntent.putExtra("Image_Uri", internalImagePath);
        nextIntent.putExtra("Image_Uri1", internalImagePath1);

        // REORDER_TO_FRONT brings an EditActivity already in this task to the front instead of
        // stacking a new one.
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(nextIntent);
    }
}
