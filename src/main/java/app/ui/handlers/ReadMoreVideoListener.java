/*
 * Plays a demo video on click by passing one hard-coded MP4 address to the read-more screen's
 * playVideo method.
 */
package app.ui.handlers;

import android.view.View;

import com.dralador.cargpt.activities.ReadMoreActivity;

public final class ReadMoreVideoListener implements View.OnClickListener {
    public final ReadMoreActivity activity;

    public ReadMoreVideoListener(ReadMoreActivity readMoreActivity) {
        this.activity = readMoreActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.playVideo("https://media.example/video/demo/1080p/mp4/file.mp4");
    }
}
