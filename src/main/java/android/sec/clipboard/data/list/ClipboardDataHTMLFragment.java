/*
 * Compile-only subclass whose getText logs the same error and returns null. Constructing it also
 * logs, through the inherited constructor, and lowercase getText is a separate method from
 * GetText.
 */
package android.sec.clipboard.data.list;

import android.sec.clipboard.data.ClipboardData;

import com.zalrenex.maas360.util.Maas360Logger;

public class ClipboardDataHTMLFragment extends ClipboardData
{
    public static final String TAG = ClipboardDataHTMLFragment.class.getSimpleName();

    public CharSequence getText()
    {
        Maas360Logger.e(TAG, "This class is created for compile time only, should not be loaded during runtime");
        return null;
    }
}
