package app.callbacks;

import android.view.View;

import app.billing.BillingManager;
import app.chatgpt.ChatWebController;

/**
 * Runs one UI action chosen by kind on the main thread. target must match the type cast in its
 * branch.
 */
public final class HidePanelRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public HidePanelRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // Free users, two seconds into web mode: the loading cover goes and the ad side
                // is told, as when a banner's cover is hidden.
                ChatWebController controller = (ChatWebController) target;
                View cover = controller.loadingView;
                if (cover != null) {
                    cover.setVisibility(View.GONE);
                }
                BillingManager.getInstance().onCoverHidden();
                break;
            }
            case 2: {
                // closeSpeech's slide-down has ended: the speech panel is hidden.
                ChatView chatView = (ChatView) target;
                if (chatView.speechLayout != null) {
                    chatView.speechLayout.setVisibility(View.GONE);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
