package com.obralix.butterflyphotoframes;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, from its launcher activity, and prints what the home
 * screen shows once the promoted apps are in. The README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obralix.butterflyphotoframes");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// With no server the adapter stays null, and only the title and buttons are printed.
		ListAdapter apps = MainActivityTest.promolist(main).getAdapter();
		System.out.println("== " + main.getTitle() + " ==");
		System.out.println("[" + ((Button) main.findViewById(R.id.choosephoto)).getText() + "]");
		System.out.println("[" + ((Button) main.findViewById(R.id.mycollection)).getText() + "]");
		for (int i = 0; apps != null && i < apps.getCount(); i++) {
			Customlib app = (Customlib) apps.getItem(i);
			System.out.println("* " + app.getAppName() + " (" + app.getpkgname() + ")");
		}
	}
}
