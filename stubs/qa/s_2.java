// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package qa;

import java.util.concurrent.Callable;

public final class s_2 implements Callable<Object> {
    public final t_2 a;

    public s_2(t_2 provider) {
        this.a = provider;
    }

    @Override
    public Object call() {
        return null;
    }
}
