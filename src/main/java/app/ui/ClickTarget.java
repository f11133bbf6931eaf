package app.ui;

/** Something a SettingsClickListener of kind 2 hands its click to. */
public interface ClickTarget {
    void onTargetClick();
}
