/*
 * Reports shakes from accelerometer readings. start() lazily gets the sensor manager and default
 * accelerometer and registers this listener; stop() unregisters it. onSensorChanged samples at
 * most every 100 ms and turns the change in acceleration since the last sample into a speed
 * figure. It calls the OnShakeListener when that figure reaches SHAKE_THRESHOLD, at most once per
 * cooldown.
 */
package com.allario.pad.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 检查晃动力度
 */
public class ShakeDetector implements SensorEventListener {

    static final String TAG = ShakeDetector.class.getSimpleName();
    /**
     * 触发晃动的最小速度（值越大，需要的晃动力度越大）
     */
    private static final int SHAKE_THRESHOLD = 3000;

    /**
     * 检测间隔（两次检测的最短时间间隔）
     */
    private static final int MIN_INTERVAL_MS = 100;

    /**
     * 触发次数间隔（检测到一次晃动后，触发下一次的最短时间）
     * 比如说1s，代表一次晃动后1秒内的所有晃动都忽略不计
     */
    private static final int SHAKE_COOLDOWN_MS = 1000;

    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private OnShakeListener listener;

    // 用于保存上次传感器数据和时间
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;
    /**
     * Both times start at 0, so the first event sees a huge interval and a near-zero speed; that
     * event only seeds lastX, lastY and lastZ.
     */
    private long lastUpdateTime = 0;
    private long lastShakeTime = 0;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        this.context = context;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // start() can run again after stop(); the manager and sensor are fetched once and reused.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (accelerometer == null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastUpdateTime;

        // Skipped events do not update lastUpdateTime, so the interval is measured from the last
        // processed sample.
        if (timeDiff < MIN_INTERVAL_MS) return;

        lastUpdateTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // The magnitude of the acceleration change is divided by the elapsed milliseconds and
        // scaled by 10000. A change of 30 m/s² over 100 ms gives 30/100*10000 = 3000, exactly the
        // threshold, while 3 m/s² gives 300.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeDiff * 10000;

        if (speed >= SHAKE_THRESHOLD) {
            // 检查晃动次数间隔
            if (currentTime - lastShakeTime > SHAKE_COOLDOWN_MS) {
                if (listener != null) {
                    listener.onShake();
                }
                lastShakeTime = currentTime;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
