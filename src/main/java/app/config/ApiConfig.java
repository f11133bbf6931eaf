package app.config;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The chat page scripts and prompt prefixes read from the config file (res/raw/config, copied to
 * external storage by ChatView.setup). setup sets the page scripts itself and hands the rest to
 * loadScripts. A key the config lacks keeps the value below.
 */
public final class ApiConfig {
    private static ApiConfig instance;

    // set by ChatView.setup
    public String setTextScript;
    public String submitScript;
    public String getResultScript;
    public String waitForResultScript;
    public String waitForPartialResultScript;
    public String chatReadyScript;
    public String identifyCapacityScript;

    // read by loadScripts
    /** Waits for the last reply to finish and reports it (auto-translate after a web prompt). */
    public String injectScript = "";
    /** Reports the last reply for translation. */
    public String translateScript = "";
    /** Reports the last reply to be spoken. */
    public String textScript = "";
    /** Put before an article or search result sent to the chat. */
    public String promptPrefix = "Summarize the following text: ";
    /** The prefix for texts whose language is not languageCode. */
    public String defaultPromptPrefix = "Summarize the following text in English: ";
    /** The language of promptPrefix. */
    public String languageCode = "en";

    public static synchronized ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    /** Reads the scripts and prefixes from the parsed config. */
    public void loadScripts(Context context, JsonObject json) {
        injectScript = read(json, "injectScript", injectScript);
        translateScript = read(json, "translateScript", translateScript);
        textScript = read(json, "textScript", textScript);
        promptPrefix = read(json, "promptPrefix", promptPrefix);
        defaultPromptPrefix = read(json, "defaultPromptPrefix", defaultPromptPrefix);
        languageCode = read(json, "languageCode", languageCode);
        Log.d("ApiConfig", "scripts loaded for " + context.getPackageName());
    }

    private static String read(JsonObject json, String key, String fallback) {
        JsonElement value = json.get(key);
        return value == null ? fallback : value.getAsString();
    }
}
