/*
 * Stand-in for DSBridge's DWebView (not served). Java objects are registered under a namespace (several may share
 * one: the first that has the method answers); the page calls window._dsbridge.call("namespace.method",
 * "{\"data\":...}") and the call is handed to the object's public @JavascriptInterface method (Object/JSONObject
 * argument, with or without a CompletionHandler). The answer goes back to the page through the callback id the page
 * passed ("_dscbstub").
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, List<Object>> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.computeIfAbsent(namespace == null ? "" : namespace, k -> new ArrayList<>()).add(object);
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /**
     * 是否有可调用的 Java 方法
     */
    public boolean checkMethod(String methodName) {
        return findMethod(methodName) != null;
    }

    /**
     * @return 命名空间里第一个有该方法的对象和方法，没有时为 null
     */
    private Object[] resolve(String methodName) {
        String name = methodName == null ? "" : methodName;
        String namespace = "";
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            namespace = name.substring(0, dot);
            name = name.substring(dot + 1);
        }
        List<Object> targets = javaScriptNamespaceInterfaces.get(namespace);
        for (Object target : targets == null ? new ArrayList<>() : targets) {
            for (Method method : target.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                        && (types.length < 2 || types.length == 2 && types[1] == CompletionHandler.class)) {
                    return new Object[]{target, method};
                }
            }
        }
        return null;
    }

    private Method findMethod(String methodName) {
        Object[] resolved = resolve(methodName);
        return resolved == null ? null : (Method) resolved[1];
    }

    /**
     * 处理一次网页调用，返回同步结果（JSON 文本）
     */
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            Object[] resolved = resolve(methodName);
            if (resolved == null) {
                return ret.toString();
            }
            Method method = (Method) resolved[1];
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object data = args.opt("data");
            String callbackId = args.optString("_dscbstub", null);
            Object target = resolved[0];
            Class<?>[] types = method.getParameterTypes();
            Object arg = types.length > 0 && types[0] == JSONObject.class && !(data instanceof JSONObject)
                    ? new JSONObject() : data;
            Object result;
            if (types.length == 2 && types[1] == CompletionHandler.class) {
                result = method.invoke(target, arg, new JsHandler(callbackId));
            } else if (types.length == 1) {
                result = method.invoke(target, arg);
            } else {
                result = method.invoke(target);
            }
            ret.put("code", 0);
            if (result != null) {
                ret.put("data", result);
            }
        } catch (Exception e) {
            try {
                ret.put("code", -1);
            } catch (JSONException ignore) {
            }
        }
        return ret.toString();
    }

    private void answer(String callbackId, Object value, boolean complete) {
        if (callbackId == null) {
            return;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", 0);
            if (value != null) {
                ret.put("data", value);
            }
        } catch (JSONException ignore) {
        }
        String script = callbackId + "(" + ret + ")" + (complete ? ";delete window." + callbackId : "");
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    private final class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return DWebView.this.call(methodName, argStr);
        }
    }

    private final class JsHandler implements CompletionHandler<Object> {
        private final String callbackId;

        JsHandler(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void complete(Object retValue) {
            answer(callbackId, retValue, true);
        }

        @Override
        public void complete() {
            answer(callbackId, null, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(callbackId, value, false);
        }
    }
}
