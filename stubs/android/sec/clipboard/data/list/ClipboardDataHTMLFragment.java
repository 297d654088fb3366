/*
 * Stand-in for a Samsung device's own ClipboardDataHTMLFragment, which the device loads in place of the
 * compile-time class in src/main/java. No Samsung device is here: this plain working class takes
 * that class's place at test time (stubs/ stands ahead of target/classes on the test class path).
 */
package android.sec.clipboard.data.list;

import android.sec.clipboard.data.ClipboardData;

public class ClipboardDataHTMLFragment extends ClipboardData
{
    private String mValuePlainText;

    public ClipboardDataHTMLFragment(String plainText)
    {
        mValuePlainText = plainText;
    }

    public CharSequence getText()
    {
        return mValuePlainText;
    }
}
