/*
 * Kind 0 removes a view from its parent group. Any other kind trims a shared Article's content to
 * ShareActivity.maxSummarizeLength. If any text remains, it sends the article as JSON to
 * MainActivity under sharedTextToSummarize and closes the share screen; if the text is empty, it
 * shows a toast instead.
 */
package app.chatgpt;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dralador.cargpt.activities.MainActivity;
import com.dralador.cargpt.activities.ShareActivity;
import com.dralador.cargpt.model.Article;
import com.google.gson.Gson;

import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Object argument;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((ViewGroup) target).removeView((View) argument);
                return;
            default:
                ShareActivity shareActivity = (ShareActivity) target;
                Article post = (Article) argument;
                Objects.requireNonNull(shareActivity);
                // Changes the article in place. Example: with a limit of 1000 and 1500 characters
                // of content, substring keeps characters 0 to 999; content at or under the limit
                // is kept whole.
                post.content = post.content.length() > ShareActivity.maxSummarizeLength ? post.content.substring(0, ShareActivity.maxSummarizeLength) : post.content;
                if (post.content.length() > 0) {
                    Intent intent = new Intent(shareActivity, MainActivity.class);
                    intent.putExtra("sharedTextToSummarize", new Gson().toJson(post));
                    shareActivity.startActivity(intent);
                    // Finishing after starting MainActivity takes the share screen off the back
                    // stack.
                    shareActivity.finish();
                    return;
                }
                Toast.makeText(shareActivity, "Text is empty", Toast.LENGTH_LONG).show();
                return;
        }
    }

    public ShareClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
