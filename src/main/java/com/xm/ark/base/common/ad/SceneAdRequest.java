/*
 * Pairs an ad position id with a SceneAdPath; the constructors and setAdPath replace null with an
 * empty path, so adPath is never null and the entrance and source delegates below cannot throw on
 * it.
 */
package com.xm.ark.base.common.ad;

/**
 * 一次广告请求：广告位与来源路径
 */
public class SceneAdRequest {

    private final String sceneAdId;
    private SceneAdPath adPath;

    public SceneAdRequest(String sceneAdId) {
        this(sceneAdId, null);
    }

    public SceneAdRequest(String sceneAdId, SceneAdPath adPath) {
        this.sceneAdId = sceneAdId;
        this.adPath = adPath != null ? adPath : new SceneAdPath();
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    /**
     * @return 数字形式的广告位，不是数字时为 -1
     */
    public int getSceneAdIdInt() {
        try {
            // Example: "1024" gives 1024, while "abc", a value above Integer.MAX_VALUE or null all
            // throw NumberFormatException and give -1.
            return Integer.parseInt(sceneAdId);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public SceneAdPath getAdPath() {
        return adPath;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath != null ? adPath : new SceneAdPath();
    }

    public String getActivityEntrance() {
        return adPath.getActivityEntrance();
    }

    public void setActivityEntrance(String activityEntrance) {
        // Writes through to the stored adPath object, so a path the caller passed in is changed as
        // well.
        adPath.setActivityEntrance(activityEntrance);
    }

    public String getActivitySource() {
        return adPath.getActivitySource();
    }

    public void setActivitySource(String activitySource) {
        adPath.setActivitySource(activitySource);
    }
}
