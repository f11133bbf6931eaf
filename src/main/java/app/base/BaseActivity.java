package app.base;

import appcompat.AppCompatActivity;

/**
 * Common base of the settings screens (language, voice); SettingsCheckListener takes either through it.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
