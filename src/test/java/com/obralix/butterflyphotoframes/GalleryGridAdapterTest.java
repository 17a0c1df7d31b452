/*
 * Checks that GalleryGridAdapter builds a cell whose logo ImageView shows the drawable at the
 * given position of GalleryActivity.imageIDs, both for a fresh cell and for one passed back in as
 * convertView.
 */
package com.obralix.butterflyphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridAdapterTest {

	@Test
	public void aCellShowsItsDrawableInTheInflatedItem() {
		Context context = RuntimeEnvironment.getApplication();
		GalleryGridAdapter adapter = new GalleryGridAdapter(context, GalleryActivity.imageIDs);

		// Position 4 is the fifth entry, which the assertion expects to be frame05.
		View cell = adapter.getView(4, null, new FrameLayout(context));

		ImageView logo = cell.findViewById(R.id.logo);
		assertEquals(R.drawable.frame05, shadowOf(logo.getDrawable()).getCreatedFromResId());

		// A recycled cell shows the drawable of its new position.
		adapter.getView(7, cell, new FrameLayout(context));
		assertEquals(R.drawable.frame08, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}
}
