/*
 * Issues requests through ConfigApi along two separate paths. loadCount passes the returned count
 * to the listener's onProgress. On failure, scheduleRetry re-issues loadCount until its budget
 * runs out, then calls onComplete. loadPageConfig fetches a string, combines it with the page
 * type, encrypts the result into a page id and passes it to fetchConfig, which posts an SDK
 * session event when a response arrives; failures on this path are ignored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.utils.CryptoUtils;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

public class RetryFetcher implements ResponseCallback {
    private final Callback2 listener;

    /**
     * Starts at 1 and is never reset, so the budget is shared by all loadCount calls on this
     * instance.
     */
    private int retryCount = 1;

    public RetryFetcher(Context context, Callback2 listener) {
        this.listener = listener;
    }

    private void fetchConfig(String pageId) {
        ConfigApi.getConfig(pageId, new IResponse() {
            @Override
            public void onSuccess(Object response) {
                // The response is expected to be a fastjson JSONObject; the session event is
                // posted only for a non-null result.
                JSONObject result = (JSONObject) response;
                if (result != null) {
                    AdSdkEntry.postSessionEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
            }
        });
    }

    // 请求失败后重试，次数用尽时通知监听者
    private void scheduleRetry() {
        // Trace: failures seen at counts 1 to 5 raise the count to 2 through 6 and retry, so there
        // are five retries; the failure at count 6 calls onComplete, for six attempts in all.
        if (retryCount < 6) {
            retryCount++;
            loadCount();
        } else {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    public void loadPageConfig(int pageType) {
        ConfigApi.requestString(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                String result = (String) response;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The plain text is the page type, a separator and the response; if
                        // encryption throws, the error is printed and no config request is made.
                        String pageId = CryptoUtils.getInstance().encrypt(pageType + StringDecoder.decode("") + result, StringDecoder.decode(""));
                        fetchConfig(pageId);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {

            }
        });
    }

    public void loadCount() {
        ConfigApi.requestCount(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                Integer count = (Integer) response;
                // A successful count goes straight to the listener and leaves the retry counter
                // where it is.
                listener.onProgress(count);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                scheduleRetry();
            }
        });
    }

}
