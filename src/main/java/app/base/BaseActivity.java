package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the settings screens (language, voice); SettingsCheckListener takes either through it.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
