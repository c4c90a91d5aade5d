/*
 * Sends named events with JSON payloads; flush pushes out whatever the implementation holds.
 */
package unnamed;

import org.json.JSONObject;

public interface EventReporter {
	void reportEvent(String eventName, JSONObject obj);

	void flush();
}
