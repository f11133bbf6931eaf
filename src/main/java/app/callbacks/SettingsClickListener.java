/*
 * Click listener with four actions chosen by kind. Kind 0 opens LanguageActivity with fromSettings
 * set and stops speech. Kind 1 switches a ChatPanel from loading back to search, and kind 2
 * delegates to a ClickTarget. Any other kind passes a Bundle with openLogin set to true to
 * StoreAppLauncher.open.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.chat.ChatPanel;
import app.chatgpt.SpeechPlayer;
import app.ui.ClickTarget;

import com.dralador.cargpt.activities.LanguageActivity;

import java.util.Objects;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SettingsClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ChatView chatView = (ChatView) this.target;
                Objects.requireNonNull(chatView);
                Intent intent = new Intent(chatView.context, LanguageActivity.class);
                intent.putExtra("fromSettings", true);
                chatView.context.startActivity(intent);
                // The activity is started first; then speech input is closed and the player
                // stopped.
                chatView.closeSpeech();
                SpeechPlayer.getInstance().stop();
                return;
            case 1:
                ChatPanel chatPanel = (ChatPanel) this.target;
                chatPanel.searchLayout.setVisibility(View.VISIBLE);
                chatPanel.loadingLayout.setVisibility(View.GONE);
                return;
            case 2:
                ((ClickTarget) this.target).onTargetClick();
                return;
            default:
                // target must be a Context here, since it is both the Bundle's launcher context
                // and the cast type.
                Context context = (Context) this.target;
                Bundle bundle = new Bundle();
                bundle.putBoolean("openLogin", true);
                StoreAppLauncher.open(context, bundle);
        }
    }
}
