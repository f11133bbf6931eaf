/*
 * Carries the panel and host of one send to the web search service; result code reads the panel's
 * query and translate flag through it.
 */
package app.chat;

import app.chatgpt.WebSearchService;

import app.context.ChatContext;

public final class TranslateCallback implements WebSearchService.Callback {
    public final ChatPanel panel;
    public final ChatContext context;

    public TranslateCallback(ChatPanel panel, ChatContext context) {
        this.panel = panel;
        this.context = context;
    }
}
