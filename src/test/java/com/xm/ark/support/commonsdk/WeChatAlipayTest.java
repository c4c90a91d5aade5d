/*
 * Exercises WeChat and Alipay sign-in without either app being installed. Each result is captured
 * through callbacks into AtomicReferences. WeChat answers are fed straight to WXEntryActivity,
 * either as a token message given to its private handler or as a granted onResp. In those cases
 * the web login callback is set on IWeChatService first and cleared afterwards so it does not leak
 * into later tests. Alipay sign-in is driven through both entry points and must fail after
 * contacting the backend.
 */
package com.xm.ark.support.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.SupportTest;
import com.xm.ark.support.commonsdk.aliapi.AuthResult;
import com.xm.ark.support.commonsdk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** WeChat and Alipay sign-in as the SDK asks for them; WeChat's answers come to the declared callback activity. */
public class WeChatAlipayTest extends SupportTest {

    @Test
    public void weChatSignInWithoutWeChatAnswersNotInstalledAndItsCallbackActivityIsDeclared() {
        AtomicReference<WxLoginResult> result = new AtomicReference<>();
        // Without WeChat the callback is invoked before loginWechat returns, so the result is
        // already set; -1 is the code checked for that case.
        AdSdkEntry.loginWechat(app, authorizeResultTo(result));
        assertEquals(-1, result.get().getResultCode());

        // WeChat answers to <package>.wxapi.WXEntryActivity
        Intent fromWeChat = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
        // targetActivity is filled only for an activity-alias, so this shows the package-level
        // entry is an alias pointing at the SDK's WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(fromWeChat, 0).activityInfo.targetActivity);
    }

    /** WeChat's token answer carries an error code (an expired code): the sign-in still gets that answer. */
    @Test
    public void aFailedTokenAnswerReachesTheSignIn() throws Exception {
        AtomicReference<WxLoginResult> result = new AtomicReference<>();
        // The web login callback is held by the service rather than the activity, so each test
        // that sets it also clears it.
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(authorizeResultTo(result));
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        // The handler is private; reflection lets the test deliver a token answer without making
        // the network request that would produce it.
        Field field = WXEntryActivity.class.getDeclaredField("messageHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(activity);
        // the token request's answer, as the request thread hands it over (the answer's keys are hidden)
        Message answer = Message.obtain(handler, 1);
        Bundle data = new Bundle();
        data.putString("", "{\"\":40163}");
        answer.setData(data);
        // handleMessage runs synchronously, so the result is set when it returns and no looper
        // idling is needed.
        handler.handleMessage(answer);
        // Cleared before asserting so a failing assertion cannot leave the callback on the
        // service.
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(null);
        // The error code in the answer body becomes the result code handed to the sign-in.
        assertEquals(40163, result.get().getResultCode());
    }

    /** WeChat grants the sign-in but the token request gets no answer: the sign-in is answered with a failure. */
    @Test
    public void aTokenRequestWithoutAnswerFailsTheSignIn() {
        AtomicReference<WxLoginResult> result = new AtomicReference<>();
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(authorizeResultTo(result));
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "code";
        // A granted response with a code makes the activity start its token request. That request
        // gets no usable answer, so the failure arrives later on another thread, hence the await
        // below.
        activity.onResp(granted);
        try {
            await(() -> result.get() != null);
        } finally {
            ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(null);
        }
        assertEquals(-1, result.get().getResultCode());
    }

    /** Alipay's answer when the user cancels has a status but no result entry. */
    @Test
    public void anAlipayAnswerWithoutResultIsReadAsItsStatus() {
        // A result map whose only entry is the status, with no result text.
        AuthResult authResult = new AuthResult(Collections.singletonMap("", "6001"), true);
        assertEquals("6001", authResult.getResultStatus());
        // With no result text there is nothing to read an auth code from, so it stays null.
        assertNull(authResult.getAuthCode());
    }

    /** Alipay sign-in through the ad SDK (AliLoginService) and through the Alipay SDK service found in ModuleService. */
    @Test
    public void alipaySignInFailsWhenTheBackendGivesNoSign() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both entry points must end in onLoginFailure, and alipaySignIn also checks that each one
        // sent a backend request first.
        assertEquals("failed", alipaySignIn(callback -> AdSdkEntry.loginAlipay(activity, callback)));
        assertEquals("failed", alipaySignIn(callback ->
                ModuleService.getService(IAliSdkService.class).callAliLoginAuthorize(activity, true, callback)));
    }

    /** A WeChat sign-in callback that keeps the authorization result. */
    private static IWxCallback authorizeResultTo(AtomicReference<WxLoginResult> result) {
        // Only the authorization result is recorded; the other two callbacks are ignored.
        return new IWxCallback() {
            @Override
            public void loginCallback(WxUserLoginResult userLoginResult) {
            }

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult loginResult) {
                result.set(loginResult);
            }

            @Override
            public void onResp(BaseResp resp) {
            }
        };
    }

    private static String alipaySignIn(Consumer<IAliCallback> signIn) {
        // Records which of the two callbacks fired; it stays null until one of them does.
        AtomicReference<String> failure = new AtomicReference<>();
        // Marks the request count so the check below sees only requests caused by this sign-in.
        int before = backend.received().size();
        signIn.accept(new IAliCallback() {
            @Override
            public void onLoginSuccessful(AliLoginResult loginResult) {
                failure.set("signed in");
            }

            @Override
            public void onLoginFailure(String reason) {
                failure.set("failed");
            }
        });
        await(() -> failure.get() != null);
        // Shows the failure came after a backend exchange rather than from a check made before any
        // request.
        assertTrue(backend.received().size() > before);
        return failure.get();
    }
}
