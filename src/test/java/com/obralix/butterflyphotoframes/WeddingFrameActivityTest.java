/*
 * Walks the path from frame grid to editor to saved file: a 300 by 200 photo is framed with the
 * third frame, saved twice, and the output is checked for its size and for being listed by
 * LoadImage.
 */
package com.obralix.butterflyphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeddingFrameActivityTest {

	@Test
	public void savesFramedPhotosThatMyCollectionLists() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent start = new Intent().putExtra("imgpath", photo.getPath());
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, start).setup().get();
		((GridView) gallery.findViewById(R.id.gallerygrid)).performItemClick(null, 2, 2);
		Intent next = shadowOf(gallery).getNextStartedActivity();
		WeddingFrameActivity editor = Robolectric.buildActivity(WeddingFrameActivity.class, next).setup().get();
		ImageView frame = editor.findViewById(R.id.frame);
		assertEquals(R.drawable.frame03, shadowOf(frame.getDrawable()).getCreatedFromResId());

		editor.findViewById(R.id.saveframe).performClick();

		File[] saved = LoadImageTest.folder().listFiles();
		assertEquals(1, saved.length);
		Bitmap framed = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved JPEG keeps the photo's size, not the frame's.
		assertEquals(300, framed.getWidth());
		assertEquals(200, framed.getHeight());

		// A second save adds a file rather than replacing the first, so both the folder and
		// LoadImage count two.
		editor.findViewById(R.id.saveframe).performClick();
		assertEquals(2, LoadImageTest.folder().listFiles().length);
		LoadImage load = Robolectric.buildActivity(LoadImage.class).setup().get();
		assertEquals(2, ((Gallery) load.findViewById(R.id.mygallery)).getAdapter().getCount());
	}
}
