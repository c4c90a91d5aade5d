/*
 * Wraps an AdLoader with the elapsed-realtime moment it was cached, so cached loaders can be
 * sorted and checked for expiry. The comparison puts better entries first. Inside the share pool
 * or the high-eCPM pool, higher eCPM wins; then a zero-priority loader is ordered by eCPM. After
 * that, lower priority wins, then lower weight, then hash code. The inUse flag is plain state that
 * callers set and read.
 */
package unnamed;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

public class CachedAdEntry implements Comparable {

    public final AdLoader loader;
    private final long createdAt;
    private boolean inUse;


    private CachedAdEntry(AdLoader loader, long createdAt) {
        this.loader = loader;
        this.createdAt = createdAt;
        // The creation time is also pushed into the loader, so the entry and its loader agree on
        // when caching began.
        this.loader.setCacheTime(createdAt);
        this.inUse = false;
    }


    private boolean isZeroPriority(AdLoader loader) {
        return loader != null && loader.getPriorityS() == 0;
    }

    public static CachedAdEntry wrap(AdLoader loader) {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so expiry is not moved
        // by clock adjustments.
        return new CachedAdEntry(loader, SystemClock.elapsedRealtime());
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public int compareTo(Object o) {
        return compare((CachedAdEntry) o);
    }

    /**
     * A negative result means this entry sorts first. The same loader gives 0, and equal eCPM
     * inside a pool falls through to the later rules.
     */
    public int compare(CachedAdEntry o) {

        if (loader == o.loader) {
            return 0;
        }

        if (loader.isAdCodeSharePoolCache() && o.loader.isAdCodeSharePoolCache()) {
            if (loader.getEcpm() > o.loader.getEcpm()) {
                return -1;
            } else if (loader.getEcpm() < o.loader.getEcpm()) {
                return 1;
            }
        }

        if (loader.isHighEcpmPoolCache() && o.loader.isHighEcpmPoolCache()) {
            if (loader.getEcpm() > o.loader.getEcpm()) {
                return -1;
            } else if (loader.getEcpm() < o.loader.getEcpm()) {
                return 1;
            }
        }

        // Zero-priority loaders are ordered by eCPM first
        if ((isZeroPriority(loader) || isZeroPriority(o.loader)) && loader.getEcpm() != o.loader.getEcpm()) {
            return loader.getEcpm() > o.loader.getEcpm() ? -1 : 1;
        }

        if (loader.getPriorityS() < o.loader.getPriorityS()) {
            return -1;
        } else if (loader.getPriorityS() > o.loader.getPriorityS()) {
            return 1;
        } else {
            if (loader.getWeightL() < o.loader.getWeightL()) {
                return -1;
            } else if (loader.getWeightL() > o.loader.getWeightL()) {
                return 1;
            } else {
                // The hash code breaks the last ties, so distinct loaders seldom compare equal;
                // equal hashes still return 0.
                return Integer.compare(loader.hashCode(), o.loader.hashCode());
            }
        }
    }


    public boolean isExpired() {
        // The expire time is read as minutes: a value of 30 expires the entry once 1,800,000 ms
        // have passed, and 0 makes it expired at once.
        return (SystemClock.elapsedRealtime() - createdAt) >= (60L * 1000L * loader.getCacheExpireTime());
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public boolean getInUse() {
        return inUse;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + loader.getPriorityS() +
                StringDecoder.decode("") + loader.getWeightL() +
                StringDecoder.decode("") + loader.getPositionId() +
                StringDecoder.decode("") + loader.getSource().getSourceType() +
                StringDecoder.decode("") + loader.getEcpm() +
                '}' +
                StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getVirtualOrAdProductId()) +
                StringDecoder.decode("");
    }
}
