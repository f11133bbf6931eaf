// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ma;

import android.database.Cursor;

import java.util.function.Consumer;

public final class a1 implements Consumer<Cursor> {
    public final Boolean[] a;

    public a1(Boolean[] flag) {
        this.a = flag;
    }

    @Override
    public void accept(Cursor row) {
        a[0] = true;
    }
}
