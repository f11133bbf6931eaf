/*
 * Persists the default-screen checkbox: each change in its checked state is stored as the boolean
 * preference defaultCustomMain, which CustomMainPanel.bindViews reads back to restore the box.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.chatgpt.AppPrefs;
import app.context.ChatContext;

public final class DefaultScreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatContext chatContext;

    public DefaultScreenCheckListener(ChatContext chatContext) {
        this.chatContext = chatContext;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean newState) {
        AppPrefs.putBoolean(this.chatContext.getContext(), "defaultCustomMain", newState);
    }
}
