/*
 * Kind 0 hides a CustomMainPanel and starts web chat through the static ChatView.instance with
 * false; any other kind logs a "share_translated" event and shares the text currently shown in a
 * ChatView's title.
 */
package app.callbacks;

import android.view.View;

import app.chatgpt.AppPrefs;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ShareClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CustomMainPanel panel = (CustomMainPanel) target;
                panel.panelView.setVisibility(View.GONE);
                ChatView.instance.startWebChat(false);
                return;
            default:
                ChatView chat = (ChatView) target;
                FirebaseAnalytics.getInstance(chat.context).logEvent("share_translated", null);
                String title = chat.titleText.getText().toString();
                AppPrefs.shareText(chat.context, title);
                return;
        }
    }

    public ShareClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
