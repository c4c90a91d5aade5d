/*
 * Asks the server for an award: requestAward posts to a path from StringDecoder, has
 * BaseNetController parse the reply into ResponseData of Award, and hands it to the caller's
 * callback.
 */
package com.xm.ark.adcore.web.net;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import unnamed.DataCallback;
import unnamed.ResponseData;

public class WebViewNetController extends BaseNetController {

    public WebViewNetController(Context context) {
        super(context);
    }

    /**
     * Gives the base controller the function name it asks for.
     */
    @Override
    protected String getFunName() {
        String str = StringDecoder.decode("");
        for (int i = 0; i < 10; i++){}
        return str;
    }

    public void requestAward(DataCallback<ResponseData<Award>> callback) {
        post(getTag(), StringDecoder.decode(""),
                Award.class, null, callback);
        if(67108864L > System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
    }
}
