/*
 * Runnable with three UI updates chosen by kind. Kind 0 shows the CustomMainPanel's generate-image
 * button. Kind 1 updates the purchase listener's activity: it hides the remove-ads and pro menu
 * entries, shows my-subscriptions and puts the pro label in the navigation header. Any other kind
 * switches a ChatContext screen from loading to a not-verified state whose button now offers an
 * upgrade.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.context.ChatContext;
import app.ui.handlers.PurchaseResultListener;

import com.dralador.cargpt.R;

public final class UiUpdater implements Runnable {
    public final int kind;
    public final Object target;

    public UiUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CustomMainPanel) this.target).generateImageButton.setVisibility(View.VISIBLE);
                return;
            case 1:
                PurchaseResultListener listener = (PurchaseResultListener) this.target;
                // Each menu item is looked up by id; findItem returns null for an id missing from
                // the menu, which would make this throw.
                listener.activity.navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(false);
                listener.activity.navigationView.getMenu().findItem(R.id.nav_pro).setVisible(false);
                listener.activity.navigationView.getMenu().findItem(R.id.nav_my_subs).setVisible(true);
                String proText = " " + listener.activity.getString(R.string.pro);
                TextView navHeaderTitle = (TextView) listener.activity.findViewById(R.id.titleNavHeader);
                navHeaderTitle.setText(proText);
                return;
            default:
                ChatContext chatContext = (ChatContext) this.target;
                Context context = chatContext.getContext();
                { // lnrVerify becomes VISIBLE
                    View view = chatContext.findView(R.id.lnr_verify);
                    view.setVisibility(View.VISIBLE);
                }
                { // lnrLoading becomes GONE
                    View view = chatContext.findView(R.id.lnr_loading);
                    view.setVisibility(View.GONE);
                }
                {
                    // This title id comes from a library's R class rather than the app's, and it
                    // must exist in the layout chatContext searches.
                    TextView textView = (TextView) chatContext.findView(com.inmobi.ads.R.id.title);
                    textView.setText(context.getResources().getString(R.string.pro_not_verified));
                }
                {
                    Button button = (Button) chatContext.findView(R.id.btn_verify);
                    button.setText(context.getResources().getString(R.string.upgrade));
                }
                {
                    View view = chatContext.findView(R.id.btn_verify);
                    // The verify button's listener is replaced with ReadMoreClickListener kind 2,
                    // which is bound to the context.
                    view.setOnClickListener(new ReadMoreClickListener(context, 2));
                }
        }
    }
}
