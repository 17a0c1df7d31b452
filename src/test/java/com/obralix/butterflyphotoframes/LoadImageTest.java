/*
 * Exercises LoadImage against the app-named folder on external storage, the same folder
 * WeddingFrameActivity saves into. Each test fills or breaks that folder first, starts the
 * activity through Robolectric, then presses share and reads the chooser intent or the toast it
 * produces. The ad test reads the private mInterstitial field by reflection to check its unit id
 * and listener.
 */
package com.obralix.butterflyphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadImageTest {

	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "Butterfly Photo Frames");
	}

	static void save(File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		// A 40 by 30 PNG is written whatever the name's extension, so both a.jpg and b.png hold
		// decodable images.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void listsSavedPhotosAndSharesTheShownOne() throws Exception {
		folder().mkdirs();
		save(new File(folder(), "a.jpg"));
		save(new File(folder(), "b.png"));
		new File(folder(), "notes.txt").createNewFile();
		// Lists the folder the same way minus the text file to learn the order the file system
		// returns, so the test never assumes a.jpg comes first.
		File[] listed = folder().listFiles((dir, name) -> !name.endsWith(".txt"));

		LoadImage load = Robolectric.buildActivity(LoadImage.class).setup().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Gallery strip = load.findViewById(R.id.mygallery);
		// Three files exist but only the two images are counted, so notes.txt is not shown.
		assertEquals(2, strip.getAdapter().getCount());

		// The list is reversed, so the last listed file shows first.
		load.findViewById(R.id.sharesaveimg).performClick();
		assertEquals(Uri.fromFile(listed[1]), sharedFile(shadowOf(load).getNextStartedActivity()));

		// Selecting position 1 of the reversed strip makes listed[0] the shown photo, which the
		// second share must send.
		strip.performItemClick(null, 1, 1);
		load.findViewById(R.id.sharesaveimg).performClick();
		assertEquals(Uri.fromFile(listed[0]), sharedFile(shadowOf(load).getNextStartedActivity()));
	}

	/**
	 * Unwraps the share chooser: checks its title and the inner ACTION_SEND intent, then returns
	 * the URI that intent carries as EXTRA_STREAM.
	 */
	static Uri sharedFile(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	@Test
	public void shareWithNothingSavedSaysSo() {
		LoadImage load = Robolectric.buildActivity(LoadImage.class).setup().get();

		load.findViewById(R.id.sharesaveimg).performClick();

		assertEquals("There is no photoframe collections to share", ShadowToast.getTextOfLatestToast());
		// The folder exists afterwards though nothing was saved, so opening LoadImage creates it
		// when missing.
		assertTrue(folder().isDirectory());
	}

	@Test
	public void anUnlistableFolderStillOpensAndSaysNothingToShare() throws Exception {
		// A plain file where the folder should be: it exists, but listing it gives null.
		folder().getParentFile().mkdirs();
		folder().createNewFile();
		LoadImage load = Robolectric.buildActivity(LoadImage.class).setup().get();

		load.findViewById(R.id.sharesaveimg).performClick();

		assertEquals("There is no photoframe collections to share", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void requestsTheInterstitialAdForItsUnit() throws Exception {
		LoadImage load = Robolectric.buildActivity(LoadImage.class).setup().get();

		Field field = LoadImage.class.getDeclaredField("mInterstitial");
		field.setAccessible(true);
		InterstitialAd ad = (InterstitialAd) field.get(load);
		assertEquals(load.getString(R.string.ad_unit_id), ad.getAdUnitId());
		assertTrue(ad.getAdListener() instanceof ToastAdListener);
	}
}
