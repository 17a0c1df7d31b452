/*
 * Runs the home screen. Picking a photo through the media store leads to GalleryActivity with the
 * picked file's path, the collection button opens LoadImage, and a list shows promoted apps whose
 * market page opens when tapped. The promoted list is read once per process on a background thread
 * through XmlParser, which fills the static appsList and allloaded; a later onCreate that sees
 * allloaded reuses the list instead of fetching again. showapps sets an adapter on a view, so the
 * worker hands it back to the UI thread with runOnUiThread.
 */
package com.obralix.butterflyphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The home screen: choose a photo to frame, open My collection, and the promoted apps.
 */
public class MainActivity extends Activity {
	// Filled by XmlParser; allloaded is set once the whole list has been read.
	public static ArrayList<Customlib> appsList;
	public static boolean allloaded;
	/**
	 * Request code checked in onActivityResult, so only results of the photo pick are handled.
	 */
	static final int PICK_IMAGE = 1;
	ListView promolist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.choosephoto).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			}
		});
		findViewById(R.id.mycollection).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, LoadImage.class));
			}
		});
		promolist = findViewById(R.id.promolist);
		promolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Customlib app = (Customlib) parent.getItemAtPosition(position);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + app.getpkgname())));
			}
		});
		// A list already read in this process is shown at once, and the early return skips a
		// second download.
		if (allloaded) {
			showapps();
			return;
		}
		final String address = getString(R.string.promo_url);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					new XmlParser().parseXmlData(address);
				} catch (IOException e) {
				}
				// This runs whether or not parsing threw, so showapps alone decides from appsList
				// whether anything is shown.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showapps();
					}
				});
			}
		}).start();
	}

	// With no list (no server, bad XML) the home screen stays as it is.
	void showapps() {
		if (appsList == null)
			return;
		// Holds the list object seen now, so the adapter keeps serving it even if appsList is
		// later replaced.
		final ArrayList<Customlib> apps = appsList;
		promolist.setAdapter(new BaseAdapter() {

			public int getCount() {
				return apps.size();
			}

			public Object getItem(int position) {
				return apps.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// A new row is a bare TextView that carries its holder as its tag; a recycled row
				// gets its holder back from that tag, so each call only sets the text and icon.
				if (convertView == null) {
					holder = new ViewHolder();
					holder.cover = new TextView(MainActivity.this);
					holder.cover.setPadding(16, 16, 16, 16);
					holder.cover.setCompoundDrawablePadding(16);
					holder.cover.setTag(holder);
				} else
					holder = (ViewHolder) convertView.getTag();
				Customlib app = apps.get(position);
				holder.cover.setText(app.getAppName());
				// An app whose icon could not be fetched has a null image and shows its name with
				// no left drawable.
				holder.cover.setCompoundDrawablesWithIntrinsicBounds(app.getImage() == null ? null
						: new BitmapDrawable(getResources(), app.getImage()), null, null, null);
				return holder.cover;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null)
			return;
		// Queries the resolver for the file-path column of the picked content URI, because the
		// path, not the URI, is passed on under imgpath.
		Cursor cursor = getContentResolver().query(data.getData(),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		String imgpath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
		cursor.close();
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putExtra("imgpath", imgpath);
		startActivity(intent);
	}
}
