// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package n5;

public class q_2 {
    public Store b;
    public Scheduler c;

    /** The event store's transport contexts. */
    public interface Store {
        Iterable<h5.r_2> H();
    }

    /** Schedules an upload for a transport context. */
    public interface Scheduler {
        void b(h5.r_2 context, int attempt);
    }
}
