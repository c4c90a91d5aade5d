package com.xm.ark.base.utils;

import java.util.UUID;

/**
 * 会话标识
 */
public class SceneUtil {

    /**
     * @return 新的唯一会话标识
     */
    public static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
