// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package r9;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class j0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
