package unnamed;

/**
 * 请求服务工厂
 */
public interface ServiceFactory {

    /**
     * @return GET 请求服务
     */
    ApiClient get(String url);

    /**
     * @return POST 请求服务
     */
    ApiClient getFallback(String url);
}
