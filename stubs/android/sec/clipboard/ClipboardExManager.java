/*
 * Stand-in for a Samsung device's own ClipboardExManager, which the device loads in place of the
 * compile-time class in src/main/java. No Samsung device is here: this plain working class takes
 * that class's place at test time (stubs/ stands ahead of target/classes on the test class path).
 */
package android.sec.clipboard;

import android.content.Context;
import android.os.Handler;
import android.sec.clipboard.data.ClipboardData;

import java.util.ArrayList;
import java.util.List;

public class ClipboardExManager
{
    private final List<ClipboardData> clips = new ArrayList<ClipboardData>();

    public ClipboardExManager(Context context, Handler handler)
    {
    }

    /** Keeps the clip, newest at index 0. */
    public boolean setData(Context context, ClipboardData data)
    {
        clips.add(0, data);
        return true;
    }

    public ClipboardData getData(Context context, int index)
    {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }
}
