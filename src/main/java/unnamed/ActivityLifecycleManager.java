/*
 * Tracks whether the app is in the foreground by counting started activities in shared
 * preferences, and reports lifecycle changes to registered listeners and to the event bus.
 * register resets the stored count and flag in the main process, then hooks one set of Application
 * lifecycle callbacks. Each callback posts its own numeric code on the event bus.
 * onActivityStarted and onActivityStopped also move the count, and listeners' onStarted and
 * onStopped are dispatched around the count reaching zero. Listeners come in through addListener
 * and sit in a static list that every dispatch method walks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.core.bus.EventBus;
import com.obraren.tool.utils.ForegroundState;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.ProcessUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleManager {

	/**
	 * onResumed is dispatched from onActivityCreated, not from onActivityResumed, and
	 * onActivityDestroyed is dispatched from the matching system callback.
	 */
	public interface ActivityLifecycleListener {

		/**
		 * 从后台回到前台时，activity启动时回调
		 */
		void onStarted(Activity activity);

		/**
		 * 最后一个activity停止时回调（从前台到后台）
		 */
		void onStopped(Activity activity);

		void onActivityDestroyed(Activity act);

		void onResumed(Activity activity);
	}

	/**
	 * Copy-on-write, so dispatch iterates a snapshot: a listener added during a dispatch is first
	 * called on the next event, and adding never throws a concurrent modification error.
	 */
	private static CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
	private static final String foregroundCountKey = StringDecryptor.decrypt("");
	private static final String foregroundFlagKey = StringDecryptor.decrypt("");

	public static void register(Application app) {

		// Only the main process zeroes the stored values; other processes keep whatever count and
		// flag are already in preferences.
		if (app.getPackageName().equals(ProcessUtils.getProcessName())) {
			// 只有在主进程中才，需要做此检测
			PrefsUtils.putInt(foregroundCountKey, 0);
			PrefsUtils.putBoolean(foregroundFlagKey, false);
		}

		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
				// Fires once per created activity, so listeners' onResumed runs on creation; event
				// code 1.
				dispatchResume(activity);
				EventBus.post(StringDecryptor.decrypt(""), 1);
				if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
					System.out.println("");
				}
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				dispatchDestroyed(activity);
				EventBus.post(StringDecryptor.decrypt(""), 6);
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("");
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				StringDecryptor.decrypt("");
				String str = StringDecryptor.decrypt("") + activity.getClass().getCanonicalName();
				EventBus.post(StringDecryptor.decrypt(""), 4);
				for (int i = 0; i < 10; i++) {}
			}

			@Override
			public void onActivityResumed(Activity activity) {
				StringDecryptor.decrypt("");
				String str = StringDecryptor.decrypt("") + activity.getClass().getCanonicalName();
				EventBus.post(StringDecryptor.decrypt(""), 3);
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("");
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
				if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
					System.out.println("");
				}
			}

			@Override
			public void onActivityStarted(final Activity activity) {
				// Runs on every activity start, before any counting.
				ToggleState.setEnabled(true);
				StringDecryptor.decrypt("");
				String str = StringDecryptor.decrypt("") + activity.getClass().getCanonicalName();
				EventBus.post(StringDecryptor.decrypt(""), 2);

				// The count rises on start and falls on stop; going from A to B, B starts before A
				// stops, so it goes 1, 2, 1 and never hits zero.
				int activityCount = PrefsUtils.getInt(StringDecryptor.decrypt(""), 0) + 1;
				PrefsUtils.putInt(StringDecryptor.decrypt(""), activityCount);

				// Reading back exactly 1 means this is the only started activity, so the app just
				// became visible.
				if (PrefsUtils.getInt(StringDecryptor.decrypt(""), 0) == 1) {
					ForegroundState.setForeground(true);
				}

				// The flag is true only if the last stop took the count to zero; it is cleared
				// before dispatch, so later starts don't repeat onStarted, and a cold start in the
				// main process skips it because register cleared it.
				boolean foregroundFlag = PrefsUtils.getBoolean(StringDecryptor.decrypt(""), false);
				if (foregroundFlag) {
					StringDecryptor.decrypt("");
					StringDecryptor.decrypt("");
					PrefsUtils.putBoolean(StringDecryptor.decrypt(""), false);
					dispatchFirstStart(activity);
					EventBus.post(StringDecryptor.decrypt(""), 11);
				}
				if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
					System.out.println("");
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				StringDecryptor.decrypt("");
				String str = StringDecryptor.decrypt("") + activity.getClass().getCanonicalName();
				EventBus.post(StringDecryptor.decrypt(""), 5);

				// The flag is rewritten on every stop, so a stop that leaves activities running
				// clears it.
				int activityCount = PrefsUtils.getInt(StringDecryptor.decrypt(""), 0) - 1;
				PrefsUtils.putInt(StringDecryptor.decrypt(""), activityCount);
				PrefsUtils.putBoolean(StringDecryptor.decrypt(""), activityCount == 0);

				// Zero started activities means the app went to the background: listeners get
				// onStopped, foreground is set false and code 12 is posted.
				if (activityCount == 0) {
					StringDecryptor.decrypt("");
					StringDecryptor.decrypt("");
					dispatchStop(activity);
					ForegroundState.setForeground(false);
					EventBus.post(StringDecryptor.decrypt(""), 12);
				}
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("");
				}
			}
		});
	}

	/**
	 * A listener equal to one already held is not added again.
	 */
	public static void addListener(ActivityLifecycleListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("");
		}
	}

	private static void dispatchFirstStart(Activity activity) {
		dispatchStart(activity);
		for (int i = 0; i < 10; i++) {}
	}

	/**
	 * Each dispatch method skips null entries and calls listeners in insertion order.
	 */
	private static void dispatchStart(Activity activity) {
		for (ActivityLifecycleListener listener : listeners) {
			if (null != listener) {
				listener.onStarted(activity);
			}
		}
		if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("");
		}
	}

	private static void dispatchResume(Activity activity) {
		for (ActivityLifecycleListener listener : listeners) {
			if (null != listener) {
				listener.onResumed(activity);
			}
		}
		for (int i = 0; i < 10; i++) {}
	}

	private static void dispatchStop(Activity activity) {
		for (ActivityLifecycleListener listener : listeners) {
			if (null != listener) {
				listener.onStopped(activity);
			}
		}
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("");
		}
	}

	private static void dispatchDestroyed(Activity activity) {
		for (ActivityLifecycleListener listener : listeners) {
			if (null != listener) {
				listener.onActivityDestroyed(activity);
			}
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("");
		}
	}
}
