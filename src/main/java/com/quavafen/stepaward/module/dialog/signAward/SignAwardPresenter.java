/*
 * Drives the sign-award dialog. It owns a SignAwardNetController made from the same context and
 * turns that controller's responses into calls on the SignAwardView. loadDoubleAwardInfo fetches
 * award info and hides the view's loading state when the result is non-null. requestDoubleAward
 * asks for an award and parses the reply into a SignInShowAdBean, which goes to showSignInAd along
 * with the caller's isDayStep flag. The pause, resume and destroy hooks do nothing.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.ResponseCallback;

public class SignAwardPresenter extends BasePresenter<SignAwardView> implements ResponseCallback {

    private final SignAwardNetController netController;
    private static final String tag = StringDecoder.decode("");

    public SignAwardPresenter(Context context, SignAwardView mView) {
        super(context, mView);
        netController = new SignAwardNetController(context);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * 请求奖励双倍领取信息
     */
    public void loadDoubleAwardInfo() {
        if (netController == null) return;
        // Errors are only printed and the message is discarded, so the view is never told and its
        // loading state stays up on failure.
        netController.requestAwardInfo(this::handleAwardInfo, error -> {
            error.printStackTrace();
            String message = error.getMessage();
        });
    }

    /**
     * 请求双倍奖励
     */
    public void requestDoubleAward(boolean isDayStep) {
        if (netController == null) return;
        // The day sent is always 3, whatever isDayStep is, and an error response is ignored.
        netController.requestAwardByDay(3, object -> {
            handleAdResponse(isDayStep, object);
        }, error -> {
        });
    }

    private void handleAwardInfo(JSONObject result) {
        if (result != null && mView != null) {
            mView.hideLoading();
        }
    }

    private void handleAdResponse(boolean isDayStep, JSONObject result) {

        if (result != null && mView != null) {
            // Both result and view must be non-null before the JSON is parsed with fastjson into
            // the bean.
            SignInShowAdBean show = JSON.parseObject(result.toString(), SignInShowAdBean.class);
            mView.showSignInAd(show, isDayStep);
        }
    }

}
