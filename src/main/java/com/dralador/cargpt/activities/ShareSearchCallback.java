package com.dralador.cargpt.activities;

/**
 * Carries the search page's handler to the callback of the search script
 * (ShareResultCallback), which reads the share screen through {@code owner.activity}.
 */
public class ShareSearchCallback implements ShareActivity.SearchCallback {
    public final SharePageHandler owner;

    public ShareSearchCallback(SharePageHandler owner) {
        this.owner = owner;
    }
}
