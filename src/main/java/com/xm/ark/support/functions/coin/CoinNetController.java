/*
 * Sends the coin-related POST requests: config list, single config, account info, paged details,
 * coin generation, adding and subtracting. Config, details and generation go through
 * BaseNetController's requestBuilder. Account info, add and subtract go through
 * SecurityNetRequest.requestBuilder with mContext. Add and subtract place their fields in an inner
 * JSON object stamped with a value from nextSequence, encrypt it with AESUtils and send only the
 * ciphertext under one outer key. The sequence counter is shared by all of these calls on one
 * instance. Results reach callers through the Volley listeners. Exceptions while building a
 * request are printed and swallowed, so no listener runs.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 金币相关网络请求
 */
public class CoinNetController extends BaseNetController{

    /**
     * Seeded from wall-clock millis plus a random UUID hash, so separate instances start from
     * different values; nextSequence then grows it on every add or subtract.
     */
    private long sequence;
    protected CoinNetController(Context mContext) {
        super(mContext);
        this.sequence = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 将double值保留3位小数后四舍五入
     *
     * @param value double值
     * @return 保留3位小数后的值
     */
    public BigDecimal roundHalfUpCoin(double value) {
        // new BigDecimal(double) keeps the double's exact binary value before rounding. For
        // example, 0.1236 becomes 0.124 and 2.5 becomes 2.500. NaN or infinity throws
        // NumberFormatException, which the add and subtract callers catch, so the request is not
        // sent.
        return new BigDecimal(value).setScale(3, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Adds the current System.nanoTime() to the stored value, saves it and returns it. For
     * example, stored 1000 with nanoTime 50 returns 1050, and the next call adds to 1050. Long
     * addition wraps on overflow without an error.
     */
    private long nextSequence() {
        return this.sequence = sequence + System.nanoTime();
    }

    /**
     * 金币配置列表数据
     */
    public void getCoinConfigList(Response.Listener<JSONObject> onResponse, Response.ErrorListener errorListener) {
        // The body is an empty JSON object; only the path identifies what is requested.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();

            requestBuilder().Url(url).Json(jsonObject).Success(onResponse).Fail(errorListener).Method(Request
                    .Method.POST).build().request();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 金币配置数据
     * @param id 配置项的唯一标识
     */
    public void getCoinConfig(String id,Response.Listener<JSONObject> onResponse, Response.ErrorListener errorListener) {
        // Android's JSONObject.put with a null value removes the key, so a null id sends an empty
        // body.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            //配置标识
            jsonObject.put(StringDecoder.decode(""),id);

            requestBuilder().Url(url).Json(jsonObject).Success(onResponse).Fail(errorListener).Method(Request
                    .Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 用户金币账户信息
     * @param timestamp  当前时间戳
     */
    public void getUserCoinInfo(String timestamp,Response.Listener<JSONObject> onResponse, Response.ErrorListener errorListener) {
        // Unlike the config calls, this goes through SecurityNetRequest. The timestamp is passed
        // through as the caller's string.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();

            //时间戳
            jsonObject.put(StringDecoder.decode(""), timestamp);

            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Success(onResponse)
                    .Fail(errorListener)
                    .Method(Request
                            .Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户金币流水明细
     * @param offset  页码
     */
    public void getUserCoinDetailInfo(String offset,Response.Listener<JSONObject> onResponse, Response.ErrorListener errorListener) {
        // The page value is sent as the caller's string, unparsed and unchecked.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();

            //页码
            jsonObject.put(StringDecoder.decode(""), offset);

            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(onResponse)
                    .Fail(errorListener)
                    .Method(Request
                            .Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 金币获取
     * @param sequence  唯一序列号
     * @param coins 金币数量
     */
    public void generateCoin(String sequence, int coins, Response.Listener<JSONObject> onResponse, Response
            .ErrorListener errorListener) {
        // Uses the caller's sequence string, not nextSequence. The body is sent unencrypted,
        // unlike addCoin and subtractCoin.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();

            //获取金币值
            jsonObject.put(StringDecoder.decode(""), coins);
            //唯一序列号
            jsonObject.put(StringDecoder.decode(""), sequence);

            requestBuilder().Url(url).Json(jsonObject).Success(onResponse).Fail(errorListener).Method(Request
                    .Method.POST).build().request();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加币，所有参数加密后提交
     * @param amount 加币数量
     * @param coinRate 金币比例（可选）
     * @param memo  加币备注
     */
    public void addCoin(String appId, int amount, Double coinRate, String memo, Double extraValue, String sessionId, String customSceneCode, String stage,String orderId, Response.Listener<JSONObject> onResponse, Response.ErrorListener errorListener) {
        // coinRate and extraValue are added only when non-null, with coinRate rounded to three
        // places; for example, 0.12345 becomes "0.123". The other optional strings are put
        // directly, so any null one is simply left out of the encrypted object.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject encodeObject = new JSONObject();
            //金币数量
            encodeObject.put(StringDecoder.decode(""), amount);

            //金币比例
            if (coinRate != null) {
                encodeObject.put(StringDecoder.decode(""), roundHalfUpCoin(coinRate).toString());
            }

            //金币备注
            encodeObject.put(StringDecoder.decode(""), memo);

            if (extraValue != null) {
                encodeObject.put(StringDecoder.decode(""), extraValue.doubleValue());
            }
            encodeObject.put(StringDecoder.decode(""), stage);
            encodeObject.put(StringDecoder.decode(""), sessionId);
            encodeObject.put(StringDecoder.decode(""), orderId);
            encodeObject.put(StringDecoder.decode(""), customSceneCode);
            encodeObject.put(StringDecoder.decode(""), appId);

            //唯一序列号
            encodeObject.put(StringDecoder.decode(""), nextSequence());
            StringDecoder.decode("");
            String signSource = StringDecoder.decode("") + encodeObject.toString();
            String encodeStr;
            // If encryption fails, the method returns before sending and neither listener is
            // called.
            try {
                encodeStr = AESUtils.encrypt(encodeObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //加密后的参数
            jsonObject.put(StringDecoder.decode(""), encodeStr);

            // The outer body carries only the ciphertext, so the server must decrypt it to read
            // the amount and sequence.
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(onResponse).Fail
                    (errorListener).Method(Request.Method.POST).build().request();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shorter form of addCoin: the encrypted object holds only the amount, the optional rounded
     * rate, appId and a fresh sequence value.
     */
    public void addCoin(String appId, int amount, Double coinRate,
                        Response.Listener<JSONObject> onResponse, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject encodeObject = new JSONObject();
            //金币数量
            encodeObject.put(StringDecoder.decode(""), amount);

            //金币比例
            if (coinRate != null) {
                encodeObject.put(StringDecoder.decode(""), roundHalfUpCoin(coinRate).toString());
            }

            encodeObject.put(StringDecoder.decode(""), appId);

            //唯一序列号
            encodeObject.put(StringDecoder.decode(""), nextSequence());
            StringDecoder.decode("");
            String signSource = StringDecoder.decode("") + encodeObject.toString();
            String encodeStr;
            try {
                encodeStr = AESUtils.encrypt(encodeObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //加密后的参数
            jsonObject.put(StringDecoder.decode(""), encodeStr);

            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(onResponse).Fail
                    (errorListener).Method(Request.Method.POST).build().request();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 减金币
     * @param amount 金币数量
     * @param coinRate 金币比例（可选）
     */
    public void subtractCoin(String appId, int amount, Double coinRate, Response.Listener<JSONObject> onResponse, Response.ErrorListener errorListener) {
        // Same shape as the short addCoin, including the encryption and the sequence stamp, but
        // sent to its own path. Each call also advances the shared sequence.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject encodeObject = new JSONObject();
            //金币数量
            encodeObject.put(StringDecoder.decode(""), amount);

            //金币比例
            if (coinRate != null) {
                encodeObject.put(StringDecoder.decode(""), roundHalfUpCoin(coinRate).toString());
            }

            encodeObject.put(StringDecoder.decode(""), appId);

            //唯一序列号
            encodeObject.put(StringDecoder.decode(""), nextSequence());
            String encodeStr;
            try {
                encodeStr = AESUtils.encrypt(encodeObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //加密后的参数
            jsonObject.put(StringDecoder.decode(""), encodeStr);


            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(onResponse).Fail
                    (errorListener).Method(Request.Method.POST).build().request();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
