/*
 * Static helpers for the statistics path: buildStat creates Stat records, buildUploadPayload
 * batches them into one JSON upload body, and the handler methods create Handlers on their own
 * background threads. buildStat stamps each record with a fresh session id and a cache time, which
 * the payload later uses to compute how long the record waited. parseStringArray reads one string
 * from each object of a JSON array field.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.statistics.cache.repository.Stat;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatHelper {

    @NonNull
    public static Handler newLooperHandler(@NonNull String name, @Nullable Handler.Callback callback) {
        // Each call starts a new HandlerThread, and it must be started before getLooper can return
        // its looper.
        final HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    @NonNull
    public static Handler newHandler(@NonNull String name) {
        return newLooperHandler(name, null);
    }

    @Nullable
    public static JSONObject buildUploadPayload(List<Stat> stats, long uploadTime) {
        JSONObject root = new JSONObject();
        JSONArray events = new JSONArray();
        try {
            long currentTimeMillis = TimeCompat.currentTimeMillis();
            // One session id is shared by every event in this batch, while each event also keeps
            // its own stat session id.
            String batchSessionId = SceneUtil.newSessionId();
            for (Stat stat : stats) {
                JSONObject body = new JSONObject();
                body.put(StringDecoder.decode(""), stat.eventName);
                body.put(StringDecoder.decode(""), stat.sessionId);
                final JSONObject extra;
                // Empty content becomes an empty object; non-empty content must be valid JSON, or
                // the JSONException ends the whole loop.
                if (TextUtils.isEmpty(stat.content)) {
                    extra = new JSONObject();
                } else {
                    extra = new JSONObject(stat.content);
                }
                extra.put(StringDecoder.decode(""), batchSessionId);
                extra.put(StringDecoder.decode(""), uploadTime);
                extra.put(StringDecoder.decode(""), stat.sessionId);
                body.put(StringDecoder.decode(""), extra);
                // 距统计缓存时的时长
                body.put(StringDecoder.decode(""), currentTimeMillis - stat.statCacheTime);
                events.put(body);
            }
            root.put(StringDecoder.decode(""), events);
        } catch (JSONException e) {
            logError(StringDecoder.decode("") + e);
        }
        if (root.has(StringDecoder.decode(""))) {
            return root;
        }
        return null;
    }

    @NonNull
    public static Stat buildStat(String eventName, JSONObject content) {
        Stat stat = new Stat();
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = eventName;
        // Null content is stored as an empty string, which buildUploadPayload later turns into an
        // empty JSON object.
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        // New stats start neither enabled for upload nor uploaded.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @Nullable
    public static List<String> parseStringArray(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        JSONArray array = obj.optJSONArray(StringDecoder.decode(""));
        // A missing or empty array returns null rather than an empty list.
        if (array == null || array.length() == 0) {
            return null;
        }
        List<String> res = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i ++) {
            // Each element must be a JSON object; for any other element optJSONObject returns null
            // and the optString call throws NullPointerException.
            res.add(array.optJSONObject(i).optString(StringDecoder.decode("")));
        }
        return res;
    }

    public static void logError(String msg) {
        // 空实现
    }
}
