/*
 * Abstract presenter base that holds a view and the application context, and can tie an EventBus
 * subscription to its lifetime. onDestory flags the presenter destroyed, drops both references,
 * unregisters when isUseEventBus is true, then calls destroy.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.base.activity.StepActivityContract;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends StepActivityContract> implements ResponseCallback {

    protected Context mContext;
    protected boolean isDestory;
    protected T mView;

    public BasePresenter(Context context, T view) {
        mView = new WeakReference<>(view).get();
        mContext = context.getApplicationContext();
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestory() {
        this.isDestory = true;
        mView = null;
        mContext = null;
        if (isUseEventBus())
            EventBus.getDefault().unregister(this);

        destroy();
    }

    protected void runInGlobalWorkThread(Runnable runnable) {
        HandlerUtils.postToMain(runnable);

    }

    /**
     * @return 是否使用EventBus
     */
    protected boolean isUseEventBus() {
        // Both the constructor and onDestory read this, so an override must return the same value
        // for the object's whole life.
        return false;
    }


}
