/*
 * With kind 0 it dismisses a Dialog; any other kind asks a ReadMoreActivity to play a video from a
 * fixed address.
 */
package app.chatgpt;

import android.app.Dialog;
import android.view.View;

import com.dralador.cargpt.activities.ReadMoreActivity;

public final class ReadMoreClickListener implements View.OnClickListener {

    /**
     * Decides what target is cast to, so a kind paired with the wrong object throws a
     * ClassCastException on click.
     */
    public final int kind;

    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((Dialog) target).dismiss();
                return;
            default:
                ((ReadMoreActivity) target).playVideo("https://media.example/video/demo/1080p/mp4/file.mp4");
                return;
        }
    }

    public ReadMoreClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
