/*
 * Holds the views of a search panel and wires them up when bind is called. bind slides the panel
 * in from the top if it was hidden, shows the hint and close icon, and attaches click and editor
 * listeners. The send button's listener reads the typed query and starts the search. The
 * keyboard's editor action, for action id 3 in host mode 2 only, hides the soft keyboard and
 * clicks that same send button. The fields query and translateToEnglish are written on send and
 * read later by the result handlers, so they hold the state of one search.
 */
package app.chat;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralador.cargpt.R;

import app.callbacks.PanelActionClickListener;
import app.callbacks.ClickRouter;
import app.callbacks.EditToggleListener;
import app.callbacks.SettingsClickListener;

import app.context.ChatContext;

public final class ChatPanel {
    public View panel;
    public LinearLayout searchLayout;
    public LinearLayout loadingLayout;
    public LinearLayout resultLayout;
    public EditText inputField;
    public TextView hintText;
    public TextView titleText;
    public ImageView closeIcon;
    public ImageView sendIcon;
    public ImageView micIcon;
    public ImageView sendButton;
    /**
     * Text of the input field at the last send; later joined with the search result content to
     * build the prompt.
     */
    public String query;
    /**
     * Read from preferences on each send; when true, a result not already in English is translated
     * before the prompt is sent.
     */
    public boolean translateToEnglish;

    /**
     * Every view field must be assigned before this runs, since each is dereferenced. Calling it
     * again replaces the earlier listeners and replays the slide only if the panel was GONE.
     */
    public final void bind(ChatContext context) {
        if (this.panel.getVisibility() == View.GONE) {
            this.panel.setVisibility(View.VISIBLE);
            Animation slideFromTop = AnimationUtils.loadAnimation(context.getContext(), R.anim.slide_from_top);
            this.panel.startAnimation(slideFromTop);
        }
        this.hintText.setVisibility(View.VISIBLE);
        this.closeIcon.setVisibility(View.VISIBLE);
        this.panel.setOnClickListener(new PanelActionClickListener(this, 3));
        this.inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any other action id or mode returns false, leaving the event to default
                // handling.
                if (actionId != 3 || context.getMode() != 2) {
                    return false;
                }
                try {
                    ((InputMethodManager) context.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(ChatPanel.this.inputField.getWindowToken(), 0);
                    // Clicks the send button so that submitting from the keyboard and tapping send
                    // take the same path.
                    ChatPanel.this.sendButton.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even when hiding the keyboard or sending threw, so the action is
                // consumed either way.
                return true;
            }
        });
        this.sendButton.setOnClickListener(new SendClickListener(this, context));
        this.closeIcon.setOnClickListener(new ClickRouter(this, 1));
        this.sendIcon.setOnClickListener(new SettingsClickListener(this, 1));
        this.micIcon.setOnClickListener(new EditToggleListener(this, 1));
    }
}
