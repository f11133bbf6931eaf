/*
 * Feeds a list of locales to a spinner through the platform's stock spinner layouts. The
 * superclass builds both the closed view and each drop-down row, and label then replaces its text
 * with the name from nameOf.
 */
package app.chatgpt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/** Shows locales in a spinner by their language name, each written in its own language. */
public final class LanguageAdapter extends ArrayAdapter<Locale> {

    public LanguageAdapter(Context context, List<Locale> languages) {
        super(context, android.R.layout.simple_spinner_item, languages);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    /** "Deutsch (German)": the name in the language itself, then in the device language. */
    public static String nameOf(Locale locale) {
        String own = locale.getDisplayLanguage(locale);
        if (!own.isEmpty()) {
            // Only the first character is upper-cased, using the locale's own casing rules; an
            // empty name is left alone, since substring(0, 1) would throw on it.
            own = own.substring(0, 1).toUpperCase(locale) + own.substring(1);
        }
        String local = locale.getDisplayLanguage();
        // When the two names match, as with English on an English device, only "English" is shown
        // rather than "English (English)".
        return own.equalsIgnoreCase(local) ? own : own + " (" + local + ")";
    }

    private View label(View view, int position) {
        Locale locale = getItem(position);
        // A view that is not a TextView, or a position without an item, is returned with the
        // superclass's text unchanged.
        if (view instanceof TextView && locale != null) {
            ((TextView) view).setText(nameOf(locale));
        }
        return view;
    }
}
