/*
 * Router interceptor, priority 10, for flagged navigations. A route is flagged by a boolean extra
 * when there is no URI, or by a substring of the URI when there is one. When the top activity does
 * not belong to this package, it first opens a fixed route, re-issues the original navigation once
 * that route arrives, and interrupts the original. All other cases continue unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.AppHelper;
import com.obraren.step_obraren.StringDecoder;

/**
 * 启动主界面拦截器：前台不是本应用时，先跳转指定页面，到达后再打开原目标
 */
@Interceptor(name = "启动主界面拦截器", priority = 10) //权重10
public class LaunchMainInterceptor implements IInterceptor {


    private Context context;

    @Override
    public void init(Context context) {
        // The context is kept for the later top-activity and package-name lookups in process.
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        Uri uri = postcard.getUri();
        boolean interceptor = uri == null
                ? postcard.getExtras().getBoolean(StringDecoder.decode(""))
                : postcard.getUri().toString().contains(StringDecoder.decode(""));
        if (interceptor) {

            String topName = AppHelper.getTopActivityClassName(context);
            String packageName = context.getPackageName();

            // A null top activity name lets navigation continue. Matching is a substring check on
            // the package name, so any class name containing it counts as this app.
            if (topName != null && !topName.contains(packageName)) {
                // The original postcard is captured here because the callback's own parameter
                // shadows it and refers to the intermediate route.
                Postcard target = postcard;
                ARouter.getInstance().build(StringDecoder.decode("")).navigation(null, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        if (uri != null) {
                            ARouter.getInstance().build(uri).navigation();
                        } else {
                            // Without a URI, the original path and extras are rebuilt into a new
                            // navigation; other postcard settings are not copied.
                            ARouter.getInstance().build(target.getPath()).with(target.getExtras()).navigation();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
                // The original navigation is interrupted right away; the target is opened later,
                // from onArrival.
                callback.onInterrupt(null);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }
        callback.onContinue(postcard);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
