/*
 * Runnable switched by code. Code 0 hides a chat's translate layout. Code 1 creates three tables
 * and two indexes on the target's database. Code 2 clears the target's flag b when c is also set.
 * Any other code passes the target to the static method a of its own class.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.jg;

import ma.k1_2;

public final class MultiActionRunnable implements Runnable {
    public final Object target;
    public final int code;

    public MultiActionRunnable(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (this.code) {
            case 0:
                ChatView chat = (ChatView) this.target;
                chat.translateLayout.setVisibility(View.GONE);
                return;
            case 1:
                k1_2 schema = (k1_2) this.target;
                // Each index is created after the table it covers; these are plain CREATE
                // statements, so running them on a database that already has these tables throws
                // an SQLiteException.
                schema.a_5.execSQL("CREATE TABLE targets (target_id INTEGER PRIMARY KEY, canonical_id TEXT, snapshot_version_seconds INTEGER, snapshot_version_nanos INTEGER, resume_token BLOB, last_listen_sequence_number INTEGER,target_proto BLOB)");
                schema.a_5.execSQL("CREATE INDEX query_targets ON targets (canonical_id, target_id)");
                schema.a_5.execSQL("CREATE TABLE target_globals (highest_target_id INTEGER, highest_listen_sequence_number INTEGER, last_remote_snapshot_version_seconds INTEGER, last_remote_snapshot_version_nanos INTEGER)");
                schema.a_5.execSQL("CREATE TABLE target_documents (target_id INTEGER, path TEXT, PRIMARY KEY (target_id, path))");
                schema.a_5.execSQL("CREATE INDEX document_targets ON target_documents (path, target_id)");
                return;
            case 2:
                eb.y_2 state = (eb.y_2) this.target;
                boolean current = state.b;
                // Example: b=false stays false; b=true with c=true becomes false; b=true with
                // c=false stays true. In short, b becomes b && !c.
                state.b = current && state.c ? false : current;
                return;
            default:
                jg.a((jg) this.target);
                return;
        }
    }
}
