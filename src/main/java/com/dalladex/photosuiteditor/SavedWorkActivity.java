/*
 * Shows the pictures this app saved as a grid, each cell with a share and a delete button. The
 * parallel lists bitmaps and paths are filled by loadSavedImages, from a MediaStore query on API
 * 29+ or a directory listing below it, and ImageAdapter reads both at the same position. The
 * buttons store the clicked file in fileName and imageUri, which ShareImage and delete then read.
 * Every successful delete reloads the lists. onDestroy empties the cache directory.
 */
package com.dalladex.photosuiteditor;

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
import android.util.DisplayMetrics;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public class SavedWorkActivity extends AppCompatActivity {
	/**
	 * Decoded images; index i always belongs to paths index i, and getCount sizes the grid from
	 * this list.
	 */
	public ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public RelativeLayout emptyLayout;
	public GridView gridView;
	public DisplayMetrics displayMetrics;
	/**
	 * Absolute file paths, kept the same length and order as bitmaps.
	 */
	public ArrayList<String> paths = new ArrayList<>();
	/**
	 * Set by the share button to the clicked file's name; saveBitmap uses it as the display name
	 * or file name.
	 */
	public String fileName;
	public Uri imageUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_saved_work);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		RelativeLayout r = findViewById(R.id.rel);
		emptyLayout = findViewById(R.id.rel1);
		gridView = findViewById(R.id.gridView1);
		displayMetrics = getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		loadSavedImages();

		}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // The root layout's views are removed before the cache is emptied.
        RelativeLayout layout = findViewById(R.id.rel_main);
        layout.removeAllViewsInLayout();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
	}

	/**
	 * deleteCache ignores any exception, so a failed cleanup never interrupts onDestroy; deleteDir
	 * also removes the cache directory itself.
	 */
	public void deleteCache(Context context) {
		try {
			File file = context.getCacheDir();
			deleteDir(file);

		} catch (Exception e) {
		}
	}
	/**
	 * Deletes depth first: for a directory holding a and b it deletes a, then b, then the
	 * directory. On the first child that fails it returns false and leaves the rest; a null or
	 * missing path returns false.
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
	 * fileName must be set before calling. The result is null if the insert fails, any exception
	 * is thrown or the picture is not written.
	 */
	public Uri saveBitmap(Bitmap bitmap) {
		Uri img = null;
		try {
			// API 29+ writes the PNG through a new MediaStore row under Pictures/PhotoSuitEditor;
			// older versions write the file directly and register it afterwards.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				ContentResolver resolver = getContentResolver();
				ContentValues val = new ContentValues();
				{
					val.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
					val.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
					val.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "PhotoSuitEditor");
				}
				// A null insert result makes requireNonNull throw, the outer catch takes it, and
				// img stays null.
				img = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, val);

				try {
					OutputStream out = resolver.openOutputStream(Objects.requireNonNull(img));
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					Objects.requireNonNull(out);
					out.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// A null or recycled bitmap skips the write, so img stays null.
				if (bitmap != null && !bitmap.isRecycled() ) {
					File folder = new File(Environment.getExternalStorageDirectory()+ "/PhotoSuitEditor");
					if (!folder.exists()) {
						folder.mkdirs();
					}
					File file = new File(folder, fileName);
					// A file that already has this name is removed and created again, so the new
					// PNG replaces it.
					if (file.exists()) {
						if (file.delete()) {
							try {
								file.createNewFile();
							} catch (IOException e) {

								e.printStackTrace();
							}
						}
					}
					try {
						FileOutputStream fOut = new FileOutputStream(file);
						boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
						fOut.close();
						if (!written) return null;
					} catch (Exception e) {
						return null;
					}

					ContentValues values = new ContentValues(3);
					values.put(MediaStore.Images.Media.TITLE, "PhotoSuitEditor");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
					values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
					img = Uri.fromFile(file.getAbsoluteFile());
					getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
			}
		}catch (Exception e){
        }
		return img;
	}

	/**
	 * Each path is matched by exact DATA equality. A path with no MediaStore row, or whose stream
	 * cannot be opened, adds no bitmap and is dropped from the list.
	 */
	private void loadBitmaps(ArrayList<String> imagePaths) {

		// i-- after a removal keeps i on the next path: for [a, b, c] where b has no row, b is
		// removed at i=1, and c, now at index 1, is read next.
		for (int i = 0; i < imagePaths.size(); i++) {

			String[] projection = {MediaStore.Images.Media._ID};

			// Look up the image's media id by its file path
			String selection = MediaStore.Images.Media.DATA + " = ?";
			String absolutePathOfImage = imagePaths.get(i);
			String[] selectionArgs = {new File(absolutePathOfImage).getAbsolutePath()};

			Cursor cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, selection, selectionArgs, null);

			int columnIndex = 0;
			// Only the first matching row is used.
			if (cursor.moveToFirst()) {
				columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				long id = cursor.getLong(columnIndex);
				Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
				try (InputStream in = getContentResolver().openInputStream(uri)) {
					if (in != null) {
						// A null from decodeStream is still added, so its path stays and the cell
						// shows no image.
						bitmaps.add(BitmapFactory.decodeStream(in));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			cursor.close();
			// getView reads both lists at one position, so a path without a bitmap goes too.
			if (bitmaps.size() == i) {
				imagePaths.remove(i--);
			}
		}
	}

	public void loadSavedImages() {
		// Both lists are cleared first, so a reload after a delete does not duplicate entries.
		bitmaps.clear();
		paths.clear();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// No selection is passed; every external image path comes back and the filtering
			// happens below.
			Cursor c = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA },
					null,
					null,
					null);

			while (c.moveToNext()) {
				String absolutePathOfImage = c.getString(c
						.getColumnIndex(MediaStore.MediaColumns.DATA));
				System.out.println("#### absolutePathOfImage all "+absolutePathOfImage);
				// A row is kept only if its path contains the app's folder on primary storage plus
				// the name prefix, and only if the file still exists on disk.
				if (absolutePathOfImage.trim().contains("/storage/emulated/0/Pictures/PhotoSuitEditor/PhotoSuitEditor_")) {
					if (new File(absolutePathOfImage).exists()) {
						paths.add(absolutePathOfImage);
					}
					System.out.println("#### absolutePathOfImage true "+absolutePathOfImage);
				}
			}
			c.close();
			// loadBitmaps may shrink paths, so bitmaps.size() is checked after it rather than
			// before.
			loadBitmaps(paths);
			if (bitmaps.size() > 0) {
				gridView.setAdapter(new ImageAdapter(this));
				gridView.smoothScrollToPosition(bitmaps.size()-1);
				// Returning here is the only way the empty-state layout stays hidden.
				return;
			}
		}
       else {
            File path = new File(Environment
                    .getExternalStorageDirectory().getPath()
                    + "/PhotoSuitEditor");
            // Each use of path.listFiles() lists the folder again, while length is taken once
            // before the loop.
            if (path.listFiles() != null) {
                int length = path.listFiles().length;
                System.out.println("@@@@@@@@@ path " + length);
                for (int i = 0; i < length; i++) {
                    // Names containing "Temp" are skipped; the rest need "PhotoSuitEditor_". A
                    // path is added only when its file decodes, which keeps both lists aligned.
                    if (!path.listFiles()[i].getAbsolutePath().contains(
                            "Temp")) {
                        if (path.listFiles()[i].getAbsolutePath().contains(
                                "PhotoSuitEditor_")) {
                            Bitmap bitmap = BitmapFactory
                                    .decodeFile(path.listFiles()[i]
                                            .getAbsolutePath());
                            System.out.println("########## path "
                                    + path.listFiles()[i].getAbsolutePath());
                            if (bitmap != null) {
                                bitmaps.add(bitmap);
                                paths.add(path.listFiles()[i].getAbsolutePath());
                            }
                        }

                    }
                }
                if (bitmaps.size() > 0) {
                    gridView.setAdapter(new ImageAdapter(this));
                    gridView.smoothScrollToPosition(bitmaps.size() - 1);
                    return;
                }
            }

        }
        // Reached when neither branch found a decodable picture.
        emptyLayout.setVisibility(View.VISIBLE);
    }

	/**
	 * Reads the activity's bitmaps and paths directly, so it reflects whatever loadSavedImages
	 * last filled.
	 */
	public class ImageAdapter extends BaseAdapter {

		private Context con;
		public LayoutInflater inflater = null;
		public class Holder {
			public ImageView imageView;
			public TextView titleView;
			public ImageButton shareButton;
			public ImageButton deleteButton;
		}
		public ImageAdapter(Context context) {
			con = context;
		}


		public int getCount() {
			return bitmaps.size();
		}

		/**
		 * The position itself serves as item and id.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled view is reused, but its children are looked up again on every call, because
		 * the Holder is not stored on the view.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			final Holder holder;

			if (vi == null) {
				inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vi = inflater.inflate(R.layout.savedworklist, null);
			}
			holder = new Holder();
			RelativeLayout r = vi.findViewById(R.id.r);
			holder.imageView = vi.findViewById(R.id.imageView1);
			holder.titleView = vi.findViewById(R.id.text);
			holder.shareButton = vi.findViewById(R.id.share);
			holder.deleteButton = vi.findViewById(R.id.delete);

			holder.imageView.setImageBitmap(bitmaps.get(position));
			String title = paths.get(position);
			// The text after the last slash is shown, e.g.
			// ".../PhotoSuitEditor/PhotoSuitEditor_1.png" gives "PhotoSuitEditor_1.png".
			String name = title.substring(title.lastIndexOf("/") + 1);
			holder.titleView.setText(name);

			holder.shareButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					String title=  paths.get(position);
					fileName = title.substring(title.lastIndexOf("/") + 1);
					String url = paths.get(position);
					Uri path =  Uri.parse(url);
					imageUri = Uri.parse("file://"+path);
					ShareImage();
				}
			});

			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					String url = paths.get(position);
					// position is fixed when the cell is bound; only the API 29+ branch of the
					// dialog reads it, the older branch uses imageUri.
					imageUri = Uri.parse(url);
					showDeletedialogbox(position);
				}

			});
			return vi;
		}
	}
	/**
	 * Finds the MediaStore row whose DATA equals the file's path and deletes it by its content
	 * Uri; when no row matches, nothing happens.
	 */
	private void DeleteImage(File file) {
		final String[] imageProjection = {MediaStore.Images.Media._ID};
		final String imageSelection = MediaStore.Images.Media.DATA + " = ?";
		final String[] imageSelectionArgs = {file.getAbsolutePath()};
		final ContentResolver contentResolver = getContentResolver();
		try (Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, imageSelection, imageSelectionArgs, null)) {

			if (cursor.moveToFirst()) {
				final int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				final long id = cursor.getLong(idColumn);
				final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				contentResolver.delete(ContentUris.withAppendedId(contentUri, id), null, null);
			}
		}
	}

	public void showDeletedialogbox(final int position) {


		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				SavedWorkActivity.this );


		alertDialogBuilder.setTitle("Delete Image !!!");


		alertDialogBuilder
				.setMessage("Do you want to delete image ?")

				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {


								dialog.dismiss();
								// From API 29 the image is removed through its MediaStore row.
								// Older versions delete the file and rescan it in the background,
								// and list the pictures again once that is done.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
									// The path is read at the position captured when the cell was
									// bound.
									File fdelete = new File(paths.get(position));
									   if(fdelete.exists()) {
										   DeleteImage(fdelete);
									}
									// Runs on the UI thread right after the row is removed.
									loadSavedImages();
								}else {
									// delete() works from imageUri, which the delete button set
									// before opening this dialog.
									delete();
								}
							}
						})

				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}
	/**
	 * fileToDelete is built on the calling thread from imageUri; the delete and scan run off the
	 * UI thread, and the reload runs back on it.
	 */
	public void delete() {
		final File fileToDelete = new File(imageUri.getPath());
		class DeleteAndScanFile extends AsyncTask<Void, Void, Void> {

			@Override
			protected Void doInBackground(Void... voids) {
				String filePath = imageUri.getPath();
				if(fileToDelete.exists()){
					fileToDelete.delete();
					// The rescan lets the media store drop the row of the removed file.
					MediaScannerConnection.scanFile(getApplicationContext(),
							new String[] {  filePath }, null, null);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The pre-API 29 reload lists the folder itself, so it shows the deletion even if
				// the scan has not finished.
				loadSavedImages();
			}
		}
		new DeleteAndScanFile().execute();

	}
	public void ShareImage() {

		Intent sharingIntent = new Intent(
				Intent.ACTION_SEND);
		Uri screenshotUri = imageUri;

		sharingIntent.setType("image/png");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "Photo Suit Editor");

		String shareBodyText = "Photo Suit Editor";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Created by Photo Suit Editor App");
		// Putting EXTRA_TEXT again replaces the earlier value, so only this text is sent.
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play."
														   + "google.com/store/apps/details?id="
														   + "com.dalladex.photosuiteditor");

		// setFlags replaces all flags with the read grant, and addFlags then adds the write grant.
		sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivity(Intent.createChooser(sharingIntent, shareBodyText));

	}
}
