/* Stand-in for Firebase Analytics: logged events are kept in memory, in order, for tests to read. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    /** One logged event: its name and parameters (null when none). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    /** Every event logged in this process, oldest first. */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null");
        }
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Records the event; a null or empty name is dropped as the library drops it. */
    public void logEvent(String name, Bundle params) {
        if (name == null || name.isEmpty()) {
            return;
        }
        events.add(new Event(name, params == null ? null : new Bundle(params)));
    }

    /** The names of the logged events, oldest first. */
    public static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        synchronized (events) {
            for (Event event : events) {
                names.add(event.name);
            }
        }
        return names;
    }
}
