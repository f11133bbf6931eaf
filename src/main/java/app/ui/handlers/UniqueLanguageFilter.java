package app.ui.handlers;

import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Keeps the first locale for each display language, because Set.add returns false for repeats. The
 * set carries state between calls.
 */
public final class UniqueLanguageFilter implements Predicate {
    public final Set seen;

    public UniqueLanguageFilter(Set set) {
        this.seen = set;
    }

    @Override
    public final boolean test(Object value) {
        Set set = this.seen;
        Locale locale = (Locale) value;
        return set.add(locale.getDisplayLanguage());
    }
}
