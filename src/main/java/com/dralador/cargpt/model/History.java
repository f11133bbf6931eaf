package com.dralador.cargpt.model;

/**
 * One saved exchange: the recognised prompt, the reply and when it came.
 */
public class History {
    public String prompt;
    public String response;
    public String date;
}
