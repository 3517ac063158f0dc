/*
 * Shows the images the app saved in its PhotoSuitEditor folder as a grid, with a share and a
 * delete button for each one. loadSavedImages fills the bitmaps and imagePaths lists and installs
 * ImageAdapter, which reads both lists by position. Below API 29 it lists the folder directly, and
 * from API 29 it queries MediaStore paths and decodes them through content URIs. Sharing goes
 * through pendingUri or shareUri, deleting goes through the MediaStore row or pendingUri, and both
 * delete paths end by reloading the grid.
 */
package com.dalladex.photosuiteditor.activities;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.photosuiteditor.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class SavedWorkActivity extends AppCompatActivity {

    public GridView gridView;
    public RelativeLayout emptyLayout;
    /**
     * The adapter reads this list and imagePaths at the same position, so this list's size sets
     * the item count and each bitmap is shown with the path at its index.
     */
    public final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public final ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Holds the text after the last '/' of the path whose share button was last pressed.
     */
    public String selectedFileName;

    /**
     * The URI returned by saveBitmap on the API 33+ share path, and the one ShareImage sends.
     */
    public Uri shareUri = null;
    /**
     * Target of a pre-API 33 share or of a delete. The delete button sets it before the
     * confirmation dialog, and delete() reads its path.
     */
    public Uri pendingUri = null;
    /**
     * Read once, when the activity object is built, and checked by the share button.
     */
    public final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and deletes that
     * row by its content URI. If no row matches, nothing is deleted and no message is shown. Any
     * exception, including a null cursor, ends in the toast instead.
     */
    private void DeleteImage(File file) {

        try {

            String[] projection = {MediaStore.Images.Media._ID};

            // Match on the file path
            String selection = MediaStore.Images.Media.DATA + " = ?";
            String[] selectionArgs = new String[]{file.getAbsolutePath()};

            // Query for the ID of the media matching the file path
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = getContentResolver();
            // try-with-resources closes the cursor even when moveToFirst or the delete throws.
            try (Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null)) {
                if (c.moveToFirst()) {
                    // We found the ID. Deleting the item via the content provider will also remove the file
                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    contentResolver.delete(deleteUri, null, null);
                }
            }
        }
        catch (Exception e) {
            Toast.makeText(this, "File is corrupted. Please delete image in file manager.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static entry point that the dialog callback uses to reach the private DeleteImage on a given
     * activity.
     */
    public static void deleteImageFrom(SavedWorkActivity activity, File imageFile){
        activity.DeleteImage(imageFile);
    }


    /**
     * Decodes each path through MediaStore instead of the file system. It looks up the row's _ID
     * by path, opens a stream on that content URI, and appends the decoded bitmap to bitmaps. A
     * path with no matching row, or with no stream that can be opened, adds nothing.
     */
    private void loadBitmaps(ArrayList<String> imagePaths) {

        for (int i = 0 ; i <imagePaths.size();i++){

            String[] projection = {MediaStore.Images.Media._ID};

            // Match on the file path
            String selection = MediaStore.Images.Media.DATA + " = ?";
            String[] selectionArgs = new String[]{new File(imagePaths.get(i)).getAbsolutePath()};

            // Query for the ID of the media matching the file path
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = getContentResolver();
            Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
            if (c.moveToFirst()) {
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                InputStream myInput = null;
                try {
                    myInput = getContentResolver().openInputStream(imageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Bitmap mphoto;
                if (myInput != null) {
                    mphoto = BitmapFactory.decodeStream(myInput);
                    bitmaps.add(mphoto);
                    try {
                        myInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Each pass closes its own cursor before the next path is queried.
            c.close();
        }

        }
    /**
     * Saves the bitmap as a PNG named with a random number from 0 to 999; below API 29 a taken name
     * moves on to the next free number. It returns a content URI on API 29 and above, a file URI
     * below that, and null if saving fails.
     */
    public Uri saveBitmap(final Bitmap bitmap) {
        // Store image to default external storage directory
        Uri bitmapUri = null;

        Random rn = new Random();
        // The number runs from 0 to 999 inclusive and names the file on both API branches.
        int answer = rn.nextInt(1000);
        try {
            // From API 29, MediaStore places the file: RELATIVE_PATH puts it under
            // Pictures/PhotoSuitEditor, and no check for a taken name is made here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "PhotoSuitEditor_" +answer+".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "PhotoSuitEditor");
                FileOutputStream fos = null;
                // insert creates the row and its URI before any bytes exist, and the PNG is then
                // streamed into that URI.
                bitmapUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                try {
                    fos = (FileOutputStream) resolver.openOutputStream(
                            Objects.requireNonNull(bitmapUri));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Objects.requireNonNull(fos);
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
            else
        {
            File file;
            // Only this branch turns a null or recycled bitmap into a null result.
            if (bitmap==null || bitmap.isRecycled()) {
                return null;
            }
            file = new File(Environment.getExternalStorageDirectory() + "/" + "PhotoSuitEditor");

            if (!file.exists()) {
                // mkdirs creates the folder and any missing parents.
                file.mkdirs();
            }

            final String name = String.format("%s_%d.png",
                    "PhotoSuitEditor",
                    answer);
            File image = new File(file, name);
            while (image.exists()) image = new File(file, String.format("%s_%d.png", "PhotoSuitEditor", ++answer));
            try {
                final FileOutputStream fos;
                fos = new FileOutputStream(image);
                // compress returns false when it cannot write. That, like any exception while
                // writing or closing, makes the method return null.
                boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                if (!written) return null;
            } catch (Exception ignored) {
                return null;
            }

            // Registering path, title and type in MediaStore lets other apps see the new file. The
            // method still returns the file URI built next, not the URI of the inserted row.
            final ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "PhotoSuitEditor");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());
            bitmapUri = Uri.fromFile(image.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        }
        catch (Exception e){

        }

        // bitmapUri stays null when an exception is caught before it is assigned.
        return bitmapUri;
    }

    /**
     * Suppresses the lint check on getColumnIndex, which can return -1 when the column is missing.
     */
    @SuppressLint("Range")
    public void loadSavedImages(){
        // Both lists are cleared first, so each call, including the reload after a delete,
        // rebuilds the grid from nothing.
        bitmaps.clear();
        imagePaths.clear();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {


            File path = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "PhotoSuitEditor");
            // A null listing means the folder is missing or can't be read, and that case shows the
            // empty layout.
            if(path.listFiles()!=null)
            {


            int nos = path.listFiles().length;
                System.out.println("@@@@@@@@@ path "+nos);
            for (int i = 0; i < nos; i++) {
                // Skips names containing "Temp" and keeps names containing "PhotoSuitEditor_". A
                // file that fails to decode adds neither a bitmap nor a path, so the two lists
                // stay aligned in this branch.
                if (!path.listFiles()[i].getAbsolutePath().contains("Temp"))
                {
                    if(path.listFiles()[i].getAbsolutePath().contains("PhotoSuitEditor_")) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path.listFiles()[i].getAbsolutePath());
                        System.out.println("########## path "+path.listFiles()[i].getAbsolutePath());
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                            imagePaths.add(path.listFiles()[i].getAbsolutePath());
                        }
                    }
                }
            }
            if (bitmaps.size() > 0) {
                gridView.setAdapter(
                        new com.dalladex.photosuiteditor.activities.SavedWorkActivity.ImageAdapter(this));
                // Scrolls to the last item of the listing.
                gridView.smoothScrollToPosition(bitmaps.size() - 1);
            }
            else
            {
                // Clearing the adapter removes rows left from an earlier load, for example after
                // the only image is deleted.
                gridView.setAdapter(null);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        }
        else
        {
            // Reads the DATA path of every external image, and the loop keeps only the app's saved
            // files.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            while (cursor.moveToNext()) {

                String absolutePathOfImage = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            System.out.println("#### absolutePathOfImage all "+absolutePathOfImage);
                // Example: /storage/emulated/0/Pictures/PhotoSuitEditor/PhotoSuitEditor_42.png
                // passes, while a file in another folder or one renamed without the prefix does
                // not.
                if(absolutePathOfImage.trim().contains("/" + "storage/emulated/0/Pictures/PhotoSuitEditor/" + "PhotoSuitEditor_"))
                {
                    File file = new File(absolutePathOfImage);
                    // Rows whose file no longer exists on disk are skipped.
                    if(file.exists())
                    imagePaths.add(absolutePathOfImage);
                    System.out.println("#### absolutePathOfImage true "+absolutePathOfImage);
                }

            }
            cursor.close();
            // Decoding happens in loadBitmaps, after this cursor has been closed.
            loadBitmaps(imagePaths);

            if (bitmaps.size() > 0) {
                gridView.setAdapter(
                        new com.dalladex.photosuiteditor.activities.SavedWorkActivity.ImageAdapter(this));
                gridView.smoothScrollToPosition(
                        bitmaps.size() - 1);
            }
            else
            {
                gridView.setAdapter(null);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_saved_work);
        getWindow().
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        RelativeLayout top = (RelativeLayout)findViewById(R.id.rel);
        emptyLayout = (RelativeLayout)findViewById(R.id.rel1);
        gridView = (GridView)findViewById(R.id. gridView1);
        int wid = this.getResources().getDisplayMetrics().widthPixels;
        // The grid is filled only here, and onResume does not reload it.
        loadSavedImages();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Detaches every child of the root layout as the activity goes away.
        RelativeLayout main = (RelativeLayout) findViewById(R.id.rel_main);
        main.
                removeAllViewsInLayout();


        // Recursively deletes the app's cache directory, together with the directory itself.
        deleteCache(this);
        // These calls only ask the VM to run finalizers and collect garbage; neither guarantees
        // when memory is freed.
        Runtime.getRuntime().
                runFinalization();
        Runtime.getRuntime().
                gc();
    }

    @Override
    public final void onResume() {
        super.onResume();
        System.out.println("############ onresume called  "+"isHigherVersionShared "+false);

    }

    /**
     * Inner class, so it reads the activity's bitmaps and imagePaths directly and builds each row
     * from the same position in both.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;
        public ImageAdapter (Context c)
        {
            context = c;
        }

        @Override
        public int getCount()
        {
            return bitmaps.size();
        }

        @Override
        public Object getItem(
                int paramInt)
        {
            // Returns the position itself, boxed, not the bitmap.
            return Integer.valueOf(
                    paramInt);
        }

        @Override
        public long getItemId(
                int paramInt)
        {
            return paramInt;
        }

        public class Holder{
            public ImageView thumbnail;
            public TextView title;
            public ImageButton shareButton;
            public ImageButton  deleteButton;

        }

        /**
         * A row passed in is reused, but a new Holder is filled on every call and never stored as
         * a tag, so the view lookups repeat for each row that is bound.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row=convertView;
            Holder holder = null;



            if(row==null)
            {
                LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.savedworklist, null);
            }

            holder = new Holder();
            RelativeLayout mRowView = (RelativeLayout) row.findViewById(R.id.r);
            holder.thumbnail=(ImageView)row.findViewById(R.id.imageView1);
            holder.title=(TextView)row.findViewById(R.id.text);
            holder.shareButton=(ImageButton)row.findViewById(R.id.share);
            holder.deleteButton=(ImageButton)row.findViewById(R.id.delete);

            // Glide displays the bitmap that has already been decoded, so no file is read here.
            Glide
                    .with(SavedWorkActivity.this)
                    .load(bitmaps.get(position))

                    .into(holder.thumbnail);

            String name = imagePaths.get(position);
            // Keeps the text after the last '/'. For example,
            // /a/PhotoSuitEditor/PhotoSuitEditor_42.png shows PhotoSuitEditor_42.png, and a path
            // without '/' gives index -1 + 1, so the whole string.
            String nameWithExtension = name.substring(name.lastIndexOf(
                    "/") + 1);
            holder.title.setText(nameWithExtension);


            // Listeners are set again on every bind, so a reused row acts on its current position.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {

                        selectedFileName = imagePaths.get(position);
                        selectedFileName = selectedFileName.substring(selectedFileName.lastIndexOf("/") + 1);
                        String name = imagePaths.get(position);
                        pendingUri = Uri.parse("file://" + Uri.parse(name));

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("image/png");
                        //Add the URI and launch the intent:
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, pendingUri);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Photo Suit Editor");

                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by Photo Suit Editor App");
                        // A second EXTRA_TEXT replaces the first in the extras, so this store text
                        // is the one sent.
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalladex.photosuiteditor");

                        // we need this to grant permission to read (and write ?) a file from our app
                        sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(sharingIntent, "Photo Suit Editor"));
                    } else {
                        System.out.println("@@@@@@@@@@@ t");
                        selectedFileName = imagePaths.get(position);
                        selectedFileName = selectedFileName.substring(selectedFileName.lastIndexOf("/") + 1);
                        // saveBitmap writes a new PNG under a fresh random name, and its returned
                        // URI, which can be null, is what gets shared.
                        shareUri = saveBitmap(bitmaps.get(position));
                        ShareImage();
                    }
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A plain path parses to a URI whose getPath() gives the same path back, which
                    // delete() relies on.
                    pendingUri =Uri.parse(imagePaths.get(position));
                    showDeletedialogbox(position);
                }
            });
            return row;
        }
    }
    /**
     * Sends shareUri through a chooser as an image/png stream, so saveBitmap has to have set
     * shareUri first, as the API 33+ share button does.
     */
    public void ShareImage() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri screenshotUri = shareUri;
        sharingIntent.setType("image/png");
        //Add the URI and launch the intent:
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Photo Suit Editor");

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by Photo Suit Editor App");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalladex.photosuiteditor");

        // we need this to grant permission to read (and write ?) a file from our app
        sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, "Photo Suit Editor"));
    }
    /**
     * Deletes pendingUri's file on a background thread and then rescans the path so MediaStore
     * drops it; the grid is reloaded after that.
     */
    public void  delete() {
        // The File is built on the calling thread from pendingUri, which the delete button set.
        File deleteFile = new File(pendingUri.getPath());
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String uriString = pendingUri.getPath();

                if (deleteFile.exists()) {
                    deleteFile.delete();
                    // Scanning the path that is now missing lets MediaStore drop its row, and this
                    // happens only when the file existed.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{uriString}, null, null);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // onPostExecute runs on the UI thread, where the grid can be rebuilt.
                loadSavedImages();
            }
        }.execute();
    }
    /**
     * Any exception from the cache cleanup is ignored, so closing the activity goes on.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception ex) {}
    }

    /**
     * Deletes depth first: every child goes before its directory, because a directory that isn't
     * empty can't be deleted. The first failure stops the walk and returns false, leaving later
     * children in place. Null, or a path that is neither a file nor a directory, also gives false.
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
     * Asks for confirmation before deleting. On Yes, API 29 and later delete through the
     * MediaStore row for imagePaths at this position and reload at once, while older versions hand
     * off to delete(), which uses pendingUri.
     */
    public void showDeletedialogbox(final int position) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Delete Image !!!");
        alert.setMessage("Do you want to delete image ?");

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File fdelete = new File(imagePaths.get(position));
                    if (fdelete.exists()) {
                        SavedWorkActivity.deleteImageFrom(SavedWorkActivity.this, fdelete);
                    }
                    // The reload runs whether or not the file existed or the delete succeeded.
                    loadSavedImages();
                } else {
                    delete();
                }
            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // No only closes the dialog, and pendingUri keeps its value until the next share
                // or delete.
                dialog.dismiss();

            }
        });

        alert.show();
    }
}
