/*
 * Describes one HTTP request by a numeric method code, a URL, and mutable HashMaps of data and
 * headers.
 */
package unnamed;

import java.util.HashMap;

/**
 * 一个请求的描述：方法、地址、参数与请求头
 */
public interface RequestParams {

    /**
     * @return 1 GET，2 POST，3 PUT，4 DELETE
     */
    int getMethod();

    String getUrl();

    HashMap<String, Object> getData();

    HashMap<String, String> getHeaders();
}
