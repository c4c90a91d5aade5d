/*
 * Runs two login flows for a view. loginWithCode posts an id and code through AccountApi and, on
 * success, caches the id in SessionCache and posts a RefreshEvent. login builds a JSON body, keeps
 * phone and smsCode, and calls requestLogin. requestLogin either saves the session at once in
 * review or guest mode, or sends the body and passes the server bean to handleLoginResult. Every
 * view call is guarded by the destroyed flag, while cache writes and events on the network success
 * paths still run after destroy.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.event.RefreshEvent;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountApi;
import unnamed.ChannelHelper;
import unnamed.ResponseCallback;
import unnamed.ResultCallback;
import unnamed.SessionCache;

public class LoginPresenter implements ResponseCallback
{

    /**
     * Set to null by destroy; each use is behind a destroyed check, so it is never dereferenced
     * after destroy.
     */
    private ResultCallback view;
    /**
     * Request body built by login and read by requestLogin; each login call replaces it.
     */
    private JSONObject params;
    /**
     * Phone from the latest login call, saved with the session by requestLogin or
     * handleLoginResult.
     */
    private String phone;
    /**
     * Code from the latest login call, saved alongside phone and the token.
     */
    private String smsCode;
    /**
     * Set once by destroy and never reset, so a destroyed presenter stays silent toward the view.
     */
    private boolean destroyed;

    public LoginPresenter(Context context, ResultCallback view)
    {
        this.view = view;
    }

    public void loginWithCode(String openId, String code)
    {
        // Captured by the callback so the same id is both cached and placed in the event.
        final String first = openId;
        AccountApi.postWithParams(first, code, new IResponse()
        {
            @Override
            public void onSuccess(Object bean)
            {
                SessionCache.setFirst(first);
                // The event carries a bean built locally from 0 and the id; the response bean
                // passed to onSuccess is not read.
                EventBus.getDefault().post(new RefreshEvent(3, new LoginResultBean(0, first)));

                if (!destroyed)
                {
                    view.onFinished();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String code, String message)
            {
                if (!destroyed)
                {
                    // The view gets a decoded prefix followed by the server message.
                    view.onResult(StringDecoder.decode("") + message);
                }

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void login(String openId, String type, String smsCode, String phone, String accountType)
    {
        try
        {
            // A new object each call, so no key from an earlier attempt is sent again.
            params = new JSONObject();
            params.put(StringDecoder.decode(""), smsCode);
            params.put(StringDecoder.decode(""), phone);
            params.put(StringDecoder.decode(""), openId);
            params.put(StringDecoder.decode(""), type);
            // Sent as an int (0, 1 or 2) from parseAccountType, not as the raw string.
            params.put(StringDecoder.decode(""), parseAccountType(accountType));

            // Stored only after every put succeeds; if a put throws, these keep their old values
            // and no request is made.
            this.smsCode = smsCode;
            this.phone = phone;

            requestLogin();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Maps the account type string to an int: null or empty gives 0, two decoded values give 1 and
     * 2 by equals, anything else gives 0.
     */
    private int parseAccountType(String digit)
    {
        if (TextUtils.isEmpty(digit))
        {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 0;
        }

        if (digit.equals(StringDecoder.decode("")))
        {
            for (int i = 0; i < 10; i++) {
            }
            return 1;
        } else if (digit.equals(StringDecoder.decode("")))
        {
            for (int i = 0; i < 10; i++) {
            }
            return 2;
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return 0;
    }

    private void requestLogin()
    {
        // In these modes no server login is made; the session is stored without a token.
        if (ChannelHelper.isReviewMode() || ChannelHelper.isGuestMode())
        {
            // Here the session is saved only while not destroyed, unlike the network path, where
            // handleLoginResult saves regardless.
            if (!destroyed)
            {
                SessionCache.saveAll(null, phone, smsCode);
                view.onFinished();
            }
            for (int i = 0; i < 10; i++) {
            }
            return;
        }

        // Asynchronous; requestLogin returns before either callback runs.
        AccountApi.login(params, new IResponse<LoginResultBean>()
        {
            @Override
            public void onSuccess(LoginResultBean bean)
            {
                handleLoginResult(bean);

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String code, String message)
            {
                if (!destroyed)
                {
                    view.onResult(StringDecoder.decode("") + message);
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        });

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Saves the server token with the stored phone and code, posts event 3 with the server bean,
     * then finishes the view if still attached.
     */
    private void handleLoginResult(LoginResultBean bean)
    {
        SessionCache.saveAll(bean.getToken(), phone, smsCode);

        EventBus.getDefault().post(new RefreshEvent(3, bean));

        if (!destroyed)
        {
            view.onFinished();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void destroy()
    {
        destroyed = true;
        view = null;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
