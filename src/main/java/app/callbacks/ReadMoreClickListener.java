/*
 * Kind 0 ends editing of a ChatView's speech text and shows the result, kind 1 opens
 * ReadMoreActivity from a ProActivity, and any other kind treats the target as a Context and opens
 * the pro page of a separate store app, falling back to its market listing.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.core.StoreState;

import com.dralador.cargpt.activities.ProActivity;
import com.dralador.cargpt.activities.ReadMoreActivity;

import java.util.Objects;

public final class ReadMoreClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChatView chatView = (ChatView) target;
                chatView.isEditing = false;
                chatView.speechInput.setVisibility(View.GONE);
                chatView.speechText.setVisibility(View.VISIBLE);
                String text = chatView.speechInput.getText().toString();
                // Edited text wins; when it is empty the earlier speech text is reused, so an
                // empty input over "hello" shows "hello" again, and if both are empty nothing is
                // shown or closed.
                if (TextUtils.isEmpty(text)) {
                    text = chatView.speechText.getText().toString();
                }
                if (text.length() > 0) {
                    chatView.speechText.setText(text);
                    chatView.showSpeechText(text, 0);
                    chatView.closeSpeech();
                }
                return;
            case 1:
                ProActivity activity = (ProActivity) target;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent(activity, ReadMoreActivity.class));
                return;
            default:
                Context context = (Context) target;
                try {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.oncar.miristore");
                    if (intent != null) {
                        // NEW_TASK lets the launch work from a Context that is not an Activity;
                        // the openPro extra goes to the store app, and proRequested is recorded
                        // only after a launch that did not throw.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("openPro", true);
                        context.startActivity(intent);
                        StoreState.proRequested = true;
                        return;
                    }
                    Toast.makeText(context, "MiriStore app not found", Toast.LENGTH_SHORT).show();
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.oncar.miristore"));
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public ReadMoreClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
