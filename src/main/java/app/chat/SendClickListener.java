/*
 * Send-button handler for the chat panel. Users who are not pro never start a search: in host mode
 * 2, when AppPrefs reports the app not installed, they get an install dialog, and otherwise the
 * click is ignored. For pro users with a non-empty query, it stores the query and the translate
 * preference on the panel and opens ShareActivity with the query as textToSearch. It also
 * registers a TranslateCallback with the shared WebSearchService so later results reach this
 * panel.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.chatgpt.AppPrefs;
import app.chatgpt.InstallDialogManager;
import app.chatgpt.WebSearchService;

import app.callbacks.ChatView;

import com.dralador.cargpt.activities.ShareActivity;

import app.context.ChatContext;

import java.util.Objects;

public final class SendClickListener implements View.OnClickListener {
    public final ChatPanel panel;
    public final ChatContext host;

    public SendClickListener(ChatPanel panel, ChatContext host) {
        this.panel = panel;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        ChatPanel chatPanel = this.panel;
        ChatContext chat = this.host;

        Objects.requireNonNull(chatPanel);
        if (!ChatView.instance.isProUser) {
            if (!AppPrefs.isAppInstalled(chat.getContext()) && chat.getMode() == 2) {
                // The host context must be an Activity here, since it is cast to one for the
                // dialog.
                new InstallDialogManager().showInstallDialog((Activity) chat.getContext());
                return;
            }
            return;
        }

        // Stored on the panel because result handling reads it later to build the prompt.
        chatPanel.query = chatPanel.inputField.getText().toString();
        // An empty input does nothing further, and the earlier translate flag and callback stay as
        // they were.
        if (!chatPanel.query.isEmpty()) {
            chatPanel.translateToEnglish = AppPrefs.getBoolean(chat.getContext(), "translateToEnglish", false);
            if (WebSearchService.instance == null) {
                WebSearchService.instance = new WebSearchService();
            }
            WebSearchService service = WebSearchService.instance;
            Context context = chat.getContext();
            String query = chatPanel.query;
            TranslateCallback translateCallback = new TranslateCallback(chatPanel, chat);
            Objects.requireNonNull(service);
            Intent intent = new Intent(context, ShareActivity.class);
            intent.putExtra("textToSearch", query);
            context.startActivity(intent);
            // Replaces any earlier callback, so results go to the panel of the latest send.
            service.callback = translateCallback;
        }
    }
}
