package com.dralador.cargpt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dralador.cargpt.activities.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the app's tests: a signed-in user past the intro, the chat screen, the looper. */
public final class TestApp {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a value where the app reads it: each key in the preferences file of the same name. */
    public static void pref(String key, Object value) {
        android.content.SharedPreferences.Editor editor = context().getSharedPreferences(key, 0).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    /** A user who finished the intro and signed in. */
    public static void signedIn() {
        pref("introCompleted", true);
        FirebaseAuth.getInstance().signIn("driver@example.com", "token");
    }

    /** The chat screen as the launcher opens it for a signed-in user. */
    public static MainActivity main() {
        signedIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting the app's own threads work, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
