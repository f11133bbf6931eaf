/*
 * Orders Locale objects by their display language name in the default locale with
 * String.compareTo, so the order is case-sensitive. One shared INSTANCE serves all callers.
 */
package app.ui.handlers;

import java.util.Comparator;
import java.util.Locale;

public final class LocaleNameComparator implements Comparator {
    public static final LocaleNameComparator INSTANCE = new LocaleNameComparator();

    @Override
    public final int compare(Object first, Object second) {
        Locale firstLocale = (Locale) first;
        Locale secondLocale = (Locale) second;
        return firstLocale.getDisplayLanguage().compareTo(secondLocale.getDisplayLanguage());
    }
}
