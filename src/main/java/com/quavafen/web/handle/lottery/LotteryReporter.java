/*
 * Reports a lottery result to the web layer as a JSON event that carries a signed server
 * timestamp. reportLottery asks EcpmModel for a timestamp asynchronously and returns at once, and
 * the anonymous IResponse then sends the event. On failure it sends code 1 with an error message.
 * On success handleTimestamp puts the timestamp in an EncryptBean, encrypts that bean's JSON with
 * the provider's token and key into signE, sets code 0 and sends the LotteryCallbackBean. Both
 * beans are created on each call and shared with the callback by capture.
 */
package com.quavafen.web.handle.lottery;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavafen.web.handle.ecpm.model.EcpmModel;
import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.ResourceStrings;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.RouterManager;
import com.obraren.tool.utils.EncryptUtils;

/**
 * 获取时间戳并加密签名后，回调抽奖结果
 */
public class LotteryReporter {
    public static void reportLottery() {
        EncryptBean encryptBean = new EncryptBean();
        LotteryCallbackBean callbackBean = new LotteryCallbackBean();
        // The result arrives later in onSuccess or onFailure, so no event is sent until the
        // timestamp request answers.
        new EcpmModel(Utils.getApp()).requestTimestamp(new IResponse<Long>() {
            @Override
            public void onFailure(String message, String data) {
                callbackBean.setCode(1);
                callbackBean.setError_message(ResourceStrings.decode(""));
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String toJson = gson.toJson(callbackBean);
                AdCoreManager.sendWebEvent(ResourceStrings.decode(""), toJson);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            private void handleTimestamp(Long aLong) {
                try {
                    encryptBean.setTimestamp(aLong);
                    String token = RouterManager.getInstance().getProvider().getToken();
                    String key = RouterManager.getInstance().getProvider().getKey();
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(key)) {
                        // token 或 key 为空时不回调
                        ResourceStrings.decode("");
                        ResourceStrings.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        // Returning here sends no event at all, so the web side gets neither a
                        // success nor a failure report.
                        return;
                    }

                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    String toJson = gson.toJson(encryptBean);
                    callbackBean.setSignE(EncryptUtils.getInstance()
                            .encrypt(toJson, ResourceStrings.decode(""), token, key));
                    callbackBean.setCode(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Also reached after an exception in the try block; the bean is then sent with
                // whatever code and signature were set before the throw.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String toJson = gson.toJson(callbackBean);
                AdCoreManager.sendWebEvent(ResourceStrings.decode(""), toJson);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onSuccess(Long aLong) {
                handleTimestamp(aLong);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
