/*
 * Removes the upgrade view, posts a notification, then shows and speaks a status line. If the pro
 * app is not installed, it opens that app's store page. Otherwise it tells the user to open the
 * app on the phone, and in mode 1 it also sets openProAA to true.
 */
package app.chatgpt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralador.cargpt.R;

import app.callbacks.ChatView;
import app.context.ChatContext;

/**
 * Removes the upgrade prompt and asks the user to install or open the pro app.
 */
public final class UpgradeClickListener implements View.OnClickListener {

    public final ViewGroup container;

    public final View view;

    public final ChatContext holder;

    public final TextView statusText;

    public UpgradeClickListener(ViewGroup container, View view, ChatContext holder, TextView statusText) {
        this.container = container;
        this.view = view;
        this.holder = holder;
        this.statusText = statusText;
    }

    @Override
    public final void onClick(View v) {
        // The view is removed first, so it stays gone even if a later step throws.
        this.container.removeView(this.view);
        AppPrefs.showNotification(this.holder.getContext(), this.holder.getContext().getString(R.string.upgrade_to_pro), this.holder.getContext().getString(R.string.upgrade_to_pro_message));
        this.statusText.setVisibility(View.VISIBLE);
        if (!AppPrefs.isSuperGptInstalled(holder.getContext())) {
            this.statusText.setText(R.string.install_supergpt);
            // Spoken with language "en" whatever the device locale is; the same holds for the
            // message in the other branch.
            ChatView.instance.speakAloud(this.holder.getContext().getString(R.string.install_supergpt), "en");
            AppPrefs.openSuperGptInStore(holder.getContext());
        } else {
            if (holder.getMode() == 1) {
                AppPrefs.putBoolean(holder.getContext(), "openProAA", true);
            }
            ChatView.instance.speakAloud(this.holder.getContext().getString(R.string.open_app_on_phone), "en");
            this.statusText.setText(R.string.open_app_on_phone);
        }
    }
}
