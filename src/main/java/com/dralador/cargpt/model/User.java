package com.dralador.cargpt.model;

import java.util.Date;

/**
 * The user document stored under the device id.
 */
public class User {
    public String deviceId;
    public String language;
    public String country_code;
    public String app_version;
    public String deviceType;
    public Date createDate;
    public Date lastDateActive;
}
