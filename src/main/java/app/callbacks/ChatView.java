/*
 * Runs the chat screen for a host that is either an overlay service or an activity. setup must run
 * first: it loads pro status, copies and parses a bundled script config into ApiConfig, binds
 * views and listeners, and picks a mode. In custom mode sendPrompt posts prompts to a backend. In
 * web mode a WebView page is driven by injected scripts and answers back through JsBridge. Answers
 * go to the one-shot pendingCallback and pendingResultCallback, then to processResponse for
 * history unless translateToEnglish is set. Speech input runs through SpeechManager into
 * showSpeechText, and speech output through SpeechPlayer and AudioPlaybackManager.
 */
package app.callbacks;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.config.ApiConfig;
import app.api.PromptCallback;
import app.car.PostJsonTask;
import app.api.PromptService;
import app.car.ApiClient;
import callbacks.AppItemCallback;
import app.chat.ChatPanel;
import app.chat.ImageGeneratorPanel;
import app.chatgpt.AppPrefs;
import app.chatgpt.AudioPlaybackManager;
import app.chatgpt.AuthStateManager;
import app.chatgpt.BackgroundTaskRunnable;
import app.chatgpt.ChatTimerTask;
import app.chatgpt.ChatWebController;
import app.chatgpt.ChatWebViewClient;
import app.chatgpt.StreamCallback;
import app.chatgpt.FirestoreListener;
import app.chatgpt.FirestoreManager;
import app.chatgpt.InstallDialogManager;
import app.chatgpt.ShareClickListener;
import app.chatgpt.SpeechPlayer;
import app.chatgpt.SummaryCallback;
import app.chatgpt.TranslateTask;
import app.chatgpt.UpgradeClickListener;
import app.chatgpt.WebTaskRunnable;
import app.overlay.OverlayService;
import app.context.ChatContext;
import app.pro.ProCallback;
import app.pro.ProManager;
import app.pro.ProStatusForwarder;
import app.pro.VerificationCallback;
import app.speech.SpeechListenerBase;
import app.speech.SpeechManager;
import app.speech.SpeechRecognitionListener;
import app.speech.SpeechService;

import com.dralador.cargpt.R;
import com.dralador.cargpt.activities.PermissionActivity;
import com.dralador.cargpt.model.Prompt;
import com.dralador.cargpt.model.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds mutable state shared with the listener and runnable classes, which get this object and
 * read or write its public fields directly. The view fields stay null until setup looks them up;
 * the speech panel fields wait for the first startSpeechInput.
 */
public final class ChatView {
    public ChatContext host;
    /**
     * Streaming reader fed by onPartialResult. setup creates it when auto_read_aloud is on, which
     * is the default. stopSpeaking and a streamed error set it to null, and from then on chunks
     * are no longer passed on.
     */
    public StreamingTextHandler autoReader;
    /**
     * Cleared on every streamed chunk and set again by onCompleted through the reader's chatView
     * back-reference.
     */
    public boolean resultPending;
    /**
     * Plain text of the last web answer. sendToWebView empties it before each prompt, and
     * showResultOverlay hands it to the image panel.
     */
    public String lastResult;
    public ChatPanel googleUi;
    /**
     * Last recognized speech text, set by showSpeechText; processResponse saves history only while
     * it is non-empty.
     */
    public String currentText;
    public boolean isProUser;
    /**
     * Recognizer language tag. updateSpeechLanguage replaces it only when translation to English
     * is off and the saved language code does not contain "en".
     */
    public String speechLanguageTag = "en-US";
    public TextView speechLanguageText;
    public WebView webView;
    /**
     * Assigned during setup, so it refers to the most recently set-up view.
     */
    public static ChatView instance;
    public View rootView;
    public ImageView translateButton;
    public ImageView closeButton;
    public ConstraintLayout translateLayout;
    public TextView translatedLangText;
    public ImageView speakTranslatedIcon;
    public ImageView expandButton;
    public View bottomLayout;
    public ImageView speechButton;
    public TextView changeLanguageText;
    public boolean loading;
    public boolean ready = true;
    public LinearLayout coverView;
    public ConstraintLayout speechLayout;
    public View bottomButtons;
    public TextView expandText;
    public TextView editButton;
    public EditText speechInput;
    public LinearLayout speakTranslatedButton;
    public boolean expanded;
    public int mode = 1; // 1 for custom, 2 for web
    public ImageView customLayoutButton;
    public InterstitialCallback modelHelper;
    public String pendingText;
    public boolean translateEnabled = false;
    public boolean summarizing = false;
    public TextView shareButton;
    public ContextWrapper context;
    /**
     * Last response handed to HistorySaver. It starts empty, so the first non-empty response
     * passes the duplicate check in processResponse.
     */
    public String lastSentText = "";
    /**
     * One-shot receiver of the next answer or translation; each place that serves it calls it and
     * then sets it to null.
     */
    public SummaryCallback pendingCallback;
    public StringBuilder resultBuffer = new StringBuilder();
    public TextView speechText;

    public ImageView refreshButton;
    public ImageView closeSpeechButton;
    public ImageView speakButton;

    /**
     * Second one-shot receiver. Only onResult serves it, after pendingCallback, and then clears
     * it.
     */
    public ClearingCallback pendingResultCallback;
    /** Guards the image request: true while one runs (PanelActionClickListener, ImageCallback). */
    public boolean listening;
    /** True once edit is tapped on the speech panel; the pending send then only clears it. */
    public boolean isEditing;
    /** 1 while the custom panel shows the web chat's last exchange (read mode). */
    public int readMode;
    public TextView titleText;

    /**
     * Example: with translateToEnglish off and speechLang "de" the tag becomes "de". With
     * speechLang "en", or with translation on, it stays "en-US". When speechLang was never saved,
     * the device language is used as the default for both reads.
     */
    public static void updateSpeechLanguage(ChatView chatView) {
        if(!AppPrefs.getBoolean(chatView.context, "translateToEnglish", false)
                && !AppPrefs.getString(chatView.context, "speechLang", Locale.getDefault().getLanguage()).contains("en")) {
            chatView.speechLanguageTag = AppPrefs.getString(chatView.context, "speechLang", Locale.getDefault().getLanguage());
        }
    }
    public TextView micButton;
    /**
     * Methods the page's scripts reach through the global object named Android once startWebChat
     * registers an instance. The WebView calls them off the main thread, so UI work is posted to
     * the main looper.
     */
    public final class JsBridge {

        /** Binds the Ask panel; the page calls the bridge on its own thread, so this is posted to the main looper. */
        private final Runnable bindAskPanel = new Runnable() {
            @Override
            public void run() {
                ChatView.this.googleUi.bind(host);
            }
        };

        @JavascriptInterface
        public void onCaptcha() {
            Log.d("onCaptcha", "onCaptcha");
        }

        @JavascriptInterface
        public void onChatReady() {
            Log.d("onChatReady", "onChatReady");
            // The auth timer started by startWebChat is cancelled once the page reports readiness,
            // before the Chat auth event is raised and the Ask panel is bound.
            CountDownTimer timer = AuthStateManager.getInstance().timer;
            if (timer != null) {
                timer.cancel();
            }
            AuthStateManager.getInstance().onAuthEvent(AuthStateManager.AuthEvent.Chat);
            AppPrefs.isNewUser(ChatView.this.context);
            new Handler(Looper.getMainLooper()).post(bindAskPanel);
        }

        @JavascriptInterface
        public void onChatInCapacity() {

            Log.d("onChatInCapacity", "onChatInCapacity");

            // The controller singleton is created lazily here as in startWebChat, so a capacity
            // report can be handled even before a controller exists.
            if (ChatWebController.instance == null) {
                ChatWebController.instance = new ChatWebController();
            }
            ChatWebController webController = ChatWebController.instance;
            // retry until the limit is passed, then reset the counter
            if (webController.capacityRetries > 4) {
                webController.capacityRetries = 0;
            } else {
                // Each report at or below the limit posts a WebTaskRunnable of kind 0 on the main
                // thread. This method only resets capacityRetries and never increments it.
                new Handler(Looper.getMainLooper()).post(new WebTaskRunnable(webController, ChatView.this.context, 0));
            }
        }

        @JavascriptInterface
        public void onResult(final String html) {

            // Turns the answer HTML into plain text in three passes: paragraph ends and line
            // breaks become newlines, lists are rewritten, and finally every remaining tag is
            // stripped.
            String text = html
                    .replaceAll("<p>", "")
                    .replaceAll("</p>", "\n")
                    .replaceAll("<br>", "\n")
                    .replaceAll("<br/>", "\n");
            // (.*?) is lazy and runs without DOTALL, so a list matches only when it has no newline
            // inside. For example '<ul><li><p>a</p></li></ul>' has become '<ul><li>a\n</li></ul>'
            // by now and is left for the final tag strip.
            java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("<ul>(.*?)</ul>");
            java.util.regex.Matcher ulMatcher = pattern.matcher(text);
            // Example: '<ul><li>a</li><li>b</li></ul>' becomes '\n  • a\n  • b\n\n': each item
            // turns into an indented bullet line and each list tag into a newline.
            while (ulMatcher.find()) {
                String group = ulMatcher.group(1);
                java.util.regex.Pattern liPattern = java.util.regex.Pattern.compile("<li>(.*?)</li>");
                java.util.regex.Matcher liMatcher = liPattern.matcher(group);
                // The matchers keep scanning the string they were created on, while the edits
                // build a new string that is written back to text after each list.
                String value = text;
                while (liMatcher.find()) {
                    String item = liMatcher.group(1);
                    String original = "<li>" + item + "</li>";
                    String newText = "  • " + item + "\n";
                    value = value.replace(original, newText);
                }
                text = value
                        .replace("<ul>" + group + "</ul>", "")
                        .replace("<ul>", "\n")
                        .replace("</ul>", "\n");
            }
            java.util.regex.Pattern olPattern = java.util.regex.Pattern.compile("<ol>(.*?)</ol>");
            java.util.regex.Matcher olMatcher = olPattern.matcher(text);
            // The counter is set once before the loop, so numbering runs on across ordered lists:
            // two lists of two items each are numbered 1, 2 and then 3, 4.
            int counter = 1;
            while (olMatcher.find()) {
                String group = olMatcher.group(1);
                java.util.regex.Pattern liPattern = java.util.regex.Pattern.compile("<li>(.*?)</li>");
                java.util.regex.Matcher liMatcher = liPattern.matcher(group);
                String value = text;
                while (liMatcher.find()) {
                    String item = liMatcher.group(1);
                    String original = "<li>" + item + "</li>";
                    String newText = "  " + counter + ". " + item + "\n";
                    value = value.replace(original, newText);
                    counter++;
                }
                text = value
                        .replace("<ol>" + group + "</ol>", "")
                        .replace("<ol>", "\n")
                        .replace("</ol>", "\n");
            }

            // Removes any remaining tag of any kind; HTML entities such as &amp; are left as they
            // are.
            String finalText = text.replaceAll("<[^>]*>", "");
            ChatView.this.lastResult = finalText;
            // Both one-shot callbacks get the cleaned text in this order, and each is cleared
            // after use so that a later answer does not reach it.
            if (ChatView.this.pendingCallback != null) {
                ChatView.this.pendingCallback.onResult(finalText);
            }
            ChatView.this.pendingCallback = null;
            if (ChatView.this.pendingResultCallback != null) {
                ChatView.this.pendingResultCallback.onResult(finalText);
            }
            ChatView.this.pendingResultCallback = null;
            // With translation to English on, the answer is not saved to history here.
            boolean translateToEnglish = AppPrefs.getBoolean(ChatView.this.context, "translateToEnglish", false);
            if (!translateToEnglish) {
                ChatView.this.processResponse(finalText);
            }
        }

        /**
         * Streamed chunks go to autoReader. A chunk that starts with either error prefix instead
         * posts ChatErrorRunnable of kind 1 and drops the reader, so later chunks of that answer
         * are not read.
         */
        @JavascriptInterface
        public void onPartialResult(String chunk) {

            Log.d("onPartialResult", chunk);
            // Cleared before the error check, so an error chunk also marks the result as no longer
            // pending.
            ChatView.this.resultPending = false;
            if (!(chunk.startsWith("An error occurred") || chunk.startsWith("Hmm.."))) {
                if (ChatView.this.autoReader != null) {
                    Log.d("onPartialResult", chunk);
                    ChatView.this.autoReader.appendText(chunk);
                }
                return;
            }
            new Handler(Looper.getMainLooper()).post(new ChatErrorRunnable(this, 1));
            ChatView.this.autoReader = null;
        }

        /**
         * Marks the result pending on the reader's ChatView and completes the handler chained in
         * next, if there is one; the cast expects next to be a StreamingTextHandler. Then it saves
         * history unless translating and rebinds the Ask panel on the main thread.
         */
        @JavascriptInterface
        public void onCompleted(String result) {

            Log.d("onPartialResultCompleted", result);
            StreamingTextHandler handler = ChatView.this.autoReader;
            if (handler != null) {
                Log.e("onCompleted11", "onCompleted11");
                handler.chatView.resultPending = true;
                StreamCallback listener = handler.next;
                if (listener != null) {
                    ((StreamingTextHandler) listener).complete();
                }
            }
            boolean translateToEnglish = AppPrefs.getBoolean(ChatView.this.context, "translateToEnglish", false);
            if (!translateToEnglish) {
                ChatView.this.processResponse(result);
            }
            new Handler(Looper.getMainLooper()).post(bindAskPanel);
        }
    }
    public TextView sendButton;

    /**
     * Must run before every other method, since it sets host, context and rootView and looks up
     * the views they use. The host context has to be a ContextWrapper or the cast throws
     * ClassCastException. The order is pro status, app item fetch, config load, view lookup, mode
     * choice, listeners, open count, auto reader, shared-text listener, then Ask panel wiring.
     */
    public final void setup(final ChatContext host, View rootView, Intent intent) {
        this.host = host;
        this.context = (ContextWrapper) host.getContext();
        this.rootView = rootView;

        ProManager proManager = ProManager.getInstance();
        Context appContext = this.context;
        // Stores the pro result in isProUser, which sendPrompt uses to choose the daily limit.
        ProCallback callback = new ProCallback() {
            @Override
            public final void onProStatus(boolean status) {
                ChatView.this.isProUser = status;
                String userStatus = "" + ChatView.this.isProUser;
                Log.e("isProUser", userStatus);
            }

            @Override
            public final void onProError() {
            }
        };
        Objects.requireNonNull(proManager);
        // A separate ChatContext carries the overlay service or the activity, matching the kind of
        // host context.
        ChatContext proContext = new ChatContext();
        if (appContext instanceof OverlayService) {
            proContext.service = (OverlayService) appContext;
        } else if (appContext instanceof Activity) {
            proContext.activity = (Activity) appContext;
        }
        ProStatusForwarder forwarder = new ProStatusForwarder(proContext, callback);
        // Three paths by stored flags. An unverified app runs verifyApp with the forwarder. A
        // verified app without the pro flag checks pro status and then calls verifyApp again. A
        // stored pro flag reports true at once and still calls verifyApp.
        if (!proContext.getContext().getSharedPreferences("isAppVerified", 0).getBoolean("isAppVerified", false)) {
            ProManager.getInstance().verifyApp(proContext.getContext(), forwarder);
        } else if (!proContext.getContext().getSharedPreferences("isProUser", 0).getBoolean("isProUser", false)) {
            ProManager.getInstance().checkProUser(proContext.getContext(), forwarder);
            ProManager verifier = ProManager.getInstance();
            Context verifyContext = proContext.getContext();
            Objects.requireNonNull(verifier);
            verifier.verifyApp(verifyContext, new VerificationCallback(verifier, verifyContext));
        } else {
            forwarder.onProStatus(true);
            ProManager verifier = ProManager.getInstance();
            Context verifyContext = proContext.getContext();
            Objects.requireNonNull(verifier);
            verifier.verifyApp(verifyContext, new VerificationCallback(verifier, verifyContext));
        }

        ApiClient apiClient = ApiClient.getInstance();
        String packageName = appContext.getPackageName();
        AppItemCallback fetchCallback = new AppItemCallback(appContext);
        apiClient.fetchAppItem(appContext, packageName, fetchCallback);

        instance = this;
        ApiConfig apiConfig = ApiConfig.getInstance();
        Context ctx = this.context;
        Objects.requireNonNull(apiConfig);
        // The config lives under the app's external files dir, which is created first if it is
        // missing.
        if (!ctx.getExternalFilesDir("app").exists()) {
            ctx.getExternalFilesDir("app").mkdirs();
        }

        java.io.File file = new java.io.File(ctx.getExternalFilesDir("app"), "config.json");
        // The bundled raw config is copied only when no copy exists, so later changes to the raw
        // resource do not replace an existing file.
        if (!file.exists()) {
            try {
                java.io.InputStream inputStream = ctx.getResources().openRawResource(R.raw.config);
                java.io.FileOutputStream fileOutputStream = new java.io.FileOutputStream(file);
                byte[] buffer = new byte[1024];
                // Copies in chunks of 1024 bytes and stops when read returns -1 at end of stream,
                // or 0.
                while (true) {
                    int length = inputStream.read(buffer);
                    if (length <= 0)
                        break;
                    fileOutputStream.write(buffer, 0, length);
                }
                fileOutputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (file.exists()) {
            String content = null;
            try {
                java.io.FileInputStream fileInputStream = new java.io.FileInputStream(file);
                // The buffer is sized from the file length. If reading throws, content stays null,
                // Gson returns null for it, and the parse below ends in its catch.
                byte[] data = new byte[(int) file.length()];
                fileInputStream.read(data);
                fileInputStream.close();
                content = new String(data, "UTF-8");
            } catch (IOException e) {
            }
            try {
                // Each key must be present as a primitive. A missing key makes get return null,
                // and the exception skips every later key while keeping the scripts already set.
                // The keys that are read without being stored still have to exist for the rest to
                // load.
                JsonObject json = new Gson().fromJson(content, JsonObject.class);
                apiConfig.setTextScript = json.get("setText").getAsString();
                apiConfig.submitScript = json.get("submit").getAsString();
                apiConfig.getResultScript = json.get("getResult").getAsString();
                apiConfig.waitForResultScript = json.get("waitForResult").getAsString();
                apiConfig.waitForPartialResultScript = json.get("waitForPartialResult").getAsString();
                json.get("addTopMargin").getAsString();
                json.get("checkChallenge").getAsString();
                apiConfig.chatReadyScript = json.get("chatReady").getAsString();
                json.get("darkMode").getAsString();
                json.get("lightMode").getAsString();
                json.get("getTheme").getAsString();
                apiConfig.identifyCapacityScript = json.get("identifyCapacity").getAsString();
                // The result script and the two text limits go to preferences rather than to
                // ApiConfig.
                AppPrefs.putString(ctx, "google_result_script", json.get("getGoogleResults").getAsString());
                AppPrefs.putInt(ctx, "max_text_length_summarize", json.get("max_text_length_summarize").getAsInt());
                AppPrefs.putInt(ctx, "max_text_length_search", json.get("max_text_length_search").getAsInt());
                apiConfig.loadScripts(ctx, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        micButton = this.rootView.findViewById(R.id.btnMic);
        speakButton = this.rootView.findViewById(R.id.btnSpeakAloud);
        speakTranslatedButton = this.rootView.findViewById(R.id.btnSpeakAloudTranslated);
        refreshButton = this.rootView.findViewById(R.id.refresh);
        webView = this.rootView.findViewById(R.id.webView);
        translateButton = this.rootView.findViewById(R.id.btnTranslate);
        closeButton = this.rootView.findViewById(R.id.btnClose);
        titleText = this.rootView.findViewById(R.id.txtTitle);
        expandButton = this.rootView.findViewById(R.id.btnExpend);
        bottomLayout = this.rootView.findViewById(R.id.lnrBottom);
        bottomButtons = this.rootView.findViewById(R.id.lnrBottomButtons);
        expandText = this.rootView.findViewById(R.id.txtExpend);
        translateLayout = this.rootView.findViewById(R.id.layoutTranslate);
        speakTranslatedIcon = this.rootView.findViewById(R.id.btnSpeakAloudTranslatedIcon);
        shareButton = this.rootView.findViewById(R.id.btnShareTranslated);
        translatedLangText = this.rootView.findViewById(R.id.txtLangTranslated);
        coverView = this.rootView.findViewById(R.id.coverView);
        customLayoutButton = this.rootView.findViewById(R.id.btnOpenCustomLayout);

        // Read before the mode choice because a shared text makes startWebChat skip its 3000 ms
        // delay.
        boolean hasSharedText = intent.hasExtra("sharedTextToSummarize");
        SharedPreferences prefs = this.context.getSharedPreferences("customMode", Context.MODE_PRIVATE);
        // Custom mode is the default when the preference was never written. The refresh button is
        // shown only in web mode.
        boolean customMode = prefs.getBoolean("customMode", true);
        if (!customMode) {
            this.mode = 2;
            this.startWebChat(hasSharedText);
            if (this.refreshButton != null) {
                this.refreshButton.setVisibility(View.VISIBLE);
            }
        } else {
            this.mode = 1;
            CustomMainPanel.getInstance().bindViews(host, "", "");
            if (this.refreshButton != null) {
                this.refreshButton.setVisibility(View.GONE);
            }
        }

        // One SpeakClickListener instance serves both the plain and the translated speak button.
        android.view.View.OnClickListener speakListener = new SpeakClickListener(this);
        this.speakButton.setOnClickListener(speakListener);
        this.speakTranslatedButton.setOnClickListener(speakListener);
        this.micButton.setOnClickListener(new ActionClickListener(this, 0));
        this.translateButton.setOnClickListener(new ProClickListener(this, 0));
        this.closeButton.setOnClickListener(new ClickDispatcher(this, 1));
        this.shareButton.setOnClickListener(new ShareClickHandler(this, 1));
        this.expandButton.setOnClickListener(new SignInClickListener(this, 1));
        this.expandText.setOnClickListener(new PerformClickProxy(this));
        this.customLayoutButton.setOnClickListener(new ReadModeClickListener(this, 0));

        FirebaseAnalytics.getInstance(this.context).logEvent("app_open", null);
        FirestoreManager firestoreManager = FirestoreManager.getInstance();
        ContextWrapper dbContext = this.context;
        Objects.requireNonNull(firestoreManager);
        try {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            User user = new User();
            user.lastDateActive = new Date();
            // The count is incremented through AppPrefs. The update then sends the value read
            // again from the totalOpen preferences, together with the current date. A Firestore
            // update fails on a missing document, and such failures go to the failure listener.
            int totalOpen = dbContext.getSharedPreferences("totalOpen", Context.MODE_PRIVATE).getInt("totalOpen", 0);
            AppPrefs.putInt(dbContext, "totalOpen", totalOpen + 1);

            db.collection("GptUsers")
                    .document(AppPrefs.getDeviceId(dbContext))
                    .update(
                            "lastDateActive",
                            user.lastDateActive,
                            "totalOpen",
                            dbContext.getSharedPreferences("totalOpen", Context.MODE_PRIVATE).getInt("totalOpen", 0)
                    )
                    .addOnSuccessListener(new FirestoreListener())
                    .addOnFailureListener(new g8.e_2());
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean autoReadAloud = AppPrefs.getBoolean(this.context, "auto_read_aloud", true);
        if (autoReadAloud) {
            this.autoReader = new StreamingTextHandler(this);
        }
        // A non-empty shared text puts a ChatStateListener holding that text on AuthStateManager's
        // static listener list and shows a toast; a null or empty extra is ignored.
        if (intent.hasExtra("sharedTextToSummarize")) {
            String shared = intent.getStringExtra("sharedTextToSummarize");
            if (shared != null && !shared.isEmpty()) {
                AuthStateManager authStateManager = AuthStateManager.getInstance();
                ChatStateListener listener = new ChatStateListener(this, shared);
                Objects.requireNonNull(authStateManager);
                AuthStateManager.listeners.add(listener);
                Log.d("PageEvents", "registerListener: " + listener.toString());
                Toast.makeText(this.context, "Summarizing in progress please wait...", Toast.LENGTH_SHORT).show();
            }
        }

        // The Ask panel's views are looked up through host, not rootView. bindAskPanel binds the
        // panel later, when the page is ready or an answer completes.
        this.googleUi = new ChatPanel();
        ChatPanel panel = this.googleUi;
        panel.panel = host.findViewById(R.id.layoutAskGoogle);
        panel.searchLayout = (LinearLayout) host.findViewById(R.id.googleLnr1);
        panel.loadingLayout = (LinearLayout) host.findViewById(R.id.googleLnr2);
        panel.resultLayout = (LinearLayout) host.findViewById(R.id.googleLnr3);
        panel.inputField = (EditText) host.findViewById(R.id.edtTextGoogle);
        panel.hintText = (TextView) host.findViewById(R.id.txtGoogle);
        panel.closeIcon = (ImageView) host.findViewById(R.id.closeAskGoogle);
        panel.sendButton = (ImageView) host.findViewById(R.id.sendToGoogle);
        panel.sendIcon = (ImageView) host.findViewById(R.id.closeEditGoogle);
        panel.micIcon = (ImageView) host.findViewById(R.id.closeEditGoogle1);
        panel.titleText = (TextView) host.findViewById(R.id.txtGoogleResult);
    }

    /**
     * Saves an answer on a new thread only when the answer and currentText are both non-empty and
     * the answer differs from lastSentText. Example: the same text reported twice in a row is
     * saved once.
     */
    public final void processResponse(String response) {
        if (response != null && !response.equals("")) {
            String spokenText = this.currentText;
            if (spokenText != null && !spokenText.equals("")) {
                if (this.lastSentText.equals(response)) {
                    return;
                }
                this.lastSentText = response;
                new Thread(new HistorySaver(this, response)).start();
            }
        }
    }

    /**
     * Points the controller singleton at this WebView and cover view, shows the cover and loads
     * the chat page. It then configures the WebView, registers JsBridge under the name Android,
     * and replaces any running auth timer.
     */
    public final void startWebChat(boolean hasSharedText) {
        this.mode = 2;
        if (ChatWebController.instance == null) {
            ChatWebController.instance = new ChatWebController();
        }
        ChatWebController controller = ChatWebController.instance;
        ContextWrapper ctx = this.context;
        WebView webView = this.webView;
        View coverView = this.coverView;
        controller.mainWebView = webView;
        // This plain client is replaced by ChatWebViewClient once the settings are configured.
        webView.setWebViewClient(new WebViewClient());
        controller.loadingView = coverView;
        coverView.setVisibility(View.VISIBLE);
        // New users are handled like shared text, so BackgroundTaskRunnable of kind 0 runs at once
        // instead of after 3000 ms.
        if (!hasSharedText) {
            hasSharedText = AppPrefs.isNewUser(ctx);
        }
        controller.mainWebView.loadUrl("https://chat.openai.com/chat");

        long delay;
        if (hasSharedText) {
            delay = 0L;
        } else {
            delay = 3000L;
        }

        new Handler().postDelayed(new BackgroundTaskRunnable(controller, ctx, 0), delay);

        WebSettings settings = controller.mainWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The user agent is the system http.agent value with " Android" appended.
        controller.userAgent = System.getProperty("http.agent");
        settings.setUserAgentString(controller.userAgent + " Android");
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(controller.mainWebView, true);
        ChatWebController.PopupChromeClient chromeClient = controller.new PopupChromeClient();
        controller.mainWebView.setWebChromeClient(chromeClient);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        controller.context = ctx;
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        controller.mainWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        controller.mainWebView.setWebViewClient(new ChatWebViewClient(controller, webView));

        this.webView.addJavascriptInterface(new JsBridge(), "Android");

        AuthStateManager authManager = AuthStateManager.getInstance();
        // Cancelling the existing timer before assigning a new ChatTimerTask keeps a single timer
        // held by AuthStateManager.
        CountDownTimer existing = authManager.timer;
        if (existing != null) {
            existing.cancel();
        }
        authManager.timer = new ChatTimerTask(this.host, this.webView);
        authManager.timer.start();
    }

    /**
     * Stops both output paths. The MediaPlayer held by AudioPlaybackManager is stopped, released
     * and cleared, and then the TTS player is stopped. The UI reset follows after 300 ms, and
     * dropping autoReader stops streamed chunks from being read. An exception is logged and skips
     * the remaining steps.
     */
    public final void stopSpeaking() {
        try {
            Objects.requireNonNull(AudioPlaybackManager.getInstance());
            MediaPlayer mediaPlayer = AudioPlaybackManager.player;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                AudioPlaybackManager.player.release();
                AudioPlaybackManager.player = null;
            }

            SpeechPlayer.getInstance().stop();

            resetAfterDelay();
            this.autoReader = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Without microphone permission it speaks a notice, opens the permission activity in a new
     * task and records nothing. Otherwise it sets up the speech panel, slides it in, and starts a
     * new recognizer in the saved language.
     */
    public final void startSpeechInput() {

        int permissionCheck = ContextCompat.checkSelfPermission(this.context, Manifest.permission.RECORD_AUDIO);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            speakAloud("Please open CarGPT on mobile and grant permission to use microphone", "en");
            Intent permissionIntent = new Intent(this.context, PermissionActivity.class);
            permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            permissionIntent.putExtra("openMicPermission", true);
            this.context.startActivity(permissionIntent);
            return;
        }

        // The views are looked up and wired only on the first call, while speechLayout is still
        // null; the edit button is hidden when the host mode is 1.
        if (this.speechLayout == null) {
            this.speechLayout = this.rootView.findViewById(R.id.layoutSpeech);
            this.speechButton = this.rootView.findViewById(R.id.btnSpeech);
            this.speechText = this.rootView.findViewById(R.id.txtSpeech);
            this.closeSpeechButton = this.rootView.findViewById(R.id.btnCloseSpeech);
            this.speechLanguageText = this.rootView.findViewById(R.id.txtSpeechLanguage);
            this.changeLanguageText = this.rootView.findViewById(R.id.txtChangeSpeechLanguage);
            this.editButton = this.rootView.findViewById(R.id.editBtn);
            this.speechInput = this.rootView.findViewById(R.id.edtSpeech);
            this.sendButton = this.rootView.findViewById(R.id.btnSend);
            this.closeSpeechButton.setOnClickListener(new DispatchClickListener(this, 0));
            this.speechButton.setOnClickListener(new ClickRouter(this, 0));
            this.changeLanguageText.setOnClickListener(new SettingsClickListener(this, 0));
            this.editButton.setOnClickListener(new EditToggleListener(this, 0));
            this.sendButton.setOnClickListener(new ReadMoreClickListener(this, 0));
            if (this.host.getMode() == 1) {
                this.editButton.setVisibility(View.GONE);
            } else {
                this.editButton.setVisibility(View.VISIBLE);
            }
        }
        String language = Locale.getDefault().getLanguage();
        String saved = this.context.getSharedPreferences("speechLang", Context.MODE_PRIVATE).getString("speechLang", language);
        String speaking = this.context.getResources().getString(R.string.your_language);
        // The label is the your_language string followed by the display name of the saved code in
        // the device locale, so "fr" shows the name of French.
        String label = new StringBuilder(speaking).append(new Locale(saved).getDisplayLanguage()).toString();
        this.speechLanguageText.setText(label);
        this.speechLayout.setVisibility(View.VISIBLE);
        this.speechLayout.animate().translationY(0.0F).setDuration(300L);
        FirebaseAnalytics.getInstance(this.context).logEvent("speech_to_text", null);
        // Recognition uses the raw saved code, not speechLanguageTag.
        String recognitionLanguage = AppPrefs.getString(this.context, "speechLang", Locale.getDefault().getLanguage());

        if (SpeechManager.instance == null) {
            SpeechManager.instance = new SpeechManager();
        }
        SpeechManager manager = SpeechManager.instance;
        ContextWrapper wrapper = this.context;
        SpeechListenerBase listener = new SpeechListenerBase() {
            @Override
            public void onReady() {
                // the speech button pulses while listening (StartupRunnable kind 0 and
                // RepeatRunnable kind 2)
                ChatView.this.speechButton.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300L)
                        .withEndAction(new StartupRunnable(ChatView.this, 0));
            }

            @Override
            public void onPartialResult(String text) {
                ChatView.this.speechText.setText(text);
            }

            @Override
            public void onResult(String text) {
                // the pulse stops; the final text is sent after 2 s, time enough to tap edit
                new ResetActionRunnable(ChatView.this, 0).run();
                ChatView.this.showSpeechText(text, 2000);
            }

            @Override
            public void onError(int error) {
                new ResetActionRunnable(ChatView.this, 0).run();
            }
        };
        Objects.requireNonNull(manager);

        // Partial results are requested so onPartialResult can show text while the user speaks.
        // Failures here are only logged and the panel stays open.
        try {
            manager.listener = listener;
            SpeechRecognizer.isRecognitionAvailable(wrapper);
            manager.recognizer = SpeechRecognizer.createSpeechRecognizer(wrapper);
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            manager.intent = intent;
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            manager.intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            manager.intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, recognitionLanguage);
            manager.recognizer.setRecognitionListener(new SpeechRecognitionListener(manager));
            manager.recognizer.startListening(manager.intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops and destroys the recognizer and drops its listener. It then stops the pulse and slides
     * the panel down by its own height over 300 ms, running HidePanelRunnable of kind 2 at the
     * end. startSpeechInput must have looked up the speech views first, or speechButton is null.
     */
    public final void closeSpeech() {
        if (SpeechManager.instance == null) {
            SpeechManager.instance = new SpeechManager();
        }
        SpeechManager manager = SpeechManager.instance;
        Objects.requireNonNull(manager);
        try {
            SpeechRecognizer recognizer = manager.recognizer;
            if (recognizer != null) {
                recognizer.stopListening();
                manager.recognizer.destroy();
                manager.recognizer = null;
            }
            manager.listener = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.speechButton.clearAnimation();
        this.speechLayout.animate()
                .translationY(this.speechLayout.getHeight())
                .setDuration(300L)
                .withEndAction(new HidePanelRunnable(this, 2));
    }

    /**
     * Null or empty text is ignored. Otherwise the text becomes currentText and is shown, and
     * DelayedPromptTask with the saved language is posted after delay ms on the calling thread's
     * looper.
     */
    public final void showSpeechText(String text, int delay) {
        if (text != null && !text.isEmpty()) {
            this.currentText = text;
            this.speechText.setText(text);
            String selectedLang = AppPrefs.getString(this.context, "speechLang", Locale.getDefault().getLanguage());
            new Handler().postDelayed(new DelayedPromptTask(this, selectedLang, text), delay);
        }
    }

    /**
     * Builds a statement from the setText script prefix and the escaped prompt in double quotes,
     * runs it in the page, then posts FollowUpRunnable of kind 2 after 1 s. Example: He said "hi"
     * becomes He said 'hi', and escaping turns that into He said \'hi\'.
     */
    public final void sendToWebView(String prompt) {
        this.lastResult = "";
        String formatted = prompt.replace("\"", "'");
        StringBuilder builder = new StringBuilder();
        String scriptPrefix = ApiConfig.getInstance().setTextScript;
        // the script prefix is followed by the quoted text and a closing statement
        String script = builder.append(scriptPrefix).append("\"").append(escapeJsString(formatted)).append("\";").toString();
        // The escaper leaves newlines as they are, and this step removes them, so the prompt
        // "a\nb" reaches the page as "ab".
        script = script.replace("\n", "");
        this.webView.evaluateJavascript(script, null);
        new Handler().postDelayed(new FollowUpRunnable(this, 2), 1000L);
        CustomMainPanel.getInstance().showResult(formatted);
        CustomMainPanel.getInstance().refreshView(this.host);
    }

    private static String escapeJsString(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '"': out.append("\\\""); break;
                case '\'': out.append("\\'"); break;
                case '\r': out.append("\\r"); break;
                case '<': out.append("\\x3c"); break;
                case 0x2028: out.append("\\" + "u2028"); break;
                case 0x2029: out.append("\\" + "u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * True if the AudioPlaybackManager player exists and is playing; otherwise the TTS player's
     * state decides.
     */
    public final boolean isSpeaking() {
        Objects.requireNonNull(AudioPlaybackManager.getInstance());
        MediaPlayer player = AudioPlaybackManager.player;
        boolean playing = player != null && player.isPlaying();
        if (playing) return true;
        return SpeechPlayer.getInstance().isPlaying();
    }

    /**
     * Posts UiRunnable of kind 0 on the main looper after 300 ms, so it can be called from any
     * thread.
     */
    public final void resetAfterDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new UiRunnable(this, 0), 300L);
    }

    /**
     * Only the empty string is rejected; null passes the check. On each call the SpeechService
     * singleton is initialized with an AudioFocusListener, then SpeechPlayer speaks with a
     * TtsCallback holding the language and text.
     */
    public final void speakAloud(String text, String language) {
        if ("".equals(text)) return;
        if (SpeechService.instance == null) {
            SpeechService.instance = new SpeechService();
        }
        SpeechService.instance.init(this.context, new AudioFocusListener(this));
        SpeechPlayer player = SpeechPlayer.getInstance();
        player.speak(this.context, language, text, new TtsCallback(this, language, text));
        FirebaseAnalytics.getInstance(this.context).logEvent("speak_aloud", null);
    }

    /**
     * Each '.' gets a newline and double newlines collapse, so "Hi. Ok." becomes "Hi.\n Ok.\n".
     * Equal languages skip the task, and the formatted text goes to callback and then to
     * pendingCallback, which is cleared. Empty text returns without calling either.
     */
    public final void translateText(String text, String fromLang, String toLang, SummaryCallback callback) {
        if ("".equals(text)) return;
        String formatted = text.replaceAll("\\.", ".\n").replaceAll("\n\n", "\n");
        if (fromLang.equals(toLang)) {
            callback.onResult(formatted);
            SummaryCallback saved = this.pendingCallback;
            if (saved != null) {
                saved.onResult(formatted);
            }

            this.pendingCallback = null;
            return;
        }

        TranslateTask task = new TranslateTask();
        TranslateTask.Callback taskCallback = new TranslateTask.Callback() {
            @Override
            public void onTranslated(String translation) {
                // delivered as in the same-language branch: the caller's callback, then the
                // pending one, which is cleared
                callback.onResult(translation);
                SummaryCallback saved = ChatView.this.pendingCallback;
                if (saved != null) {
                    saved.onResult(translation);
                }
                ChatView.this.pendingCallback = null;
            }
        };
        task.callback = taskCallback;
        // TranslateTask gets the text, source and target as a three-element array in that order.
        task.execute(new String[]{formatted, fromLang, toLang});
    }

    /**
     * Web mode hands the prompt to sendToWebView. Custom mode shows the prompt and checks the
     * daily count against the limit. Then it counts the prompt and posts it as JSON to the
     * sendPrompt endpoint on a new thread, with MultiCallback receiving the reply.
     */
    public final void sendPrompt(String prompt) {
        if (mode == 2) {
            sendToWebView(prompt);
            return;
        }

        CustomMainPanel.getInstance().showResult(prompt);
        CustomMainPanel.getInstance().refreshView(host);

        int usage = AppPrefs.getDailyUsage(context);

        // daily prompt limit: 50 for pro users, 2 otherwise
        int maxUsage = isProUser ? 50 : 2;
        // Example: a non-pro user with a count of 2 gets the dialog, and the prompt is neither
        // counted nor sent. The dialog is inflated into layoutCustomMain, and if the custom panel
        // is showing, FollowUpRunnable of kind 1 is posted on its handler.
        if (usage >= maxUsage) {
            InstallDialogManager dialogManager = InstallDialogManager.getInstance();
            ViewGroup container = (ViewGroup) rootView.findViewById(R.id.layoutCustomMain);

            Objects.requireNonNull(dialogManager);
            LayoutInflater inflater = LayoutInflater.from(host.getContext());
            View dialogView = inflater.inflate(R.layout.pro_dialog, container, false);
            container.addView(dialogView);
            TextView messageText = (TextView) dialogView.findViewById(R.id.txtErrorProDialog);
            View okButton = dialogView.findViewById(R.id.ok_button_pro_dialog);
            okButton.setOnClickListener(new UpgradeClickListener(container, dialogView, host, messageText));
            View cancelButton = dialogView.findViewById(R.id.cancel_button_pro_dialog);
            cancelButton.setOnClickListener(new ShareClickListener(container, dialogView, 0));
            CustomMainPanel customPanel = CustomMainPanel.getInstance();
            View panelView = customPanel.panelView;
            if (panelView != null) {
                int visibility = panelView.getVisibility();
                if (visibility != View.GONE) {
                    customPanel.mainHandler.post(new FollowUpRunnable(customPanel, 1));
                }
            }
            return;
        }

        ContextWrapper context = this.context;
        // The count is incremented before the request starts, so a request that later fails still
        // counts toward the day's limit.
        int daily = AppPrefs.getDailyUsage(context);
        AppPrefs.putInt(context, "totalDailyUsage", daily + 1);

        if (PromptService.instance == null) {
            PromptService.instance = new PromptService();
        }
        PromptService promptService = PromptService.instance;
        ContextWrapper promptContext = this.context;
        MultiCallback callback = new MultiCallback(this);
        Objects.requireNonNull(promptService);

        // The device id fills both deviceId and token, and the stored pro token and id default to
        // empty strings. A user must be signed in, since getCurrentUser returns null otherwise and
        // getEmail then throws NullPointerException.
        Prompt prompt2 = new Prompt();
        prompt2.deviceId = AppPrefs.getDeviceId(promptContext);
        prompt2.text = prompt;
        prompt2.token = AppPrefs.getDeviceId(promptContext);
        prompt2.email = FirebaseAuth.getInstance().getCurrentUser().getEmail();

        SharedPreferences sp1 = promptContext.getSharedPreferences("proUserToken", 0);
        String tokenString = sp1.getString("proUserToken", "");
        prompt2.proUserToken = tokenString;

        SharedPreferences sp2 = promptContext.getSharedPreferences("proUserId", 0);
        String idString = sp2.getString("proUserId", "");
        prompt2.proUserId = idString;

        prompt2.app = promptContext.getPackageName();

        String json = new Gson().toJson(prompt2);
        PromptCallback promptCallback = new PromptCallback(callback, promptContext);
        StringBuilder builder = new StringBuilder();
        PostJsonTask sender = new PostJsonTask(ApiClient.getInstance(), "cargpt/sendPrompt", json, builder, promptCallback);
        CustomMainPanel.getInstance().showResult(prompt);
        CustomMainPanel.getInstance().refreshView(host);
        // Started after the loading state is posted, so a quick answer is not cleared by it.
        new Thread(sender).start();
    }

    /**
     * Shows the image panel with lastResult, then makes its proLayout visible, where 0 is
     * View.VISIBLE, if that layout exists.
     */
    public final void showResultOverlay() {
        ImageGeneratorPanel.getInstance().show(host, lastResult);
        ImageGeneratorPanel generatorPanel = ImageGeneratorPanel.getInstance();
        View proLayout = generatorPanel.proLayout;
        if (proLayout != null) {
            proLayout.setVisibility(0);
        }
    }
}
