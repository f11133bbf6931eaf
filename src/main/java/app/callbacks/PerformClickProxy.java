/*
 * Forwards a click to ChatView's expandButton, so this view triggers whatever that button's own
 * listener does.
 */
package app.callbacks;

import android.view.View;

public final class PerformClickProxy implements View.OnClickListener {
    public final ChatView chatView;

    public PerformClickProxy(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public final void onClick(View v) {
        chatView.expandButton.performClick();
    }
}
