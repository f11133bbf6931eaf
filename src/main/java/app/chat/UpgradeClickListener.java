/*
 * Upgrade button handler for the image panel. It shows the upgrade alert, reveals the error text,
 * and both displays and speaks one of two messages. If AppPrefs reports the app not installed, it
 * asks the user to install it. Otherwise it tells them to open the app on the phone, and in host
 * mode 1 it first sets the openProAA preference to true.
 */
package app.chat;

import android.view.View;

import app.chatgpt.AppPrefs;

import com.dralador.cargpt.R;

import app.callbacks.ChatView;

import app.context.ChatContext;

public final class UpgradeClickListener implements View.OnClickListener {
    public final ImageGeneratorPanel generator;
    public final ChatContext host;

    public UpgradeClickListener(ImageGeneratorPanel generator, ChatContext host) {
        this.generator = generator;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        AppPrefs.showAlert(this.host.getContext(),
            this.host.getContext().getString(R.string.upgrade_to_pro),
            this.host.getContext().getString(R.string.upgrade_to_pro_message));

        this.generator.errorText.setVisibility(View.VISIBLE);
        if (!AppPrefs.isAppInstalled(this.host.getContext())) {
            this.generator.errorText.setText(R.string.install_supergpt);
            ChatView.instance.speakAloud(
                this.host.getContext().getString(R.string.install_supergpt), "en"
            );
            // Returning here means the mode 1 preference is never written when the install check
            // fails.
            return;
        }

        if (this.host.getMode() == 1) {
            AppPrefs.putBoolean(this.host.getContext(), "openProAA", true);
        }

        ChatView.instance.speakAloud(
            this.host.getContext().getString(R.string.open_app_on_phone), "en"
        );
        this.generator.errorText.setText(R.string.open_app_on_phone);
    }
}
