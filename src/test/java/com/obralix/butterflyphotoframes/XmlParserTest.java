/*
 * Feeds XmlParser a one-app list from a local file URI and checks the static results it leaves in
 * MainActivity. forgetTheList clears those statics first, so the assertions see only this parse.
 */
package com.obralix.butterflyphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

	@Before
	public void forgetTheList() {
		MainActivity.appsList = null;
		MainActivity.allloaded = false;
	}

	@Test
	public void anIconThatCannotBeFetchedLeavesTheAppWithoutImage() throws Exception {
		File list = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.xml");
		// The logo URL points at port 1 on localhost, where the fetch is expected to fail, so the
		// app must still be kept with its name and package but a null image.
		Files.writeString(list.toPath(), "<mainlist><listsize>1</listsize><promoapp>"
				+ "<applogo>http://localhost:1/gone.png</applogo><appname>Kept</appname>"
				+ "<packagename>com.example.kept</packagename></promoapp></mainlist>");

		new XmlParser().parseXmlData(list.toURI().toString());

		assertTrue(MainActivity.allloaded);
		assertEquals(1, MainActivity.appsList.size());
		Customlib app = MainActivity.appsList.get(0);
		assertNull(app.getImage());
		assertEquals("Kept", app.getAppName());
		assertEquals("com.example.kept", app.getpkgname());
	}
}
