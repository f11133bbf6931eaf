// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ma;

import android.database.sqlite.SQLiteDatabase;

public class k1_2 {
    public SQLiteDatabase a_5;
}
