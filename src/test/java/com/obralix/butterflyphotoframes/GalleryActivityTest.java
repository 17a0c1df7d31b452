/*
 * Checks that GalleryActivity offers ten frames in its grid, and that tapping one starts
 * WeddingFrameActivity with the photo path passed through, the tapped position as the frame index,
 * and the gallery itself finishing.
 */
package com.obralix.butterflyphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	@Test
	public void tappingAFrameOpensTheEditorWithPhotoAndFrame() {
		Intent start = new Intent().putExtra("imgpath", "/photos/me.jpg");
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, start).setup().get();
		GridView grid = gallery.findViewById(R.id.gallerygrid);
		assertEquals(10, grid.getAdapter().getCount());

		// Fires the grid's item-click listener for position 3 without a real cell view.
		grid.performItemClick(null, 3, 3);

		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(WeddingFrameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("/photos/me.jpg", next.getStringExtra("imgpath"));
		assertEquals(3, next.getIntExtra("imgframe", -1));
		assertTrue(gallery.isFinishing());
	}
}
