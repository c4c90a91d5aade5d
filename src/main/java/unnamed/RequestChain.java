package unnamed;

import com.obraren.tool.network.response.IResponse;

/**
 * 请求链：发起请求后返回自身，允许链式发起多个请求
 */
public interface RequestChain {

    <T> RequestChain execute(RequestParams params, IResponse<T> response);
}
