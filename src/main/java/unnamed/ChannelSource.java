/*
 * Reads a backend root URL and a channel from JVM system properties, returning empty strings when
 * they are unset. The URL getters are aliases for one normalised value.
 */
package unnamed;

/**
 * 测试网络（{@link com.obraren.tool.utils.NetworkFlag}）下的自定义配置。
 * <p>
 * 来自系统属性：{@value #BACKEND_URL} 为后端的根地址（指向本机的后端，如 http://127.0.0.1:8080/），两套网络请求都用它；
 * {@value #BACKEND_CHANNEL} 为自定义渠道。未设置时为空串，调用方改用各自模块的配置。
 */
public class ChannelSource {

    public static final String BACKEND_URL = "backend.url";
    public static final String BACKEND_CHANNEL = "backend.channel";

    /**
     * @return 后端根地址，以 / 结尾；未设置时为空串
     */
    public static String getCustomServerUrl() {
        String url = System.getProperty(BACKEND_URL, "").trim();
        // Adds a trailing slash: "host:8080" becomes "host:8080/". An empty value stays empty, so
        // callers can test isEmpty.
        return url.isEmpty() || url.endsWith("/") ? url : url + "/";
    }

    public static String getCustomApiUrl() {
        return getCustomServerUrl();
    }

    public static String getCustomHost() {
        return getCustomServerUrl();
    }

    public static String getChannel() {
        // Whitespace is trimmed, and the result is empty when the property is unset.
        return System.getProperty(BACKEND_CHANNEL, "").trim();
    }

    public static String fetchChannel() {
        return getChannel();
    }
}
