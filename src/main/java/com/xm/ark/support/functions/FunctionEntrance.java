/*
 * Opens in-app pages from static entry points, most by building a request string and handing it
 * with the caller's context to ExternalLaunchHelper.handleLaunchRequest. Each such string wraps a
 * server host from NetSeverUtils (getBaseHost or getHost2) between decoded fragments. Some methods
 * also append the product id and channel read from the IModuleSceneAdService found through
 * ModuleService. The policy and agreement pages prefer a URL that service supplies and fall back
 * to the built one. Settings starts an activity directly, and the promote methods delegate to the
 * PromoteManager singleton; the class holds no state, so calls need no particular order.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.promote.IPromoteCallback;
import com.xm.ark.support.functions.promote.PromoteManager;
import com.xm.ark.support.functions.setting.SettingActivity;
import com.xm.ark.support.functions.setting.SettingBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * Has no fields, so every call reads host and service values afresh and methods can be called in
 * any order.
 */
public class FunctionEntrance {

    public static void launchTreasureActivity(Context context) {
        // The base host is fetched on every call rather than cached here, so a host change in
        // NetSeverUtils applies to the next launch.
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 新成语页面
     */
    public static void launchNewIdiomActivity(Context context) {
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 抽奖大转盘页面
     */
    public static void launchWheelActivity(Context context) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 刮刮乐配置页面
     */
    public static void launchScratchCard(Context context) {
        // Same shape as the treasure page: decoded prefix, base host, decoded suffix, then passed
        // to the launch helper.
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 水果机页面
     */
    public static void launchFruitMachine(Context context) {
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 提现
     */
    public static void launchWithDrawActivity(Context context) {
        // Uses getHost2 instead of getBaseHost, as do the feedback, pay, user data, policy,
        // agreement and permission pages.
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 神秘商店
     */
    public static void launchMagicStore(Context context) {
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 用户数据列表页面
     */
    public static void launchUserDataList(Context context) {
        // The service returned here is used directly with no null check, so this method relies on
        // an implementation already being registered with ModuleService.
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String appId = moduleSceneAdService.getPrdId();
        String channel = moduleSceneAdService.getCurChannel();
        String host = NetSeverUtils.getHost2();
        // The path is built by plain string concatenation, so a null product id or channel would
        // appear as the text "null". For example, product id "123" and channel "abc" give fragment
        // + "123" + fragment + "abc".
        String accountListPath = StringDecoder.decode("") + appId + StringDecoder.decode("") + channel;
        String mStartUrl = host + accountListPath;
        // The host-plus-path URL is wrapped in two more decoded fragments before it reaches the
        // launch helper.
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + mStartUrl + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * 用户反馈页面
     */
    public static void launchUserFeedBackActivity(Context context) {
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Builds its request from getHost2 alone, with no product id or channel.
     */
    public static void launchCallPayPage(Context context) {
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 设置页面
     */
    public static void launchSettingActivity(Context context, SettingBean settingBean) {
        // Starts SettingActivity directly instead of going through the launch helper, so the
        // settings screen needs no host.
        Intent intent = new Intent(context, SettingActivity.class);
        // The SettingBean travels as an intent extra under SettingActivity.SETTING_CONFIG, which
        // is the key the receiving activity must read it back with.
        intent.putExtra(SettingActivity.SETTING_CONFIG, settingBean);
        // Starting an activity from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK. setFlags also replaces any flags set earlier on this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 政策法规页面
     */
    public static void launchPolicyPage(Context context) {
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String appId = moduleSceneAdService.getPrdId();
        String channel = moduleSceneAdService.getCurChannel();
        // A URL supplied by the ad service takes precedence over the one built from the host
        // below.
        String policyUrl = moduleSceneAdService.getPolicyPageUrl();

        String host = NetSeverUtils.getHost2();
        // The fallback URL is built even when the service URL is used, which costs one string
        // concatenation per call.
        String mPolicyUrl = host + StringDecoder.decode("") + appId + StringDecoder.decode("") + channel;
        String url = policyUrl;
        // TextUtils.isEmpty treats both null and "" as empty. So if getPolicyPageUrl returns
        // either, the built host + fragment + product id + fragment + channel URL is launched
        // instead.
        if (TextUtils.isEmpty(policyUrl)) {
            url = mPolicyUrl;
        }
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + url + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 协议页面
     */
    public static void launchAgreementPage(Context context) {
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String appId = moduleSceneAdService.getPrdId();
        String channel = moduleSceneAdService.getCurChannel();
        // Despite its name, this variable holds the agreement page URL from getAgreementPageUrl.
        String policyUrl = moduleSceneAdService.getAgreementPageUrl();

        String host = NetSeverUtils.getHost2();
        String mAgreementUrl = host + StringDecoder.decode("") + appId + StringDecoder.decode("") + channel;
        String url = policyUrl;
        // Same fallback rule as the policy page: a null or empty service URL switches to the URL
        // built from getHost2.
        if (TextUtils.isEmpty(policyUrl)) {
            url = mAgreementUrl;
        }
        String mStartUrl = url;
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + mStartUrl + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 应用权限页面
     */
    public static void appPermissionsPage(Context context) {
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String appId = moduleSceneAdService.getPrdId();
        String channel = moduleSceneAdService.getCurChannel();
        String host = NetSeverUtils.getHost2();
        // Built the same way as in relyThirdSDKPage (host, fragment, product id, fragment,
        // channel); the two methods differ only in their decoded fragments.
        String thirdPartySdkUrl = host + StringDecoder.decode("") + appId + StringDecoder.decode("") + channel;
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + thirdPartySdkUrl + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 依赖三方页面
     */
    public static void relyThirdSDKPage(Context context) {
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String appId = moduleSceneAdService.getPrdId();
        String channel = moduleSceneAdService.getCurChannel();
        String host = NetSeverUtils.getHost2();
        // The local name thirdPartySdkUrl is shared with appPermissionsPage, but each method
        // builds its own string.
        String thirdPartySdkUrl = host + StringDecoder.decode("") + appId + StringDecoder.decode("") + channel;
        ExternalLaunchHelper.handleLaunchRequest(context, StringDecoder.decode("") + thirdPartySdkUrl + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 跳转应用推荐链接
     */
    public static void launchPromoteLinkPage(Context context, int type) {
        // The type value is passed to PromoteManager unchanged, and the context is used only to
        // obtain the manager instance.
        PromoteManager.getInstance(context).jumpLink(type);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取应用推荐链接，结果通过 callback 返回
     */
    public static void getPromoteLink(Context context, int type, IPromoteCallback callback) {
        // Returns nothing itself; the link reaches the caller only through the callback supplied
        // here.
        PromoteManager.getInstance(context).getLink(type, callback);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
