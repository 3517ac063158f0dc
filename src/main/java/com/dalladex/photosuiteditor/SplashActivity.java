/*
 * Shows a full-screen splash, starts two ad SDKs, loads an interstitial ad and then opens
 * MainActivity and finishes. Two paths lead to MainActivity: a 4-second timer from callIntent, or
 * the ad's dismissal or failed show. They share the isActive flag, which the timer reads when it
 * fires. Whichever path shows the ad or navigates first clears isActive, and onPause clears it as
 * well. adLoaded and adShown let onRestart show an ad that loaded while the splash was hidden, or
 * request a new one. Nothing is shown and no navigation happens while
 * isApplicationSentToBackground reports another package's activity on top.
 */
package com.dalladex.photosuiteditor;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import java.util.List;

public class SplashActivity extends AppCompatActivity {
    public Handler handler;
    /**
     * True while the splash is in the foreground and nothing has taken over navigation; cleared by
     * onPause, by startNextIntent and by onAdLoaded when it shows the ad.
     */
    public boolean isActive = true;
    public InterstitialAd interstitialAd;
    /**
     * Set once an ad has loaded; no shown code resets it to false.
     */
    public boolean adLoaded = false;
    public boolean adShown = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Relaunched from the launcher while the task already exists: just close this copy
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID").build();
        MoPub.initializeSdk(getApplicationContext(), sdkConfiguration, null);
        handler = new Handler();
        System.out.println("^^^^^^@@@@@   onCreate before intent" + isActive);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The load runs asynchronously while the timer starts at once. If the ad arrives within 4
        // s while active, onAdLoaded clears isActive, so the timer does nothing and the dismissal
        // navigates instead.
        loadAdmobFullScreenAd();
        callIntent();
    }

    /**
     * Replaces the handler field with a new Handler each call. The runnable reads isActive when it
     * runs 4000 ms later, not when it is posted.
     */
    public void callIntent() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive) {
                    startNextIntent();
                    System.out.println("^^^^^^@@@@@   onCreate after calling handler "+ isActive);
                }
            }
        }, 4000);
    }
    /**
     * Asks for the single most recent task and returns true only when its top activity belongs to
     * a different package. An empty list or any exception gives false, and the app is then treated
     * as foreground.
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
        } catch (Exception ex) { }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A timer or ad load that finishes while paused now neither navigates nor shows the ad.
        isActive = false;
        if (handler != null) {
            handler.removeMessages(0);
        }
        System.out.println("^^^^^^@@@@@   onPause " + isActive);
    }


    @Override
    public void onResume() {
        // Set before super.onResume, so a timer firing after the return can navigate again.
        isActive = true;
        System.out.println("^^^^^^@@@@@   onResume  " + isActive);
        super.onResume();
    }


    /**
     * isActive is cleared before starting MainActivity so a timer still pending will not start it
     * a second time; finish() takes the splash off the back stack.
     */
    public void startNextIntent() {
        if(!isApplicationSentToBackground(SplashActivity.this)) {
            isActive = false;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }



    @Override
    public void onRestart() {
        super.onRestart();
        System.out.println("^^^^^^@@@@@   onRestart is handler " + isActive);
        // An ad that loaded while paused is kept with adLoaded true and shown here on return.
        // After a shown ad, interstitialAd has been set to null, so control goes to the else
        // branch, and adShown stops a reload.
        if (adLoaded && interstitialAd != null) {
            if (!isApplicationSentToBackground(this)) {
                interstitialAd.show(this);
            }
        } else {
            if (!adShown){
                loadAdmobFullScreenAd();
            }
        }
        // A fresh 4-second fallback is scheduled on every return; onResume, which runs after
        // onRestart, sets isActive back to true for it.
        callIntent();
    }

    public void loadAdmobFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit ID comes from the string resource; results arrive in the callback below.
        InterstitialAd.load(this,getResources().getString(R.string.splash_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                SplashActivity.this.interstitialAd = interstitialAd;
                adLoaded = true;
                // When the splash is paused, the ad is only stored for onRestart to show.
                if (!isActive) {
                    System.out.println("^^^^^^@@@@@   onAdLoaded is adopened true "+ isActive);
                } else {
                    if (interstitialAd != null){
                        System.out.println("^^^^^^@@@@@   onAdLoaded add is showing "+ isActive);
                        if (!isApplicationSentToBackground(SplashActivity.this)) {
                            SplashActivity.this.interstitialAd.show(SplashActivity.this);
                        }
                        adShown = true;
                        // Clearing isActive keeps the pending timer from navigating while the ad
                        // is up.
                        isActive = false;
                    }
                }

                // The callback is attached after show() is called. Dismissal or a failed show is
                // what moves on to MainActivity on the ad side.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        System.out.println("^^^^^^@@@@@   onAdClosed is adopened false "+ isActive);
                        startNextIntent();
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // isActive is already false, so the timer will not navigate: a failed
                        // show moves on as a dismissal does.
                        SplashActivity.this.interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        startNextIntent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                        // A loaded interstitial is shown once, so the reference is dropped and
                        // onRestart will not show it again.
                        SplashActivity.this.interstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The posted runnable only logs, so navigation is left to the 4-second timer from
                // callIntent.
                interstitialAd = null;
                interstitialAd = null;
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("^^^^^^@@@@@   onAdFailedToLoad is handler "+ isActive);
                    }
                }, 3000);
            }
        });
    }
}
