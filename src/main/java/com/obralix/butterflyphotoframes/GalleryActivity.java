/*
 * Shows a fixed grid of ten frame drawables and hands the chosen frame on to WeddingFrameActivity.
 * The image path arrives in the launching intent's "imgpath" extra and is passed on unchanged,
 * with the tapped grid position sent as "imgframe". After that the activity finishes. The last
 * path and the last position are also kept in static fields.
 */
package com.obralix.butterflyphotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class GalleryActivity extends Activity {
	/**
	 * Overwritten on every onCreate from the "imgpath" extra, so it holds null when the launching
	 * intent had no such extra.
	 */
	public static String imgpath;
	public static int imgposition;
	GridView gallery;
	ImageView selframe;

	/**
	 * The order of this array fixes the meaning of the "imgframe" index: position 0 is frame01 and
	 * position 9 is frame10.
	 */
	public static Integer[] imageIDs = { R.drawable.frame01, R.drawable.frame02,
			R.drawable.frame03, R.drawable.frame04, R.drawable.frame05,
			R.drawable.frame06, R.drawable.frame07, R.drawable.frame08,
			R.drawable.frame09, R.drawable.frame10 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery);
		Intent intent = getIntent();
		imgpath = intent.getStringExtra("imgpath");
		gallery = findViewById(R.id.gallerygrid);
		gallery.setAdapter(new ImageAdapter(this, imageIDs));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent intent = new Intent(GalleryActivity.this,
						WeddingFrameActivity.class);
				intent.putExtra("imgpath", imgpath);
				// The position is a 0-based index into imageIDs, in the range 0 to 9.
				intent.putExtra("imgframe", position);
				startActivity(intent);
				finish();
				// This still runs after finish(), because finish() only asks for the activity to
				// close and does not return early from the method.
				imgposition = position;
			}
		});
	}

	/**
	 * Builds a new ImageView on every getView call and ignores convertView, so no row view is
	 * reused.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private Integer[] myimages;
		private int itemBackground;

		public ImageAdapter(Context c, Integer[] myimages) {
			context = c;
			this.myimages = myimages;
			// Only galleryItemBackground is read; with no value set, 0 means no background resource.
			TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);

			itemBackground = a.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
			a.recycle();
		}

		public int getCount() {
			return myimages.length;
		}

		/**
		 * Returns the boxed position rather than the drawable id, so callers get an Integer equal
		 * to the index.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView imageView = new ImageView(context);
			imageView.setImageResource(myimages[position]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The size is fixed in pixels, not dp; with 30 px padding above and below, the
			// drawable is stretched into a 240 by 340 area.
			imageView.setLayoutParams(new AbsListView.LayoutParams(240, 400));
			imageView.setPadding(0, 30, 0, 30);
			imageView.setBackgroundResource(itemBackground);
			return imageView;
		}

	}

}
