/*
 * Robolectric tests of CustomClipboardManager over the real system ClipboardManager. While the
 * checker says restricted, a copy puts the blocked message on the system clipboard, keeping the
 * clip's label and MIME type, and stores the original encrypted; pasting that message, or empty
 * text, gives the original back. Unrestricted calls pass straight through. setUp gives every test
 * a fresh provider, key and checker, and tearDown clears the static checker so it cannot reach
 * other test classes.
 */
package com.zalrenex.maas360.copyblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;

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
public class CustomClipboardManagerTest {
	/**
	 * Shared with SamsungClipboardManagerTest.
	 */
	static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZg==";
	/**
	 * Under the test locale the wrapper writes this default message. SamsungClipboardManagerTest
	 * imports it as well.
	 */
	static final String BLOCKED = MaaS360ClipboardUtils.DEFAULT_BLOCKED_CLIPBOARD_MESSAGE;

	/**
	 * True by default, so each test opts out by setting false before its calls.
	 */
	private boolean restricted = true;
	private Application app;
	private ClipboardManager system;
	private CustomClipboardManager clipboard;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MaaS360ClipboardUtils.setBase64EncodedEncryptionKey(KEY);
		Robolectric.setupContentProvider(MaaSClipboardProvider.class, MaaSClipboardProvider.AUTHORITY);
		system = app.getSystemService(ClipboardManager.class);
		clipboard = new CustomClipboardManager(app, system);
		CustomClipboardManager.setCopyPasteRestrictChecker(() -> restricted);
	}

	@After
	public void tearDown() {
		CustomClipboardManager.setCopyPasteRestrictChecker(null);
	}

	private String systemText() {
		return system.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/**
	 * Reads the provider's raw column without decryption, to show what was actually written.
	 */
	private String stored() {
		try (android.database.Cursor cursor = app.getContentResolver()
				.query(Uri.parse("content://" + MaaSClipboardProvider.AUTHORITY + "/"), null, null, null, null)) {
			cursor.moveToNext();
			return cursor.getString(0);
		}
	}

	@Test
	public void restrictedCopyStoresEncryptedOriginalAndShowsBlockedText() {
		clipboard.setPrimaryClip(new ClipData("label", new String[] {"text/html"}, new ClipData.Item("secret")));

		assertEquals(BLOCKED, systemText());
		// Only the text is swapped; the label and the MIME type of the copied clip survive.
		assertEquals("label", system.getPrimaryClip().getDescription().getLabel());
		assertEquals("text/html", system.getPrimaryClip().getDescription().getMimeType(0));
		// The stored value differs from the plaintext, yet reading with the key decodes it back to
		// "secret".
		assertNotEquals("secret", stored());
		assertEquals("secret", MaaS360ClipboardUtils.getClipDataFromMaaS(app));
	}

	@Test
	public void restrictedCopyBranches() {
		// A null checker is treated as restricted.
		CustomClipboardManager.setCopyPasteRestrictChecker(null);
		clipboard.setPrimaryClip(ClipData.newPlainText("l", "secret"));
		assertEquals("no checker counts as restricted", BLOCKED, systemText());

		clipboard.setPrimaryClip(null);
		// Neither the null clip nor a copy of the blocked message itself overwrites the stored
		// "secret". If the message were stored, paste would return the message.
		clipboard.setPrimaryClip(ClipData.newPlainText("l", BLOCKED));
		assertEquals("secret", MaaS360ClipboardUtils.getClipDataFromMaaS(app));
		assertEquals(BLOCKED, systemText());

		// A URI-only clip has no text. The system still shows the blocked message, and the stored
		// original becomes "", so paste gives "" instead of "secret".
		clipboard.setPrimaryClip(ClipData.newRawUri("l", Uri.parse("content://media/image/1")));
		assertEquals(BLOCKED, systemText());
		assertEquals("a clip without text leaves no earlier original to paste", "", clipboard.getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void restrictedPasteGivesOriginalBack() {
		clipboard.setPrimaryClip(ClipData.newPlainText("l", "secret"));

		assertEquals("secret", clipboard.getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void restrictedPasteBranches() {
		clipboard.setPrimaryClip(ClipData.newPlainText("l", "secret"));

		// Empty system text counts like the blocked message and is answered with the stored
		// original.
		system.setPrimaryClip(ClipData.newPlainText("l", ""));
		assertEquals("secret", clipboard.getPrimaryClip().getItemAt(0).getText());

		// Text other than the blocked message or "" passes through unchanged.
		system.setPrimaryClip(ClipData.newPlainText("l", "other"));
		assertEquals("other", clipboard.getPrimaryClip().getItemAt(0).getText());

		// With no clip at all the wrapper returns null, not the original.
		system.clearPrimaryClip();
		assertNull(clipboard.getPrimaryClip());
	}

	@Test
	public void unrestrictedGoesStraightToTheSystemClipboard() {
		restricted = false;
		clipboard.setPrimaryClip(ClipData.newPlainText("l", "plain"));
		assertEquals("plain", systemText());
		// Nothing is stored when unrestricted.
		assertEquals("", MaaS360ClipboardUtils.getClipDataFromMaaS(app));

		// Even the blocked message is returned verbatim when unrestricted; the swap back happens
		// only while restricted.
		system.setPrimaryClip(ClipData.newPlainText("l", BLOCKED));
		assertEquals(BLOCKED, clipboard.getPrimaryClip().getItemAt(0).getText());
	}
}
