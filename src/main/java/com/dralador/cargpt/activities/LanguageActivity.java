package com.dralador.cargpt.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.CompoundButton;

import com.dralador.cargpt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.base.BaseActivity;
import app.chatgpt.AppPrefs;
import app.chatgpt.LanguageAdapter;
import app.ui.handlers.AutoTranslateListener;
import app.ui.handlers.LanguageSpinnerListener;
import app.ui.handlers.LocaleNameComparator;
import app.ui.handlers.SettingsCheckListener;
import app.ui.handlers.UniqueLanguageFilter;

/**
 * Language setup: the speech language (what the recogniser and the voice use, stored under
 * "speechLang") and the translation language ("translateLang"), as language codes, plus the
 * translate-to-English and auto-translate switches. Reached after the intro, or from the speech
 * panel with "fromSettings", in which case continue only closes the screen.
 */
public class LanguageActivity extends BaseActivity {

    /**
     * The languages the short list offers; "load more" (LanguageSpinnerListener) swaps in every
     * language the device knows.
     */
    public static final String[] COMMON_LANGUAGES = {
            "ar", "de", "en", "es", "fr", "he", "hi", "id", "it", "ja", "ko", "nl", "pl", "pt", "ru",
            "sv", "th", "tr", "uk", "vi", "zh"
    };

    /** The locales both spinners show, one per display language, ordered by name. */
    public List<Locale> languages;

    public Spinner speechSpinner;
    public Spinner translateSpinner;
    public boolean fromSettings = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        fromSettings = getIntent().getBooleanExtra("fromSettings", false);

        // The longer list stays once it has been loaded.
        languages = AppPrefs.getBoolean(this, "loadMoreLanguages", false) ? loadMoreLanguages() : loadLanguages();

        speechSpinner = findViewById(R.id.spinnerSpeechLanguage);
        translateSpinner = findViewById(R.id.spinnerTranslateLanguage);
        speechSpinner.setAdapter(new LanguageAdapter(this, languages));
        translateSpinner.setAdapter(new LanguageAdapter(this, languages));
        String deviceLanguage = Locale.getDefault().getLanguage();
        speechSpinner.setSelection(indexOf(AppPrefs.getString(this, "speechLang", deviceLanguage)));
        translateSpinner.setSelection(indexOf(AppPrefs.getString(this, "translateLang", deviceLanguage)));
        speechSpinner.setOnItemSelectedListener(new LanguageSelection("speechLang"));
        translateSpinner.setOnItemSelectedListener(new LanguageSelection("translateLang"));

        findViewById(R.id.btnLoadMoreLanguages).setOnClickListener(new LanguageSpinnerListener(this, speechSpinner, translateSpinner));

        CompoundButton translateToEnglish = findViewById(R.id.switchTranslateToEnglish);
        translateToEnglish.setChecked(AppPrefs.getBoolean(this, "translateToEnglish", false));
        translateToEnglish.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));
        CompoundButton autoTranslate = findViewById(R.id.switchAutoTranslate);
        autoTranslate.setChecked(AppPrefs.getBoolean(this, "autoTranslate", false));
        autoTranslate.setOnCheckedChangeListener(new AutoTranslateListener(this));

        findViewById(R.id.btnLanguageContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both choices are stored as shown, also when the user never touched a spinner.
                storeSelection("speechLang", speechSpinner.getSelectedItemPosition());
                storeSelection("translateLang", translateSpinner.getSelectedItemPosition());
                if (!fromSettings) {
                    startActivity(new Intent(LanguageActivity.this, MainActivity.class));
                }
                finish();
            }
        });
    }

    /**
     * The short list: the common languages, the device language and the languages already chosen.
     */
    public final List<Locale> loadLanguages() {
        List<Locale> locales = new ArrayList<>();
        for (String code : COMMON_LANGUAGES) {
            locales.add(new Locale(code));
        }
        String deviceLanguage = Locale.getDefault().getLanguage();
        locales.add(new Locale(deviceLanguage));
        locales.add(new Locale(AppPrefs.getString(this, "speechLang", deviceLanguage)));
        locales.add(new Locale(AppPrefs.getString(this, "translateLang", deviceLanguage)));
        return uniqueSorted(locales);
    }

    /**
     * The long list: every locale the device has, one per language.
     */
    public final List<Locale> loadMoreLanguages() {
        return uniqueSorted(Arrays.asList(Locale.getAvailableLocales()));
    }

    @SuppressWarnings("unchecked")
    private static List<Locale> uniqueSorted(List<Locale> locales) {
        UniqueLanguageFilter unique = new UniqueLanguageFilter(new HashSet<>());
        List<Locale> result = new ArrayList<>();
        for (Locale locale : locales) {
            if (!locale.getLanguage().isEmpty() && !locale.getDisplayLanguage().isEmpty() && unique.test(locale)) {
                result.add(locale);
            }
        }
        Collections.sort(result, LocaleNameComparator.INSTANCE);
        return result;
    }

    /** Position of the language with this code in {@link #languages}; 0 when it is not there. */
    public final int indexOf(String code) {
        String language = new Locale(code).getLanguage();
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getLanguage().equals(language)) {
                return i;
            }
        }
        return 0;
    }

    public final void storeSelection(String key, int position) {
        if (position >= 0 && position < languages.size()) {
            AppPrefs.putString(this, key, languages.get(position).getLanguage());
        }
    }

    /**
     * Stores the picked language's code under its key as soon as a spinner changes. A new adapter
     * (the longer list) resets the spinner to its first row; the stored language is then selected
     * again instead of being overwritten.
     */
    private final class LanguageSelection implements AdapterView.OnItemSelectedListener {
        private final String key;
        private Object shownAdapter;

        LanguageSelection(String key) {
            this.key = key;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getAdapter() != shownAdapter) {
                shownAdapter = parent.getAdapter();
                int stored = indexOf(AppPrefs.getString(LanguageActivity.this, key, Locale.getDefault().getLanguage()));
                if (stored != position) {
                    parent.setSelection(stored);
                    return;
                }
            }
            storeSelection(key, position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
