/*
 * Starts a five-second Android CountDownTimer as soon as it is built and calls the callback on
 * each tick, about every 500 ms. The callback therefore runs several times during the countdown
 * rather than once at the end. Instances are made only through start, which returns the trigger
 * already running.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;
import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import unnamed.DelayCallback;

public class DelayedTrigger {
    final private static long timeoutMillis = TimeUnit.SECONDS.toMillis(5);
    private CountDownTimer timer;

    private DelayedTrigger(final DelayCallback callback) {
        timer = new CountDownTimer(timeoutMillis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The argument is always 0, not the remaining time, because millisUntilFinished is
                // ignored.
                callback.onTrigger(0);
            }

            @Override
            public void onFinish() {

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };
        timer.start();
    }

    public static DelayedTrigger start(DelayCallback callback) {
        DelayedTrigger trigger = new DelayedTrigger(callback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return trigger;
    }
}
