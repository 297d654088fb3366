/*
 * Prints rather than asserts. It sets the key, provider, system ClipboardManager and restriction
 * checker, then shows what the raw system clipboard and the wrapper give for the same copy with
 * restriction on and off. The second part repeats this while restricted through
 * SamsungClipboardManager over ClipboardExManager, for a text clip and an HTML fragment.
 */
package com.zalrenex.maas360.copyblocker;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Handler;
import android.sec.clipboard.ClipboardExManager;
import android.sec.clipboard.data.ClipboardData;
import android.sec.clipboard.data.list.ClipboardDataHTMLFragment;
import android.sec.clipboard.data.list.ClipboardDataText;

import com.zalrenex.maas360.android.clipboard.MaaSClipboardProvider;
import com.zalrenex.maas360.clipboard.utils.MaaS360ClipboardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app's part in copy blocking, run under Robolectric (not in the default test run):
 * mvn -q test -Dtest=CopyBlockerExample
 */
@RunWith(RobolectricTestRunner.class)
public class CopyBlockerExample {
	/**
	 * The checker lambda reads this on every call, so flipping it in the loop changes behaviour
	 * without registering the checker again.
	 */
	private boolean restricted;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Set before copying so the original stored on a restricted copy can be read back on
		// paste.
		MaaS360ClipboardUtils.setBase64EncodedEncryptionKey("MDEyMzQ1Njc4OWFiY2RlZg==");
		// The device-management agent's protected clipboard (stand-in from stubs/)
		Robolectric.setupContentProvider(MaaSClipboardProvider.class, MaaSClipboardProvider.AUTHORITY);
		ClipboardManager system = app.getSystemService(ClipboardManager.class);
		CustomClipboardManager clipboard = new CustomClipboardManager(app, system);
		// The checker is static, so it also governs the SamsungClipboardManager built below.
		CustomClipboardManager.setCopyPasteRestrictChecker(() -> restricted);

		for (boolean on : new boolean[] {true, false}) {
			restricted = on;
			System.out.println("copy/paste restricted: " + on);
			// When restricted, the system clipboard gets the blocked message and the wrapper
			// pastes the original. When unrestricted, both show the note.
			clipboard.setPrimaryClip(ClipData.newPlainText("note", "Quarterly figures: 4.2M"));
			System.out.println("  system clipboard shows: " + system.getPrimaryClip().getItemAt(0).getText());
			System.out.println("  paste through the wrapper: " + clipboard.getPrimaryClip().getItemAt(0).getText());
		}

		// On a Samsung device (its clipboard is a stand-in from stubs/)
		restricted = true;
		Handler handler = new Handler(app.getMainLooper());
		ClipboardExManager device = new ClipboardExManager(app, handler);
		SamsungClipboardManager samsung = new SamsungClipboardManager(app, handler, device);
		ClipboardDataText text = new ClipboardDataText();
		text.SetText("Board minutes");
		for (ClipboardData copied : new ClipboardData[] {text, new ClipboardDataHTMLFragment("Salary list")}) {
			System.out.println("Samsung, copied a " + copied.getClass().getSimpleName() + " while restricted");
			samsung.setData(app, copied);
			// The cast holds even for the HTML fragment, because while restricted the device
			// receives a ClipboardDataText of the blocked message.
			System.out.println("  device clipboard shows: " + ((ClipboardDataText) device.getData(app, 0)).GetText());
			System.out.println("  paste through the wrapper: " + ((ClipboardDataText) samsung.getData(0)).GetText());
		}
	}
}
