/*
 * Declares one logging callback that takes a numeric log type, a tag and a message.
 */
package unnamed;

public interface LogPrinter {

    void log(int logType, String tag, String msg);
}
