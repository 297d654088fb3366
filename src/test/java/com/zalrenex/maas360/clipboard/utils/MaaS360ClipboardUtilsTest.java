/*
 * Robolectric tests of MaaS360ClipboardUtils covering two things: the blocked message chosen by
 * the default Locale, and the round trip of copied text through the MaaSClipboardProvider
 * registered at AUTHORITY under a static Base64 key. The key and the JVM default locale are
 * process-wide, so tearDown puts both back after every test. Each storage test registers its own
 * provider, so stored text never carries over between tests.
 */
package com.zalrenex.maas360.clipboard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.zalrenex.maas360.android.clipboard.MaaSClipboardProvider;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaaS360ClipboardUtilsTest
{
    /** A protected clipboard that applies no update. */
    public static class RefusingProvider extends MaaSClipboardProvider
    {
        /**
         * Returning 0 rows updated is what makes updateClipDataInMaaS report false in the last
         * test.
         */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
        {
            return 0;
        }
    }

    /**
     * Only two things about this key matter to the assertions: whether one is set, and that a read
     * with the same key gives back what was written.
     */
    private static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZg==";
    /**
     * Captured when the test instance is created, before blockedTextIn changes the default, so
     * tearDown can restore it.
     */
    private final Locale locale = Locale.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown()
    {
        Locale.setDefault(locale);
        // The key is static in MaaS360ClipboardUtils; clearing it keeps later tests from
        // inheriting it.
        MaaS360ClipboardUtils.setBase64EncodedEncryptionKey(null);
    }

    /**
     * Changes the JVM default, not the app configuration, so these assertions show that
     * getClipboardBlockedText follows Locale.getDefault().
     */
    private String blockedTextIn(Locale newLocale)
    {
        Locale.setDefault(newLocale);
        return MaaS360ClipboardUtils.getClipboardBlockedText(app);
    }

    @Test
    public void blockedTextFollowsTheDefaultLocale()
    {
        assertEquals("Gemäß Firmenregelsatz ist diese Aktion nicht zulässig.", blockedTextIn(Locale.GERMANY));
    }

    @Test
    public void blockedTextByFullLocaleNameElseLanguageElseEnglish()
    {
        assertEquals("Tato akce není dle podnikových zásad povolena.", blockedTextIn(new Locale("cs", "CZ")));
        // The locale xx matches no message by full name or by language, so the English
        // DEFAULT_BLOCKED_CLIPBOARD_MESSAGE comes back.
        assertEquals(MaaS360ClipboardUtils.DEFAULT_BLOCKED_CLIPBOARD_MESSAGE, blockedTextIn(new Locale("xx")));
    }

    @Test
    public void storageRules()
    {
        Robolectric.setupContentProvider(MaaSClipboardProvider.class, MaaSClipboardProvider.AUTHORITY);
        MaaS360ClipboardUtils.setBase64EncodedEncryptionKey(KEY);
        assertTrue(MaaS360ClipboardUtils.updateClipDataInMaaS(app, "kept"));
        assertEquals("kept", MaaS360ClipboardUtils.getClipDataFromMaaS(app));
        // A single space is not skipped: the write succeeds and the read gives "" rather than the
        // earlier "kept".
        assertTrue(MaaS360ClipboardUtils.updateClipDataInMaaS(app, " "));
        assertEquals("blank text replaces the earlier original", "", MaaS360ClipboardUtils.getClipDataFromMaaS(app));

        MaaS360ClipboardUtils.setBase64EncodedEncryptionKey(null);
        // Without a key the read gives "" even though text was stored under KEY.
        assertEquals("", MaaS360ClipboardUtils.getClipDataFromMaaS(app));
        // Writing still reports success with no key set.
        assertTrue(MaaS360ClipboardUtils.updateClipDataInMaaS(app, "no key"));
        MaaS360ClipboardUtils.setBase64EncodedEncryptionKey(KEY);
        // The previous stored value also read "", so this only shows the keyless write does not
        // come back as "no key".
        assertEquals("", MaaS360ClipboardUtils.getClipDataFromMaaS(app));
    }

    @Test
    public void withoutAnsweringProviderUpdateFailsAndReadIsEmpty()
    {
        MaaS360ClipboardUtils.setBase64EncodedEncryptionKey(KEY);
        // No provider is registered for the authority yet, and the read gives "" instead of
        // failing.
        assertEquals("", MaaS360ClipboardUtils.getClipDataFromMaaS(app));

        Robolectric.setupContentProvider(RefusingProvider.class, MaaSClipboardProvider.AUTHORITY);
        assertFalse(MaaS360ClipboardUtils.updateClipDataInMaaS(app, "lost"));
    }
}
