/*
 * Stand-in for the reward-video risk library (not served): gyroscope angle callback.
 */
package risk.control.sensor.core;

public interface AngleChangeListener {
    void onAngleXChanged(int angleX, int angleY, int angleZ);
}
