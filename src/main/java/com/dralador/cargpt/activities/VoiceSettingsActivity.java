package com.dralador.cargpt.activities;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dralador.cargpt.R;

import app.base.BaseActivity;
import app.callbacks.ChatView;
import app.callbacks.ClickDispatcher;
import app.callbacks.StreamingTextHandler;
import app.chatgpt.AppPrefs;
import app.ui.handlers.SettingsCheckListener;

/**
 * Voice settings, opened from the drawer: whether replies are read aloud as they arrive
 * ("auto_read_aloud", on unless turned off; ChatView.setup reads it). The switch stores its state
 * at once (SettingsCheckListener kind 1); apply (ClickDispatcher kind 3) also hands the choice to
 * the running chat and closes the screen.
 */
public class VoiceSettingsActivity extends BaseActivity {

    public CompoundButton autoReadAloudSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_settings);
        autoReadAloudSwitch = findViewById(R.id.switchAutoReadAloud);
        autoReadAloudSwitch.setChecked(AppPrefs.getBoolean(this, "auto_read_aloud", true));
        autoReadAloudSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));
        findViewById(R.id.btnApplyVoiceSettings).setOnClickListener(new ClickDispatcher(this, 3));
    }

    /**
     * Stores the switch and gives the running chat a streaming reader (or takes it away), so the
     * change holds without a restart.
     */
    public final void applySettings() {
        boolean autoReadAloud = autoReadAloudSwitch.isChecked();
        AppPrefs.putBoolean(this, "auto_read_aloud", autoReadAloud);
        ChatView chatView = ChatView.instance;
        if (chatView != null) {
            if (!autoReadAloud) {
                chatView.autoReader = null;
            } else if (chatView.autoReader == null) {
                chatView.autoReader = new StreamingTextHandler(chatView);
            }
        }
        Toast.makeText(this, "Voice settings saved", Toast.LENGTH_SHORT).show();
        finish();
    }
}
