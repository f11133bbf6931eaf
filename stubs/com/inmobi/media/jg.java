/* Stand-in for InMobi internals: jg, a task the merged runnable runs. */
package com.inmobi.media;

public class jg {

    /** How many times a ran. */
    public int runs;

    public static void a(jg task) {
        task.runs++;
    }
}
