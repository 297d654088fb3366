/*
 * Declares a text clip type whose every constructor and method only logs an error through
 * Maas360Logger saying the class is for compile time only; no text is ever stored, SetText always
 * reports failure, and getInstance always yields null.
 */
package android.sec.clipboard.data.list;

import android.content.Context;
import android.sec.clipboard.data.ClipboardData;

import com.zalrenex.maas360.util.Maas360Logger;

public class ClipboardDataText extends ClipboardData
{
    public static final String TAG = ClipboardDataText.class.getSimpleName();

    public ClipboardDataText()
    {
        Maas360Logger.e(TAG, "This class is created for compile time only, should not be loaded during runtime");
    }

    public ClipboardDataText(Context context, String clipText)
    {
        Maas360Logger.e(TAG, "This class is created for compile time only, should not be loaded during runtime");
    }

    public ClipboardDataText(String clipText)
    {
        Maas360Logger.e(TAG, "This class is created for compile time only, should not be loaded during runtime");
    }

    /**
     * The argument is ignored and false is the only result.
     */
    public boolean SetText(CharSequence text)
    {
        Maas360Logger.e(TAG, "This class is created for compile time only, should not be loaded during runtime");
        return false;
    }

    @Override
    public CharSequence GetText()
    {
        Maas360Logger.e(TAG, "This class is created for compile time only, should not be loaded during runtime");
        // After logging, the read is handed to the superclass, so whatever ClipboardData.GetText
        // returns is passed through unchanged.
        return super.GetText();
    }

    public static ClipboardDataText getInstance()
    {
        Maas360Logger.e(TAG, "This class is created for compile time only, should not be loaded during runtime");
        return null;        
    }
}
