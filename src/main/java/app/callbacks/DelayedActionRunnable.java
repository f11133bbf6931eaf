/*
 * Runnable with two actions selected by code. Code 0 takes a ChatStateListener and an article JSON
 * string, parses the article with Gson, and sends its content to the listener's chat web view
 * after a language-dependent prompt prefix; any failure shows an error toast instead. Any other
 * code collects the values of stream headers whose lowercased names are in a fixed set, then logs
 * them with the stream object's identity hash.
 */
package app.callbacks;

import android.widget.Toast;

import com.dralador.cargpt.R;
import com.dralador.cargpt.model.Article;
import com.google.gson.Gson;

import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import app.config.ApiConfig;
import o8.u1_2;

public final class DelayedActionRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int code;

    public DelayedActionRunnable(Object target, Object argument, int code) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                ChatStateListener chatStateListener = (ChatStateListener) this.target;

                String articleJson = (String) this.argument;
                Objects.requireNonNull(chatStateListener);
                try {
                    Article article = new Gson().fromJson(articleJson, Article.class);
                    Toast.makeText(chatStateListener.owner.context, "Injecting", Toast.LENGTH_SHORT).show();
                    // An article without a language list, or in another language, gets the default
                    // prefix for this message only.
                    String prefix = ApiConfig.getInstance().promptPrefix;
                    // Example: with languageCode "de", an article whose lang contains "de" keeps
                    // promptPrefix, while a null lang or one without "de" gets
                    // defaultPromptPrefix.
                    if (article.lang == null || !article.lang.contains(ApiConfig.getInstance().languageCode)) {
                        prefix = ApiConfig.getInstance().defaultPromptPrefix;
                    }
                    chatStateListener.owner.sendToWebView(prefix + article.content);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(chatStateListener.owner.context, R.string.error_summarize, Toast.LENGTH_LONG).show();
                }
                return;
            default:
                qa.a_2.c_2 streamHandler = (qa.a_2.c_2) this.target;
                pc.s0_2 headers = (pc.s0_2) this.argument;
                Objects.requireNonNull(streamHandler);
                HashMap hashMap = new HashMap();
                Set<String> serializedNames;
                // When e() is true, the name set is empty and nothing is logged. Otherwise each of
                // the b entries from g(i) is decoded with new String(bytes, 0), which maps each
                // byte to the char of the same value without any charset lookup.
                if (headers.e()) {
                    serializedNames = Collections.emptySet();
                } else {
                    HashSet hashSet = new HashSet(headers.b);
                    for (int i = 0; i < headers.b; i++) {
                        hashSet.add(new String(headers.g(i), 0));
                    }
                    serializedNames = Collections.unmodifiableSet(hashSet);
                }
                for (String name : serializedNames) {
                    // Names are lowercased with Locale.ENGLISH so the match does not depend on the
                    // device locale, for example the Turkish dotless i.
                    if (qa.g_2.d.contains(name.toLowerCase(Locale.ENGLISH))) {
                        pc.s0_2.d_2 keyMarshaller = pc.s0_2.d;
                        BitSet allowedChars = pc.s0_2.f_2.d;
                        pc.s0_2.c_2<String> key = new pc.s0_2.c_2<>(name, keyMarshaller);
                        hashMap.put(name, (String) headers.d(key));
                    }
                }
                // The log line is written only when at least one header name matched.
                if (!hashMap.isEmpty()) {
                    u1_2.g(1, streamHandler.this$0.getClass().getSimpleName(), "(%x) Stream received headers: %s", System.identityHashCode(streamHandler.this$0), hashMap);
                    return;
                }
                return;
        }
    }
}
