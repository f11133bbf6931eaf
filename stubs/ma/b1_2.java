// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ma;

import android.database.Cursor;

import java.util.function.Consumer;

public class b1_2 {
    public Persistence a;

    /** The store the migration runs on. */
    public static class Persistence {
        public g1 g;
        public Object d;

        public Query h0(String sql) {
            return new Query();
        }

        public j_2 p(ja.f_2 user) {
            return new j_2();
        }

        public void f0(String sql, Object[] args) {
        }
    }

    /** A query whose rows go to a consumer. */
    public static class Query {
        public void d(Consumer<Cursor> rowConsumer) {
        }
    }
}
