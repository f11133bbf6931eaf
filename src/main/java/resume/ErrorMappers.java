/*
 * Error mappers for resuming operators. DEFAULT resumes any error with an empty source, so the
 * failed source is replaced by one that completes at once.
 */
package resume;

import functions.Function;
import reactive.CompletableSource;
import rx.completable.EmptyCompletable;

public final class ErrorMappers {

    public static final Function<Throwable, CompletableSource> DEFAULT = new Function<Throwable, CompletableSource>() {
        @Override
        public CompletableSource apply(Throwable e) {
            return EmptyCompletable.INSTANCE;
        }
    };

    private ErrorMappers() {
    }
}
