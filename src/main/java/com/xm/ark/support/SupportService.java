/*
 * Implements ISupportService as a stateless dispatcher. Each method either builds an Intent for
 * one of the support dialogs or pages and starts it, or forwards the call to a helper such as
 * JddFirstDialog, AddCoinDialog, ExtraRewardController or FunctionEntrance. Methods without a
 * Context parameter use AdSdkEntry.getApplication() instead. Payloads reach the screens as Intent
 * extras: a bean, a raw string, or one string field pulled from a JSON argument. The class has no
 * fields, so its methods may be called in any order.
 */
package com.xm.ark.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog2;
import com.xm.ark.support.functions.extra_reward.controller.ExtraRewardController;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;
import com.xm.ark.support.views.others.AddCoinDialog;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SupportService extends BaseModuleService implements ISupportService {

    /**
     * Parses the JSON text and passes one string field from it, together with the scene, to
     * GeneralWinningDialog. If the JSON is malformed, the JSONException is caught and printed, no
     * dialog opens, and nothing is thrown to the caller. If the field is missing, optString yields
     * an empty string and the dialog still opens.
     */
    @Override
    public void showGeneralWinningDialog(String data, @NonNull SceneAdPath scene) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msg = jsonObject.optString(StringDecoder.decode(""));
            Intent intent = new Intent(AdSdkEntry.getApplication(), GeneralWinningDialog.class);
            intent.putExtra(StringDecoder.decode(""), msg);
            intent.putExtra(StringDecoder.decode(""), scene);
            // FLAG_ACTIVITY_NEW_TASK is needed because the start is made from the Application
            // context, which has no task of its own; without the flag Android refuses the start.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdSdkEntry.getApplication().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Does the same launch as the bean overload of showGeneralWinningDialog but targets
     * GeneralWinningDialog2. For this putExtra call to compile, the bean type must be Parcelable
     * or Serializable.
     */
    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, @NonNull SceneAdPath scene) {
        Intent intent = new Intent(AdSdkEntry.getApplication(), GeneralWinningDialog2.class);
        intent.putExtra(StringDecoder.decode(""), bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), scene);
        AdSdkEntry.getApplication().startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 展示签到页面
     */
    @Override
    public void showSignInDialog(SignInDialogBean data, SceneAdPath sceneAdPath) {
        // This bean variant always opens SignInDialog. The string overload below can pick
        // ZjtxSignInDialog instead.
        Intent intent = new Intent(AdSdkEntry.getApplication(), SignInDialog.class);
        intent.putExtra(StringDecoder.decode(""), data);
        intent.putExtra(StringDecoder.decode(""), sceneAdPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdkEntry.getApplication().startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * This bean overload of the JSON-string method above passes the whole bean rather than one
     * extracted field, so it has no parsing step that can fail.
     */
    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath scene) {
        Intent intent = new Intent(AdSdkEntry.getApplication(), GeneralWinningDialog.class);
        intent.putExtra(StringDecoder.decode(""), bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), scene);
        AdSdkEntry.getApplication().startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 展示签到页面
     */
    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean data, SceneAdPath sceneAdPath) {
        // Mirrors the bean version of showSignInDialog but opens QzxSignInDialog.
        Intent intent = new Intent(AdSdkEntry.getApplication(), QzxSignInDialog.class);
        intent.putExtra(StringDecoder.decode(""), data);
        intent.putExtra(StringDecoder.decode(""), sceneAdPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdkEntry.getApplication().startActivity(intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Chooses the sign-in screen from an integer field in the JSON: a value of 1 opens
     * ZjtxSignInDialog, and any other value, for example 0 or 2, opens SignInDialog. optInt
     * returns 0 when the field is missing or not numeric, so such JSON falls to SignInDialog. Both
     * branches pass the same extracted string field and the scene. Malformed JSON opens nothing.
     */
    @Override
    public void showSignInDialog(String data, SceneAdPath sceneAdPath) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String signInData = jsonObject.optString(StringDecoder.decode(""));
            int type = jsonObject.optInt(StringDecoder.decode(""));
            if (type == 1) {
                Intent intent = new Intent(AdSdkEntry.getApplication(), ZjtxSignInDialog.class);
                intent.putExtra(StringDecoder.decode(""), signInData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), sceneAdPath);
                AdSdkEntry.getApplication().startActivity(intent);
            } else {
                Intent intent = new Intent(AdSdkEntry.getApplication(), SignInDialog.class);
                intent.putExtra(StringDecoder.decode(""), signInData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), sceneAdPath);
                AdSdkEntry.getApplication().startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Passes the raw string straight through without parsing. The start goes through
     * AppUtils.startActivitySafely rather than calling startActivity directly.
     */
    @Override
    public void showZjtxNewUserDialog(String data) {
        Intent intent = new Intent();
        intent.setClass(AdSdkEntry.getApplication(), ZjtxNewUserDialog.class);
        intent.putExtra(StringDecoder.decode(""), data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(AdSdkEntry.getApplication(), intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A currentTemplate of 2 selects GeneralWinningDialog2, and every other value, such as 0 or 1,
     * falls back to GeneralWinningDialog. The start uses the caller's context, and the content
     * string is passed on unparsed.
     */
    @Override
    public void LaunchGeneralDialog(Context context, int currentTemplate, String content, SceneAdPath sceneAdPath) {
        Intent intent = new Intent();
        if (currentTemplate == 2) {
            intent.setClass(context, GeneralWinningDialog2.class);
        } else {
            intent.setClass(context, GeneralWinningDialog.class);
        }
        intent.putExtra(StringDecoder.decode(""), content);
        intent.putExtra(StringDecoder.decode(""), sceneAdPath);
        // NEW_TASK is set unconditionally because context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 打开抖加点弹窗
     *
     * @param from     来源
     * @param execProb 执行概率
     * @param scene    场景
     */
    @Override
    public void openJddDialog(Context context, int from, long execProb, SceneAdPath scene) {
        // Delegates entirely to JddFirstDialog.open; this service adds no checks on from or
        // execProb.
        JddFirstDialog.open(context, from, execProb, scene);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 打开加币对话框
     */
    @Override
    public void openAddCoinDialog(Context context, JSONObject adData) {
        // adData is passed through unchanged; this method neither inspects nor validates it.
        AddCoinDialog.open(context, adData);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上次自动领取任务奖励的时间
     */
    @Override
    public void recordLastAutoShowRewardDialogTime(String time) {
        // Both reward methods go to the controller that getIns returns for the application
        // context.
        ExtraRewardController.getIns(AdSdkEntry.getApplication())
                .recordLastAutoShowRewardDialogTime(time);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 需要额外展示对话框
     */
    @Override
    public boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean) {
        // The decision belongs entirely to the controller; this method only returns it.
        boolean needShowPlayEndDialog = ExtraRewardController.getIns(AdSdkEntry.getApplication()).needShowPlayEndDialog(adModuleExcitationBean);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return needShowPlayEndDialog;
    }

    @Override
    public void launchAgreementPage(Context context) {
        // The agreement and policy pages are both opened by FunctionEntrance with the caller's
        // context.
        FunctionEntrance.launchAgreementPage(context);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void launchPolicyPage(Context context) {
        FunctionEntrance.launchPolicyPage(context);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void launchWithdrawActivity(Context context) {
        // Passing null makes startActivityCommon create a fresh Intent with no extras.
        startActivityCommon(context, WithdrawActivity.class, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void openSignFuliActivity(Context context, Intent intent) {
        // The caller's Intent is reused, so its extras reach SceneSdkSignFuliActivity;
        // startActivityCommon overwrites its component and flags.
        startActivityCommon(context, SceneSdkSignFuliActivity.class, intent);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Sets the target class on the given Intent, or on a new one when intent is null, then starts
     * it through AppUtils.startActivitySafely. The passed Intent is modified in place, not copied,
     * and setFlags replaces any flags the caller had set with just FLAG_ACTIVITY_NEW_TASK.
     */
    private void startActivityCommon(Context context, Class<?> cls, Intent intent) {
        if (null == intent) {
            intent = new Intent();
        }
        intent.setClass(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
