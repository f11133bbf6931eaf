/*
 * A MediaPlayer whose setDataSource(String) just calls the platform method, so it behaves like a
 * plain MediaPlayer.
 */
package app.chatgpt;

import android.media.MediaPlayer;

import java.io.IOException;

public final class SafeMediaPlayer extends MediaPlayer {

    @Override
    public final void setDataSource(final String path) throws IOException {
        super.setDataSource(path);
    }


}
