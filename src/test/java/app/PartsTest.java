/*
 * Checks small app parts in isolation under Robolectric: LineHeightTextView taking its line height
 * from its own attribute or from its text appearance, SwipeViewFilter moving and fading a swiped
 * view by swipe direction and layout direction, BackgroundTaskRunnable passing a thrown exception
 * into its task, and the two client builders handing their arguments to the clients they build.
 * Each test builds its own objects from the application context, so the tests share nothing else.
 */
package app;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.playservices.ServiceClientBuilder;
import app.playservices.TelemetryClientBuilder;
import app.swipe.SwipeViewFilter;
import app.text.LineHeightTextView;
import com.dralador.cargpt.R;
import com.google.android.gms.common.api.*;
import com.google.android.gms.common.internal.*;
import com.google.android.gms.common.internal.service.*;
import com.google.android.material.behavior.SwipeDismissBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * The application context that every helper and test builds its views from.
     */
    final Context c = RuntimeEnvironment.getApplication();

    /**
     * Builds a LineHeightTextView from a built attribute set; a null argument leaves that
     * attribute out, so a test can give the appearance, the line height, both or neither.
     */
    LineHeightTextView view(String appearance, String lineHeight) {
        org.robolectric.android.AttributeSetBuilder a = Robolectric.buildAttributeSet();
        if (appearance != null) a.addAttribute(android.R.attr.textAppearance, appearance);
        if (lineHeight != null) a.addAttribute(android.R.attr.lineHeight, lineHeight);
        return new LineHeightTextView(c, a.build());
    }

    @Test
    public void lineHeightFromTheViewOrItsTextAppearance() {
        // An explicit lineHeight wins over the appearance's: 30px gives 30 pixels.
        assertEquals(30, view("@style/BodyLines", "30px").getLineHeight());
        // Expected height when only BodyLines applies: one and a half times text_body in integer
        // arithmetic, e.g. a 20 px dimension gives 20 * 3 / 2 = 30.
        int lines = c.getResources().getDimensionPixelSize(R.dimen.text_body) * 3 / 2;
        assertEquals(lines, view("@style/BodyLines", null).getLineHeight());
        LineHeightTextView plain = view(null, null);
        plain.setTextAppearance(c, android.R.style.TextAppearance_Small);
        // The small appearance must give a different height, so the equality that follows proves
        // setTextAppearance applies BodyLines' line height and no earlier value is left over.
        assertNotEquals(lines, plain.getLineHeight());
        plain.setTextAppearance(c, R.style.BodyLines);
        assertEquals(lines, plain.getLineHeight());
    }

    /**
     * Runs SwipeViewFilter on a 100 by 40 view laid out at x 0, with a behavior whose swipe
     * direction and swipeability the caller sets, checks that perform returns the swipeability,
     * and returns the view for inspection.
     */
    View swiped(int direction, int layoutDirection, boolean swipeable) {
        SwipeDismissBehavior b = new SwipeDismissBehavior() {
            @Override public boolean canSwipeDismissView(View v) { return swipeable; }
        };
        b.swipeDirection = direction;
        View v = new View(c);
        v.setLayoutDirection(layoutDirection);
        v.layout(0, 0, 100, 40);
        assertEquals(swipeable, new SwipeViewFilter(b).perform(v));
        return v;
    }

    @Test
    public void swipedViewSlidesOffItsWayAndFades() {
        // Direction 1 in left-to-right moves the view one full width left, to -100, and fades it
        // to alpha 0.
        View ltrEnd = swiped(1, View.LAYOUT_DIRECTION_LTR, true);
        assertEquals(-100, ltrEnd.getLeft());
        assertEquals(0f, ltrEnd.getAlpha(), 0f);
        // Direction 0 moves right under left-to-right but left under right-to-left, and direction
        // 2 under right-to-left ends at 100 like direction 0 under left-to-right.
        assertEquals(100, swiped(0, View.LAYOUT_DIRECTION_LTR, true).getLeft());
        assertEquals(-100, swiped(0, View.LAYOUT_DIRECTION_RTL, true).getLeft());
        assertEquals(100, swiped(2, View.LAYOUT_DIRECTION_RTL, true).getLeft());
        // When canSwipeDismissView is false the view keeps its place and full alpha.
        View kept = swiped(1, View.LAYOUT_DIRECTION_LTR, false);
        assertEquals(0, kept.getLeft());
        assertEquals(1f, kept.getAlpha(), 0f);
    }

    @Test
    public void failedBackgroundTaskFailsItsTaskOnly() {
        // The task is read right after run() returns, with no looper idling, so the failure must
        // be set on it synchronously.
        com.google.android.gms.tasks.TaskCompletionSource<Object> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
        IllegalStateException failure = new IllegalStateException("no answer");
        new app.chatgpt.BackgroundTaskRunnable(source, new java.util.concurrent.Callable<Object>() {
            @Override
            public Object call() {
                // The same instance must reach the task; assertSame checks identity, not the
                // message.
                throw failure;
            }
        }, 2).run();
        assertSame(failure, source.getTask().getException());
    }

    @Test
    public void clientBuildersBuildTheirClientWithTheGivenOptions() {
        ClientSettings settings = new ClientSettings();
        GoogleApiClient.ConnectionCallbacks cb = new GoogleApiClient.ConnectionCallbacks() {};
        GoogleApiClient.OnConnectionFailedListener fail = new GoogleApiClient.OnConnectionFailedListener() {};
        Looper l = Looper.getMainLooper();
        zah service = (zah) new ServiceClientBuilder().buildClient(c, l, settings, new Api.ApiOptions.NoOptions(), cb, fail);
        assertTrue(service.context == c && service.looper == l && service.clientSettings == settings
                && service.connectionCallbacks == cb && service.onConnectionFailedListener == fail);
        TelemetryLoggingOptions options = new TelemetryLoggingOptions();
        // For the telemetry client the options are checked, but not the context or looper.
        zap telemetry = (zap) new TelemetryClientBuilder().buildClient(c, l, settings, options, cb, fail);
        assertTrue(telemetry.telemetryLoggingOptions == options && telemetry.clientSettings == settings
                && telemetry.connectionCallbacks == cb && telemetry.onConnectionFailedListener == fail);
    }
}
