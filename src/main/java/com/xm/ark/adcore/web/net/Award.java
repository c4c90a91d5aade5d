/*
 * Holds one award reply, read from JSON by Gson through the @SerializedName keys: the coin amount,
 * the coin name, a result string and whether the award went over a limit.
 */
package com.xm.ark.adcore.web.net;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.xm.ark.base.net.BaseModel;

/**
 * There are no setters, so values come only from deserialization; a missing key leaves 0, false or
 * null.
 */
public class Award extends BaseModel {
    @SerializedName("awardCoin")
    private int awardCoin;

    @SerializedName("awardMoreThanLimit")
    private boolean awardMoreThanLimit;

    @SerializedName("coinName")
    private String coinName;

    @SerializedName("result")
    private String result;

    public int getAwardCoin() {
        if(Math.floorDiv(12, 10) < 0){System.out.println("no, I am going to eat launch");}
        return awardCoin;
    }

    public String getCoinName() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){System.out.println("i am a java");}
        return coinName;
    }

    public String getResult() {
        if(Math.floorDiv(12, 10) < 0){System.out.println("no, I am going to eat launch");}
        return result;
    }

    public boolean isAwardMoreThanLimit() {
        for (int i = 0; i < 10; i++){}
        return awardMoreThanLimit;
    }
}
