/*
 * Declares a contract for counting events per user, logging errors and logging events, plus a
 * shared decoded key constant.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

public interface EventLogger {
    String keyName = StringDecoder.decode("");
    int countEvents(String userId, String eventName, String messageKey, boolean activeOnly, boolean resetAfterCount);

    void logError(String t, String message, String data);

    void logEvent(String eventName, String messageKey, String attachMsgStr, int source, String data);
}
