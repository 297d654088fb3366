/*
 * Stand-in for a Samsung device's own ClipboardData, which the device loads in place of the
 * compile-time class in src/main/java. No Samsung device is here: this plain working class takes
 * that class's place at test time (stubs/ stands ahead of target/classes on the test class path).
 */
package android.sec.clipboard.data;

public class ClipboardData
{
}
