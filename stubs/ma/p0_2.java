// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ma;

import android.database.Cursor;

import java.util.Set;
import java.util.function.Consumer;

public final class p0_2 implements Consumer<Cursor> {
    public final Set<String> a;
    public final int b;

    public p0_2(Set<String> values, int kind) {
        this.a = values;
        this.b = kind;
    }

    @Override
    public void accept(Cursor row) {
        a.add(row.getString(0));
    }
}
