/*
 * Watches the accelerometer for shakes and answers each accepted shake with a log entry, a session
 * event and a short vibration. One lazily created instance owns the sensor manager, the listener
 * and the vibrator. setEnabled keeps a static subscriber count, so the listener is registered on
 * the first enable and unregistered when the count drops back to zero. Readings are processed at
 * most once every 100 ms, and reactions are limited to one per 1500 ms.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.utils.StorageUtils;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

public class ShakeDetector {

    private static ShakeDetector instance;
    private static final String logTag = StringDecoder.decode("");

    // 用于存储加速度传感器的值
    private final Vibrator vibrator;
    private float lastX, lastY, lastZ;
    private long lastSensorTime;
    /**
     * The shake speed computed below is compared against this value. It is static, so a change
     * applies to every subscriber.
     */
    private static int shakeThreshold = 1500;
    private static long lastVibrateTime;

    private static int listenerCount = 0;
    /**
     * Guards both register and unregister, so repeated calls do not add or remove the listener
     * twice.
     */
    private static boolean sensorRegistered = false;

    // SensorManager 实例
    private SensorManager sensorManager;

    // SensorEventListener 实例
    private SensorEventListener sensorListener;


    private ShakeDetector(Context context) {
        setupSensor(context);

        // Can be null, and vibrate() returns early in that case.
        vibrator = Machine.getSystemService(context, StringDecoder.decode(""), Vibrator.class); // 获取震动服务
    }

    /**
     * Zero or negative values are ignored and the previous threshold is kept.
     */
    public static void setShakeThreshold(int shakeThreshold) {
        if (shakeThreshold > 0) {
            ShakeDetector.shakeThreshold = shakeThreshold;
        }

    }

    private void registerSensor() {
        if (sensorRegistered) return;
        // The flag is set only when both objects exist, so a missing sensor manager leaves the
        // state unregistered.
        if (sensorListener != null && sensorManager != null) {
            sensorRegistered = true;
            sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        }

    }

    /**
     * The first call builds the instance with the application context; later calls do nothing.
     */
    public static void init() {
        if (instance == null) {
            instance = new ShakeDetector(Utils.getApp());
        }
    }

    private void vibrate() {
        if (vibrator == null) {
            return;
        }
        // 创建一个震动模式，这里示例是快速脉冲的效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Pulses of 75, 150 and 75 ms at amplitudes 64, 255 and 64; the -1 means the pattern
            // does not repeat.
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(
                new long[]{75, 150, 75},
                new int[]{64, 255, 64},
                -1
            );
            vibrator.vibrate(vibrationEffect);
        } else {
            // Before API 26 there is no amplitude control, so a single 300 ms buzz is used, the
            // total of the three timings.
            vibrator.vibrate(300);
        }
    }

    public static void setEnabled(boolean enable) {
        if (instance == null) {
            ShakeDetector.init();
        }
        if (enable) {
            // Two enables followed by one disable leave the count at 1, and the sensor stays
            // registered.
            if (listenerCount == 0) {
                instance.registerSensor(); // 只有第一次才注册监听器
            }
            listenerCount++;
            StorageUtils.log(logTag, StringDecoder.decode("") + listenerCount);
        } else {
            // A disable while the count is already zero is ignored, so the count never goes
            // negative.
            if (listenerCount > 0) {
                listenerCount--;
                if (listenerCount == 0) {
                    instance.unregisterSensor(); // 只有当没有更多订阅者时才取消注册
                }
                StorageUtils.log(logTag, StringDecoder.decode("") + listenerCount);
            }
        }
    }

    private void unregisterSensor() {
        if (!sensorRegistered) return;
        if (sensorListener != null && sensorManager != null) {
            sensorRegistered = false;
            sensorManager.unregisterListener(sensorListener);
        }

    }


    private void setupSensor(Context context) {

        sensorManager = Machine.getSystemService(context, StringDecoder.decode(""), SensorManager.class);

        sensorListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                // 计算两次相邻的加速度变化
                long currentTime = System.currentTimeMillis();
                // On the first event lastSensorTime is 0, so the interval is huge and the computed
                // speed is near zero. The first reading therefore only seeds the last values.
                long timeInterval = currentTime - lastSensorTime;

                // 限制检测频率，避免处理过于频繁导致的误差
                if (timeInterval < 100) {
                    return;
                }

                // Updated before the threshold test, so the next interval is measured from this
                // processed reading whether or not it counted as a shake.
                lastSensorTime = currentTime;

                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;

                lastX = x;
                lastY = y;
                lastZ = z;

                // 计算总体的加速度变化
                double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

                if (speed >= shakeThreshold) {
                    // 检测到摇晃，进行震动

                    long nowTime = System.currentTimeMillis();
                    //频控
                    if (nowTime - lastVibrateTime < 1500) {
                        return;
                    }
                    StorageUtils.log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    );
                    AdSdkEntry.postSessionEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    vibrate();
                    lastVibrateTime = nowTime;
                }
            }
        };
    }
}
