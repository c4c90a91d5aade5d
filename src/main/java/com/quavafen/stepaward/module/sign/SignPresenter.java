package com.quavafen.stepaward.module.sign;

import android.content.Context;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.NetworkFlag;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.SignModel;

/**
 * Drives the sign-in screen. signIn requests a sign-in and, when the response reports coin state
 * 1, chains requestReward, which shows the reward dialog, records an analytics event and fetches
 * the sign config. setRemindEnabled toggles the reminder setting. Each network callback that
 * touches the view first checks isDetached, because destroy nulls the context and view and a late
 * response must not use them.
 */
public class SignPresenter extends BasePresenter<SignView> {

    public SignPresenter(Context context, SignView signView) {
        super(context, signView);
    }

    /**
     * True when either the context or the view is null, the state destroy leaves behind; callbacks
     * use it to drop responses that arrive after the screen is gone.
     */
    private boolean isDetached() {
        return mContext == null || mView == null;
    }

    /**
     * 签到
     */
    public void signIn(final String fromTitle) {
        SignModel.requestSign(new IResponse<SignResponseData>() {

            @Override
            public void onSuccess(SignResponseData data) {
                //页面已销毁则直接返回
                if (isDetached()) {
                    return;
                }
                // The result is shown before the null check, so the view also receives null data;
                // a null response or any coin state other than 1 then shows the error as well.
                mView.showSignResult(data);
                if (data != null && data.getCoinState() == 1) {
                    // The sign-in response is passed along so the analytics event can use its
                    // today and total sign counts.
                    requestReward(data, fromTitle);
                } else {
                    mView.showSignError();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFailure(String msg, String extra) {
                //页面已销毁则直接返回
                if (isDetached()) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                // On failure the error is shown and the result view is cleared by passing null.
                mView.showSignError();
                mView.showSignResult(null);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    @Override
    public void resume() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void pause() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void destroy() {
        // Nulling both fields makes isDetached true, so pending callbacks return without touching
        // the view.
        mContext = null;
        mView = null;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 请求签到奖励
     */
    public void requestReward(final SignResponseData response, final String fromTitle) {
        SignModel.requestSignDialogReward(new IResponse<SignDialogRewardResData>() {
            @Override
            public void onSuccess(SignDialogRewardResData data) {
                //页面已销毁则直接返回
                if (isDetached()) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                // A successful call that carries no data is treated as an error.
                if (data == null) {
                    mView.showSignError();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
                mView.showRewardDialog(data);

                // isNewVer is tracked as true only on the seventh sign-in day with new-version
                // step info; for example, signCount 3 always tracks false.
                boolean isNewVer = false;
                if (data.getSignCount() == 7 && data.getStepSignInInfo() != null) {
                    isNewVer = data.getStepSignInInfo().isNewVer();
                }
                // The counts come from the original sign-in response, while the coin amount comes
                // from the reward response.
                trackSignEvent(response.getSignCountToday(), fromTitle,
                        response.getSignCount(),
                        data.getSignInAwardCoin(),
                        isNewVer
                );
                // The config is refreshed after each shown reward dialog; its result is not used
                // here.
                loadSignConfig();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String msg, String extra) {
                //页面已销毁则直接返回
                if (isDetached()) {
                    return;
                }
                mView.showSignError();
                mView.showSignResult(null);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setRemindEnabled(boolean checked) {
        // The server receives the inverse of checked, and on success the view's switch is set to
        // that same inverse; for example, checked true sends false and unchecks the switch.
        // Failures change nothing here.
        SignModel.updateSignRemind(!checked, new IResponse<String>() {
            @Override
            public void onSuccess(String s) {
                //页面已销毁则直接返回
                if (isDetached()) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                mView.setRemindChecked(!checked);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFailure(String msg, String extra) {

            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Fires a sign config request whose success and failure outcomes are both ignored by this
     * presenter.
     */
    private void loadSignConfig() {
        SignModel.requestSignConfig(new IResponse<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String msg, String extra) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Builds an analytics event from today's and total sign counts, the title the user came from,
     * the coin award and the new-version flag, under decoded property names, and sends it through
     * the Sensors Analytics shared instance; a JSONException is only logged and the event is
     * dropped.
     */
    private void trackSignEvent(int signCountToday, String fromTitle, int signCount, int awardCoin, boolean isNewVer) {
        try {
            JSONObject trackJson = new JSONObject();
            trackJson.put(StringDecoder.decode(""), signCountToday);
            trackJson.put(StringDecoder.decode(""), fromTitle);
            trackJson.put(StringDecoder.decode(""), signCount);
            trackJson.put(StringDecoder.decode(""), awardCoin);
            trackJson.put(StringDecoder.decode(""), isNewVer);
            if (NetworkFlag.isEnabled()) {
                StringDecoder.decode("");
                trackJson.toString();
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), trackJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
