/*
 * Browses image files saved in an external-storage folder named after the app. A large preview
 * shows one file, and a horizontal Gallery shows thumbnails of the same reversed file list.
 * Tapping a thumbnail updates both pos and the preview. The share button sends files[pos] through
 * a chooser. onCreate also shows a progress dialog that is dismissed after five seconds, and loads
 * an interstitial ad that is shown as soon as it loads, unless mInterstitial has already been
 * cleared by pause, back or share.
 */
package com.obralix.butterflyphotoframes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;

public class LoadImage extends Activity {
	ImageView setwall, sharepic;

	/**
	 * This array is shared by the preview, the thumbnail adapter and the share button. It stays
	 * null when the folder did not exist.
	 */
	private File[] files;
	private File file;
	private ImageView imageView;
	public static Bitmap bb, bitmap;
	InputStream in;
	/**
	 * Defaults to 0, so sharing before any tap sends files[0], the same file the preview starts
	 * with.
	 */
	int pos;
	ProgressDialog progress;
	int screenWidth, screenHeight;
	AdRequest adRequest;
	/**
	 * Set to null in onPause, onBackPressed and the share click; the onAdLoaded callback checks
	 * for null, so clearing it stops a pending ad from being shown.
	 */
	private InterstitialAd mInterstitial = null;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every setup failure is swallowed; sharepic is looked up first, so the share button
		// below is still wired.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.view_image);
			imageView = findViewById(R.id.viewsavedimg);
			sharepic = findViewById(R.id.sharesaveimg);
			adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("")
					.addTestDevice("41745BCB7079103489664A8D09257174")
					.addTestDevice("CE6946DD015C2EF45CA241AA763235F5")
					.addTestDevice("DD2764E50A59372DC0F28D911EB3DBB3")
					.addTestDevice("FA42E78ABD1BA5E31C9587669D3A53BD")
					.addTestDevice("658B2BCC8AA6695D69B0B0FA5B6274B5")
					.addTestDevice("4F909B2C4302C1BA0C7C1113CC4A10B1")
					.addTestDevice("5F356C20831E16E7352790563FD92771")
					.addTestDevice("5F356C20831E16E7352790563FD92771")
					.addTestDevice("0A429D580D6B7F4C65340F5F0AEF321E")
					.addTestDevice("B706CDE733D902E2655304214288BA9D")
					.addTestDevice("").build();
			// Must come after adRequest is built, because loadads passes that request to loadAd.
			loadads();
			showProgressDialog();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
			// The folder is the external storage root plus the app_name string, for example
			// ".../0/" followed by that name.
			file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ getResources().getString(R.string.app_name));

			if (file.exists()) {
				files = file.listFiles(new FilenameFilter() {

					@Override
					public boolean accept(File dir, String filename) {
						// The suffix match is case-sensitive, so a file ending in ".JPG" is left
						// out.
						return filename.endsWith(".jpg")
								|| filename.endsWith(".png");
					}
				});

				// Reverse the order of the listed files.
				File[] tmpFiles = files;
				int count = 0;
				files = new File[tmpFiles.length];
				// Copies from the last entry down, so a listing of [a, b, c] becomes [c, b, a].
				for (int i = tmpFiles.length - 1; i >= 0; i--) {
					files[count++] = tmpFiles[i];
				}

				if (files.length >= 1)
					imageView.setImageURI(Uri.fromFile(files[0]));
			} else
				file.mkdirs();
			Gallery gallery = findViewById(R.id.mygallery);
			gallery.setAdapter(new ImageAdapter(this));
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// pos is set before the preview changes, so the share button sends the file
					// that is on screen.
					pos = position;
					imageView.setImageURI(Uri.fromFile(files[position]));
				}
			});
		} catch (Exception ex) {
		}
		sharepic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Clearing the ad reference here keeps a still-loading interstitial from
					// appearing over the share chooser.
					mInterstitial = null;
					Intent sharePictureIntent = new Intent(
							Intent.ACTION_SEND);
					sharePictureIntent.setType("image/*");
					// If files is null or empty this line throws, and the catch below shows the
					// "nothing to share" toast instead.
					sharePictureIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(files[pos]));
					sharePictureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					startActivity(Intent.createChooser(sharePictureIntent,
							"Share using"));
				} catch(Exception e){
					//Incase if there is no files.
					Toast.makeText(LoadImage.this, "There is no photoframe collections to share", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Reads the outer activity's files and screenWidth fields, so it must be created after both
	 * are set, as onCreate does.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		private int itemBackground;

		public ImageAdapter(Context c) {
			context = c;
			TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);

			itemBackground = a.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
			a.recycle();
		}

		public int getCount() {
			// No saved files yet when the folder has just been created.
			return files == null ? 0 : files.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView imageView = new ImageView(context);
			try {
				imageView.setImageURI(Uri.fromFile(files[position]));
				// Thumbnails are a third of the screen width wide and a quarter of it high; on a
				// 1080 px wide screen that is 360 by 270 px.
				imageView.setLayoutParams(new Gallery.LayoutParams(
						screenWidth / 3, screenWidth / 4));
				imageView.setBackgroundResource(itemBackground);
			} catch (Exception e) {
			}
			return imageView;
		}
	}

	// Loads an interstitial ad and shows it as soon as it has loaded.
	public void loadads() {
		// Each call creates a new ad object and replaces the reference, so only the latest one can
		// be shown.
		mInterstitial = new InterstitialAd(LoadImage.this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		mInterstitial.loadAd(adRequest);
		mInterstitial.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.d(this.getClass().getName(), "add loaded!!!!");
				try {
					// The null check is what lets onPause, onBackPressed and the share click
					// cancel showing an ad that finishes loading later.
					if (mInterstitial != null && mInterstitial.isLoaded()) {
						mInterstitial.show();
					}
				} catch (Exception ex) {
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mInterstitial = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mInterstitial = null;
	}

	public void showProgressDialog() {

		// The dialog is indeterminate and does not track any real work; the thread below closes it
		// after a fixed delay.
		progress = ProgressDialog.show(this, "Please Wait", "Loading...", true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The wait runs off the UI thread; if the sleep is interrupted, the dialog is
					// simply closed sooner.
					Thread.sleep(5000);
				} catch (Exception e) {

				}
				// Dismissing is moved back to the UI thread, because dialogs must be touched from
				// that thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							if (progress != null) {
								progress.dismiss();
							}
						} catch (Exception e) {
						}
					}
				});

			}
		}).start();
	}
}
