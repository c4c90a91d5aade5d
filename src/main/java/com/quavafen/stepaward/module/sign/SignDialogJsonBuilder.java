/*
 * Turns a sign-in reward response into the JSON string for the sign-in dialog. It fills a
 * SignInDialogBean from the response, serialises it with fastjson, and nests that string in an
 * outer org.json envelope with decoded keys and the fixed value 2. Returns null if building the
 * envelope throws JSONException.
 */
package com.quavafen.stepaward.module.sign;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.StepSignInResData;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SignDialogJsonBuilder {

    protected static String buildDialogJson(
            SignDialogRewardResData data,
            String fromTitle) {
        try {
            final SignInDialogBean dialogBean = new SignInDialogBean();
            final int signCount = data.getSignCount();
            dialogBean.setShowDouble(data.isDoubleQualification());
            dialogBean.setSignDay(signCount);
            // A decoded suffix is appended to the caller's title; a null fromTitle becomes the
            // text null through string concatenation.
            dialogBean.setFromTitle(fromTitle + StringDecoder.decode(""));
            dialogBean.setRewardUnit(StringDecoder.decode(""));
            dialogBean.setWindowName(StringDecoder.decode(""));
            dialogBean.setReward(data.getSignInAwardCoin());
            String coinFrom = StringDecoder.decode(data.isDoubleQualification() ?
                    "" : "");
            dialogBean.setCoinFrom(coinFrom);

            StepSignInResData stepSignInInfo = data.getStepSignInInfo();

            // The cash amount and red-packet URL are set only when step sign-in info exists and is
            // the new version.
            if (stepSignInInfo != null && stepSignInInfo.isNewVer()) {
                dialogBean.setRmb(String.valueOf(stepSignInInfo.getAwardAmount()));

                // On the seventh sign-in day the coin reward is replaced by the award amount and
                // the open red-packet URL is used; any other day gets the close URL.
                if (signCount == 7) {
                    dialogBean.setReward(stepSignInInfo.getAwardAmount());
                    dialogBean.setRedPackUrl(stepSignInInfo.getOpenRedPackUrl());
                    dialogBean.setRewardUnit(StringDecoder.decode(""));
                } else {
                    dialogBean.setRedPackUrl(stepSignInInfo.getCloseRedPackUrl());
                }
            }

            JSONObject paramsObj = new JSONObject();
            // The bean goes into the envelope as a JSON string value, not as a nested object.
            String valueJson = JSON.toJSON(dialogBean).toString();
            paramsObj.put(StringDecoder.decode(""), valueJson);

            JSONObject dataObj = new JSONObject();
            dataObj.put(StringDecoder.decode(""), paramsObj);
            dataObj.put(StringDecoder.decode(""), 2);
            dataObj.put(StringDecoder.decode(""), StringDecoder.decode(""));

            return dataObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return null;
    }

}
