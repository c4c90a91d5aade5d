/*
 * Static entry points for four main-screen fetches. Each builds a URL from a decoded path with
 * RequestParams.buildUrl, gets a client from NetworkFacade.getFallbackClient and executes it with
 * the caller's IResponse. Nothing is returned or cached here, so results reach the caller only
 * through that callback, typed by its generic parameter.
 */
package com.quavafen.stepaward.module.main.model;

import android.os.Build;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.bean.TablePlaqueConfigBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

import java.util.List;

public class MainDataRequests
{

    /**
     * Delivers a GuideRewardInfo; requestGuideRewardDetail uses the same result type but a
     * separately decoded path.
     */
    public static void requestGuideReward(IResponse<GuideRewardInfo> response)
    {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .execute(response);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Same client and callback flow as requestGuideReward, differing only in the decoded path.
     */
    public static void requestGuideRewardDetail(IResponse<GuideRewardInfo> response)
    {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .execute(response);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * The callback receives the main tabs as a List of MainTabBean.
     */
    public static void requestMainTabs(IResponse<List<MainTabBean>> response)
    {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .execute(response);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The callback receives a List of TablePlaqueConfigBean, each holding one configuration's
     * fields.
     */
    public static void requestTablePlaqueConfigs(IResponse<List<TablePlaqueConfigBean>> response)
    {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .execute(response);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
