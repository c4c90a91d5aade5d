/*
 * Generates identifiers: a random UUID as 32 hex characters without dashes, and a random int from
 * 0 to Integer.MAX_VALUE - 1.
 */
package com.xm.ark.base.utils;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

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

    /**
     * @return 新的随机标识（非负整数）
     */
    public static int newRandomIdInt() {
        return ThreadLocalRandom.current().nextInt(Integer.MAX_VALUE);
    }
}
