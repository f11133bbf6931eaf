/*
 * Handles clicks on the read-more screen: when finishOnly is true the click closes it, and
 * otherwise it opens ProActivity and leaves the read-more screen below it on the back stack.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.dralador.cargpt.activities.ProActivity;
import com.dralador.cargpt.activities.ReadMoreActivity;

import java.util.Objects;

public final class ReadMoreActionListener implements View.OnClickListener {
    public final ReadMoreActivity activity;
    public final boolean finishOnly;

    public ReadMoreActionListener(ReadMoreActivity readMoreActivity, boolean finishOnly) {
        this.activity = readMoreActivity;
        this.finishOnly = finishOnly;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        if (finishOnly) {
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, ProActivity.class));
        }
    }
}
