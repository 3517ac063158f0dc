/*
 * Runs the home screen. Each button opens another screen; the five suit buttons go to the suit
 * picker with a category name. The photo editor button first lets the user pick an image through
 * the system picker. When the pick comes back, the image is decoded and written again as a PNG
 * into a private app folder. The editor is then started with that folder's path.
 */
package com.dalladex.photosuiteditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.photosuiteditor.activities.BgChangerActivity;
import com.dalladex.photosuiteditor.activities.PhotoEditorActivity;
import com.dalladex.photosuiteditor.activities.SavedWorkActivity;
import com.dalladex.photosuiteditor.activities.SelectSuitCategory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Home screen: one entry for each screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks, so that only this pick goes on to the photo
     * editor.
     */
    public static final int PICK_PHOTO_FOR_EDITOR = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each category button sends its lowercase name under "cat_name", the same key the couple
        // screen later passes on to the next screen.
        findViewById(R.id.men).setOnClickListener(v -> openSuits("men"));
        findViewById(R.id.women).setOnClickListener(v -> openSuits("women"));
        findViewById(R.id.boy).setOnClickListener(v -> openSuits("boy"));
        findViewById(R.id.girl).setOnClickListener(v -> openSuits("girl"));
        findViewById(R.id.couple).setOnClickListener(v -> openSuits("couple"));
        findViewById(R.id.bg_changer).setOnClickListener(v ->
                startActivity(new Intent(this, BgChangerActivity.class)));
        findViewById(R.id.photo_editor).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO_FOR_EDITOR));
        findViewById(R.id.my_work).setOnClickListener(v ->
                startActivity(new Intent(this, SavedWorkActivity.class)));
    }

    /** The suit picker for one category: men, women, boy, girl or couple. */
    private void openSuits(String category) {
        startActivity(new Intent(this, SelectSuitCategory.class).putExtra("cat_name", category));
    }

    /**
     * The photo editor reads the picked photo as temp_img.png from the folder named in "image_Uri".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, cancelled picks and results without a content Uri are
        // ignored, so the editor is opened only for a picked image.
        if (requestCode != PICK_PHOTO_FOR_EDITOR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // getDir creates the private folder if it does not exist yet; the same folder path is
        // handed to the editor below.
        File folder = getDir("PhotoSuitEditor", MODE_PRIVATE);
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            // Every pick writes to the same file name, so the previous temp_img.png is
            // overwritten.
            try (FileOutputStream out = new FileOutputStream(new File(folder, "temp_img.png"))) {
                // PNG is lossless, so Android ignores the quality value of 100 here.
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            // A file that is no picture decodes to null
            Toast.makeText(this, "The picture could not be read", Toast.LENGTH_SHORT).show();
            // On any read or write failure the editor is not started.
            return;
        }
        // The extra carries the folder's absolute path, not the file path; the editor appends
        // temp_img.png itself.
        startActivity(new Intent(this, PhotoEditorActivity.class).putExtra("image_Uri", folder.getAbsolutePath()));
    }
}
