/*
 * Module contract for reward-related UI: winning, sign-in and new-user dialogs, a general dialog
 * with a selectable template, coin-add and Jdd dialogs, and the agreement, policy, withdrawal and
 * sign-in welfare pages. Most calls take a SceneAdPath, and some dialogs have overloads that take
 * either a bean or a String. EmptyService implements all of these as no-ops.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.content.Intent;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

import org.json.JSONObject;

/**
 * 由 {@link ModuleService} 管理的模块服务：签到、中奖、提现等弹窗与页面
 */
public interface ISupportService extends IModuleService {

    void showGeneralWinningDialog(String data, SceneAdPath scene);

    /**
     * Takes the same arguments as the bean overload of showGeneralWinningDialog; the
     * implementation decides what each one shows.
     */
    void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath scene);

    void showGeneralWinningDialog2(GeneralWinningDialogBean bean, SceneAdPath scene);

    void showSignInDialog(SignInDialogBean data, SceneAdPath sceneAdPath);

    void showSignInDialog(String data, SceneAdPath sceneAdPath);

    void showQzxSignInDialog(QzxSignInDialogBean data, SceneAdPath sceneAdPath);

    void showZjtxNewUserDialog(String data);

    /**
     * @param currentTemplate 2 为第 2 套模板
     */
    void LaunchGeneralDialog(Context context, int currentTemplate, String content, SceneAdPath sceneAdPath);

    void openJddDialog(Context context, int from, long execProb, SceneAdPath scene);

    void openAddCoinDialog(Context context, JSONObject adData);

    /**
     * Takes the time as a String, in a format set by the implementation.
     */
    void recordLastAutoShowRewardDialogTime(String time);

    boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean);

    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);

    void launchWithdrawActivity(Context context);

    void openSignFuliActivity(Context context, Intent intent);

    /**
     * 模块不存在时的空实现
     */
    class EmptyService extends BaseModuleService implements ISupportService {

        /**
         * Every method here ignores its arguments and returns without showing anything, so with no
         * module present the calls neither fail nor have any visible effect.
         */
        @Override
        public void showGeneralWinningDialog(String data, SceneAdPath scene) {
        }

        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath scene) {
        }

        @Override
        public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, SceneAdPath scene) {
        }

        @Override
        public void showSignInDialog(SignInDialogBean data, SceneAdPath sceneAdPath) {
        }

        @Override
        public void showSignInDialog(String data, SceneAdPath sceneAdPath) {
        }

        @Override
        public void showQzxSignInDialog(QzxSignInDialogBean data, SceneAdPath sceneAdPath) {
        }

        @Override
        public void showZjtxNewUserDialog(String data) {
        }

        @Override
        public void LaunchGeneralDialog(Context context, int currentTemplate, String content, SceneAdPath sceneAdPath) {
        }

        @Override
        public void openJddDialog(Context context, int from, long execProb, SceneAdPath scene) {
        }

        @Override
        public void openAddCoinDialog(Context context, JSONObject adData) {
        }

        @Override
        public void recordLastAutoShowRewardDialogTime(String time) {
        }

        @Override
        public boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean) {
            // Answers false, so no play-end dialog is requested while the module is absent.
            return false;
        }

        /**
         * Page launches also do nothing, so a caller expecting the agreement or policy page gets
         * no sign that it did not open.
         */
        @Override
        public void launchAgreementPage(Context context) {
        }

        @Override
        public void launchPolicyPage(Context context) {
        }

        @Override
        public void launchWithdrawActivity(Context context) {
        }

        @Override
        public void openSignFuliActivity(Context context, Intent intent) {
        }
    }
}
