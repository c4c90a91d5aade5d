/*
 * Helpers that hand requests to the WeChat open SDK: one opens a mini program directly, the other
 * shares a mini program card into a chat once its thumbnail is loaded. Both create an IWXAPI with
 * the host app's WeChat app id and return without sending anything when the target id is empty.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 微信 工具类
 */
public class WechatUtils {

    /**
     * 跳转小程序
     *
     * @param miniProgramId 小程序唯一id
     * @param path          可以指定打开小程序内path页面的，不传时则打开小程序首页
     * @param isRealMode    是否打开正式小程序，true时打开正式小程序，false时打开体验版小程序
     */
    public static void launchMiniProgram(Context context, String miniProgramId, String path, boolean isRealMode) {
        // An empty or null id sends no request at all.
        if (TextUtils.isEmpty(miniProgramId)) {
            return;
        }
        // The API is created with the host app's own WeChat app id from AdSdkEntry, not with the
        // mini program id.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AdSdkEntry.getWxAppId());

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        // The path is left unset when empty so the request falls back to the mini program's home
        // page.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        // Per the isRealMode doc, true gives type 0 for the release build and false gives type 2
        // for the trial build.
        req.miniprogramType = isRealMode ? 0 : 2;
        wxApi.sendReq(req);
    }

    /**
     * 分享小程序
     *
     * @param targetGhId    目标小程序原始id
     * @param path          小程序path路径
     * @param thumbUrl      缩略图url
     * @param title         标题
     * @param isRealMode    是否打开正式小程序
     */
    public static void shareMiniProgram(
            Context context,
            String targetGhId, String path, String thumbUrl,
            String title, boolean isRealMode) {

        if (TextUtils.isEmpty(targetGhId)) {
            return;
        }

        // 由于微信转发需要bitmap，此处加载缩略图
        ImageLoader.getInstance().loadImage(thumbUrl,
                ImageOptionUtils.getDefaultOption(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The SDK call runs on a worker thread instead of the image loader's callback
                // thread.
                ThreadUtils.runInGlobalWorkThread(() -> {
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AdSdkEntry.getWxAppId());
                    WXMiniProgramObject miniProgramObject =
                            new WXMiniProgramObject();
                    miniProgramObject.webpageUrl = StringDecoder.decode("");
                    miniProgramObject.miniprogramType = isRealMode ? 0 : 2;

                    // The card targets the mini program's original id and opens at the given path.
                    miniProgramObject.userName = targetGhId;
                    miniProgramObject.path = path;

                    WXMediaMessage msg = new WXMediaMessage(miniProgramObject);

                    msg.title = title;
                    // The loaded bitmap becomes the card's thumbnail, which is why the share waits
                    // for the image.
                    msg.setThumbImage(bitmap);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    // WXSceneSession sends the card to a chat conversation.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                });
            }
        });
    }
}
