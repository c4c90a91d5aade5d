/*
 * Creates a new ApiClient on each call, using METHOD_GET for get and METHOD_POST for getFallback;
 * nothing is cached.
 */
package unnamed;

public class ServiceFactoryImpl implements ServiceFactory {

    @Override
    public ApiClient get(String url) {
        return new ApiClient(ApiClient.METHOD_GET, url);
    }

    @Override
    public ApiClient getFallback(String url) {
        return new ApiClient(ApiClient.METHOD_POST, url);
    }
}
