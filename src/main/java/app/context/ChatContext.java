package app.context;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.overlay.OverlayService;

import com.google.android.apps.auto.sdk.CarActivity;

/**
 * The host of a chat screen: a phone activity, the overlay service or the car activity. Exactly one of
 * the three fields is normally set; ChatView and the panels look their views up through it.
 */
public class ChatContext {
    public Activity activity;
    public OverlayService service;
    public CarActivity carActivity;

    /** The host's context: the activity, else the service, else the car activity. */
    public Context getContext() {
        if (activity != null) {
            return activity;
        }
        if (service != null) {
            return service;
        }
        return carActivity;
    }

    /** Looks a view up in the host's screen; null when the host has no such view. */
    public View findViewById(int id) {
        if (activity != null) {
            return activity.findViewById(id);
        }
        if (service != null) {
            return service.findViewById(id);
        }
        if (carActivity != null) {
            return carActivity.findViewById(id);
        }
        return null;
    }

    /** Same as findViewById. */
    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * 1 for the car host (the car activity, set as carActivity or as the activity), 2 for the phone
     * host.
     */
    public int getMode() {
        if (carActivity != null || activity instanceof CarActivity) {
            return 1;
        }
        return 2;
    }
}
