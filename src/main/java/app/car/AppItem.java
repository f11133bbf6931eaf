package app.car;

/**
 * The backend's entry for this app (getAppItem): its package, name, latest version, where the APK
 * is, and whether updating is required.
 */
public final class AppItem {
    public String packageName;
    public String appName;
    public String versionName;
    public int versionCode;
    public String apkUrl;
    public boolean updateRequired;
}
