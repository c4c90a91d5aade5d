/*
 * Decides whether a statistics event matches an upload filter rule, returning true on a match. The
 * event name is checked against the list supplied by the scene-ad module service. Three specially
 * named events also check numeric fields in the event data. When no local rule matches, the
 * wrapped filter decides.
 */
package unnamed;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.support.SceneUploadFilter;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

/***
 * 上报事件过滤，命中规则时返回true，否则交由delegate判断。
 */
class EventUploadFilter implements SceneUploadFilter {

    /**
     * Consulted only when no local rule matches; if it is null, accept returns false.
     */
    private final SceneUploadFilter delegate;

    EventUploadFilter(SceneUploadFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean accept(String eventName, JSONObject data) {

        // The list is fetched on every call, so changes made through the module service apply
        // without rebuilding the filter.
        List<String> filterEventList = ModuleService.getService(IModuleSceneAdService.class).getFilterUploadEventList();

        int code = data.optInt(StringDecoder.decode(""));
        // A null or empty list means no name matches.
        boolean contains = filterEventList != null && filterEventList.size() > 0 && filterEventList.contains(eventName);
        // Holds only for listed names whose status field, read with optInt and so 0 when absent,
        // is not 200.
        boolean successFlag = contains && data.optInt(StringDecoder.decode("")) != 200;
        // optInt gives 0 for a missing or non-numeric field, so a missing code counts as an error
        // here.
        boolean errorFlag = code == 0;
        boolean isErrorUploadEvent = StringDecoder.decode("").equals(eventName);
        boolean isFailUploadEvent = StringDecoder.decode("").equals(eventName);
        boolean isSuccessUploadEvent = StringDecoder.decode("").equals(eventName);

        // For the three special names, a list match alone is not enough for two of them: for
        // example, a listed success event whose status is 200 falls through to the delegate.
        if (isErrorUploadEvent || isFailUploadEvent || isSuccessUploadEvent) {
            if ((errorFlag && isFailUploadEvent) || (isSuccessUploadEvent && successFlag) || (isErrorUploadEvent && contains)) {
                return true;
            }
        } else if (contains) {
            return true;
        }

        return delegate != null && delegate.accept(eventName, data);
    }
}
