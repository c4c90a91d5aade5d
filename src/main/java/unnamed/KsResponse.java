/*
 * Data holder filled by fastjson, with each field bound to the JSON key named in its JSONField
 * annotation. It carries a request id and a nested origin response with bids and status text.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class KsResponse {
    @JSONField(name = "requestId")
    public String requestId;
    @JSONField(name = "ksOriginResponse")
    public KsOriginResponse originResponse;

    /**
     * Every scalar field here, including result, is a String, so numeric or status checks must
     * parse or compare the text.
     */
    public static class KsOriginResponse {
        @JSONField(name = "llsid")
        public String llsid;
        @JSONField(name = "adBids")
        public List<KsAdBid> adBids;
        @JSONField(name = "egid")
        public String egid;
        @JSONField(name = "cookie")
        public String cookie;
        @JSONField(name = "impAdInfo")
        public String impAdInfo;
        @JSONField(name = "extra")
        public String extra;
        @JSONField(name = "result")
        public String result;
        @JSONField(name = "errorMsg")
        public String errorMsg;

        /**
         * ecpm and bidEcpm stay strings and must be parsed before any price comparison.
         */
        public static class KsAdBid {
            @JSONField(name = "creativeId")
            public String creativeId;
            @JSONField(name = "ecpm")
            public String ecpm;
            @JSONField(name = "bidEcpm")
            public String bidEcpm;
            @JSONField(name = "winNoticeUrl")
            public String winNoticeUrl;
        }
    }
}
