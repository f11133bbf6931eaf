/*
 * Kind 0 forwards the click to a ChatView's mic button through performClick, so that button's own
 * listener runs; any other kind hides the hint text and close icon of a ChatPanel.
 */
package app.callbacks;

import android.view.View;

import app.chat.ChatPanel;

public final class ClickRouter implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                ChatPanel panel = (ChatPanel) target;
                panel.hintText.setVisibility(View.GONE);
                panel.closeIcon.setVisibility(View.GONE);
                return;
            case 0:
                ((ChatView) target).micButton.performClick();
                return;
        }
    }

    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
