/*
 * Lets code compile against ClipboardData. The constructor and GetText only log, through
 * Maas360Logger, that the class should not be loaded at runtime, and GetText returns null.
 */
package android.sec.clipboard.data;

import com.zalrenex.maas360.util.Maas360Logger;

public class ClipboardData
{
    public static final String TAG = ClipboardData.class.getSimpleName();

    public ClipboardData()
    {
        Maas360Logger.e(TAG, "This class is created for compile time only, should not be loaded during runtime");
    }

    public CharSequence GetText()
    {
        Maas360Logger.e(TAG, "This class is created for compile time only, should not be loaded during runtime");
        return null;
    }
}
