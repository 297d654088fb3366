/*
 * Supplies the policy message shown when clipboard use is blocked, in the device language, and
 * moves clip text to and from a content provider under an AES key kept in a static field.
 * updateClipDataInMaaS encrypts text and writes it as the clipText value, and getClipDataFromMaaS
 * decrypts the first column of the first row. Both depend on setBase64EncodedEncryptionKey having
 * been called first: with no key, encrypt and decrypt return "", so an empty string is written and
 * read back. Failures are logged and turned into false or "" rather than thrown.
 */
package com.zalrenex.maas360.clipboard.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.zalrenex.maas360.util.Maas360Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MaaS360ClipboardUtils
{

    private static final String                 TAG                        = MaaS360ClipboardUtils.class.getSimpleName();
    public static final String                  DEFAULT_BLOCKED_CLIPBOARD_MESSAGE = "This action is not allowed as per corporate policy.";
    /**
     * Keys mix bare language codes, such as those from Locale.US and Locale.UK, which give the
     * same key, with full locale names such as "pt_BR"; a later put on the same key replaces the
     * earlier one.
     */
    private static Map<String, String>          blockedTextLocaleMap       = new HashMap<String, String>();

    static
    {

        blockedTextLocaleMap.put(Locale.US.getLanguage(), DEFAULT_BLOCKED_CLIPBOARD_MESSAGE);
        blockedTextLocaleMap.put(Locale.UK.getLanguage(), DEFAULT_BLOCKED_CLIPBOARD_MESSAGE);
        blockedTextLocaleMap.put(Locale.GERMAN.getLanguage(), "Gemäß Firmenregelsatz ist diese Aktion nicht zulässig.");
        blockedTextLocaleMap.put(Locale.GERMANY.getLanguage(),
                "Gemäß Firmenregelsatz ist diese Aktion nicht zulässig.");
        blockedTextLocaleMap.put(Locale.FRENCH.getLanguage(),
                "Cette action n'est pas autorisée par la politique de l'entreprise.");
        blockedTextLocaleMap.put(Locale.FRANCE.getLanguage(),
                "Cette action n'est pas autorisée par la politique de l'entreprise.");
        blockedTextLocaleMap.put(Locale.ITALIAN.getLanguage(),
                "Questa azione non è consentita in base alla policy aziendale.");
        blockedTextLocaleMap.put(Locale.ITALY.getLanguage(),
                "Questa azione non è consentita in base alla policy aziendale.");
        blockedTextLocaleMap.put(Locale.JAPANESE.getLanguage(), "この操作は、社内ポリシーにより許可されません。");
        blockedTextLocaleMap.put(Locale.JAPAN.getLanguage(), "この操作は、社内ポリシーにより許可されません。");
        blockedTextLocaleMap.put(Locale.KOREAN.getLanguage(), "이 작업은 회사 정책에 따라 허용되지 않습니다.");
        blockedTextLocaleMap.put(Locale.KOREA.getLanguage(), "이 작업은 회사 정책에 따라 허용되지 않습니다.");
        blockedTextLocaleMap.put(Locale.TRADITIONAL_CHINESE.toString(), "根據公司原則，不允許此動作。");
        blockedTextLocaleMap.put("nl_NL" , "Deze bewerking is niet toegestaan volgens het bedrijfsbeleid.");
        blockedTextLocaleMap.put("nl_BE" , "Deze bewerking is niet toegestaan volgens het bedrijfsbeleid.");
        blockedTextLocaleMap.put("pt_PT" , "Esta ação não é permitida de acordo com a política corporativa.");
        blockedTextLocaleMap.put("pt_BR" , "Esta ação não é permitida de acordo com a política corporativa.");
        // Locale.TAIWAN and Locale.TRADITIONAL_CHINESE give the same full name, so this repeats
        // the earlier entry, while other Chinese locales fall back to the language key put next.
        blockedTextLocaleMap.put(Locale.TAIWAN.toString(), "根據公司原則，不允許此動作。");
        blockedTextLocaleMap.put(Locale.CHINESE.getLanguage(), "按公司策略不允许此操作。");     
        blockedTextLocaleMap.put("es_ES" , "Esta acción no está permitida según la política corporativa.");        
        blockedTextLocaleMap.put("cs_CZ" , "Tato akce není dle podnikových zásad povolena.");        
        blockedTextLocaleMap.put("no_NO" , "Denne handlingen er ikke tillatt ifølge bedriftspolicy.");  
        blockedTextLocaleMap.put("no_NO_NY" , "Denne handlingen er ikke tillatt ifølge bedriftspolicy.");
        blockedTextLocaleMap.put("pl_PL" , "Zasady korporacyjne nie zezwalają na wykonywanie tego działania.");  
        blockedTextLocaleMap.put("ru_RU" , "Это действие не разрешено корпоративной политикой.");       
        blockedTextLocaleMap.put("sv_SE" , "Åtgärden är inte tillåten enligt företagets policy.");    

    }
    public static String getClipboardBlockedText(Context context)
    {
        // Some entries are keyed by the full locale name, e.g. "pt_BR", the others by the language
        String copyBlockedText = blockedTextLocaleMap.get(Locale.getDefault().toString());
        // Example: a default of de_AT has no full-name entry, so the language "de" finds the
        // German text; fr_CA finds the French text the same way.
        if(TextUtils.isEmpty(copyBlockedText))
        {
            copyBlockedText = blockedTextLocaleMap.get(Locale.getDefault().getLanguage());
        }
        // A locale with no entry at either level, such as fi_FI, gets the English default; the
        // context is never used.
        if(TextUtils.isEmpty(copyBlockedText))
        {
            return DEFAULT_BLOCKED_CLIPBOARD_MESSAGE;
        }
        return copyBlockedText;
    }

    /**
     * Returns true only when the provider reports exactly one updated row; zero or several rows,
     * or any exception from encryption or the provider, give false after logging.
     */
    public static boolean updateClipDataInMaaS(Context context, String copiedString)
    {
        if (null == copiedString || copiedString.trim().length() == 0)
        {
            // Empty clip content is stored as "", so that an earlier original is not pasted again
            copiedString = "";
        }

        try
        {
            // Without a key this yields "", so the provider receives an empty clipText; a key that
            // does not decode to 16, 24 or 32 bytes makes the cipher throw, which the catch below
            // turns into false.
            String encryptedCopiedText = encrypt(copiedString);
            ContentValues values = new ContentValues();
            values.put("clipText", encryptedCopiedText);

            int result = context.getContentResolver().update(
                    Uri.parse("content://com.zalrenex.maas360.android.clipboard/"), values, null, null);
            if (result == 1)
                return true;
            else
            {
                Maas360Logger.w(TAG, "Error while updating maas clipboard");
                return false;
            }
        }
        catch (Exception e)
        {
            Maas360Logger.e(TAG, e, "Error while updating maas clipboard");
            return false;
        }
    }

    /**
     * Returns "" when the query gives no cursor or no row, when the first column is empty, or when
     * the query or decryption throws; only the first row is read.
     */
    public static String getClipDataFromMaaS(Context context)
    {
        String copiedText = "";
        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://com.zalrenex.maas360.android.clipboard/"), null, null, null, null);
            if (cursor != null)
            {
                if (cursor.moveToNext())
                {
                    if (!TextUtils.isEmpty(cursor.getString(0)))
                    {
                        copiedText = decrypt(cursor.getString(0));
                    }
                    else
                    {
                        copiedText = "";
                    }
                }
            }

        }
        catch (Exception e)
        {
            Maas360Logger.e(TAG, e, "Error while getting from clipboard");
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return copiedText;
    }

    /**
     * Shared by encrypt and decrypt and replaced whole by each setter call; both methods decode it
     * afresh on every use.
     */
    private static String encodedEncryptionKey;

    public static void setBase64EncodedEncryptionKey(String encKey)
    {
        encodedEncryptionKey = encKey;
    }

    @SuppressLint("GetInstance")
    private static String encrypt(String textToEncrypt) throws Exception
    {
        if (TextUtils.isEmpty(encodedEncryptionKey))
        {
            return "";
        }

        byte[] encrypted = null;
        byte[] decodedKey = Base64.decode(encodedEncryptionKey.getBytes(), Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(decodedKey, "AES");

        // Instantiate the cipher
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte text becomes 16 encrypted
        // bytes, encoded as 24 Base64 digits, and the empty string still becomes one full padding
        // block.
        encrypted = cipher.doFinal(textToEncrypt.getBytes());
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    @SuppressLint("GetInstance")
    private static String decrypt(String encodedEncryptedText) throws Exception
    {
        if (TextUtils.isEmpty(encodedEncryptionKey))
        {
            return "";
        }

        // The value must be Base64 of cipher output as encrypt writes it; a value made under
        // another key or corrupted usually fails the padding check in doFinal and throws to the
        // caller.
        byte[] decodedEncryptedString = Base64.decode(encodedEncryptedText.getBytes(), Base64.DEFAULT);

        byte[] decodedKey = Base64.decode(encodedEncryptionKey.getBytes(), Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(decodedKey, "AES");

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(decodedEncryptedString);
        if (decrypted != null)
            return new String(decrypted);
        else
            return "";

    }

}
