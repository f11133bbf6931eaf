/*
 * Click listener with two behaviours chosen by kind. Kind 0 puts a ChatView into edit mode, and
 * any other kind shows a ChatPanel's search layout in place of its result layout. target must be
 * of the matching type or the cast throws.
 */
package app.callbacks;

import android.view.View;

import app.chat.ChatPanel;

public final class EditToggleListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EditToggleListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ChatView chatView = (ChatView) this.target;
                // Copies what speechText shows into the editable field before focusing it, so
                // editing starts from that text. The speech button is then swapped for the send
                // button.
                chatView.isEditing = true;
                chatView.speechInput.setVisibility(View.VISIBLE);
                chatView.speechText.setVisibility(View.GONE);
                chatView.speechInput.setText(chatView.speechText.getText().toString());
                chatView.speechInput.requestFocus();
                chatView.sendButton.setVisibility(View.VISIBLE);
                chatView.speechButton.setVisibility(View.GONE);
                return;
            default:
                ChatPanel chatPanel = (ChatPanel) this.target;
                chatPanel.searchLayout.setVisibility(View.VISIBLE);
                chatPanel.resultLayout.setVisibility(View.GONE);
        }
    }
}
