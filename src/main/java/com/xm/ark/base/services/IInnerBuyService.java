/*
 * Combines the module-service contract with FunctionInnerBuy's order and commodity calls.
 * EmptyService answers every order and query call with an error, so a caller always gets a
 * response through the error listener, while setUserId and getUserId still store and return a
 * value.
 */
package com.xm.ark.base.services;

import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;

import org.json.JSONArray;

/**
 * 由 {@link ModuleService} 管理的模块服务：应用内购买
 */
public interface IInnerBuyService extends IModuleService, FunctionInnerBuy {

    /**
     * 模块不存在时的空实现：每个请求都以失败回调
     */
    class EmptyService extends BaseModuleService implements IInnerBuyService {

        /**
         * Only stored by setUserId and read back by getUserId; no request uses it.
         */
        private String userId;

        /**
         * Reports code -1 with a fixed message and never calls the success listener; with a null
         * errorListener the call does nothing at all.
         */
        private static void unavailable(CallBackErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onError(new CommonResp(-1, "inner buy is not available"));
            }
        }

        /**
         * All five request methods ignore their arguments and fail the same way, so a caller
         * listening only for success gets no callback.
         */
        @Override
        public void orderWithCommodity(OrderConfig config, CallBackListener<OrderResult> listener, CallBackErrorListener errorListener) {
            unavailable(errorListener);
        }

        @Override
        public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> listener, CallBackErrorListener errorListener) {
            unavailable(errorListener);
        }

        @Override
        public void queryCommodityList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
            unavailable(errorListener);
        }

        @Override
        public void queryCommodityList(String type, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
            unavailable(errorListener);
        }

        @Override
        public void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
            unavailable(errorListener);
        }

        @Override
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String getUserId() {
            return userId;
        }
    }
}
