package app.chatgpt;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.List;

import app.callbacks.PendingResults;

/**
 * Plays text-to-speech links (audio URLs) with a MediaPlayer, one after another: when a callback
 * holds the links still to play (PendingResults), each finished link is taken off the front of its
 * list and the next one starts; when none is left the chat view is reset. ChatView.stopSpeaking
 * releases {@link #player} and sets it to null, which ends the chain.
 */
public final class AudioPlaybackManager {
    private static AudioPlaybackManager instance;

    /** The player of the link now playing; null when nothing plays. */
    public static MediaPlayer player;

    /** What a playback reports to; PendingResults carries the remaining links. */
    public interface PlaybackCallback {
    }

    public static synchronized AudioPlaybackManager getInstance() {
        if (instance == null) {
            instance = new AudioPlaybackManager();
        }
        return instance;
    }

    /** Plays url, replacing whatever played before, then goes on with the callback's links. */
    public synchronized void play(String url, PlaybackCallback callback) {
        release();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (player == mp) {
                        mp.start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onFinished(mp, url, callback);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("AudioPlaybackManager", "can't play " + url + " (" + what + ", " + extra + ")");
                    onFinished(mp, url, callback);
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onFinished(mediaPlayer, url, callback);
        }
    }

    /** The link is done (or failed): the next link plays, or the chat view resets after the last. */
    private synchronized void onFinished(MediaPlayer mp, String url, PlaybackCallback callback) {
        if (player != mp) {
            // stopped or replaced meanwhile
            return;
        }
        release();
        if (!(callback instanceof PendingResults)) {
            return;
        }
        PendingResults pending = (PendingResults) callback;
        List<?> links = pending.results;
        if (!links.isEmpty() && url.equals(links.get(0))) {
            links.remove(0);
        }
        if (links.isEmpty()) {
            pending.host.resetAfterDelay();
            return;
        }
        play((String) links.get(0), callback);
    }

    private static void release() {
        MediaPlayer current = player;
        player = null;
        if (current != null) {
            try {
                current.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
