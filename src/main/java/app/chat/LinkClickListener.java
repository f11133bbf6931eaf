/*
 * Click handler that opens a fixed URL in whichever app handles a view intent.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class LinkClickListener implements View.OnClickListener {
    public final String url;
    public final Context context;

    public LinkClickListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        // The application context is not an Activity, and starting an activity from it needs
        // NEW_TASK; without the flag startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.getApplicationContext().startActivity(intent);
    }
}
