package com.xm.ark.adcore.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 参数签名
 */
public interface ParamSigner {

    /**
     * get sign
     *
     * @param requestParams 请求参数
     * @return 签名
     */
    String sign(@NonNull Map<String, String> requestParams);
}
