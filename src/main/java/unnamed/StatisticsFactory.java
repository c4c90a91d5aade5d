/*
 * Returns a new EventUploadFilter, constructed with null, as the scene upload filter on every
 * call.
 */
package unnamed;

import com.xm.ark.statistics.support.SceneUploadFilter;

public class StatisticsFactory {

    public SceneUploadFilter createStatistics() {
        SceneUploadFilter uploader = new EventUploadFilter(null);
        return uploader;
    }
}
