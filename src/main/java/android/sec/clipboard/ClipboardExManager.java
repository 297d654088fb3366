/*
 * Declares a clipboard manager that exposes indexed clip data alongside plain text, but every
 * method ignores its arguments and returns null, zero or false, and setText discards the text, so
 * callers always see an empty clipboard.
 */
package android.sec.clipboard;

import android.content.Context;
import android.os.Handler;
import android.sec.clipboard.data.ClipboardData;
import android.text.ClipboardManager;

public class ClipboardExManager extends ClipboardManager
{

    /**
     * The constructor keeps neither the context nor the handler.
     */
    public ClipboardExManager(Context context, Handler handler)
    {
    }

    public ClipboardData getData(int index)
    {
        return null;
    }

    public ClipboardData getData(Context context, int index)
    {
        return null;
    }

    public int getDataListSize()
    {
        return 0;
    }

    @Override
    public CharSequence getText()
    {
        return null;
    }

    public boolean hasData(Context context, int index)
    {
        return false;
    }

    @Override
    public boolean hasText()
    {
        return false;
    }

    @Override
    public void setText(CharSequence text)
    {
    }

    public boolean setData(Context context, ClipboardData data)
    {
        return false;
    }

}
