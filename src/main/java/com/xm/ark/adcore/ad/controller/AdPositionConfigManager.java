/*
 * Loads ad-position configuration through PositionConfigNetController, parses the JSON with
 * fastjson into beans, and reports the results to caller listeners. For a single position,
 * loadPositionConfig routes the reply to onLoadResponse or onLoadError. Both end in
 * dispatchConfig, which copies position-level fields onto every ad and bid item before reporting
 * success. Fresh responses without isUsePreStg are stored in AdConfigCache. That cache is used
 * when the request fails, and it replaces a fresh response when isUsePreStg is set. The manager is
 * a lazily created singleton holding the application context.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.PositionConfigListener;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.QuavafenServerError;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdConfigCache;

public class AdPositionConfigManager {

    private static final String TAG = StringDecoder.decrypt("");

    private final Context appContext;

    private final PositionConfigNetController netController;

    private static volatile AdPositionConfigManager instance;

    private AdPositionConfigManager(Context context) {
        appContext = context.getApplicationContext();
        netController = new PositionConfigNetController(appContext);
    }

    /**
     * Double-checked locking on the class. The first caller's context builds the instance and
     * later contexts are ignored.
     */
    public static AdPositionConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPositionConfigManager.class) {
                if (instance == null) {
                    instance = new AdPositionConfigManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * The whole response is parsed as a PreLoadBean. A null parse result fails with a decoded
     * message, and a network error fails with Volley's message, which can itself be null.
     */
    public void fetchPreLoad(ICommonRequestListener<PreLoadBean> listener) {
        netController.requestSimple(response -> {
            PreLoadBean preLoadBean = JSON.parseObject(response.toString(), PreLoadBean.class);
            if (preLoadBean != null) {
                listener.onSuccess(preLoadBean);
            } else {
                listener.onFail(StringDecoder.decrypt(""));
            }
        }, volleyError -> listener.onFail(volleyError.getMessage()));
    }


    /**
     * Uses the device-info variant of the request, and all parsing and item stamping happen in
     * onHighEcpmResponse.
     */
    public void fetchHighEcpmConfig(ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        netController.requestWithDeviceInfo(response -> onHighEcpmResponse(listener, response), volleyError -> {
            listener.onFail(volleyError.getMessage());
        });
    }


    /**
     * optJSONArray yields null when the key is missing or the value is not an array. In that case,
     * and on a network error, onFail gets null, so callers cannot tell the two cases apart by
     * message.
     */
    public void fetchProdIdMapping(ICommonRequestListener<List<AdProdID2PosAdIDBean>> listener) {
        netController.requestPositionConfig(response -> {
            JSONArray jsonArray = response.optJSONArray(StringDecoder.decrypt(""));
            if (jsonArray == null) {
                listener.onFail(null);
            } else {
                listener.onSuccess(JSON.parseArray(jsonArray.toString(), AdProdID2PosAdIDBean.class));
            }
        }, volleyError -> {
            listener.onFail(null);
        });
    }

    /**
     * adProductID is passed into the callbacks' vAdPosId parameter, and from there it reaches
     * dispatchConfig as its adProductID.
     */
    public void loadPositionConfig(String adProductID, String adPositionID, PositionConfigListener listener) {
        netController.requestForSource(adPositionID,
                response -> {
                    onLoadResponse(adPositionID, adProductID, listener, response);
                },
                volleyError -> {
                    onLoadError(adPositionID, adProductID, listener, volleyError);
                });
    }


    /**
     * Outcomes are checked in order. A null listener means nothing happens. A null bean gives
     * onConfigFailed(-1). An empty bean succeeds only if it has an stgId, and in that case its
     * items are not stamped. Any other bean has its items stamped and then succeeds.
     */
    private void dispatchConfig(String adProductID,
                                String adPositionID,
                                PositionConfigListener listener,
                                PositionConfigBean positionConfigBean) {
        if (listener == null) {
            return;
        }

        if (positionConfigBean == null) {
            listener.onConfigFailed(-1, StringDecoder.decrypt(""));
            return;
        }
        if (positionConfigBean.isEmpty()) {
            if (!TextUtils.isEmpty(positionConfigBean.getStgId())) {
                //配置为空但有 stgId，按成功回调
                listener.onConfigLoaded(positionConfigBean);
            } else {
                //配置为空且无 stgId，按失败回调
                listener.onConfigFailed(-1, StringDecoder.decrypt(""));
            }
            return;
        }
        // Stamping runs before onConfigLoaded so the listener sees every ad and bid item already
        // carrying the position's ids, strategy, limits and mute setting.
        applyItemConfig(adProductID, adPositionID, positionConfigBean, positionConfigBean.getAdConfig());
        applyItemConfig(adProductID, adPositionID, positionConfigBean, positionConfigBean.getBidConfigs());
        listener.onConfigLoaded(positionConfigBean);
    }


    /**
     * Mutates each item of inList in place, copying fields from out. The item ids come from the
     * arguments and everything else comes from out. A null list is a no-op.
     */
    private void applyItemConfig(String adProductID,
                                 String adPositionID,
                                 PositionConfigBean out,
                                 ArrayList<PositionConfigBean.PositionConfigItem> inList) {
        if (inList == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem positionConfigItem : inList) {
            positionConfigItem.setVAdPosId(out.getVAdPosId());
            positionConfigItem.setVadPosName(out.getVadPosName());

            positionConfigItem.setAdProductID(adProductID);
            positionConfigItem.setAdPositionID(adPositionID);

            positionConfigItem.setStgId(out.getStgId());
            positionConfigItem.setStgName(out.getStgName());
            positionConfigItem.setCrowdId(out.getCrowdId());
            positionConfigItem.setModuleId(out.getModuleId());
            positionConfigItem.setModuleName(out.getModuleName());

            positionConfigItem.setCpAdPosId(out.getCpAdPosId());
            positionConfigItem.setAdPosName(out.getAdPosName());
            positionConfigItem.setAdPositionType(out.getAdPositionType());
            positionConfigItem.setAdPositionTypeName(out.getAdPositionTypeName());

            // The position's showLimit becomes each item's maxShowCount.
            positionConfigItem.setMaxShowCount(out.getShowLimit());
            positionConfigItem.setEcpmLimit(out.getEcpmLimit());

            positionConfigItem.setMuted(out.getMuted());
        }
    }

    /**
     * Each success item and each error item is treated as its own position, using its pool id as
     * the position id and passing a null product id. Its ad and bid lists are then stamped from
     * it.
     */
    private void onHighEcpmResponse(ICommonRequestListener<HighEcpmPositionConfigBean> listener,
                                    JSONObject response) {
        HighEcpmPositionConfigBean highEcpmConfig = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (highEcpmConfig != null) {
            List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successPositionList = highEcpmConfig.successItems;
            if (successPositionList != null) {
                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem successPositionConfigItem : successPositionList) {
                    // These setters must run before applyItemConfig, which reads cpAdPosId,
                    // vAdPosId and adPosName back from this same item to copy onto its children.
                    successPositionConfigItem.setCpAdPosId(successPositionConfigItem.getAdPoolId());
                    successPositionConfigItem.setVAdPosId(successPositionConfigItem.getAdPoolId());
                    successPositionConfigItem.setAdPosName(successPositionConfigItem.getAdPoolName());
                    applyItemConfig(null, successPositionConfigItem.getAdPoolId(), successPositionConfigItem, successPositionConfigItem.getAdConfig());
                    applyItemConfig(null, successPositionConfigItem.getAdPoolId(), successPositionConfigItem, successPositionConfigItem.getBidConfigs());
                }
            }
            List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPositionList = highEcpmConfig.errorItems;
            if (errorPositionList != null) {
                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem errorPositionConfigItem : errorPositionList) {
                    errorPositionConfigItem.setCpAdPosId(errorPositionConfigItem.getAdPoolId());
                    errorPositionConfigItem.setVAdPosId(errorPositionConfigItem.getAdPoolId());
                    errorPositionConfigItem.setAdPosName(errorPositionConfigItem.getAdPoolName());
                    applyItemConfig(null, errorPositionConfigItem.getAdPoolId(), errorPositionConfigItem, errorPositionConfigItem.getAdConfig());
                    applyItemConfig(null, errorPositionConfigItem.getAdPoolId(), errorPositionConfigItem, errorPositionConfigItem.getBidConfigs());
                }
            }
        }
        // Called even when parsing returned null, so a listener can receive onSuccess(null).
        listener.onSuccess(highEcpmConfig);
    }

    /**
     * A null response parses to null, which dispatchConfig reports as a failure. For example, with
     * isUsePreStg true and an AdConfigCache entry for adPositionID, that cached bean is dispatched
     * instead of the fresh one. With an empty cache, the fresh bean is dispatched.
     */
    private void onLoadResponse(String adPositionID, String vAdPosId, PositionConfigListener listener, JSONObject response) {
        PositionConfigBean positionConfigBean = response != null ? JSON.parseObject(response.toString(), PositionConfigBean.class) : null;
        PositionConfigBean hitSTG = null;
        if (positionConfigBean != null) {
            // Marks the bean as coming from the network, in contrast to the cache fallback in
            // onLoadError.
            positionConfigBean.setLocalCacheConfig(false);
        }
        if (positionConfigBean != null && positionConfigBean.isUsePreStg()) {
            StringDecoder.decrypt("");
            String preStgCacheKey = StringDecoder.decrypt("") + adPositionID;
            PositionConfigBean preStgConfigBean = AdConfigCache.getPositionConfig(adPositionID);
            if (preStgConfigBean != null && AdSdkEntry.isDebug()) {
                StringDecoder.decrypt("");
                String logMessage = StringDecoder.decrypt("") + JSON.toJSONString(preStgConfigBean);
            }
            hitSTG = preStgConfigBean;
        }
        // Dispatch happens before caching. Only a fresh bean without isUsePreStg is saved, so a
        // response asking for the previous strategy never overwrites the stored config.
        dispatchConfig(vAdPosId, adPositionID, listener, hitSTG == null ? positionConfigBean : hitSTG);
        if (positionConfigBean != null && !positionConfigBean.isUsePreStg()) {
            // unUsePreStg cache config
            AdConfigCache.savePositionConfig(adPositionID, positionConfigBean);
        }
    }

    /**
     * A cached config for the position takes priority over the error: it is flagged as local and
     * dispatched as if it had just loaded. Without one, the code stays -1 unless the error is a
     * QuavafenServerError carrying its own code.
     */
    private void onLoadError(String adPositionID, String vAdPosId, PositionConfigListener listener, VolleyError volleyError) {
        PositionConfigBean localConfig = AdConfigCache.getPositionConfig(adPositionID);
        if (localConfig != null) {
            localConfig.setLocalCacheConfig(true);
            dispatchConfig(vAdPosId, adPositionID, listener, localConfig);
            return;
        }
        int errorCode = -1;
        String errorMsg = volleyError.getMessage();
        if (volleyError instanceof QuavafenServerError) {
            errorMsg = StringDecoder.decrypt("") + errorMsg;
            QuavafenServerError quavafenServerError = (QuavafenServerError) volleyError;
            errorCode = quavafenServerError.getErrorCode();
        } else if (volleyError instanceof ParseError) {
            StringBuilder errorInfo = new StringBuilder();
            StackTraceElement[] list = volleyError.getStackTrace();
            // A parse error's message gets every stack frame appended, each preceded by a decoded
            // separator.
            for (StackTraceElement one : list) {
                errorInfo.append(StringDecoder.decrypt("")).append(one.toString());
            }
            errorMsg = errorMsg + errorInfo;
        }
        // Checked here because this path does not go through dispatchConfig's own null-listener
        // guard.
        if (listener != null) {
            listener.onConfigFailed(errorCode, errorMsg);
        }
    }
}
