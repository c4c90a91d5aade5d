/*
 * Keeps a bounded, insertion-ordered map from an ad's session id to its StatisticsAdBean. onAdShow
 * fills the map and getAdBean looks entries up; both are synchronized on the singleton.
 */
package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录最近展示过的广告（按广告的 sessionId），加金币时据此带上该广告的 ecpm 与位置信息
 */
public final class ShowEventReporter {

    private static final int MAX_RECORDS = 50;
    private static final ShowEventReporter INSTANCE = new ShowEventReporter();

    private final Map<String, StatisticsAdBean> shownAds = new LinkedHashMap<String, StatisticsAdBean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, StatisticsAdBean> eldest) {
            // Evicts the oldest insertion once more than 50 entries are held, so the 51st new id
            // drops the first. Putting an existing key again replaces its bean but keeps its
            // original place.
            return size() > MAX_RECORDS;
        }
    };

    private ShowEventReporter() {
    }

    public static ShowEventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * 广告展示成功时记录
     */
    public synchronized void onAdShow(StatisticsAdBean bean) {
        // A bean without a session id is ignored, since it could not be looked up later.
        if (bean != null && bean.getSessionId() != null) {
            shownAds.put(bean.getSessionId(), bean);
        }
    }

    /**
     * @return 该 sessionId 的广告展示信息，未展示过时为 null
     */
    public synchronized StatisticsAdBean getAdBean(String adId) {
        return adId == null ? null : shownAds.get(adId);
    }
}
