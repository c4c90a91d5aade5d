/*
 * Describes the EventBus subscriber methods of one class and links to the entry for its
 * superclass.
 */
package unnamed;

public interface SubscriberIndex {
    org.greenrobot.eventbus.SubscriberMethod[] getSubscriberInfo();

    Class<?> getSubscriberClass();

    SubscriberIndex getSuperSubscriberInfo();
}
