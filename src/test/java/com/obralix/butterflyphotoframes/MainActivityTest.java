/*
 * Drives MainActivity through Robolectric: the photo pick and its result, the launcher entry and
 * the My collection button, and the promoted-apps list with and without a server. PickedImages
 * answers the resolver query that onActivityResult makes, and StubServer serves the promoted list
 * over HTTP. MainActivity keeps the list in static fields, so forgetTheList clears them before
 * each test to stop one test's list from skipping another's download.
 */
package com.obralix.butterflyphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Answers the DATA column of a picked image, as the media store does. */
	public static class PickedImages extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Ignores the URI and the selection and returns one row, under whichever single column was
		 * projected, holding a fixed path.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "/sdcard/DCIM/picked.jpg" });
			return cursor;
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void forgetTheList() {
		// Without this, allloaded left over from an earlier test would make onCreate show the old
		// list and never start the thread.
		MainActivity.appsList = null;
		MainActivity.allloaded = false;
	}

	/** Waits for the promoted-apps thread to hand its result to the UI thread. */
	static ListView promolist(MainActivity main) throws Exception {
		// Polls up to 500 times at 20 ms, about 10 seconds, until the worker posts showapps to the
		// main looper, then runs the posted task with idle(); if nothing was ever posted, idle()
		// runs nothing.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) main.findViewById(R.id.promolist);
	}

	@Test
	public void aPickedPhotoGoesToTheFrameGrid() throws Exception {
		Robolectric.setupContentProvider(PickedImages.class, "test.images");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity shadow = shadowOf(main);

		main.findViewById(R.id.choosephoto).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// A cancelled result must start nothing; only RESULT_OK with data leads on to
		// GalleryActivity.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.images/7")));
		Intent gallery = shadow.getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("/sdcard/DCIM/picked.jpg", gallery.getStringExtra("imgpath"));
	}

	@Test
	public void theLauncherShowsTheHomeScreenThatOpensMyCollection() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obralix.butterflyphotoframes");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Button collection = main.findViewById(R.id.mycollection);
		assertEquals("My collection", collection.getText().toString());

		collection.performClick();

		assertEquals(LoadImage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listsThePromotedAppsAndOpensTheirStorePage() throws Exception {
		// Started before the activity so that the background fetch begun in onCreate finds the
		// server already listening.
		HttpServer server = StubServer.start();
		try {
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			ListView list = promolist(main);

			assertEquals(3, list.getAdapter().getCount());
			TextView row = (TextView) list.getAdapter().getView(1, null, list);
			assertEquals("Garden Collage Maker", row.getText().toString());
			// A left drawable with a width of 48 shows that the fetched icon reached the row.
			assertEquals(48, row.getCompoundDrawables()[0].getIntrinsicWidth());

			list.performItemClick(null, 1, 1);
			Intent market = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=com.example.gardencollage", market.getDataString());
		} finally {
			// Stopping with a delay of 0 frees port 8765 at once for any later test that starts
			// the server.
			server.stop(0);
		}
	}

	@Test
	public void withNoServerTheHomeScreenWorksOnWithNoList() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);

		// With nothing listening the fetch fails, appsList stays null and showapps returns before
		// setting any adapter.
		assertNull(promolist(main).getAdapter());
		assertNull(MainActivity.appsList);
		assertFalse(main.isFinishing());
	}
}
