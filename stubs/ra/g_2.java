// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ra;

import java.util.concurrent.Executor;

public class g_2 {
    public static final Executor c = Runnable::run;

    public void b(Runnable task) {
        task.run();
    }
}
