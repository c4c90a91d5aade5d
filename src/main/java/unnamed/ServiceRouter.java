/*
 * Resolves ARouter providers by route path and caches them, behind a lazily created double-checked
 * singleton. The typed getters pass fixed paths to getProvider and rely on the caller's target
 * type for the unchecked cast. getFragmentService substitutes a no-op implementation when no
 * provider resolves. The fragment getters navigate on every call and cache nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class ServiceRouter {


    /**
     * Keyed by route path; if navigation returns null, that null is stored, and later calls return
     * it without asking ARouter again.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    /**
     * volatile makes sure a thread that sees a non-null instance also sees it fully constructed,
     * as double-checked locking requires.
     */
    private static volatile ServiceRouter instance;

    public static ServiceRouter getInstance() {
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }

    @NonNull
    public StepService getStepService() {
        // T is inferred from the return type; if the provider has another type, a
        // ClassCastException is thrown at this call site.
        return getProvider(StringDecoder.decode(""));
    }

    @NonNull
    public SettingsService getSettingsService() {
        return getProvider(StringDecoder.decode(""));
    }

    /**
     * Unlike the other getters, this one is not marked NonNull and may return null.
     */
    public AdService getAdService() {
        return getProvider(StringDecoder.decode(""));
    }

    @NonNull
    public UserService getUserService() {
        return getProvider(StringDecoder.decode(""));
    }

    @NonNull
    public FragmentService getFragmentService() {
        // 服务不存在时返回一个空实现，避免调用方判空
        if (getProvider(StringDecoder.decode("")) == null) {
            return new FragmentService() {
                @Override
                public BaseFragment createFragment(String url) {
                    return null;
                }

                @Override
                public void init(Context context) {

                }

                @Override
                public void release(Context context) {

                }
            };
        }
        // The same path was just looked up above, so this lookup is served from providerCache.
        FragmentService fragmentService = getProvider(StringDecoder.decode(""));
        return fragmentService;
    }


    public BaseFragment getMainFragment() {
        // Builds a new navigation on every call; the cast throws if the route yields something
        // other than a BaseFragment.
        return (BaseFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
    }

    public BaseFragment getFragment() {
        return (BaseFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
    }

    public BaseFragment getSplashFragment() {
        return (BaseFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
    }


    /**
     * 获取服务
     */
    public <T extends IProvider> T getProvider(String url) {
        // A null or empty path returns null before the cache or ARouter is consulted.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (providerCache.containsKey(url)) {
            return (T) providerCache.get(url);
        }
        IProvider provider = null;
        try {
            Postcard postcard = ARouter.getInstance().build(url);
            provider = (IProvider) postcard.navigation();
            providerCache.put(url, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) provider;
    }

}
