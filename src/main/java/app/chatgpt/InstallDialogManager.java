/*
 * Builds a title-less dialog from the install layout on a transparent background and shows it full
 * width. The OK button uses DialogClickListener kind 0, which dismisses the dialog and opens the
 * store page. The cancel button uses ReadMoreClickListener kind 0, which only dismisses. Back or
 * an outside tap also cancels. The singleton is created on first use.
 */
package app.chatgpt;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dralador.cargpt.R;

/**
 * Shows the dialog that asks the user to install SuperGPT.
 */
public final class InstallDialogManager {

    public static InstallDialogManager instance;

    public static InstallDialogManager getInstance() {
        if (instance == null) {
            instance = new InstallDialogManager();
        }
        return instance;
    }


    public final void showInstallDialog(final Activity activity) {
        try {
            final Dialog installDialog = new Dialog(activity, R.style.BaseDialog);
            installDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            installDialog.setContentView(R.layout.install_supergpt_dialog);
            installDialog.getWindow()
                    .setBackgroundDrawableResource(R.color.transparent);
            installDialog
                    .findViewById(R.id.ok_button_supergpt_dialog)
                    .setOnClickListener(new DialogClickListener(installDialog, activity, 0));
            installDialog
                    .findViewById(R.id.cancel_button_supergpt_dialog)
                    .setOnClickListener(new ReadMoreClickListener(installDialog, 0));
            installDialog.setCancelable(true);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(installDialog.getWindow()
                    .getAttributes());
            // The width spans the screen and the height wraps the content.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            installDialog.show();
            // Applied after show, so these copied attributes replace the size the window had when
            // it first appeared.
            installDialog.getWindow()
                    .setAttributes(layoutParams);
        } catch (Exception e) {
            // Any exception is only printed, in which case the dialog may not appear.
            e.printStackTrace();
        }
    }
}
