/*
 * Shows the image an earlier screen passed in as a content URI, lets the user share it through
 * three app-specific share intents or a general chooser, and runs ad and rating prompts around
 * that. onCreate reads the URI extra, scales the decoded bitmap to the space left on screen, and
 * wires each button to its share method, but only when the stream could be opened. Ad flow:
 * checkAdHeight picks a banner size from the measured height of the ad area, and onCreate shows
 * the shared interstitial after a short delay. Once that interstitial is dismissed, fails or is
 * absent, showRateDialog may follow, gated by a stored preference string. Each ad step first
 * checks the static consent preferences in AdmobConsent and creates an AdmobConsent instead when
 * they are null.
 */
package com.dalladex.photosuiteditor.activities;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.annotation.TargetApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.photosuiteditor.R;
import com.dalladex.photosuiteditor.beanclasses.FullScreenAds;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ShareActivity extends AppCompatActivity {

    /**
     * Share buttons; each gets its click listener in onCreate only after the image has been
     * decoded.
     */
    public ImageButton facebookButton, instagramButton, whatsappButton, multipleButton;
    public ImageView imageView;
    public DisplayMetrics metrics;
    /**
     * Display size in pixels, read once in onCreate and used as the target box when the preview
     * bitmap is scaled.
     */
    public int screenWidth, screenHeight;
    /**
     * Lets anonymous listeners pass this activity as a Context, since `this` inside them means the
     * listener.
     */
    public final ShareActivity self = this;
    /**
     * Value written by saveFirstTimePreference when the user taps rate now; the rating dialog is
     * only offered while the stored preference differs from it.
     */
    public final String firstTimeKey = "IsFirstTime";
    /**
     * Height of the ad area in density-independent pixels, set by the layout listener in
     * checkAdHeight.
     */
    public int adHeight;

    /**
     * Taken from MyApplicationClass.interstitialAd_admob, so it is shared with the rest of the app
     * rather than loaded here.
     */
    public InterstitialAd interstitialAd;
    /**
     * Overlay made visible while an interstitial is pending and hidden again on every outcome of
     * that flow.
     */
    public RelativeLayout lottieAdLayout;
    public RelativeLayout adContainer;
    public RelativeLayout adLayout;


    /**
     * Sends the image and the store text to the single package set on the intent; without that app
     * installed, startActivity throws ActivityNotFoundException and a toast is shown instead.
     */
    private void whatsapp(View view) {

        String text = "https://play.google.com/store/apps/details?id=com.dalladex.photosuiteditor";
        Uri uri = Uri.parse(getIntent().getStringExtra("image_uri_share"));

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Replaces the text/plain type set earlier, so the intent goes out as image/jpeg.
        sendIntent.setType("image/jpeg");
        // Lets the receiving app read the content URI taken from the launching intent.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            view.getContext().startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Whatsapp has not been installed.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Builds the custom rating dialog each time it is called; callers only reach it when a network
     * is connected and the stored preference is not firstTimeKey.
     */
    public void  showRateDialog() {

        final Dialog dialog = new Dialog(self, R.style.Theme_DialogCustom);

        dialog.setContentView(R.layout.dialogbox_rateus);


        Button btn_suggestions = (Button) dialog.findViewById(R.id.suggestions);
        Button btn_ratenow = (Button) dialog.findViewById(R.id.rate_now);
        ImageButton closeView = (ImageButton) dialog.findViewById(R.id.close_view);

        // Showing a dialog for an activity that is finishing can fail, so the listeners below are
        // still attached but the dialog stays hidden.
        if(!isFinishing()) {
            dialog.show();
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
            }
        });

        // Opens a chooser for a prefilled feedback mail limited to one mail package, then closes
        // the dialog.
        btn_suggestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Photo Suit Editor app");
                intent.putExtra(Intent.EXTRA_TEXT, " Your suggestion here....");

                intent.putExtra(Intent.EXTRA_CC, new String[]{"cc@mail.example"});
                intent.setType("text/html");
                intent.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(intent, "Send mail"));
                dialog.cancel();
            }
        });

        btn_ratenow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Saving firstTimeKey here is what stops the dialog from being offered again on
                // later visits; closing it or sending feedback saves nothing.
                saveFirstTimePreference(firstTimeKey);
                try {
                    // Tries the store app's market scheme first; if no activity handles it, the
                    // catch opens the same listing as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalladex.photosuiteditor")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.photosuiteditor")));
                }

                dialog.cancel();
            }
        });


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }


    /**
     * Proceeds only when a launch intent exists for the target package; otherwise a toast is
     * shown.
     */
    public void Facebook(View view) {

        if ((this.getPackageManager().getLaunchIntentForPackage("com.facebook.katana")) != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(android.content.Intent.EXTRA_TITLE, "Photo Suit Editor");

            final String compText = "https://play.google.com/store/apps/details?id=com.dalladex.photosuiteditor";


            intent.putExtra(Intent.EXTRA_TEXT, compText);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Photo Suit Editor");

            // Attach an image file
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // The policy is built and applied before detectFileUriExposure is called on the
            // builder, so only the empty built policy is in effect.
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();


            Uri uri = Uri.parse(getIntent().getStringExtra("image_uri_share"));

            // Final MIME type of the intent; it replaces the text/plain type set above.
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);

          /* Queries all applications that can handle the Intent and
           picks the first whose activity is a Facebook one.*/
            final PackageManager pm = getApplicationContext().getPackageManager();
            // Lists every activity that can take this SEND intent; the loop below targets the
            // first one whose class name contains "facebook".
            final List activityList = pm.queryIntentActivities(intent, 0);
            for (int i = 0; i < activityList.size(); i++) {

                final ResolveInfo app = (ResolveInfo) activityList.get(i);

                // If no resolved activity matches, the loop ends without starting anything and no
                // message is shown.
                if (app.activityInfo.name.contains("facebook")) {

                    final ActivityInfo activity = app.activityInfo;
                    final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    // The intent becomes explicit via setComponent, so only the matched activity
                    // receives it.
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(name);

                    startActivity(intent);
                    break;
                }
            }
        }

        else {
            Toast.makeText(self, "Facebook not installed, please try later", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns null until saveFirstTimePreference has run, and null never equals firstTimeKey, so a
     * new install is offered the dialog.
     */
    public String getFirstTimePreference() {


        SharedPreferences prefs = getSharedPreferences("FirstTime", MODE_PRIVATE);
        return prefs.getString("isFirstTime", null);

    }

    /**
     * Checks for a launch intent before sending; unlike the whatsapp method, startActivity here
     * has no catch around it.
     */
    public void Instagram(View view) {

        if ((this.getPackageManager().getLaunchIntentForPackage("com.instagram.android")) != null) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);

            Uri uri = Uri.parse(getIntent().getStringExtra("image_uri_share"));


            share.setPackage("com.instagram.android");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/jpeg");
            startActivity(share);
        } else {
            Toast.makeText(self, "Instagram not installed, please try later", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Opens the system chooser so the user can pick any app that accepts an image stream.
     */
    public void ShareImage(View view) {

        //Generate Uri to pass with the Intent:
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.parse(getIntent().getStringExtra("image_uri_share"));


        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "Photo Suit Editor");
        share.putExtra(Intent.EXTRA_SUBJECT, "Created by Photo Suit Editor App");
        // Overwrites the EXTRA_TEXT set two lines above, so only the store link is sent as text.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalladex.photosuiteditor");
        // setFlags clears other flags, then addFlags adds write access, leaving both read and
        // write grants on the URI.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //Start the chooser dialog for sharing
        startActivity(Intent.createChooser(share, "Photo Suit Editor"));
    }





    /**
     * Stores the given string under key "isFirstTime" in the private "FirstTime" preferences file
     * that getFirstTimePreference reads.
     */
    public void saveFirstTimePreference(String isFirstTime) {

        SharedPreferences.Editor editor = getSharedPreferences("FirstTime", MODE_PRIVATE).edit();
        editor.putString("isFirstTime", isFirstTime);
        editor.apply();
        editor.commit();
    }

    /**
     * Defers ad sizing until layout, since the ad area's height is still zero when onCreate runs.
     */
    public void checkAdHeight(){
        final RelativeLayout layout=(RelativeLayout)findViewById(R.id.rel_adLayout);

        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                // Removing the listener first makes the sizing run once, on the first layout pass
                // only.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adHeight=layout.getMeasuredHeight();
                // Converts pixels to dp; for example 300 px at density 2.0 gives 150 dp, which
                // falls in the large-banner range below.
                adHeight=(int)(adHeight/metrics.density);


                System.out.println("############# more apps height "+adHeight);

                // Areas under 55 dp are too short for any size offered here, so the whole ad
                // layout is hidden.
                if(adHeight<55){
                    adLayout.setVisibility(View.GONE);

                }else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Clears any earlier ad view so the container holds at most the one created
                    // below.
                    adContainer.removeAllViews();
                    if (adHeight >= 55 && adHeight < 105) {
                        // With consent not yet loaded, only an AdmobConsent is created and no
                        // banner is requested on this pass.
                        if (AdmobConsent.sharedPreferences_consent == null) {
                            new AdmobConsent(self);
                        } else if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                            if (isConnectingToInternet()) {
                                AdView adview_admob = new AdView(self);
                                adview_admob.setAdSize(AdSize.BANNER);
                                adview_admob.setAdUnitId(getResources().getString(R.string.banner_ad2));
                                adview_admob.loadAd(adRequest);
                                adContainer.addView(adview_admob);
                                System.out.println("################ adtype Banner");

                            }
                        }

                    } else if (adHeight >= 105 && adHeight < 210) {
                        if (AdmobConsent.sharedPreferences_consent == null) {
                            new AdmobConsent(self);
                        } else if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                            if (isConnectingToInternet()) {
                                AdView adview_admob = new AdView(self);
                                adview_admob.setAdSize(AdSize.LARGE_BANNER);
                                adview_admob.setAdUnitId(getResources().getString(R.string.banner_ad2));
                                adview_admob.loadAd(adRequest);
                                adContainer.addView(adview_admob);
                                System.out.println("################ adtype large Banner");
                            }
                        }

                    } else if (adHeight >= 210) {
                        if (AdmobConsent.sharedPreferences_consent == null) {
                            new AdmobConsent(self);
                        } else if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                            if (isConnectingToInternet()) {
                                AdView adview_admob = new AdView(self);
                                adview_admob.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                adview_admob.setAdUnitId(getResources().getString(R.string.banner_ad2));
                                adview_admob.loadAd(adRequest);
                                adContainer.addView(adview_admob);
                                System.out.println("################ adtype medium rectangle");
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        LinearLayout frame = (LinearLayout) findViewById(R.id.buttonlayout);


        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.root);

        imageView = (ImageView) findViewById(R.id.imageview);
        facebookButton = (ImageButton) findViewById(R.id.facebook);
        instagramButton = (ImageButton) findViewById(R.id.instagram);

        whatsappButton = findViewById(R.id.wallpaper);
        multipleButton = (ImageButton) findViewById(R.id.multiple);

        adContainer=(RelativeLayout) findViewById(R.id.adContainter);
        adLayout = (RelativeLayout) findViewById(R.id.rel_adLayout);
        // Registers the layout listener only after adContainer and adLayout are assigned, because
        // the listener uses both.
        checkAdHeight();

        // Resets the shared flag; the callbacks below set it to true while an interstitial is
        // shown.
        MyApplicationClass.mIntersterialAd_showing = false;

        lottieAdLayout = (RelativeLayout) findViewById(R.id.rel_lottie_ad);

        if (AdmobConsent.sharedPreferences_consent == null) {
            new AdmobConsent(ShareActivity.this);
        } else if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
            // The interstitial flow is skipped when another app's activity is on top;
            // MobileAds.initialize below still runs.
            if (!(isApplicationSentToBackground(getApplicationContext()))) {

                try {
                    lottieAdLayout.setVisibility(View.VISIBLE);

                    interstitialAd = MyApplicationClass.interstitialAd_admob;


                    if (interstitialAd != null) {


                        Handler handler = new Handler();
                        final ShareActivity activity = this;
                        // Waits 2000 ms with the overlay visible, checks the foreground again,
                        // then shows the ad; the overlay is hidden whether or not the ad was
                        // shown.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!(isApplicationSentToBackground(activity))) {
                                    interstitialAd.show(ShareActivity.this);
                                    MyApplicationClass.mIntersterialAd_showing = true;
                                }
                                lottieAdLayout.setVisibility(View.INVISIBLE);

                            }
                        }, 2000);


                        // Registered right after the delayed post and before it fires, so
                        // callbacks are in place when show runs.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();

                                MyApplicationClass.mIntersterialAd_showing = true;


                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.


                                lottieAdLayout.setVisibility(View.INVISIBLE);


                                MyApplicationClass.mIntersterialAd_showing = false;

                                // Starts loading the next interstitial after this one is used, so
                                // later screens can find one in MyApplicationClass.
                                FullScreenAds fullScreenAds = new FullScreenAds(activity);
                                fullScreenAds.loadAdmobFullScreenAd(activity);

                                Log.d("TAG", "The ad was dismissed.");

                                // isConnectingToInternet returns a Boolean, and this test passes
                                // only when it returns true.
                                if(!isConnectingToInternet().equals(false)) {
                                    if(!firstTimeKey.equals(getFirstTimePreference())) {
                                        showRateDialog();
                                    }

                                }

                            }

                            // Same fallback as a dismissal: hide the overlay, load a new ad and
                            // possibly offer the rating dialog.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.

                                    lottieAdLayout.setVisibility(View.INVISIBLE);

                                FullScreenAds fullScreenAds = new FullScreenAds(activity);
                                fullScreenAds.loadAdmobFullScreenAd(activity);

                                Log.d("TAG", "The ad failed to show.");
                                if(!isConnectingToInternet().equals(false)) {
                                    if(!firstTimeKey.equals(getFirstTimePreference())) {
                                        showRateDialog();
                                    }
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("TAG", "The ad was shown.");
                                MyApplicationClass.mIntersterialAd_showing = true;
                            }
                        });

                    } else {



                        // With no preloaded interstitial, the screen skips the wait, starts a load
                        // for next time and goes straight to the rating check.
                        lottieAdLayout.setVisibility(View.INVISIBLE);
                        FullScreenAds fullScreenAds = new FullScreenAds(ShareActivity.this);
                        fullScreenAds.loadAdmobFullScreenAd(ShareActivity.this);


                        if(!isConnectingToInternet().equals(false)) {
                            if(!firstTimeKey.equals(getFirstTimePreference())) {
                                showRateDialog();
                            }
                        }
                    }
                } catch (Exception e) {

                    // Any exception in the ad setup takes the same fallback as a missing
                    // interstitial.
                    lottieAdLayout.setVisibility(View.INVISIBLE);
                    FullScreenAds fullScreenAds = new FullScreenAds(ShareActivity.this);
                    fullScreenAds.loadAdmobFullScreenAd(ShareActivity.this);

                    if(!isConnectingToInternet().equals(false)) {
                        if(!firstTimeKey.equals(getFirstTimePreference())) {
                            showRateDialog();
                        }
                    }
                }
            }

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

        }

        String cat_name = getIntent().getStringExtra("cat_name");
        // The extra must hold a URI string; the share methods parse the same extra again each time
        // they run.
        Uri imageUri = Uri.parse(getIntent().getStringExtra("image_uri_share"));

        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // If the stream cannot be opened, the preview stays empty and no share button gets a
        // listener.
        if (inputStream != null) {
            Bitmap thePicture = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Keeps 315 dp of height for the other views; at density 3.0 that is 945 px, so on a
            // 2340 px screen the image box is 1395 px tall.
            float margin = 315;
            margin = margin * metrics.density;

            thePicture = resizeImageToNewSize(thePicture, screenWidth, (int) (screenHeight - margin));

            imageView.setImageBitmap(thePicture);


            multipleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareImage(v);
                }
            });


            instagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Instagram(v);
                }
            });

            whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onClick(View v) {
                    whatsapp(v);
                }
            });

            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Facebook(v);
                }
            });
        }
    }

    /**
     * Fits the image inside the given box while keeping its aspect ratio; image must be non-null
     * because its size is read directly.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int newWidth, int newHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scaleWidth;
        float scaleHeight;
        if (height != newHeight || width != newWidth) {
            scaleWidth = ((float) newWidth) / ((float) width);
            scaleHeight = ((float) newHeight) / ((float) height);
            // Uses the smaller factor for both axes; a 1000 x 2000 image into 1080 x 1500 gives
            // factors 1.08 and 0.75, so 0.75 yields 750 x 1500.
            if (scaleWidth >= scaleHeight) {
                scaleWidth = scaleHeight;
            } else {
                scaleHeight = scaleWidth;
            }
            newHeight = (int) (((float) height) * scaleWidth);
            newWidth = (int) (((float) width) * scaleHeight);
        }
        // When the size already matches the box, the block above is skipped and the requested size
        // is passed through.
        return Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
    }


    /**
     * Deletes the app's cache directory and everything in it; any exception is swallowed.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();

            deleteDir(dir);
        } catch (Exception e) {
        }

    }

    /**
     * Deletes depth first, so each directory is emptied before its own delete; returns false at
     * the first child that cannot be deleted, and for null or a path that is neither file nor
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

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume with consent granted starts loading a separate full-screen ad via the
        // application context.
        if (AdmobConsent.sharedPreferences_consent == null) {
            new AdmobConsent(this);
        } else if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
            FullScreenAds fullScreenAds = new FullScreenAds(getApplicationContext());
            fullScreenAds.loadAdmobFullEditscreenScreenAd(getApplicationContext());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the views in the R.id.rel layout before the cache files are deleted.
        RelativeLayout rootLayout = findViewById(R.id.rel);
        rootLayout.removeAllViewsInLayout();
        deleteCache(ShareActivity.this);
        System.runFinalization();
        Runtime.getRuntime().gc();
    }

    public boolean isApplicationSentToBackground(final Context context) {
        try {
            // Asks for only the top task and reports background when its top activity belongs to
            // another package; an empty list or any exception gives false.
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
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

    @Override
    public final void onRestart() {
        // Recreates the consent holder before super.onRestart if the static preferences are still
        // null.
        if (AdmobConsent.sharedPreferences_consent == null) {
            new AdmobConsent(this);
        }
        super.onRestart();
    }

    /**
     * Returns true as soon as any network reported by the system is in the CONNECTED state, and
     * false otherwise, including when the service or the list is null.
     */
    public Boolean isConnectingToInternet() {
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


        super.onBackPressed();
        // Ends the activity after the default back handling.
        finish();
    }
}
