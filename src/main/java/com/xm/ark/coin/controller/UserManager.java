/*
 * Keeps the user's account state in one process-wide instance and turns UserNetController replies
 * into events and callbacks. Each public method starts a request. Its reply is parsed with
 * fastjson into a UserInfoBean and stored through setUserInfo, then either posted on the default
 * EventBus as a UserEvent or passed to the caller's callback or listener. Event codes come in
 * triples meaning started, succeeded and failed: 1/2/3 for refreshing, 11/12/13 for coin requests
 * and 21/22/23 for task reports.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetRequestNotify;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.UserInfoCallback;

public class UserManager {
	/**
	 * Holds the application context, so the long-lived instance keeps no reference to the context
	 * passed in by the caller.
	 */
	private Context appContext;
	private UserNetController netController;

	/**
	 * Last parsed user info. It is volatile so that a value stored from a reply thread is visible
	 * to other threads.
	 */
	private volatile UserInfoBean userInfo;

	private UserManager(Context context) {
		this.appContext = context.getApplicationContext();
		this.netController = new UserNetController(appContext);
	}

	private static UserManager instance;

	/**
	 * Double-checked lock: the first call creates the instance, and later calls return it and
	 * ignore their context argument.
	 */
	public static UserManager getInstance(Context context) {
		if (instance == null) {
			synchronized (UserManager.class) {
				if (instance == null) {
					instance = new UserManager(context);
				}
			}
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return instance;
	}


	/**
	 * Success path for requestCoin. It stores the info, posts event 12, then calls the callback on
	 * the UI thread; with a null callback only the event goes out.
	 */
	private void notifyCoinSuccess(UserInfoCallback successCallback, JSONObject json) {

		UserInfoBean coinBean = JSON.parseObject(json.toString(), UserInfoBean.class);
		setUserInfo(coinBean);
		EventBus.getDefault().post(new UserEvent(12, coinBean));
		if (successCallback != null) {
			ThreadUtils.runInUIThread(() -> {
				successCallback.onSuccess(coinBean);
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}
			});
		}
		for (int i_i = 0; i_i < 10; i_i++) {
		}
	}


	/**
	 * Success path for fetchUserInfo. It stores the info and reports it through NetRequestNotify
	 * instead of EventBus.
	 */
	private void notifyListenerSuccess(ICommonRequestListener listener, JSONObject json) {

		UserInfoBean coinBean = JSON.parseObject(json.toString(), UserInfoBean.class);
		setUserInfo(coinBean);
		NetRequestNotify.success(listener, coinBean);
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
	}


	private void handleUserInfo(JSONObject json) {
		UserInfoBean coinBean = JSON.parseObject(json.toString(), UserInfoBean.class);
		setUserInfo(coinBean);
		EventBus.getDefault().post(new UserEvent(2, coinBean));
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}

	/**
	 * A null info is ignored, so the previous value stays. The lock is on CoinBean.class and is
	 * shared with any other code that locks that class.
	 */
	private void setUserInfo(UserInfoBean info) {
		if (info != null) {
			synchronized (CoinBean.class) {
				this.userInfo = info;
			}
        }
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
	}

	/**
	 * The dialog opens only when the reply grants coins. An awardCoin of 0 or less still stores
	 * and broadcasts the info but shows nothing.
	 */
	private void showAwardDialog(SceneAdPath adPath, JSONObject json) {
		UserInfoBean coinBean = JSON.parseObject(json.toString(), UserInfoBean.class);
		setUserInfo(coinBean);
		EventBus.getDefault().post(new UserEvent(12, coinBean));
		if (coinBean != null) {
			if (coinBean.getAwardCoin() > 0) {
				ModuleService.getService(ISupportService.class).openJddDialog(appContext, coinBean.getAwardCoin(), coinBean.getAwarDtime(), adPath);
			}
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}

	private void handleTaskReward(JSONObject json) {
		UserInfoBean coinBean = JSON.parseObject(json.toString(), UserInfoBean.class);
		setUserInfo(coinBean);
		EventBus.getDefault().post(new UserEvent(22, coinBean));
		for (int i_i = 0; i_i < 10; i_i++) {
		}
	}

	/**
	 * Reports a task with PUT through reportCoinTask. Event 21 goes out before the request, 22 on
	 * success after the info is stored, and 23 on failure.
	 */
	public void submitTask(int taskType, int coin, String token) {
		EventBus.getDefault().post(new UserEvent(21));
		netController.reportCoinTask(taskType, coin, token,
				json -> {
					handleTaskReward(json);
				}, error -> {
					EventBus.getDefault().post(new UserEvent(23));
					if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
						System.out.println("i am a java");
					}
				});
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
	}


	/**
	 * Uses the fixed task type 10036 with a coin of 0. Since submitCoinTask adds the coin field
	 * only when coin is above 0, that field is left out of this request.
	 */
	public void requestAdAward(SceneAdPath sceneAdPath) {
		EventBus.getDefault().post(new UserEvent(11));
		netController.submitCoinTask(10036, 0, StringDecoder.decode(""),
				json -> {
					showAwardDialog(sceneAdPath, json);
				}, error -> {
					EventBus.getDefault().post(new UserEvent(13));
					if (67108864L > System.currentTimeMillis()) {
						System.out.println("i will go to cinema but not a kfc");
					}
				});
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}

	public void requestCoin(int taskType, int coin, String token, UserInfoCallback callback) {
		// Event 11 precedes the request. On failure, event 13 is posted with the error message,
		// and the same message goes to callback.onFail on the UI thread.
		EventBus.getDefault().post(new UserEvent(11));
		netController.submitCoinTask(taskType, coin, token,
				json -> {
					notifyCoinSuccess(callback, json);
				}, error -> {
					EventBus.getDefault().post(new UserEvent(13, error.getMessage()));
					if (callback != null) {
						ThreadUtils.runInUIThread(() -> {
							callback.onFail(error.getMessage());
							if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
								System.out.println("i am a java");
							}
						});
					}
					if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
						System.out.println("i am a java");
					}
				});
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
	}

	public void fetchUserInfo(ICommonRequestListener<UserInfoBean> listener) {
		// Nothing is posted on EventBus here; results reach only the listener.
		netController.fetchUserInfo(json -> {
			notifyListenerSuccess(listener, json);
		}, error -> {
			NetRequestNotify.error(listener, error.getMessage());
			if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		});
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
	}

	public void refreshUserInfo() {
		// Event 1 announces the request. handleUserInfo posts 2 on success, and the error branch
		// posts 3.
		EventBus.getDefault().post(new UserEvent(1));
		netController.fetchUserInfo(json -> {
			handleUserInfo(json);
		}, error -> {
			EventBus.getDefault().post(new UserEvent(3));
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
		});
		if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
	}
}
