package com.dralador.cargpt.model;

/**
 * A page parsed by readability: what ArticleBridge hands on as JSON, and what the share screen sends to
 * the chat for summarising.
 */
public class Article {
    public String title;
    public String content;
    /** Language code of the page, as readability reports it (may be null). */
    public String lang;
}
