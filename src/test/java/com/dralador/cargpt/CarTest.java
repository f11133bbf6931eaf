/*
 * Checks the car entry points: the startup screen registering once with the car library, sending a
 * new user to the intro and opening the chat only once the intro is done and a user is signed in;
 * and the car status screen following connect and disconnect reports. Each test resets Firebase
 * auth, Firestore data and the ChatView singleton, so a chat left by an earlier test cannot
 * satisfy its checks.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import app.callbacks.ChatView;
import app.callbacks.StartupActivity;
import carlib.Car;
import com.dralador.cargpt.activities.IntroActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.oncar.storeaa.MainCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarTest {

    @Before
    public void up() {
        System.setProperty("cargpt.backend", "http://127.0.0.1:9/");
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.getInstance().clear();
        ChatView.instance = null;
    }

    @Test
    public void carEntryShowsTheErrorLayoutUntilReadyThenRetryOpensTheChat() throws Exception {
        // Reads the car library's private static list of cars by reflection, counted before
        // start-up, so the test sees start-up add exactly one entry whatever earlier tests left in
        // it.
        Field f = Car.class.getDeclaredField("connectedCars");
        f.setAccessible(true);
        int cars = ((List<?>) f.get(null)).size();
        StartupActivity a = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // With no introCompleted preference, start-up opens IntroActivity and sets the decor view
        // to fullscreen.
        assertEquals(IntroActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, a.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(cars + 1, ((List<?>) f.get(null)).size());
        View retry = a.findViewById(R.id.btn_try_again);
        // Retry with the intro done but nobody signed in still builds no chat layout; after
        // sign-in the same button builds the chat, whose ChatView is hosted by this activity.
        TestApp.pref("introCompleted", true);
        retry.performClick();
        assertNull(a.findViewById(R.id.parentLayout));
        FirebaseAuth.getInstance().signIn("driver@example.com", "token");
        retry.performClick();
        TestApp.idle();
        assertSame(a.findViewById(R.id.parentLayout), ChatView.instance.rootView);
        assertSame(a, ChatView.instance.host.activity);
    }

    @Test
    public void carStatusFollowsConnectAndDisconnect() {
        // Setup alone, once the looper has run, reaches the connected state; the car details text
        // and the first sensor log line are checked by prefix only.
        MainCarActivity a = Robolectric.buildActivity(MainCarActivity.class).setup().get();
        TestApp.idle();
        TextView title = a.findViewById(R.id.title), info = a.findViewById(R.id.carInfo);
        assertEquals(a.getString(R.string.car_connected), title.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lnrOnConnected).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.subtitle).getVisibility());
        assertTrue(info.getText().toString().startsWith("Manufacturer: Generic Motors\n Model: Sedan"));
        assertTrue(ShadowLog.getLogsForTag("CarSensorManager").get(0).msg.startsWith("onSensorChanged: [0.0]"));
        // A disconnect report brings back the connect prompt and hides the connected panel.
        Car.reportDisconnect(a);
        TestApp.idle();
        assertEquals(a.getString(R.string.connect_to_car), title.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.lnrOnConnected).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.subtitle).getVisibility());
    }
}
