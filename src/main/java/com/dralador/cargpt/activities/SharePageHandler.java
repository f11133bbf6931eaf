package com.dralador.cargpt.activities;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.UiTask;

/**
 * Handles the pages the search screen loads: each loaded page is handed to UiTask kind 1, which
 * runs the stored result script once, on the search page only.
 */
public final class SharePageHandler {

    public final ShareActivity activity;

    public SharePageHandler(ShareActivity activity) {
        this.activity = activity;
    }

    public final void onPageLoaded(String url) {
        new Handler(Looper.getMainLooper()).post(new UiTask(this, url, 1));
    }

    /**
     * The search script's callback for this handler; ShareResultCallback takes it as a
     * ShareSearchCallback.
     */
    public static final class ScriptCallback extends ShareSearchCallback {
        public ScriptCallback(SharePageHandler owner) {
            super(owner);
        }
    }
}
