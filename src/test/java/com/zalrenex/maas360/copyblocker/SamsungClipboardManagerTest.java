/*
 * Tests the same rules on the device path, where SamsungClipboardManager wraps a
 * ClipboardExManager and obeys the static checker set through CustomClipboardManager. A restricted
 * copy puts a ClipboardDataText of the blocked message on the device and stores the copied text by
 * type. A restricted paste of blocked or empty content returns the original, in the type the
 * device holds. setUp registers a fresh provider and key for every test, and tearDown clears the
 * checker.
 */
package com.zalrenex.maas360.copyblocker;

import static com.zalrenex.maas360.copyblocker.CustomClipboardManagerTest.BLOCKED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.sec.clipboard.ClipboardExManager;
import android.sec.clipboard.data.ClipboardData;
import android.sec.clipboard.data.list.ClipboardDataHTMLFragment;
import android.sec.clipboard.data.list.ClipboardDataText;

import com.zalrenex.maas360.android.clipboard.MaaSClipboardProvider;
import com.zalrenex.maas360.clipboard.utils.MaaS360ClipboardUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SamsungClipboardManagerTest {
	/**
	 * True by default; the checker lambda reads it on each call.
	 */
	private boolean restricted = true;
	private Application app;
	private ClipboardExManager device;
	private SamsungClipboardManager clipboard;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		MaaS360ClipboardUtils.setBase64EncodedEncryptionKey(CustomClipboardManagerTest.KEY);
		Robolectric.setupContentProvider(MaaSClipboardProvider.class, MaaSClipboardProvider.AUTHORITY);
		// The ClipboardExManager here ignores the handler, but the wrapper is handed the same one.
		Handler handler = new Handler(Looper.getMainLooper());
		device = new ClipboardExManager(app, handler);
		clipboard = new SamsungClipboardManager(app, handler, device);
		CustomClipboardManager.setCopyPasteRestrictChecker(() -> restricted);
	}

	@After
	public void tearDown() {
		CustomClipboardManager.setCopyPasteRestrictChecker(null);
	}

	private static ClipboardDataText text(String value) {
		ClipboardDataText data = new ClipboardDataText();
		data.SetText(value);
		return data;
	}

	/**
	 * Index 0 holds the newest clip, so this is what the last setData put there. The cast throws
	 * if the device holds another type.
	 */
	private CharSequence deviceText() {
		return ((ClipboardDataText) device.getData(app, 0)).GetText();
	}

	@Test
	public void restrictedCopyStoresOriginalAndShowsBlockedText() {
		// setData reports true even when it substitutes the blocked message.
		assertTrue(clipboard.setData(app, text("secret")));

		assertEquals(BLOCKED, deviceText());
		assertEquals("secret", MaaS360ClipboardUtils.getClipDataFromMaaS(app));
	}

	@Test
	public void restrictedCopyTakesTextByType() {
		// HTML fragments give up their text through getText.
		clipboard.setData(app, new ClipboardDataHTMLFragment("html text"));
		assertEquals(BLOCKED, deviceText());
		assertEquals("html text", MaaS360ClipboardUtils.getClipDataFromMaaS(app));

		// A base ClipboardData has no text, so "" is stored, replacing "html text". The device
		// still gets the blocked message.
		clipboard.setData(app, new ClipboardData());
		assertEquals(BLOCKED, deviceText());
		assertEquals("other types store \"\"", "", MaaS360ClipboardUtils.getClipDataFromMaaS(app));
	}

	@Test
	public void restrictedPasteGivesOriginalBack() {
		clipboard.setData(app, text("secret"));

		// Both getData overloads, with and without a Context, return the original.
		assertEquals("secret", ((ClipboardDataText) clipboard.getData(0)).GetText());
		assertEquals("secret", ((ClipboardDataText) clipboard.getData(app, 0)).GetText());
	}

	@Test
	public void restrictedPasteByType() {
		// Before any copy the device has nothing at index 0, and the wrapper passes that null
		// through.
		assertNull(clipboard.getData(0));
		clipboard.setData(app, text("secret"));

		// An HTML fragment holding the blocked message is answered with the original as a
		// ClipboardDataHTMLFragment.
		device.setData(app, new ClipboardDataHTMLFragment(BLOCKED));
		assertEquals("secret", ((ClipboardDataHTMLFragment) clipboard.getData(0)).getText());

		// A textless base ClipboardData on the device is answered with the original as a
		// ClipboardDataText.
		device.setData(app, new ClipboardData());
		assertEquals("secret", ((ClipboardDataText) clipboard.getData(0)).GetText());

		// Empty device text also gives back the original.
		device.setData(app, text(""));
		assertEquals("secret", ((ClipboardDataText) clipboard.getData(0)).GetText());

		// Any other device text passes through unchanged.
		device.setData(app, text("other"));
		assertEquals("other", ((ClipboardDataText) clipboard.getData(0)).GetText());
	}

	@Test
	public void unrestrictedGoesStraightToTheDevice() {
		restricted = false;
		// Unrestricted setData still reports true, and it stores nothing.
		assertTrue(clipboard.setData(app, text("plain")));
		assertEquals("plain", deviceText());
		assertEquals("", MaaS360ClipboardUtils.getClipDataFromMaaS(app));

		// Unrestricted paste returns the blocked message as is.
		device.setData(app, text(BLOCKED));
		assertEquals(BLOCKED, ((ClipboardDataText) clipboard.getData(0)).GetText());
	}
}
