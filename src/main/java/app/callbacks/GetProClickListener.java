/*
 * Stateless shared listener that opens the ChatView result overlay. This is the same overlay shown
 * when a free user reaches the image limit.
 */
package app.callbacks;

import android.view.View;

public final class GetProClickListener implements View.OnClickListener {
    public static final GetProClickListener instance = new GetProClickListener();

    @Override
    public final void onClick(View v) {
        ChatView.instance.showResultOverlay();
    }
}
