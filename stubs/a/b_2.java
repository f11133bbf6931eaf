/* Stand-in for the car support library's connection under its merged name: a Car that a() connects. */
package a;

import android.content.Context;

import carlib.Car;
import carlib.CarConnectionCallback;

public final class b_2 extends Car {

    public b_2(Context context, CarConnectionCallback callback) {
        super(context, callback);
    }

    /** connect. */
    public void a() {
        connect();
    }
}
