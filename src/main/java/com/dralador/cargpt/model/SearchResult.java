package com.dralador.cargpt.model;

/**
 * The first readable page of a search: its text, title, address and language, handed to the Ask panel.
 */
public class SearchResult {
    public String title;
    public String content;
    public String url;
    public String lang;
}
