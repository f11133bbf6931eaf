package com.oncar.storeaa;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.StartupRunnable;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The car status screen: the app's icon and name, a prompt to connect the car, and once the car
 * connection reports in, the connected panel with the car's details. StartupRunnable kind 4 sets it
 * up and starts the connection; CarConnectionUiCallback updates these views.
 */
public class MainCarActivity extends AppCompatActivity {

    /** Panel shown while a car is connected (lnrOnConnected). */
    public View connectedLayout;
    public ImageView appIconView;
    public TextView appNameView;
    public ImageView launcherIconView;
    /** The status line: "connect to car" or "car connected". */
    public TextView titleView;
    /** The connected hint with the app's name filled in (title2). */
    public TextView secondTitleView;
    /** The prompt to connect, hidden while a car is connected. */
    public TextView subtitleView;
    public TextView carInfoView;
    public ImageView carImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StartupRunnable(this, 4).run();
    }
}
