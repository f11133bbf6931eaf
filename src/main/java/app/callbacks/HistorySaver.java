/*
 * Appends one prompt and response pair, stamped with Date.toString(), to the history list kept in
 * AppPrefs and writes the whole list back as JSON under "history".
 */
package app.callbacks;

import app.chatgpt.AppPrefs;

import com.dralador.cargpt.model.History;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class HistorySaver implements Runnable {

    public final ChatView host;

    public final String text;

    @Override
    public final void run() {
        Objects.requireNonNull(host);
        History history = new History();
        // The prompt is read from host.currentText when run() executes, not when the task is
        // created.
        history.prompt = host.currentText;
        history.response = text;
        history.date = new Date().toString();
        List<History> historyList = AppPrefs.getHistory(host.context);
        historyList.add(history);
        AppPrefs.putString(host.context, "history", new Gson().toJson(historyList));
    }

    public HistorySaver(ChatView host, String text) {
        this.host = host;
        this.text = text;
    }
}
