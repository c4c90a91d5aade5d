/*
 * Callback that receives a numeric trust level together with the AID string.
 */
package unnamed;

/**
 * AID 风控结果回调
 */
public interface AidListener {
    void onAidResult(int trustLevel, String aid);
}
