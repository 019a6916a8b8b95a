/*
 * Watches the accelerometer and calls one IOnShakeListener when the reading changes fast enough.
 * The constructor registers straight away through onResume. onPause unregisters, and onResume must
 * be called again to restart. Each accepted sample replaces the stored reading and time that the
 * next sample is measured against.
 */
package com.dorlario.kit.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 加速度传感器监听摇一摇：创建后即开始监听，onPause 停止，onResume 恢复
 */
public class ShakeListener implements SensorEventListener {

    // 加速度变化超过该值算一次摇动
    private static final int SPEED_SHRESHOLD = 3000;
    // 两次检测的最小间隔
    private static final int UPTATE_INTERVAL_TIME = 70;

    private final SensorManager sensorManager;
    private IOnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Listening begins here, so no separate start call is needed.
        onResume();
    }

    public void setOnShakeListener(IOnShakeListener listener) {
        onShakeListener = listener;
    }

    public void onResume() {
        if (sensorManager != null) {
            // Without an accelerometer nothing registers and no shake is ever reported, with no
            // error.
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = SystemClock.uptimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Samples within 70 ms of the last accepted one are dropped without touching the stored
        // reading.
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Change of the vector per millisecond, times 10000. A change of 3 over 100 ms gives 300,
        // too low, while 30 over 100 ms gives 3000 and fires. On the first sample lastUpdateTime
        // is 0, so the interval is the whole uptime and the speed is near zero.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
