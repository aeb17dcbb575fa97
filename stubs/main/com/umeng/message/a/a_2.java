// Stand-in for the Umeng push SDK's message record, under the names the callers use:
// e title, f text, l custom content, r notification builder id.
package com.umeng.message.a;

public class a_2 {
    public String e;
    public String f;
    public String l;
    public int r;
}
