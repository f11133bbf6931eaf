package app.billing;

/**
 * Knows whether the ad network has finished initialising (ConfigListener reports it).
 */
public final class ConfigManager {
    public static ConfigManager instance;
    public boolean initialized;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
