/*
 * Click handler with three behaviours chosen by kind. Kind 0 dismisses a Dialog, kind 1 acts on
 * the main activity's ChatView, and any other value finishes a ShareActivity.
 */
package app.chatgpt;

import android.app.Dialog;
import android.view.View;

import app.billing.BillingManager;
import app.callbacks.BannerLoadCallback;
import app.callbacks.ChatView;
import app.callbacks.CustomMainPanel;

import com.dralador.cargpt.activities.MainActivity;
import com.dralador.cargpt.activities.ShareActivity;

public final class MainActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((Dialog) target).dismiss();
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                ChatView chatView = mainActivity.sideMenuController;
                // If there is no ChatView yet, the click does nothing.
                if (chatView != null) {
                    // In mode 2 the page reloads. For non-premium users in mode 2, a banner
                    // callback is also queued on BillingManager and the cover view is shown. In
                    // mode 1 the main panel is hidden, and other modes do nothing.
                    int mode = chatView.mode;
                    if (mode == 2) {
                        if (mode != 1) {
                            if (!AppPrefs.isPremium(chatView.context)) {
                                BillingManager.getInstance().runWhenReady(mainActivity, new BannerLoadCallback(chatView, mainActivity));
                                chatView.coverView.setVisibility(View.VISIBLE);
                            }
                            // Reloads by loading the WebView's current URL again.
                            chatView.webView.loadUrl(chatView.webView.getUrl());
                            return;
                        }
                        return;
                    } else if (mode == 1) {
                        CustomMainPanel.getInstance().hidePanel();
                    }
                }
                return;
            default:
                ((ShareActivity) target).finish();
                return;
        }
    }

    public MainActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
