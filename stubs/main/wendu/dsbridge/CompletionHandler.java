/*
 * Stand-in for DSBridge (not served): the handle a Java method answers a JS call through.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
