/*
 * Mirrors the car connection state in MainCarActivity's views. On connect it shows a toast, swaps
 * the connect prompt for the connected panel, loads the connected image and fills in vehicle
 * details from the "info" manager. It then registers a sensor listener that only logs readings. On
 * disconnect it reverses the view changes. The callback writes straight to the activity's public
 * view fields, so those fields must be set before any connection event arrives.
 */
package app.car;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dralador.cargpt.R;
import com.oncar.storeaa.MainCarActivity;

import java.util.Arrays;

import carlib.Car;
import carlib.CarConnectionCallback;
import carlib.CarInfoManager;
import carlib.CarServiceException;
import sensor.CarSensorEvent;
import sensor.CarSensorManager;

public final class CarConnectionUiCallback extends CarConnectionCallback {

    public final MainCarActivity activity;

    /**
     * Logs each sensor event's values array as one debug line and does nothing else with it.
     */
    private final class SensorLogListener implements CarSensorManager.OnSensorChangedListener {

        @Override
        public void onSensorChanged(CarSensorEvent event) {
            Log.d("CarSensorManager", "onSensorChanged: " + Arrays.toString(event.values));
        }
    }

    public CarConnectionUiCallback(MainCarActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onCarConnected(Car carContext) {
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.car_connected), Toast.LENGTH_SHORT).show();
        activity.titleView.setText(activity.getResources().getString(R.string.car_connected));
        activity.subtitleView.setVisibility(View.GONE);
        activity.findViewById(R.id.title2).setVisibility(View.VISIBLE);
        activity.connectedLayout.setVisibility(View.VISIBLE);
        Glide.with(activity.getApplicationContext()).load(R.drawable.aa_screen).into(activity.carImageView);

        try {
            // A CarServiceException from the lookup or from any getter skips the rest of this
            // block and leaves carInfoView unchanged; the getters are called again to build the
            // text rather than reusing the logged values.
            CarInfoManager carInfoManager = (CarInfoManager) carContext.getCarManager("info");
            Log.d("CarInfoManager", "getCarInfo:manufacturer " + carInfoManager.getManufacturer());
            Log.d("CarInfoManager", "getCarInfo:model " + carInfoManager.getModel());
            Log.d("CarInfoManager", "getCarInfo:modelYear " + carInfoManager.getModelYear());
            activity.carInfoView.setText("Manufacturer: " + carInfoManager.getManufacturer() + "\n Model: " + carInfoManager.getModel()
                    + "\n Model Year: " + carInfoManager.getModelYear()
                    + "\n Head unit Manufacturer:" + carInfoManager.getHeadUnitManufacturer());
        } catch (CarServiceException e) {
            e.printStackTrace();
        }

        // This is caught separately, so a failed sensor lookup or registration never undoes the UI
        // changes or the info text set above.
        try {
            ((CarSensorManager) carContext.getCarManager("sensor")).addListener(new SensorLogListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCarDisconnected() {
        // Restores the layout shown before connection; carInfoView keeps the last car's details.
        activity.titleView.setText(activity.getResources().getString(R.string.connect_to_car));
        activity.subtitleView.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.title2).setVisibility(View.GONE);
        Glide.with(activity.getApplicationContext()).load(R.drawable.aa_disconnected).into(activity.carImageView);
        activity.connectedLayout.setVisibility(View.GONE);

    }
}
