/*
 * Shows a scrollable grid of suit thumbnails for one category and opens the editor on the chosen
 * one. onCreate reads the photo URI and category name from the launching Intent and fills the
 * MeowBottomNavigation with sub-category tabs. Each tab's listeners set the shared fields
 * categoryKey, itemCount and columns and then call createSuitLayout. That method loads drawables
 * named by key plus a 1-based index, scales them with resizeImageToNewSize and wires them to
 * onItemClickListener, which sends the current fields to EditActivity. An OK result rebuilds the
 * grid, and onDestroy clears views and the app cache directory.
 */
package com.dalladex.photosuiteditor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.photosuiteditor.activities.EditActivity;
import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

import java.io.File;
import java.util.List;

public class SelectSuitCategory extends AppCompatActivity {
    /**
     * Holds the generated grid. A ScrollView accepts only one direct child, so every rebuild calls
     * removeAllViews before createSuitLayout adds a new base layout.
     */
    public ScrollView scrollView;
     /**
      * Panels rel3 to rel6 stay visible only for categories with that many tabs: the boy and girl
      * branches hide all four, and the women branch hides only panel6.
      */
     public RelativeLayout panel3;
     public RelativeLayout panel4;
     public RelativeLayout panel5;
     public RelativeLayout panel6;
    public TextView titleText, label1, label2, label3, label4, label5, label6;
    /**
     * categoryKey is the drawable name prefix and is also sent to EditActivity as "name".
     * categoryName is the "cat_name" extra that picks the switch branch in onCreate.
     */
    public String categoryKey, categoryName;
    /**
     * Both arrays are reallocated at length count on each createSuitLayout call and are indexed by
     * the 0-based grid position.
     */
    public ImageButton[] imageButtons;
    /**
     * Lets the show listener build the grid only the first time it reports tab 1; later rebuilds
     * come from the click listener or from onActivityResult.
     */
    public boolean firstShow = true;

    public RelativeLayout[] itemLayouts;

    /**
     * Photo URI string from the "image_Uri" extra, forwarded to EditActivity.
     */
    public String imageUri=null;
    /**
     * Number of drawables in the current sub-category. Each tab resets it, and it is sent to
     * EditActivity as "size".
     */
    public int itemCount = 21;
    /**
     * Divides the screen height to give each row's height, so 3 gives taller rows than 4; a cell's
     * width is always a third of the screen.
     */
    public int columns = 3;
    /**
     * Display size in pixels, read once in onCreate and used by createSuitLayout for cell and
     * bitmap sizes.
     */
    public int screenWidth;
    public int screenHeight;
    public DisplayMetrics displayMetrics;

    public MeowBottomNavigation bottomNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_suit_category);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        titleText = (TextView) findViewById(R.id.text);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        RelativeLayout panel1 = (RelativeLayout) findViewById(R.id.rel1);
        RelativeLayout panel2 = (RelativeLayout) findViewById(R.id.rel2);
        panel3 = (RelativeLayout) findViewById(R.id.rel3);
        panel4 = (RelativeLayout) findViewById(R.id.rel4);
        panel5 = (RelativeLayout) findViewById(R.id.rel5);
        panel6 = (RelativeLayout) findViewById(R.id.rel6);

        label1 = (TextView) findViewById(R.id.text1);
        label2 = (TextView) findViewById(R.id.text2);
        label3 = (TextView) findViewById(R.id.text3);
        label4 = (TextView) findViewById(R.id.text4);
        label5 = (TextView) findViewById(R.id.text5);
        label6 = (TextView) findViewById(R.id.text6);

        // getStringExtra returns null for an absent key, so both fields below may be null.
        Intent intent = getIntent();

        imageUri = intent.getStringExtra("image_Uri");
        categoryName = intent.getStringExtra("cat_name");

        bottomNavigation = findViewById(R.id.bottomnavigation);

        // A switch on a null String throws NullPointerException, so "cat_name" must be present. A
        // name matching none of the four cases adds no tabs and builds no grid.
        switch (categoryName) {
            case "boy":
                // These starting values match tab 1, the tab passed to show(1, true) at the end of
                // the branch.
                itemCount = 14;
                categoryKey = "traditional";
                label1.setText("Traditional");
                label2.setText("Suits");
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);


                // Model ids 1 and 2 are the values the click listener's switch tests.
                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_b_traditional));
                bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_b_suit));

                // Each tap sets the fields for the chosen tab and rebuilds the grid from scratch.
                // An id outside the cases keeps the previous fields and rebuilds the same grid.
                bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
                    @Override
                    public void onClickItem(MeowBottomNavigation.Model item) {
                        System.out.println("################ onclickitem");
                        switch (item.getId()) {
                            case 1:
                                columns = 3;
                                categoryKey = "traditional";
                                titleText.setText("Traditional");
                                itemCount = 14;
                                break;

                            case 2:
                                columns = 3;
                                categoryKey = "b_suit";
                                titleText.setText("Suits");
                                itemCount = 27;
                                break;


                        }

                        scrollView.removeAllViews();
                        createSuitLayout(itemCount, categoryKey);
                    }

                });

                // Only tab 1 is handled, and only once through firstShow; this gives the first
                // grid after show(1, true).
                bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
                    @Override
                    public void onShowItem(MeowBottomNavigation.Model model) {
                        System.out.println("################ onshowitem");
                        switch (model.getId()) {
                            case 1:

                                if (firstShow) {
                                    firstShow = false;
                                    columns = 3;
                                    categoryKey = "traditional";
                                    titleText.setText("Traditional");
                                    itemCount = 14;

                                    scrollView.removeAllViews();
                                    createSuitLayout(itemCount, categoryKey);
                                }

                                break;
                        }
                    }
                });

                // Shows tab 1. The show listener registered above is what builds the first grid.
                bottomNavigation.show(1, true);

                break;

            case "girl":
                // Same structure as the boy branch, with "girl" and "animal" drawables behind the
                // two tabs.
                itemCount = 28;
                categoryKey = "girl";
                label1.setText("Dress");
                label2.setText("Fancy");
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);


                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_g_dress));
                bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_animal));

                bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
                    @Override
                    public void onClickItem(MeowBottomNavigation.Model item) {
                        System.out.println("################ onclickitem");
                        switch (item.getId()) {
                            case 1:
                                columns = 3;
                                categoryKey = "girl";
                                titleText.setText("Dress");
                                itemCount = 28;
                                break;

                            case 2:
                                columns = 3;
                                categoryKey = "animal";
                                titleText.setText("Animal");
                                itemCount = 20;
                                break;


                        }

                        scrollView.removeAllViews();
                        createSuitLayout(itemCount, categoryKey);
                    }

                });

                bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
                    @Override
                    public void onShowItem(MeowBottomNavigation.Model model) {
                        System.out.println("################ onshowitem");
                        switch (model.getId()) {
                            case 1:

                                if (firstShow) {
                                    firstShow = false;
                                    columns = 3;
                                    categoryKey = "girl";
                                    titleText.setText("Dress");
                                    itemCount = 28;

                                    scrollView.removeAllViews();
                                    createSuitLayout(itemCount, categoryKey);
                                }

                                break;
                        }
                    }
                });

                bottomNavigation.show(1, true);


                break;

            // Six tabs, so all six panels stay visible.
            case "men":
                itemCount = 39;
                categoryKey = "ethnic";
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

                // Tab 2 here uses columns 4, giving shorter rows, while the other men tabs use 3.
                bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
                    @Override
                    public void onClickItem(MeowBottomNavigation.Model item) {
                        System.out.println("################ onclickitem");
                        switch (item.getId()) {
                            case 1:
                                columns = 3;
                                categoryKey = "ethnic";
                                titleText.setText("Ethnic");
                                itemCount = 39;
                                break;

                            case 2:
                                // With screenHeight 1920, columns 4 gives police rows of 480 px
                                // instead of 640.
                                columns = 4;
                                categoryKey = "police";
                                titleText.setText("Police");
                                itemCount = 24;
                                break;
                            case 3:
                                columns = 3;
                                categoryKey = "suit";
                                titleText.setText("Formal");
                                itemCount = 38;
                                break;

                            case 4:
                                columns = 4;
                                columns = 3;
                                categoryKey = "classic";
                                titleText.setText("Classic");
                                itemCount = 35;
                                break;
                            case 5:
                                columns = 3;
                                categoryKey = "stylish";
                                titleText.setText("Stylish");
                                itemCount = 35;
                                break;
                            case 6:
                                columns = 3;
                                categoryKey = "blazer";
                                titleText.setText("Blazer");
                                itemCount = 35;
                                break;
                        }
                        scrollView.removeAllViews();
                        createSuitLayout(itemCount, categoryKey);
                    }

                });

                bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
                    @Override
                    public void onShowItem(MeowBottomNavigation.Model model) {
                        System.out.println("################ onshowitem");
                        switch (model.getId()) {
                            case 1:

                                if (firstShow) {
                                    firstShow = false;
                                    columns = 3;
                                    categoryKey = "ethnic";
                                    titleText.setText("Ethnic");
                                    itemCount = 39;

                                    scrollView.removeAllViews();
                                    createSuitLayout(itemCount, categoryKey);
                                }

                                break;
                        }
                    }
                });

                bottomNavigation.show(1, true);

                break;

            // Five tabs, so only panel6 is hidden.
            case "women":
                itemCount = 42;
                categoryKey = "bridel";
                label1.setText("Bridal");
                label2.setText("Traditional");
                label3.setText("Casual");
                label4.setText("Police");
                label5.setText("Queen");
                panel6.setVisibility(View.GONE);


                bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_bridal));
                bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_traditional));
                bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_casual));
                bottomNavigation.add(new MeowBottomNavigation.Model(4, R.drawable.ic_image));
                bottomNavigation.add(new MeowBottomNavigation.Model(5, R.drawable.ic_queen));

                // Display titles map to keys that differ from them, such as Casual to "dress" and
                // Police Suits to "image". The key is what selects the drawables.
                bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
                    @Override
                    public void onClickItem(MeowBottomNavigation.Model item) {
                        System.out.println("################ onclickitem women");
                        switch (item.getId()) {
                            case 1:
                                columns = 3;
                                categoryKey = "bridel";
                                titleText.setText("Bridal");
                                itemCount = 42;
                                break;
                            case 2:
                                columns = 3;
                                categoryKey = "tradisional";
                                titleText.setText("Traditional");
                                itemCount = 30;
                                break;

                            case 3:
                                columns = 3;
                                categoryKey = "dress";
                                titleText.setText("Casual");
                                itemCount = 41;
                                break;

                            case 4:
                                columns = 4;
                                categoryKey = "image";
                                titleText.setText("Police Suits");
                                itemCount = 20;
                                break;
                            case 5:
                                columns = 3;
                                categoryKey = "queen";
                                titleText.setText("Queen");
                                itemCount = 18;
                                break;
                        }

                        scrollView.removeAllViews();
                        createSuitLayout(itemCount, categoryKey);
                    }

                });

                bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
                    @Override
                    public void onShowItem(MeowBottomNavigation.Model model) {
                        System.out.println("################ onshowitem");
                        switch (model.getId()) {
                            case 1:

                                if (firstShow) {
                                    firstShow = false;
                                    columns = 3;
                                    categoryKey = "bridel";
                                    titleText.setText("Bridal");
                                    itemCount = 42;

                                    scrollView.removeAllViews();
                                    createSuitLayout(itemCount, categoryKey);
                                }

                                break;
                        }
                    }
                });

                bottomNavigation.show(1, true);

                break;
        }

    }

    /**
     * Shared by every grid button. The view id holds the 0-based position, so adding one gives the
     * 1-based number that matches the drawable suffix: the third button sends value 3 for key3.
     */
    public View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId() + 1;
            // The editor is started only when the top running task belongs to this app; otherwise
            // the tap does nothing.
            if (!isApplicationSentToBackground(getApplicationContext())) {
                Intent intent = new Intent(SelectSuitCategory.this, EditActivity.class);
                // "value" is the 1-based item number and "size" the total in the tab, so the
                // editor gets both the position and its range.
                intent.putExtra("value", id);
                intent.putExtra("size", itemCount);
                intent.putExtra("name", categoryKey);
                intent.putExtra("cat_name", categoryName);
                intent.putExtra("Image_Uri",imageUri);
                // EditActivity also reads these: the root categories are all basic suits (none
                // trendy), and CropView leaves the second picture (temp_img1.png) in the same
                // folder.
                intent.putExtra("basicOrTrendy", "basic");
                intent.putExtra("trendy_size", 0);
                intent.putExtra("Image_Uri1", imageUri);
                // REORDER_TO_FRONT brings an existing EditActivity instance forward instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Request code 10 is the one onActivityResult checks.
                startActivityForResult(intent,10);
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with this request code rebuilds the grid. It uses whatever tab fields
        // are current when control returns.
        if(requestCode==10 && resultCode== Activity.RESULT_OK){
            scrollView.removeAllViews();
            createSuitLayout(itemCount, categoryKey);
        }
    }

    /**
     * Builds a vertical stack of horizontal rows with up to three cells each, and adds it as the
     * ScrollView's only child, so callers must empty the ScrollView first. count is the number of
     * drawables and key their name prefix.
     */
    public void createSuitLayout(int count, String key) {

        if (true) {
            LinearLayout base = new LinearLayout(getApplicationContext());
            base.setOrientation(LinearLayout.VERTICAL);
            base.setBackgroundColor(Color.parseColor("#EAE7E7"));
            base.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            itemLayouts = new RelativeLayout[count];
            imageButtons = new ImageButton[count];
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // Each row holds up to three buttons
            for (int i = 0; i < count; i++) {
                // The body advances i twice more, so with the loop's own increment each pass
                // covers positions i, i+1 and i+2. Count 14 gives rows 0–2, 3–5, 6–8, 9–11 and
                // 12–13: five rows, with two cells in the last.
                LinearLayout rowLayout = new LinearLayout(getApplicationContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // One params object is shared by every cell and button in the row. Its width is a
                // third of the screen and its height is screenHeight / columns.
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(screenWidth / 3, screenHeight / columns);

                System.out.println("$$$$$$$$ i value " + i);

                if (i <= count) {

                    itemLayouts[i] = new RelativeLayout(getApplicationContext());
                    itemLayouts[i].setLayoutParams(buttonParams);

                    imageButtons[i] = new ImageButton(getApplicationContext());
                    imageButtons[i].setLayoutParams(buttonParams);
                    imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageButtons[i].setBackgroundColor(Color.TRANSPARENT);

                    // Tag and id both hold the 0-based position; onItemClickListener reads the id.
                    imageButtons[i].setTag(i);
                    imageButtons[i].setId(i);

                    // Looks up the drawable by name at run time: key "ethnic" and i 0 give
                    // "ethnic1". The drawables must therefore be numbered 1 to count.
                    int resId = getApplicationContext().getResources().getIdentifier(key + (i + 1), "drawable", getApplicationContext().getPackageName());
                    // The bitmap is fitted into a third of the screen width by a third of the
                    // height whatever columns is. CENTER_INSIDE then fits it into the cell.
                    imageButtons[i].setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), resId), screenWidth / 3, screenHeight / 3));

                    imageButtons[i].setOnClickListener(onItemClickListener);

                    itemLayouts[i].addView(imageButtons[i]);

                    rowLayout.addView(itemLayouts[i]);
                }

                i++;
                System.out.println("$$$$$$$$ i value " + i);
                // The second and third cells test i < count because i has been advanced inside the
                // body, past the check made by the for condition.
                if (i < count) {

                    itemLayouts[i] = new RelativeLayout(getApplicationContext());
                    itemLayouts[i].setLayoutParams(buttonParams);

                    imageButtons[i] = new ImageButton(getApplicationContext());
                    imageButtons[i].setLayoutParams(buttonParams);
                    imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageButtons[i].setBackgroundColor(Color.TRANSPARENT);

                    imageButtons[i].setTag(i);
                    imageButtons[i].setId(i);

                    int resId = getApplicationContext().getResources().getIdentifier(key + (i + 1), "drawable", getApplicationContext().getPackageName());
                    imageButtons[i].setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), resId), screenWidth / 3, screenHeight / 3));

                    imageButtons[i].setOnClickListener(onItemClickListener);

                    itemLayouts[i].addView(imageButtons[i]);

                    rowLayout.addView(itemLayouts[i]);
                }

                i++;
                System.out.println("$$$$$$$$ i value " + i);
                if (i < count) {

                    itemLayouts[i] = new RelativeLayout(getApplicationContext());
                    itemLayouts[i].setLayoutParams(buttonParams);

                    imageButtons[i] = new ImageButton(getApplicationContext());
                    imageButtons[i].setLayoutParams(buttonParams);
                    imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageButtons[i].setBackgroundColor(Color.TRANSPARENT);

                    imageButtons[i].setTag(i);
                    imageButtons[i].setId(i);

                    int resId = getApplicationContext().getResources().getIdentifier(key + (i + 1), "drawable", getApplicationContext().getPackageName());
                    imageButtons[i].setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), resId), screenWidth / 3, screenHeight / 3));

                    imageButtons[i].setOnClickListener(onItemClickListener);

                    itemLayouts[i].addView(imageButtons[i]);

                    rowLayout.addView(itemLayouts[i]);
                }

                base.addView(rowLayout);
            }

            scrollView.addView(base);
            // Returns the view to the top, so a new tab's grid starts at its first row.
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Scales src by one factor so it fits inside newW by newH and keeps its aspect ratio. A
     * 600×800 source with a 360×640 target gives factors 0.6 and 0.8; the smaller, 0.6, wins and
     * the result is 360×480.
     */
    public Bitmap resizeImageToNewSize(Bitmap src, int newW, int newH) {
        int w = src.getWidth();
        int h = src.getHeight();
        float newW_aspectRatio;
        float newH_aspectRatio;

        // A source already exactly newW by newH keeps its own size, with no factor applied.
        if (h != newH || w != newW) {
            newW_aspectRatio = newW;
            newW_aspectRatio /= w;
            newH_aspectRatio = newH;
            newH_aspectRatio /= h;
            if (newW_aspectRatio < newH_aspectRatio) {
                newW_aspectRatio = newW_aspectRatio;
            } else {
                newW_aspectRatio = newH_aspectRatio;
            }
            // Height must be computed first, because it reads the chosen factor from
            // newW_aspectRatio before the next line overwrites that variable with the width.
            newH_aspectRatio = newW_aspectRatio * h;
            newW_aspectRatio = newW_aspectRatio * w;
        } else {
            newW_aspectRatio = w;
            newH_aspectRatio = h;
        }

        // The int casts truncate, so fractional sizes round down.
        return Bitmap.createScaledBitmap(src, (int) newW_aspectRatio, (int) newH_aspectRatio, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the rel layout's children without requesting a new layout pass.
        RelativeLayout rel = (RelativeLayout) findViewById(R.id.rel);
        rel.removeAllViewsInLayout();

        // Deletes the app cache directory recursively, the directory included, then asks the
        // runtime to finalize and collect.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Any exception from the deletion is swallowed, so failures are silent.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, children before their directory. It returns false at the first entry it
     * cannot delete and leaves the remaining ones in place; a null path or one that is neither
     * file nor directory also gives false.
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
            // The directory is now empty so delete it
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the top task's top activity comes from another package. An empty task
     * list or any exception gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the most recent.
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
     * Returns true as soon as any reported network is CONNECTED. A missing service or a null list
     * gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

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

}
