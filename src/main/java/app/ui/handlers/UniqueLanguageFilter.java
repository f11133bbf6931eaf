/*
 * Keeps only the first Locale for each display language name: test adds the name to the shared
 * seen set and passes only when the name was new.
 */
package app.ui.handlers;

import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

public final class UniqueLanguageFilter implements Predicate {
    public final Set seen;

    public UniqueLanguageFilter(Set seen) {
        this.seen = seen;
    }

    @Override
    public final boolean test(Object value) {
        Locale locale = (Locale) value;
        return this.seen.add(locale.getDisplayLanguage());
    }
}
