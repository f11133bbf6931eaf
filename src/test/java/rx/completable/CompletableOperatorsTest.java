/*
 * Checks the completable operators of this package by subscribing a recording observer and
 * comparing the string of signals it collected, such as "SC" for subscribe then complete. Src
 * captures the observer an operator hands upstream, so a test can fire onComplete or onError by
 * hand and assert the effect of each step in turn. sync holds the checks shared by the
 * callable-based and runnable-based sources.
 */
package rx.completable;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.function.Function;

import org.junit.Test;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.CompositeException;

public class CompletableOperatorsTest {
    /** Records signals as S(ubscribe), C(omplete), E(rror); callbacks append lower case. */
    static final class Rec implements CompletableObserver {
        /**
         * One letter per signal in arrival order, so comparing the whole string checks both which
         * signals came and that none came twice.
         */
        String ev = "";
        /**
         * Kept so a test, or code running inside a source, can dispose the subscription through
         * the observer.
         */
        Disposable d;
        Throwable err;
        public void onSubscribe(Disposable d) { this.d = d; ev += "S"; }
        public void onComplete() { ev += "C"; }
        public void onError(Throwable e) { err = e; ev += "E"; }
    }

    /** Source driven by the test. */
    static final class Src implements CompletableSource {
        CompletableObserver o;
        /**
         * Each Src has its own disposable, so a test can see whether disposing downstream reached
         * this particular source.
         */
        final Disposable d = Disposables.empty();
        /**
         * The observer is stored before onSubscribe; o stays null until subscribe runs, which the
         * concat test uses to see that a source has not started.
         */
        public void subscribe(CompletableObserver o) { this.o = o; o.onSubscribe(d); }
    }

    static Rec on(CompletableSource s) { Rec r = new Rec(); s.subscribe(r); return r; }

    final IOException boom = new IOException("boom");
    final IOException boom2 = new IOException("boom2");

    /**
     * make builds the operator under test from a callable; checks are a value, a thrown exception,
     * disposal during the call, and a fatal error.
     */
    static void sync(Function<Callable<?>, CompletableSource> make, IOException boom) {
        assertEquals("SC", on(make.apply(() -> 1)).ev);
        Rec r = on(make.apply(() -> { throw boom; }));
        assertEquals("SE", r.ev);
        assertSame(boom, r.err);
        // Disposing during the call suppresses completion and error alike.
        Rec a = new Rec(), b = new Rec();
        // The callable disposes through a.d, which is set only by onSubscribe, so these cases need
        // onSubscribe to arrive before the callable runs.
        make.apply(() -> { a.d.dispose(); return 1; }).subscribe(a);
        make.apply(() -> { b.d.dispose(); throw boom; }).subscribe(b);
        assertEquals("S", a.ev);
        assertEquals("S", b.ev);
        Rec f = new Rec();
        // The StackOverflowError escapes subscribe instead of becoming onError, yet onSubscribe
        // has already been signalled, leaving "S".
        assertThrows(StackOverflowError.class,
                () -> make.apply(() -> { throw new StackOverflowError(); }).subscribe(f));
        assertEquals("S", f.ev);
    }

    @Test
    public void callableSignalsUnlessDisposedAndRethrowsFatal() {
        sync(CallableCompletable::new, boom);
    }

    @Test
    public void runnableSignalsUnlessDisposedAndRethrowsFatal() {
        sync(c -> new RunnableCompletable(c::call), boom);
    }

    @Test
    public void concatRunsSourcesInTurnForwardsErrorAndDisposesActive() {
        assertEquals("SC", on(new ConcatArray(new CompletableSource[0])).ev);
        Src a = new Src(), b = new Src();
        Rec r = on(new ConcatArray(new CompletableSource[] {a, b}));
        // b is not subscribed until a completes, so the sources run one after another.
        assertNull(b.o);
        a.o.onComplete();
        assertNotNull(b.o);
        assertEquals("S", r.ev);
        b.o.onError(boom);
        assertEquals("SE", r.ev);
        assertSame(boom, r.err);

        // Downstream disposes while the first source, already completed, is still subscribing.
        Disposable cd = Disposables.empty();
        Src d = new Src();
        Rec r2 = new Rec();
        // c completes synchronously inside its subscribe and then disposes downstream before
        // returning; the concat must dispose cd and must not go on to d.
        CompletableSource c = o -> { o.onSubscribe(cd); o.onComplete(); r2.d.dispose(); };
        new ConcatArray(new CompletableSource[] {c, d}).subscribe(r2);
        assertTrue(cd.isDisposed());
        assertNull(d.o);
        assertEquals("S", r2.ev);
    }

    @Test
    public void concatOfManySynchronousSourcesDoesNotRecurse() {
        // If each synchronous completion subscribed the next source recursively, 100,000 of them
        // would overflow the stack.
        CompletableSource[] many = new CompletableSource[100_000];
        Arrays.fill(many, EmptyCompletable.INSTANCE);
        assertEquals("SC", on(new ConcatArray(many)).ev);
    }

    @Test
    public void doOnLifecycleRunsCallbacksBeforeDownstreamAndRoutesTheirErrors() {
        Src s = new Src();
        Rec r = new Rec();
        // The error callback appends "e" only for boom and "?" otherwise, so the string shows both
        // the order and the argument; "ScC" means the callback ran before downstream onComplete.
        new DoOnLifecycle(s, e -> r.ev += e == boom ? "e" : "?", () -> r.ev += "c").subscribe(r);
        s.o.onComplete();
        assertEquals("ScC", r.ev);
        Src s2 = new Src();
        Rec r2 = new Rec();
        new DoOnLifecycle(s2, e -> r2.ev += e == boom ? "e" : "?", () -> { }).subscribe(r2);
        s2.o.onError(boom);
        assertEquals("SeE", r2.ev);
        assertSame(boom, r2.err);

        Src s3 = new Src();
        // A throwing completion callback turns the completion into onError carrying the callback's
        // exception.
        Rec r3 = on(new DoOnLifecycle(s3, e -> { }, () -> { throw boom2; }));
        s3.o.onComplete();
        assertEquals("SE", r3.ev);
        assertSame(boom2, r3.err);

        Src s4 = new Src();
        Rec r4 = on(new DoOnLifecycle(s4, e -> { throw boom2; }, () -> { }));
        s4.o.onError(boom);
        // When the error callback itself throws, downstream gets a CompositeException holding the
        // source error first and the callback's error second.
        assertEquals(Arrays.asList(boom, boom2), ((CompositeException) r4.err).getExceptions());

        r4.d.dispose();
        assertTrue(s4.d.isDisposed());
    }

    @Test
    public void onErrorCompleteTurnsErrorIntoCompletionAndDisposesSource() {
        Src s = new Src();
        Rec r = on(new OnErrorComplete(s));
        s.o.onError(boom);
        assertEquals("SC", r.ev);
        Src s2 = new Src();
        Rec r2 = on(new OnErrorComplete(s2));
        r2.d.dispose();
        assertTrue(s2.d.isDisposed());
        // After disposal the source still signals, and the test expects that completion to be
        // passed on, giving "SC".
        s2.o.onComplete();
        assertEquals("SC", r2.ev);
    }

    @Test
    public void resumeNextResumesWithEmptyOnceAndDisposesSource() {
        Src s = new Src();
        Rec r = on(new ResumeNextCompletable(s));
        s.o.onError(boom);
        assertEquals("SC", r.ev);
        // The error never reaches the observer; completion replaces it.
        assertNull(r.err);
        Src s2 = new Src();
        Rec r2 = on(new ResumeNextCompletable(s2));
        r2.d.dispose();
        assertTrue(s2.d.isDisposed());
        s2.o.onComplete();
        assertEquals("SC", r2.ev);
    }
}
