/*
 * Implements AudioPlaybackManager.PlaybackCallback by holding a ChatView and a list of results,
 * both fixed at construction.
 */
package app.callbacks;

import app.chatgpt.AudioPlaybackManager;

import java.util.ArrayList;

public final class PendingResults implements AudioPlaybackManager.PlaybackCallback {

    public final ChatView host;

    public final ArrayList results;

    public PendingResults(ChatView host, ArrayList results) {
        this.host = host;
        this.results = results;
    }
}
