/*
 * ARouter interceptor that checks each navigation URI for a marker string. When the marker is
 * present and SessionCache.getFirst returns a non-empty value, it interrupts the original
 * navigation and opens a replacement route, appending the original URI in URL-encoded form. In
 * every other case the postcard continues unchanged. Priority 11 sets its place among the other
 * interceptors under ARouter's priority ordering.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLDecoder;
import java.net.URLEncoder;

@Interceptor(name = "", priority = 11)
public class UriRouteInterceptor implements IInterceptor {

    private String simpleName = UriRouteInterceptor.class.getSimpleName();

    private Context appContext;

    @Override
    public void init(Context context) {
        appContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        boolean gotoNewUser = false;
        String data = null;
        if (uri != null) {
            if (uri.toString().contains(StringDecoder.decode(""))) {
                gotoNewUser = true;
                String query = uri.toString();
                if (query.contains(StringDecoder.decode(""))) {
                    // Splits the string at a second marker's index plus 9 characters. The head is
                    // kept as is, the tail is URL-decoded once, and the joined string is encoded
                    // again, so an already-encoded tail is not encoded twice.
                    String before = query.substring(0, query.indexOf(StringDecoder.decode("")) + 9);
                    String after = query.substring(query.indexOf(StringDecoder.decode("")) + 9);
                    data = URLEncoder.encode(before + URLDecoder.decode(after));
                } else {
                    data = URLEncoder.encode(query);
                }
            }
        }
        if (gotoNewUser) {
            String phone = SessionCache.getFirst();
            if (!TextUtils.isEmpty(phone)) {
                try {
                    if (data != null) {
                        ARouter.getInstance().build(Uri.parse(StringDecoder.decode("")
                                + data))
                                .navigation();
                    } else {
                        ARouter.getInstance().build(StringDecoder.decode(""))
                                .navigation();
                    }
                } catch (Exception e) {
                }
                // Passing null to onInterrupt ends the original navigation, since the replacement
                // route has already been opened.
                callback.onInterrupt(null);
            } else {
                // Without a value from SessionCache, the original route proceeds untouched even
                // though the marker matched.
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
