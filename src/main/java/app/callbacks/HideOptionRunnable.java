package app.callbacks;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dralador.cargpt.R;

import app.ui.handlers.PurchaseResultListener;

/**
 * Runs one UI action chosen by kind on the main thread. target must match the type cast in its
 * branch.
 */
public final class HideOptionRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public HideOptionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // An image is being made from the panel text: the generate-image button hides
                // until the next answer shows it again (UiUpdater kind 0).
                CustomMainPanel panel = (CustomMainPanel) target;
                if (panel.generateImageButton != null) {
                    panel.generateImageButton.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                // The no-ads product is owned: its drawer entry goes.
                PurchaseResultListener listener = (PurchaseResultListener) target;
                if (listener.activity.navigationView != null) {
                    MenuItem removeAds = listener.activity.navigationView.getMenu().findItem(R.id.nav_remove_ads);
                    if (removeAds != null) {
                        removeAds.setVisible(false);
                    }
                }
                Toast.makeText(listener.activity, "Ads removed", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
