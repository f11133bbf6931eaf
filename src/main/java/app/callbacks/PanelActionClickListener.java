/*
 * Click listener whose kind selects one of four actions on a target of a different type each time.
 * Kind 0 starts image generation from the CustomMainPanel's current text. It checks the free quota
 * and the in-flight flag, builds a Prompt, posts it on a new thread through ApiClient and shows
 * the ImageGeneratorPanel; ImageCallback then completes the request. Kind 1 shares the panel's
 * content from a MainActivity: a PNG plus text while a generated image is on screen, otherwise
 * text alone. Kind 2 finishes a ShareActivity, and any other kind puts a ChatPanel back into its
 * loading state with the current prompt.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.car.ApiClient;
import app.api.ImageResponseHandler;
import app.car.PostJsonTask;
import app.chat.ChatPanel;
import app.chat.ImageGeneratorPanel;
import app.chatgpt.AppPrefs;
import app.context.ChatContext;

import com.dralador.cargpt.activities.MainActivity;
import com.dralador.cargpt.activities.ShareActivity;
import com.dralador.cargpt.model.Prompt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Objects;

public final class PanelActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PanelActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Used only by kind 1; it stays null unless a generated image's drawing cache is read.
        Bitmap bitmap = null;
        boolean imagePanelVisible = false;
        switch (action) {
            case 0:
                CustomMainPanel panel = (CustomMainPanel) this.target;
                ChatView chatView = ChatView.instance;
                String text = panel.contentView.getText().toString();
                Objects.requireNonNull(chatView);
                // With no text in the content view, a toast asks for input and no request is sent.
                if (text == null || text.equals("")) {
                    Toast.makeText(chatView.context, "Ask something to generate image", Toast.LENGTH_SHORT).show();
                    return;
                }
                CustomMainPanel mainPanel = CustomMainPanel.getInstance();
                View panelView = mainPanel.panelView;
                if ((panelView != null && panelView.getVisibility() != View.GONE)) {
                    // HideOptionRunnable kind 1 is posted before the quota and in-flight checks,
                    // so it runs even when the request is then refused.
                    mainPanel.mainHandler.post(new HideOptionRunnable(mainPanel, 1));
                }
                // Users without pro may only generate a limited number of images
                if (!chatView.isProUser) {
                    int count = AppPrefs.getInt(chatView.context, "imageCount", 0);
                    // The limit counts stored successes. With imageCount at 2 a third image is
                    // allowed; at 3 the overlay is shown instead.
                    if (count >= 3) {
                        chatView.showResultOverlay();
                        return;
                    }
                }
                // listening guards against overlapping requests: a second tap while one is running
                // is ignored. ImageCallback clears it on success, UiRunnable kind 1 on failure.
                if (chatView.listening) {
                    return;
                }
                chatView.listening = true;
                // ApiClient is created on first use and shared through its static field.
                if (ApiClient.instance == null) {
                    ApiClient.instance = new ApiClient();
                }
                ApiClient apiClient = ApiClient.instance;
                Context context = chatView.context;
                ImageCallback callback = new ImageCallback(chatView);
                Objects.requireNonNull(apiClient);
                Prompt prompt = new Prompt();
                // deviceId and token both carry the same device id.
                prompt.deviceId = AppPrefs.getDeviceId(context);
                prompt.text = text;
                prompt.token = AppPrefs.getDeviceId(context);
                // A signed-in Firebase user is required here; getCurrentUser() returning null
                // would throw.
                prompt.email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
                // Each pro value lives in its own SharedPreferences file named after its key, and
                // a missing value is sent as an empty string.
                SharedPreferences sharedPreferences = context.getSharedPreferences("proUserToken", 0);
                prompt.proUserToken = sharedPreferences.getString("proUserToken", "");
                SharedPreferences sharedPreferences2 = context.getSharedPreferences("proUserId", 0);
                prompt.proUserId = sharedPreferences2.getString("proUserId", "");
                prompt.app = "com.dralador.cargpt";
                String json = new Gson().toJson(prompt);
                ImageResponseHandler responseHandler = new ImageResponseHandler(callback, context);
                StringBuilder sb = new StringBuilder();
                // The POST runs on a new thread so the click handler returns at once.
                // ImageResponseHandler passes the outcome on to ImageCallback.
                new Thread(new PostJsonTask(apiClient, "cargpt/generateImage", json, sb, responseHandler)).start();
                // The image panel opens right away with the prompt text, before any response
                // arrives.
                ImageGeneratorPanel.getInstance().show(chatView.host, text);
                FirebaseAnalytics.getInstance(chatView.context).logEvent("generate_image", null);
                return;
            case 1:
                MainActivity activity = (MainActivity) this.target;
                Objects.requireNonNull(activity);
                CustomMainPanel customPanel = CustomMainPanel.getInstance();
                ChatContext chatContext = activity.navigationState;
                TextView contentText = customPanel.contentView;
                // Nothing is shared when the content view is missing or empty.
                if (contentText != null && !contentText.getText().toString().isEmpty()) {
                    View imageLayout = ImageGeneratorPanel.getInstance().layout;
                    // The image is shared only while the image panel is VISIBLE; otherwise control
                    // falls through to text-only sharing below.
                    imagePanelVisible = imageLayout != null && imageLayout.getVisibility() == View.VISIBLE;
                    if (imagePanelVisible) {
                        ImageGeneratorPanel imagePanel = ImageGeneratorPanel.getInstance();
                        Objects.requireNonNull(imagePanel);
                        try {
                            View imageView = imagePanel.generatedImage;
                            if (imageView != null) {
                                // The drawing cache turns the displayed view into a Bitmap. If
                                // that throws, bitmap stays null and the text-only share runs
                                // instead.
                                imageView.setDrawingCacheEnabled(true);
                                imagePanel.generatedImage.buildDrawingCache();
                                bitmap = imagePanel.generatedImage.getDrawingCache();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            Context shareContext = chatContext.getContext();
                            String shareText = customPanel.contentView.getText().toString();
                            try {
                                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                // Example: at millisecond 12345 the file is image12345.png in the
                                // public Downloads directory.
                                String fileName = "image" + System.currentTimeMillis() + ".png";
                                String finalPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
                                File file = new File(finalPath);
                                try {
                                    OutputStream fileOutputStream = new FileOutputStream(file);
                                    // PNG is lossless, so the quality value 100 has no effect.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Without the image file only the text is shared.
                                    AppPrefs.shareText(shareContext, customPanel.titleView.getText().toString() + "\n\n" + shareText);
                                    return;
                                }
                                // The chooser intent carries both the PNG stream and the content
                                // text, and FLAG_ACTIVITY_NEW_TASK allows starting it from a
                                // non-activity context.
                                Uri imagePath = Uri.parse("file://" + file.getPath());
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(Intent.EXTRA_STREAM, imagePath);
                                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                                intent.setType("image/png");
                                shareContext.startActivity(Intent.createChooser(intent, "Share with"));
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure anywhere after the policy change ends the click with
                                // nothing shared.
                                return;
                            }
                        }
                    }
                    // Without a generated image only the text is shared
                    AppPrefs.shareText(chatContext.getContext(),
                            customPanel.titleView.getText().toString() + "\n\n" + customPanel.contentView.getText().toString());
                }
                return;
            case 2:
                ShareActivity shareActivity = (ShareActivity) this.target;
                shareActivity.finish();
                return;
            default:
                // Refills the ChatPanel input with ChatView's currentText and swaps the search
                // layout for the loading layout.
                ChatPanel chatPanel = (ChatPanel) this.target;
                chatPanel.inputField.setText(ChatView.instance.currentText);
                chatPanel.searchLayout.setVisibility(View.GONE);
                chatPanel.loadingLayout.setVisibility(View.VISIBLE);
        }
    }
}
