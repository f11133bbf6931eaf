/* Stand-in for InMobi internals: cu, an ad unit whose two steps the merged runnables run. */
package com.inmobi.media;

public class cu {

    /** The last message handed to b. */
    public String lastMessage;
    /** How many times c ran. */
    public int runs;

    public static void b(cu unit, String message) {
        unit.lastMessage = message;
    }

    public static void c(cu unit) {
        unit.runs++;
    }
}
