/*
 * Singleton controller for the custom main panel screen. bindViews must run first: it looks up the
 * panel's views through a ChatContext, creates the main-thread Handler, makes the panel VISIBLE
 * and attaches a listener to each button. Other classes then call showMessage, showImageButton,
 * refreshView and showResult while an answer streams in. Each of these returns early when the
 * views were never bound or the panel is GONE, and otherwise posts its UI change to mainHandler so
 * it runs on the main looper. hidePanel and showMessage also act on the shared ImageGeneratorPanel
 * singleton, and textReady records whether contentView holds a finished result.
 */
package app.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.chat.ImageGeneratorPanel;
import app.chatgpt.AppPrefs;
import app.chatgpt.BackgroundTaskRunnable;
import app.chatgpt.DialogClickListener;
import app.chatgpt.WebTaskRunnable;
import app.context.ChatContext;

import com.dralador.cargpt.R;

public final class CustomMainPanel {
    /**
     * Single shared instance, created on the first getInstance call; the check-then-create in
     * getInstance has no locking.
     */
    public static CustomMainPanel instance;
    public EditText inputField;
    public TextView titleView;
    public TextView contentView;
    public TextView speakButton;
    public TextView stopSpeakButton;
    public TextView bigTitleView;
    public TextView translateButton;
    public View panelView;
    public View footerView;
    public ImageView dotsIcon;
    public ImageView generateImageButton;
    public ImageView micButton;
    public CheckBox defaultCheckBox;
    /**
     * Bound to the main looper in bindViews. Every method that posts to it first checks panelView
     * or titleView for null, and bindViews sets those in the same call, so the handler exists
     * whenever it is used.
     */
    public Handler mainHandler;
    public AppCompatButton getProButton;
    /**
     * showResult sets this to false before posting new text, and PanelMultiCallback.onResult sets
     * it back to true once text is written into contentView.
     */
    public boolean textReady = false;
    public String language = "en";

    public static CustomMainPanel getInstance() {
        if (instance == null) {
            instance = new CustomMainPanel();
        }
        return instance;
    }

    /**
     * Runs only while the panel is bound and not GONE. If the ImageGeneratorPanel layout is
     * VISIBLE, that layout is set to GONE and its generatedImage and contentText references are
     * cleared. panelView keeps its own visibility.
     */
    public final void hidePanel() {
        if (this.panelView == null) {
            return;
        }
        if (panelView.getVisibility() == View.GONE) {
            return;
        }
        View layout = ImageGeneratorPanel.getInstance().layout;
        boolean imageShown = false;
        // A null image layout counts as not shown, the same as any visibility other than VISIBLE.
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            imageShown = true;
        }
        if (imageShown) {
            ImageGeneratorPanel imagePanel = ImageGeneratorPanel.getInstance();
            if (imagePanel.layout != null) {
                imagePanel.layout.setVisibility(View.GONE);
                imagePanel.generatedImage = null;
                imagePanel.contentText = null;
            }
        }
    }

    /**
     * Posts the message to the main thread as WebTaskRunnable kind 1 and also passes it directly
     * to ImageGeneratorPanel.showMessage on the calling thread. Both steps are skipped when the
     * panel is unbound or GONE.
     */
    public final void showMessage(String message) {
        if (this.panelView == null) {
            return;
        }
        if (panelView.getVisibility() == View.GONE) {
            return;
        }
        this.mainHandler.post(new WebTaskRunnable(this, message, 1));
        ImageGeneratorPanel.getInstance().showMessage(message);
    }

    /**
     * Calling this again rebinds every field and replaces every listener. ReadModeClickListener
     * passes ChatView's currentText as the title and lastResult as the text. Each value is applied
     * only when it is non-null and non-empty, so an empty argument keeps the text the layout
     * already shows.
     */
    public final void bindViews(ChatContext chatContext, String title, String text) {
        inputField = (EditText) chatContext.findView(R.id.edtTextMain);
        titleView = (TextView) chatContext.findView(R.id.titleCustom);
        contentView = (TextView) chatContext.findView(R.id.contentCustom);
        panelView = chatContext.findView(R.id.layoutCustomMain);
        dotsIcon = (ImageView) chatContext.findView(R.id.imgDots);
        footerView = chatContext.findView(R.id.lnrFooter);
        micButton = (ImageView) chatContext.findView(R.id.btnCustomMic);
        defaultCheckBox = (CheckBox) chatContext.findView(R.id.cbxDefaultScreen);
        bigTitleView = (TextView) chatContext.findView(R.id.titleBig);
        speakButton = (TextView) chatContext.findView(R.id.btnSpeakAloudCustom);
        stopSpeakButton = (TextView) chatContext.findView(R.id.btnStopSpeakCustom);
        mainHandler = new Handler(Looper.getMainLooper());
        translateButton = (TextView) chatContext.findView(R.id.btnTranslate1);
        generateImageButton = (ImageView) chatContext.findView(R.id.btnGenerateImage);
        AppCompatButton proButton = (AppCompatButton) chatContext.findView(R.id.btnGetPro);
        getProButton = proButton;
        // ChatView.instance must already exist or this line throws. Pro users never see the
        // upgrade button, and other users keep whatever visibility the layout gives it.
        if (ChatView.instance.isProUser) {
            proButton.setVisibility(View.GONE);
        }
        // The visibility guards in the posting methods let updates through only after this point.
        panelView.setVisibility(View.VISIBLE);
        chatContext.findView(R.id.btnCloseCustomMain).setOnClickListener(new ShareClickHandler(this, 0));
        chatContext.findView(R.id.btnSendText).setOnClickListener(new SignInClickListener(this, 0));
        this.inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                boolean handled = false;
                // The search key on the keyboard sends the text
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        // Hides the keyboard and then clicks the send button, so the IME search
                        // key behaves exactly like tapping send. Any failure is printed, and the
                        // action still counts as handled.
                        InputMethodManager imm = (InputMethodManager)
                                chatContext.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
                        chatContext.findView(R.id.btnSendText).performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handled = true;
                }
                // Returning false for every other action leaves it to the system's default
                // handling.
                return handled;
            }
        });
        this.micButton.setOnClickListener(MicClickListener.instance);
        this.defaultCheckBox.setOnCheckedChangeListener(new DefaultScreenCheckListener(chatContext));
        this.speakButton.setOnClickListener(new DialogClickListener(this, chatContext, 1));
        this.stopSpeakButton.setOnClickListener(StopSpeakClickListener.instance);
        this.translateButton.setOnClickListener(new TranslateClickListener(this, chatContext));
        this.generateImageButton.setOnClickListener(new PanelActionClickListener(this, 0));
        // The stored preference is applied after the check listener is attached. If setChecked
        // changes the state, DefaultScreenCheckListener fires, but it only writes the same value
        // back.
        this.defaultCheckBox.setChecked(AppPrefs.getBoolean(chatContext.getContext(), "defaultCustomMain", false));
        if (text != null && !text.equals("")) {
            contentView.setText(text);
        }
        if (title != null && !title.equals("")) {
            titleView.setText(title);
        }
        dotsIcon.setVisibility(View.GONE);
        getProButton.setOnClickListener(GetProClickListener.instance);
    }

    /**
     * Makes generateImageButton VISIBLE through UiUpdater kind 0 on the main thread.
     * StreamingTextHandler calls this on the first chunk of an answer, and ImageCallback calls it
     * after an image succeeds.
     */
    public final void showImageButton() {
        if (this.panelView == null) {
            return;
        }
        if (panelView.getVisibility() == View.GONE) {
            return;
        }
        this.mainHandler.post(new UiUpdater(this, 0));
    }

    /**
     * Posts BackgroundTaskRunnable kind 1 with the given context, under the same bound-and-visible
     * guard as the other posting methods.
     */
    public final void refreshView(ChatContext chatContext) {
        if (this.panelView == null) {
            return;
        }
        if (panelView.getVisibility() == View.GONE) {
            return;
        }
        this.mainHandler.post(new BackgroundTaskRunnable(this, chatContext, 1));
    }

    public final void showResult(String message) {
        if (this.titleView == null) {
            return;
        }
        // Checks titleView, then reads panelView; bindViews sets both together. Clearing textReady
        // first marks the content as not ready until PanelMultiCallback fills it again.
        if (panelView.getVisibility() == View.GONE) {
            return;
        }
        textReady = false;
        // The message itself is applied by UiTask kind 0 on the main thread.
        this.mainHandler.post(new UiTask(this, message, 0));
    }
}
