package unnamed;

public interface SubscriberIndex {
    org.greenrobot.eventbus.ooOOoO0O[] getSubscriberInfo();

    Class<?> getSubscriberClass();

    SubscriberIndex getSuperSubscriberInfo();
}
