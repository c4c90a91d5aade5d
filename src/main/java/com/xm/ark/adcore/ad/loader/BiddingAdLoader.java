/*
 * Abstract ad loader that runs its own server-to-server bidding. The base class's win and loss
 * hooks flip the load-mode flags, record the opposing loader and compute a price in cents before
 * calling the subclass callback. applyS2SPrice stores the bidding service's reply, sets this
 * source's price, resets the load timeout and then signals that the price was received. Subclasses
 * supply the three callbacks: loss, win and the one fired when the countdown starts.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.BiddingConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 自行控制竞价逻辑的广告加载器（S2S 竞价）
 */
public abstract class BiddingAdLoader extends AdLoader {
    /**
     * 参与竞价胜利，true 则为竞价胜利，false 则为竞价失败
     */
    @Deprecated
    protected boolean biddingWon;

    /**
     * 竞价失败时传入的广告源
     */
    protected AdLoader lossLoader;
    /**
     * 竞价胜利时传入的广告源
     */
    protected AdLoader winLoader;

    /**
     * 竞价失败时计算出的ECPM分
     */
    protected int ecpmCents;

    /***
     * 赢得竞价时，传递接口--->给那个广告源，他赢得竞价时的ecpm分
     */
    protected int winEcpmCents;

    /***
     * 向竞价服务申请广告需要的 requestId
     */
    protected String s2sRequestId;

    /***
     * 向竞价服务申请广告需要的 价格
     */
    protected Double s2sPrice;

    /***
     * 向竞价服务申请广告需要的 Extra 参数
     */
    protected String s2sExtra;

    /***
     * 向竞价服务申请广告需要的 广告源 标识
     */
    protected String s2sSourceTag;

    public BiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneId) {
        super(context, source, positionConfigItem, adWorkerListener, adWorkerParams, sceneId);
    }

    /**
     * Returning true opts every subclass into ECPM calculation, whatever its source.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Fixed to true, so every subclass is treated as using the S2S bidding mode.
     */
    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }

    /**
     * 当竞价失败时触发
     */
    @Override
    protected void biddingECPMLoss(final AdLoader lossLoader) {
        super.biddingECPMLoss(lossLoader);
        // Outside bidding mode only the superclass handling runs and no state here changes; the
        // same holds for the win handler.
        if (isBiddingMode()) {
            biddingWon = false;
            // Loss adds mode 8 and removes 4, and win does the reverse, so at most one of the two
            // flags is set after either handler.
            addLoadMode(8);
            removeLoadMode(4);

            this.lossLoader = lossLoader;
            // Computed before onBiddingLoss so the subclass callback can read ecpmCents and
            // lossLoader.
            ecpmCents = calcLossEcpmCents(lossLoader.getEcpmByProperty());
            String ecpmPrice = StringDecoder.decode("") + this.lossLoader.getEcpmByProperty() + StringDecoder.decode("") + ecpmCents + StringDecoder.decode("");
            String sourceInfo = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + ecpmCents + StringDecoder.decode("");
            onBiddingLoss();
            String logInfo = StringDecoder.decode("")
                    + getSource().getSourceType() +
                    StringDecoder.decode("") +
                    positionId + StringDecoder.decode("") +
                    ecpmCents;
            // A lost bid is also recorded as a load failure for this loader.
            loadFailStat(StringDecoder.decode(""));
        }
    }

    /**
     * 竞价失败回调
     */
    protected abstract void onBiddingLoss();

    /**
     * 竞价胜利回调
     */
    protected abstract void onBiddingWin();


    /**
     * 开启竞价计时后回调
     */
    protected abstract void onBiddingTimeout();

    /**
     * 当竞价胜利时触发
     */
    @Override
    protected void biddingECPMWin(final AdLoader winLoader) {
        super.biddingECPMWin(winLoader);
        if (isBiddingMode()) {
            biddingWon = true;
            addLoadMode(4);
            removeLoadMode(8);
            this.winLoader = winLoader;
            // Assigned after winLoader so calcWinEcpmCents compares against the winning opponent,
            // and before onBiddingWin so the callback sees the value.
            winEcpmCents = calcWinEcpmCents();
            String ecpmPrice = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + winEcpmCents + StringDecoder.decode("");
            onBiddingWin();
            String logInfo = StringDecoder.decode("")
                    + getSource().getSourceType() +
                    StringDecoder.decode("") +
                    positionId + StringDecoder.decode("") +
                    winEcpmCents;
        }
    }

    /**
     * 计算失败的ECPM
     */
    protected int calcLossEcpmCents(double originEcpm) {
        /*计算低价的ECPM = 原始的ECPM + 配置的损耗*/
        BigDecimal addition = BiddingConfig.getInstance().getLossAdjustment();
        // 向下取整
        return BigDecimal.valueOf(originEcpm).add(addition).multiply(BigDecimal.valueOf(100))
                .setScale(0, RoundingMode.DOWN).intValue();
    }

    /**
     * 应用 S2S 竞价返回的新 ecpm 价格
     */
    protected void applyS2SPrice(String s2sRequestId, Double s2sPrice, String s2sExtra, String s2sSourceTag) {
        // The four fields are stored before the success signal, so anything it triggers can read
        // the requestId, extra data and source tag.
        this.s2sRequestId = s2sRequestId;
        this.s2sPrice = s2sPrice;
        this.s2sExtra = s2sExtra;
        this.s2sSourceTag = s2sSourceTag;

        // The returned price becomes this source's current ECPM, so later bidding compares against
        // it.
        setCurADSourceEcpmPrice(s2sPrice);

        // The load timeout handler is reset after the price reply and before success is signalled.
        resetLoadAdTimeOutHandler();

        biddingS2SGetPriceSuccess();
    }

    /**
     * 获取竞价成功时上报的ecpm分
     * <p>取 自身ecpm减去1~5分的随机值 与 对方ecpm加上配置浮动值 中的较小者
     */
    protected int calcWinEcpmCents() {
        // Worked example: own ECPM 10.00, opponent 8.00, adjustment 0.5 and random 3 give
        // min(9.97, 8.50) = 8.50, which is 850 cents.
        BigDecimal thisAdWeight = BiddingConfig.getInstance().getWinAdjustment();
        // Math.random() is in [0, 1), so the value is in [1, 6) and floor gives an integer from 1
        // to 5.
        double random = Math.floor(Math.random() * 5 + 1); // 1~5 的随机整数，即随机下浮1~5分
        // With no winLoader this falls back to this loader's own ECPM, so the cap becomes own ECPM
        // plus the adjustment.
        double originalEcpm = this.winLoader != null ? this.winLoader.getEcpmByProperty() : getEcpmByProperty();

        // 取两者中的较小值
        double cacheEcpm = Math.min(getEcpmByProperty() - random * 0.01d, originalEcpm + thisAdWeight.doubleValue());
        // intValue drops any fractional cents, so the result is truncated toward zero.
        return BigDecimal.valueOf(cacheEcpm).multiply(BigDecimal.valueOf(100)).intValue();
    }

    /**
     * 开启竞价的计时器
     */
    protected void startBiddingCountdown() {
        String logInfo = StringDecoder.decode("") + getSource().getSourceType()
                + StringDecoder.decode("") +
                positionId + StringDecoder.decode("");

        // onBiddingTimeout is called right after the timer starts, not when the timer runs out.
        startCountTime();

        onBiddingTimeout();
    }
}
