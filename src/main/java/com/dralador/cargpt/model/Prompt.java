package com.dralador.cargpt.model;

import java.util.Date;

/**
 * One prompt: sent to the backend (text, ids and tokens) and stored in Firestore (text, translation,
 * language, date).
 */
public class Prompt {
    public String deviceId;
    public String text;
    public String translatedText;
    public String language;
    public Date date;
    public String token;
    public String email;
    public String proUserToken;
    public String proUserId;
    public String app;
}
