/*
 * Shows the photo at the imgpath path under the frame at index imgframe of
 * GalleryActivity.imageIDs, and writes the two as one JPEG when save is pressed. The photo is
 * decoded once in onCreate and reused by saveframe, so the screen and the saved file use the same
 * bitmap.
 */
package com.obralix.butterflyphotoframes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The frame editor: shows the chosen photo under the chosen frame and saves the two as one .jpg
 * into the app-named folder that LoadImage lists.
 */
public class WeddingFrameActivity extends Activity {
	Bitmap photo;
	int imgframe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wedding_frame);
		photo = BitmapFactory.decodeFile(getIntent().getStringExtra("imgpath"));
		// Index 0, the first frame, is used when the intent carries no imgframe extra.
		imgframe = getIntent().getIntExtra("imgframe", 0);
		((ImageView) findViewById(R.id.photo)).setImageBitmap(photo);
		((ImageView) findViewById(R.id.frame)).setImageResource(GalleryActivity.imageIDs[imgframe]);
		findViewById(R.id.saveframe).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveframe();
			}
		});
	}

	void saveframe() {
		// The output takes the photo's own size and the frame is stretched to those bounds, so a
		// 300 by 200 photo gives a 300 by 200 JPEG whatever the frame's size.
		Bitmap framed = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(framed);
		canvas.drawBitmap(photo, 0, 0, null);
		Drawable frame = getResources().getDrawable(GalleryActivity.imageIDs[imgframe]);
		frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
		frame.draw(canvas);
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + getResources().getString(R.string.app_name));
		// mkdirs returns false when the folder already exists, so its result is not checked;
		// createTempFile below throws IOException if the folder is still missing.
		folder.mkdirs();
		try {
			// createTempFile puts a unique part between prefix and suffix, so each save makes a
			// new file instead of overwriting an earlier one.
			File file = File.createTempFile("photoframe_", ".jpg", folder);
			FileOutputStream out = new FileOutputStream(file);
			framed.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.close();
			Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, "Could not save the photo", Toast.LENGTH_LONG).show();
		}
	}
}
