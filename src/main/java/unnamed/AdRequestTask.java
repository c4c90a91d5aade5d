/*
 * Task contract with two entry points, execution with a loader after each display or timed
 * execution through a stored callback, plus a code identifying its reports.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告后台任务：每次展示时带着加载器执行，或定时执行；有结果时通过回调上报（上报码为 getCode）
 */
public interface AdRequestTask {

    /**
     * 一次广告展示后执行
     */
    void executeWithLoader(AdLoader loader, Callback2 callback);

    /**
     * 定时执行
     */
    void setCallback(Callback2 callback);

    /**
     * 上报码
     */
    int getCode();

    interface Callback2 {
        void onResult(String value);
    }
}
