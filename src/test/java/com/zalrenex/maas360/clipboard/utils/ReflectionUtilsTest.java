/*
 * Checks the exact log lines ReflectionUtils writes under the tag "ReflectionUtils" when it
 * inspects an object's methods and its constructors, captured through Robolectric's ShadowLog.
 */
package com.zalrenex.maas360.clipboard.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReflectionUtilsTest
{
    /**
     * Has one declared method and one public constructor, so each expected log list is fixed. The
     * method bodies are never run.
     */
    public static class Sample
    {
        public Sample(String name)
        {
        }

        private int twice(long value)
        {
            return 0;
        }
    }

    /**
     * Clears the log after reading, so the next call's assertion sees only its own lines.
     */
    private static List<String> logged()
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReflectionUtils"))
        {
            messages.add(item.msg);
        }
        ShadowLog.clear();
        return messages;
    }

    @Test
    public void logsDeclaredMethodsAndPublicConstructors()
    {
        // Drops lines logged before this test so the first assertion sees only
        // inspectRuntimeObjectMethods.
        ShadowLog.clear();
        ReflectionUtils.inspectRuntimeObjectMethods(new Sample("x"));
        // "modifiers is:2" is Modifier.PRIVATE for twice. The exact list shows that methods
        // inherited from Object are not logged.
        assertEquals(Arrays.asList("inspecting method:twice", "param is:long", "return type is:int", "modifiers is:2"),
                logged());

        ReflectionUtils.inspectConstructors(new Sample("x"));
        // The constructor parameter is logged in Class.toString form, hence "class
        // java.lang.String".
        assertEquals(Arrays.asList("param is:class java.lang.String"), logged());
    }
}
