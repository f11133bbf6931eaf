/*
 * Click listener whose action depends on the code given at construction. Code 0 closes the chat's
 * speech UI. Code 1 copies the main panel's text to the clipboard. Any other code clears the text
 * of the target's field e and then calls its q().
 */
package app.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.dralador.cargpt.activities.MainActivity;

import java.util.Objects;

import app.context.ChatContext;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int code;

    public DispatchClickListener(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        j8.f_2 delegate;
        switch (this.code) {
            case 0:
                ((ChatView) this.target).closeSpeech();
                return;
            case 1:
                MainActivity activity = (MainActivity) this.target;
                Objects.requireNonNull(activity);

                CustomMainPanel panel = CustomMainPanel.getInstance();
                ChatContext chat = activity.navigationState;
                TextView textView = panel.contentView;
                // A missing or empty text view is skipped, so the clipboard is never overwritten
                // with an empty clip.
                if (textView != null && !textView.getText().toString().isEmpty()) {
                    // "clipboard" is the value of Context.CLIPBOARD_SERVICE; the service is looked
                    // up through the navigation state's context.
                    ClipboardManager clipboard = (ClipboardManager) chat.getContext().getSystemService("clipboard");
                    ClipData clip = ClipData.newPlainText("text", panel.contentView
                            .getText().toString());
                    clipboard.setPrimaryClip(clip);
                }
                return;
            default:
                delegate = (j8.f_2) this.target;
                // q() runs whenever e exists, even when its text is null and there is nothing to
                // clear.
                if (delegate.e != null) {
                    Editable text = delegate.e.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.q();
                }
                return;
        }
    }

}
