/*
 * Sends a video-reward request through NetworkRequester and reports the outcome to a
 * VideoRewardView. requestVideoReward does nothing when the context or view is missing. Otherwise
 * it passes adType, coin and trackType on, together with an IResponse callback. Both the success
 * path and the failure path end by calling onRewardGranted on the view. Each path first checks
 * context and view again when the callback runs, so a cleared view is not called. pause, resume
 * and destroy keep no presenter state.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import com.alibaba.fastjson.JSONObject;

import unnamed.BasePresenter;
import unnamed.NetworkRequester;

/**
 * 视频奖励请求的 Presenter
 *
 */
public class VideoRewardPresenter extends BasePresenter<VideoRewardView> {

    public VideoRewardPresenter(Context context, VideoRewardView view) {
        super(context, view);
    }


    /** 上下文或视图是否已缺失 */
    private boolean isContextOrViewMissing() {
        // Either one being null means there is nothing to report to, and every caller returns
        // early on true.
        boolean missing = mContext == null || mView == null;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return missing;
    }


    public void requestVideoReward(int adType, final int coin, int trackType) {
        if (isContextOrViewMissing()) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // 请求激励视频奖励
        NetworkRequester.sendRequest(adType, coin, trackType, new IResponse() {
            public void handleSuccess(JSONObject jsonObject) {
                StringDecoder.decode("");
                jsonObject.toString();
                // 请求成功，通知视图
                if (isContextOrViewMissing()) {
                    for (int i = 0; i < 10; i++) {
                    }
                    return;
                }

                mView.onRewardGranted();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String code, String message) {
                StringDecoder.decode("");
                // 请求失败时同样通知视图
                if (isContextOrViewMissing()) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }

                // Failure ends in the same onRewardGranted call as success, so the view cannot
                // tell the two apart. The error code and message are not passed on to it.
                mView.onRewardGranted();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The payload is cast to JSONObject, so a payload of another type throws
                // ClassCastException here before the view is told.
                handleSuccess((JSONObject) o);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    public void pause() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    @Override
    public void resume() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    public void destroy() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
