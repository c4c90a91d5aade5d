/*
 * Stand-in for the reward-video risk library (not served): integrates the gyroscope's angular speed into
 * whole-degree angles and reports each change of them to the listener.
 */
package risk.control.sensor.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

public class GyroscopeMonitor implements SensorEventListener {

    public WeakReference<Context> contextRef;
    public SensorManager sensorManager;

    private final AngleChangeListener listener;
    private final float[] angles = new float[3];
    private final int[] reported = new int[3];
    private long lastTimestamp;

    private GyroscopeMonitor(Context context, AngleChangeListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    public static GyroscopeMonitor create(Context context, AngleChangeListener listener) {
        return new GyroscopeMonitor(context, listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) / 1e9f;
            boolean changed = false;
            for (int i = 0; i < 3; i++) {
                angles[i] += (float) Math.toDegrees(event.values[i] * dt);
                int whole = (int) angles[i];
                if (whole != reported[i]) {
                    reported[i] = whole;
                    changed = true;
                }
            }
            if (changed && listener != null) {
                listener.onAngleXChanged(reported[0], reported[1], reported[2]);
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
