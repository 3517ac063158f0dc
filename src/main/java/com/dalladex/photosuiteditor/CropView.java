/*
 * Loads a picture from a private app directory, scales it to fit the screen, lets the user trace a
 * freehand lasso over it and cuts the picture out along that lasso. onCreate reads the directory
 * from the "image_Uri" extra and decodes temp_img.png from it. It then sizes crop_it to the scaled
 * bitmap and places a FreeCropView on it. The Done button waits 1.5 s; then FinalImage masks and
 * trims the bitmap using the static FreeCropView.points, saveToInternalStorage writes the result,
 * and SelectSuitCategory starts with the directory and category name. Reset attaches a fresh
 * FreeCropView, and an interstitial ad may be shown when the screen opens.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CropView extends AppCompatActivity {
    /**
     * Static entry used by the Done handler; the directory path it returns is passed on as the
     * next screen's "image_Uri" extra.
     */
    public static String saveBitmapAndGetPath(CropView cropView, Bitmap bitmap) {
        return cropView.saveToInternalStorage(bitmap);
    }

    /**
     * Always writes to the same file, temp_img.png, and returns the directory path, not the file
     * path. Readers add the file name themselves. The same picture also goes to temp_img1.png,
     * the second picture EditActivity reads (Image_Uri1).
     */
    private String saveToInternalStorage(Bitmap bitmap) {
        // getDir creates the private PhotoSuitEditor directory if it is missing; writing
        // temp_img.png here replaces the file onCreate decoded whenever the incoming "image_Uri"
        // named this same directory.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("PhotoSuitEditor", MODE_PRIVATE);
        File mypath = new File(directory, "temp_img"+".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // PNG is lossless, so the quality value of 100 has no effect, and PNG keeps the
            // transparent pixels left outside the lasso.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try (FileOutputStream second = new FileOutputStream(new File(directory, "temp_img1.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, second);
            }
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
     * The lasso view most recently attached to crop_it; the lasso points themselves are read from
     * the static FreeCropView.points, not from this instance.
     */
    public FreeCropView freeCropView;
    public String categoryName;
    public ImageView our_image;
    public MeowBottomNavigation bottom_navigation;
    public RelativeLayout crop_it;
    /**
     * The decoded, screen-fitted source picture; FinalImage draws it at 0,0 and onDestroy recycles
     * it.
     */
    public Bitmap loadedBitmap;
    /**
     * Display size in pixels, used as the size of the mask canvas in FinalImage.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Replaced by a new Handler on each button press; it only posts delayed work to the main
     * thread.
     */
    public Handler delayHandler = new Handler();
    public ImageButton closeButton,draw_on_image;
    public RelativeLayout closeView,rootRelative;
    public ProgressDialog progressDialog;
    public String manufacturer;
    /**
     * Result of the last FinalImage call, null after a failed crop; onDestroy recycles it.
     */
    public Bitmap returnBitmap;
    public InterstitialAd interstitialAd;

    /**
     * Crops a bitmap to the bounding box of its non-transparent pixels. A value of -1 means "not
     * found yet". The width and height passed to createBitmap are end minus start plus 1, so the
     * last opaque column and row are kept. An all-transparent bitmap gives a start of -1, and
     * createBitmap throws; FinalImage catches that and shows "Please crop it".
     */
    public static Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();

        //TRIM WIDTH - LEFT
        int startWidth = -1;
        // Each of the four scans walks columns or rows inward from one edge and stops at the first
        // one holding any pixel that is not Color.TRANSPARENT; the else-break ends the outer loop
        // once a value is found.
        for(int x = 0; x < imgWidth; x++) {
            if (startWidth == -1) {
                for (int y = 0; y < imgHeight; y++) {
                    // Color.TRANSPARENT is 0, so a pixel counts as content if any of its bits are
                    // set, even one with zero alpha but nonzero colour bits.
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        startWidth = x;
                        break;
                    }
                }
            } else break;
        }

        //TRIM WIDTH - RIGHT
        int endWidth = -1;
        for(int x = imgWidth - 1; x >= 0; x--) {
            if (endWidth == -1) {
                for (int y = 0; y < imgHeight; y++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        endWidth = x;
                        break;
                    }
                }
            } else break;
        }

        //TRIM HEIGHT - TOP
        int startHeight = -1;
        for(int y = 0; y < imgHeight; y++) {
            if (startHeight == -1) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        startHeight = y;
                        break;
                    }
                }
            } else break;
        }

        //TRIM HEIGHT - BOTTOM
        int endHeight = -1;
        for(int y = imgHeight - 1; y >= 0; y--) {
            if (endHeight == -1) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        endHeight = y;
                        break;
                    }
                }
            } else break;
        }

        // Example: opaque pixels in columns 10..49 and rows 5..24 give a 40x20 result.
        return Bitmap.createBitmap(
                bmp,
                startWidth,
                startHeight,
                endWidth - startWidth + 1,
                endHeight - startHeight + 1
        );
    }
    /**
     * Builds a screen-sized mask from FreeCropView.points and composites loadedBitmap through it.
     * true keeps the inside of the path (SRC_IN) and false keeps the outside (SRC_OUT). On
     * failure, returnBitmap becomes null.
     */
    public Bitmap FinalImage(boolean keepInside) {
        System.out.println("ImageCrop=-=-=-=-=-");
        // The canvas is screen-sized while loadedBitmap was fitted inside a smaller box in
        // onCreate, so the canvas area past the bitmap stays empty and TrimBitmap cuts it away
        // afterwards.
        Bitmap im = Bitmap.createBitmap(screenWidth, screenHeight, loadedBitmap.getConfig());
        Canvas cs = new Canvas(im);
        Paint p = new Paint();
        p.setAntiAlias(true);
        // The path starts at the lasso's first point (Done needs more than 10 points).
        Path lassoPath = new Path();
        lassoPath.moveTo(FreeCropView.points.get(0).x, FreeCropView.points.get(0).y);
        // The loop starts at 0, so the first point is repeated as a zero-length segment; filling
        // the path closes it implicitly, so no close() call is needed.
        for(int i=0; i<FreeCropView.points.size(); i++) {
            lassoPath.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
        }
        System.out.println("points" + FreeCropView.points.size());
        // Paint defaults to opaque black with the FILL style, so this paints the lasso interior
        // opaque and leaves the rest transparent; that alpha is the mask.
        cs.drawPath(lassoPath, p);
        // With the xfermode set, drawBitmap keeps source pixels only where the mask is opaque
        // (SRC_IN) or only where it is transparent (SRC_OUT); the mask's black itself never
        // reaches the result.
        if(keepInside) {
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        cs.drawBitmap(loadedBitmap, 0, 0, p);
        try {
            // TrimBitmap throws when nothing opaque remains, for example with SRC_IN and a lasso
            // drawn entirely off the picture; the catch turns that into a null result.
            returnBitmap = TrimBitmap(im);
            our_image.setImageBitmap(returnBitmap);

        }catch (Exception e){
            returnBitmap = null;
            Toast.makeText(this, "Please crop it", Toast.LENGTH_SHORT).show();
            // The Done runnable also dismisses the dialog after this method returns.
            progressDialog.dismiss();
        }

        return returnBitmap;
    }

    /**
     * Clears the shown result, gives crop_it the bitmap's pixel size and adds a new FreeCropView
     * as another child of crop_it.
     */
    public void Reset(){
        our_image.setImageBitmap(null);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) crop_it.getLayoutParams();
        layoutParams.height = loadedBitmap.getHeight();
        layoutParams.width = loadedBitmap.getWidth();
        crop_it.setLayoutParams(layoutParams);

        freeCropView = new FreeCropView(this, loadedBitmap);
        crop_it.addView(freeCropView);
    }



    @Override
    public void onBackPressed() {
        // Requests pending finalizers and a garbage collection before leaving; both are only hints
        // to the runtime.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        manufacturer = android.os.Build.MANUFACTURER;
        System.out.println("manufacturer" + manufacturer);
        crop_it = (RelativeLayout) findViewById(R.id.crop_it);
        closeView = (RelativeLayout) findViewById(R.id.closeView);
        closeButton = (ImageButton) findViewById(R.id.CloseView);
        ImageView our_imageShow  = (ImageView) findViewById(R.id.show);
        our_image = (ImageView) findViewById(R.id.our_image);
        bottom_navigation = (MeowBottomNavigation) findViewById(R.id.buttonlayout1);
        rootRelative = (RelativeLayout) findViewById(R.id.rootRelative);
        // rootRelative stays invisible; nothing in this class makes it visible again.
        rootRelative.setVisibility(View.INVISIBLE);
        // The interstitial cached in MyApplicationClass is shown only while this app's activity is
        // on top. When it is dismissed or fails to show, when none is cached, or when showing
        // throws, FullScreenAds.loadAdmobFullScreenAd is called.
        if (!isApplicationSentToBackground(this.getApplicationContext())) {

            try {
                interstitialAd = MyApplicationClass.interstitialAd_admob;
                if (interstitialAd != null) {
                    interstitialAd.show(CropView.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            new FullScreenAds(CropView.this).loadAdmobFullScreenAd(CropView.this);
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            new FullScreenAds(CropView.this).loadAdmobFullScreenAd(CropView.this);
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    new FullScreenAds(CropView.this).loadAdmobFullScreenAd(CropView.this);
                }
            } catch (Exception e) {
                new FullScreenAds(CropView.this).loadAdmobFullScreenAd(CropView.this);
            }
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        float density = getResources().getDisplayMetrics().density;
        System.out.println("************" + density);
        // Example: density 2.5 on a 1080x2340 screen gives margin 250 and maxHeight 2090, and
        // maxWidth 1080 - 2 = 1078, because the density is truncated to an int first.
        float margin = (int) (density * 100);
        int maxHeight = (int) (screenHeight - margin);
        int maxWidth = screenWidth - (int) density;
        categoryName = getIntent().getStringExtra("cat_name");
        String filePath = getIntent().getStringExtra("image_Uri");
        try {

            // "image_Uri" carries a directory, not a file; the fixed name temp_img.png is
            // appended, the same name saveToInternalStorage writes.
            File f = new File(filePath, "temp_img" + ".png");
            try (FileInputStream in = new FileInputStream(f)) {
                // decodeStream returns null for undecodable data, and a missing file is only
                // logged; either way loadedBitmap stays null.
                loadedBitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // A failure while scaling is ignored, and the unscaled bitmap is kept.
            if (loadedBitmap != null)
                loadedBitmap = resizeImageToNewSize(loadedBitmap, maxWidth, maxHeight);
        }catch (Exception e){}

        // crop_it takes the scaled bitmap's pixel size before the FreeCropView is added to it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) crop_it.getLayoutParams();
        layoutParams.height = loadedBitmap.getHeight();
        layoutParams.width = loadedBitmap.getWidth();
        crop_it.setLayoutParams(layoutParams);
        freeCropView = new FreeCropView(this, loadedBitmap);
        crop_it.addView(freeCropView);

        // The ids 1 and 2 are what the click switch tests: 1 runs Reset, 2 runs Done.
        bottom_navigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_reset));
        bottom_navigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_done));


        bottom_navigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onclickitem");
                switch (item.getId()) {
                    case 1:
                        Reset();
                        // The navigation is hidden 500 ms later, after the new FreeCropView has
                        // been attached.
                        delayHandler = new Handler();
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottom_navigation.hide();
                            }
                        }, 500);
                        break;
                    case 2:
                        // The dialog is shown before the point check, so both branches below
                        // dismiss it.
                        progressDialog = ProgressDialog.show(CropView.this, "Please Wait",
                                "Image is processing");
                        // A lasso needs more than 10 points; with fewer, the user gets a toast and
                        // the view is reset.
                        if(FreeCropView.points.size()>10)
                        {
                            delayHandler = new Handler();
                            // Posting the work 1.5 s later lets the dialog draw before FinalImage
                            // and the PNG writes block the main thread they run on.
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // GetValue chooses the mode: true keeps the inside of the
                                    // lasso, false keeps the outside.
                                    boolean keepInside = FreeCropView.GetValue();
                                    System.out.println("boolean_value"+ keepInside);
                                    Bitmap resultBitmap = FinalImage(keepInside);
                                    if (resultBitmap != null) {
                                        String resultPath = saveBitmapAndGetPath(CropView.this, resultBitmap);
                                        // The result is saved in every case, but the next screen
                                        // starts only when this app is in front.
                                        if (!isApplicationSentToBackground(CropView.this)) {
                                            Intent intent = new Intent(CropView.this, SelectSuitCategory.class);
                                            // The next screen gets the directory path, plus the
                                            // category name that arrived as "cat_name".
                                            intent.putExtra("image_Uri", resultPath.toString());
                                            intent.putExtra("cat_name", categoryName);
                                            startActivity(intent);
                                        }
                                    }
                                    progressDialog.dismiss();
                                    bottom_navigation.hide();
                                }
                            }, 1500);
                        }else {
                            Toast.makeText(CropView.this, "Please crop it", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            Reset();
                        delayHandler = new Handler();
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottom_navigation.hide();
                            }
                        }, 500);
                        }
                        break;
                }
            }
        });
        bottom_navigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {
                System.out.println("################ onshowitem");
                // Marks the navigation as shown whenever one of its items is shown.
                bottom_navigation.setShow(true);
            }
        });
//on Click Close View
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The close button only hides closeView; it does not finish the activity.
               closeView.setVisibility(View.INVISIBLE);
            }
        });

        // Reset runs once more after setup, so crop_it receives a second FreeCropView on top of
        // the one added above.
        Reset();

        // Draw on image

        draw_on_image = (ImageButton) findViewById(R.id.draw_on_image);
        draw_on_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The draw button only shows a toast.
                Toast.makeText(CropView.this, "Draw on Image " , Toast.LENGTH_SHORT).show();
            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both bitmaps are recycled after super.onDestroy; a recycled bitmap can no longer be
        // drawn, so nothing may use them after this point.
        if (returnBitmap != null) {
            returnBitmap.recycle();
        }
        if (loadedBitmap != null) {
            loadedBitmap.recycle();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ((RelativeLayout) findViewById(R.id.activity_crop_view)).removeAllViewsInLayout();
        // Clears the app's whole cache directory, and deleteDir also removes the directory itself.
        deleteCache(CropView.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

    }



    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {}
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. It stops at the first entry that cannot be deleted and returns false,
     * leaving the rest in place; null or a path that is neither a file nor a directory also gives
     * false.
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
        } else if (dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from staying up when the user leaves mid-crop; a
        // pending Done runnable still runs and dismisses it again.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Makes rootRelative's background transparent for good, then renders it into a new ARGB_8888
     * bitmap at its measured size. On failure, such as a zero size before layout, it logs and
     * returns null.
     */
    public Bitmap getScreenShot() {
        RelativeLayout rootRelative =null;
        Bitmap bitmap=null;
        try {
            rootRelative = (RelativeLayout) findViewById(R.id.rootRelative);
            rootRelative.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(
                    rootRelative.getMeasuredWidth(),
                    rootRelative.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            rootRelative.draw(canvas);
        }catch (Exception e){
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }

        return bitmap;
    }


    /**
     * Looks only at the top task and returns true when its top activity belongs to another
     * package. An empty task list or any exception gives false, which callers treat as being in
     * front.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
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
     * Scales to fit inside maxWidth x maxHeight and keeps the aspect ratio by using the
     * smaller factor. Example: 1000x500 into a 900x2100 box gives scales of 0.9 and 4.2; 0.9 is
     * used, so the result is 900x450. Small images are scaled up.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap,int maxWidth,int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float resizeWidth = maxWidth;
        float resizeHeight = maxHeight;

        // When the size already equals the box exactly, no factors are computed and the bitmap is
        // rescaled to its own size.
        if (height != maxHeight || width != maxWidth) {
            float scaleWidth = ((float) maxWidth) / width;
            float scaleHeight = ((float) maxHeight) / height;
            if (scaleWidth < scaleHeight)
                scaleHeight = scaleWidth;
            else
                scaleWidth = scaleHeight;

            resizeHeight = height * scaleHeight;
            resizeWidth = width * scaleWidth;
        }

        // The float sizes are truncated, so 333.9 becomes 333; a size that truncates to 0 makes
        // createScaledBitmap throw, and onCreate's catch absorbs that.
        return Bitmap.createScaledBitmap(bitmap, (int) resizeWidth, (int) resizeHeight, true);
    }
}
