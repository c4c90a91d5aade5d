/*
 * Concrete statistics uploader that adds nothing to sending or flushing beyond the base class. Its
 * only job is to supply the upload address, which it resolves from a constant key through the
 * inherited getHostXmsensors lookup.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public final class StatCacheNetController extends StatCacheNetControllerBase {

    /**
     * Key given to getHostXmsensors whenever the host is resolved. It is fixed when the class
     * loads and shared by all instances.
     */
    private static final String hostKey = StringDecoder.decode("");

    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    public void sendStatistics(JSONObject params) {
        super.sendStatistics(params);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void flush() {
        super.flush();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected String getHost() {
        // The host is looked up again on every call rather than kept in a field, so each request
        // uses whatever address the lookup returns at that moment.
        String host = getHostXmsensors(hostKey);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return host;
    }
}
