/*
 * Stand-in for the Shumei anti-fraud SDK (not served). The Shumei service is not reachable here:
 * create keeps the options, the server id callback gets an error, and getDeviceId answers "".
 */
package com.ishumei.smantifraud;

import android.content.Context;

import java.util.Set;

public final class SmAntiFraud {

    private static SmOption option;

    private SmAntiFraud() {
    }

    public static void create(Context context, SmOption smOption) {
        option = smOption;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        if (callback != null) {
            callback.onError(-1);
        }
    }

    public static String getDeviceId() {
        return "";
    }

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }
}
