/*
 * Extends IAdListener with callbacks for an extra reward and for a failed ad show.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.EmptyAdInfo;

public interface IAdListener2 extends IAdListener {
    /**
     * 额外奖励回调
     */
    void onAdExtraReward(EmptyAdInfo emptyAdInfo);
    /**
     * 广告展示失败
     */
    void onAdShowFailed(ErrorInfo errorInfo);
}
