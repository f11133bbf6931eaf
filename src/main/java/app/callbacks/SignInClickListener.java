/*
 * Click listener with three actions chosen by kind: sending typed text from a CustomMainPanel,
 * collapsing or expanding a ChatView's bottom bar, and starting Google sign-in from a
 * LoginActivity. The last one picks the sign-in intent variant from the client's state and
 * launches it for a result under LoginActivity.RC_SIGN_IN.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.auth.GoogleSignInHelper;

import com.dralador.cargpt.R;
import com.dralador.cargpt.activities.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbm;

import java.util.Objects;

public final class SignInClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CustomMainPanel panel = (CustomMainPanel) target;
                String text = panel.inputField.getText().toString();
                // Blank input is ignored; otherwise the field is cleared, the text becomes the
                // title, old content is cleared and the prompt goes to the shared
                // ChatView.instance.
                if (!text.isEmpty()) {
                    panel.inputField.setText("");
                    panel.titleView.setText(text);
                    panel.contentView.setText("");
                    ChatView.instance.sendPrompt(text);
                }
                return;
            case 1:
                ChatView chatView = (ChatView) target;
                // The loading flag serves as the collapsed state here: true means the bar is
                // shrunk, so a click expands it and sets false, and the reverse.
                if (chatView.loading) {
                    chatView.loading = false;
                    chatView.expandButton.setImageResource(R.drawable.ic_baseline_expand_more_24);
                    // Restores the bar's natural height.
                    chatView.bottomLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    chatView.bottomButtons.setVisibility(View.VISIBLE);
                    chatView.expandText.setVisibility(View.GONE);
                    // Changing LayoutParams fields in place does not lay the view out again, so
                    // requestLayout is needed for the new height to take effect.
                    chatView.bottomLayout.requestLayout();
                } else {
                    chatView.loading = true;
                    chatView.expandButton.setImageResource(R.drawable.ic_baseline_expand_less_24);
                    // 35 dp converted to pixels for this screen: at density 2.0 that is 70 px, at
                    // 3.0 it is 105 px.
                    int collapsedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, chatView.context.getResources().getDisplayMetrics());
                    chatView.bottomLayout.getLayoutParams().height = collapsedHeight;
                    chatView.bottomButtons.setVisibility(View.GONE);
                    chatView.expandText.setVisibility(View.VISIBLE);
                    chatView.bottomLayout.requestLayout();
                }
                return;
            default:
                LoginActivity activity = (LoginActivity) target;
                Objects.requireNonNull(activity);
                GoogleSignInClient googlesigninclient = GoogleSignInHelper.getInstance().signInClient;
                Context context = googlesigninclient.a;
                Intent intent;
                int state = googlesigninclient.d();
                if (state == 0) {
                    throw null;
                }
                // The switch works on state minus one: state 3 gives the fallback intent with the
                // APPAUTH_SIGN_IN action, state 4 the intent as built, and any other nonzero state
                // the intent with the NO_IMPL action.
                switch (state - 1) {
                    default:
                        GoogleSignInOptions googlesignoptions = googlesigninclient.d;
                        zbm.a.a("getNoImplementationSignInIntent()");
                        intent = zbm.a(context, googlesignoptions);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    case 2:
                        GoogleSignInOptions googlesignoptions1 = googlesigninclient.d;
                        zbm.a.a("getFallbackSignInIntent()");
                        intent = zbm.a(context, googlesignoptions1);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    case 3:
                        intent = zbm.a(context, googlesigninclient.d);
                        break;
                }
                // The result handler checks this request code to recognize this sign-in.
                activity.startActivityForResult(intent, LoginActivity.RC_SIGN_IN);
                return;
        }
    }

    public SignInClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
