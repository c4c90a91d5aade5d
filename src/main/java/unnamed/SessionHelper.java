/*
 * Holds process-wide session state in volatile statics, so every thread sees the latest values.
 * startSession assigns the id, and callers set the valid flag separately.
 */
package unnamed;

import java.util.UUID;

/**
 * 启动会话：会话标识与会话是否已生效（进程启动一段时间后生效）
 */
public class SessionHelper {

    private static volatile String sessionId = "";
    private static volatile boolean sessionValid;

    public static String getSessionId() {
        return sessionId;
    }

    public static boolean isSessionValid() {
        return sessionValid;
    }

    public static void setSessionValid(boolean valid) {
        sessionValid = valid;
    }

    /**
     * 开始一个新会话
     */
    public static void startSession() {
        // Each call replaces the id with a new random UUID, so a restarted session never keeps the
        // previous id.
        sessionId = UUID.randomUUID().toString();
    }
}
