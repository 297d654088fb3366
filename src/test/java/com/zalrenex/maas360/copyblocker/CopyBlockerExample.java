package com.zalrenex.maas360.copyblocker;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;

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
	private boolean restricted;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MaaS360ClipboardUtils.setBase64EncodedEncryptionKey("MDEyMzQ1Njc4OWFiY2RlZg==");
		// The device-management agent's protected clipboard (stand-in from stubs/)
		Robolectric.setupContentProvider(MaaSClipboardProvider.class, MaaSClipboardProvider.AUTHORITY);
		ClipboardManager system = app.getSystemService(ClipboardManager.class);
		CustomClipboardManager clipboard = new CustomClipboardManager(app, system);
		CustomClipboardManager.setCopyPasteRestrictChecker(() -> restricted);

		for (boolean on : new boolean[] {true, false}) {
			restricted = on;
			System.out.println("copy/paste restricted: " + on);
			clipboard.setPrimaryClip(ClipData.newPlainText("note", "Quarterly figures: 4.2M"));
			System.out.println("  system clipboard shows: " + system.getPrimaryClip().getItemAt(0).getText());
			System.out.println("  paste through the wrapper: " + clipboard.getPrimaryClip().getItemAt(0).getText());
		}
	}
}
