/*
 * fastjson model of a bid response: the response holds a list of seat bids, and each seat bid
 * holds a list of bids with a price and notice addresses.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * bid应答（与 {@link BidRequest} 对应）
 */
public class AdResponse2 {
    //对应请求的ID
    @JSONField(name = "id")
    public String bidId;
    //不出价的原因
    @JSONField(name = "nbr")
    public String code;
    /**
     * Bound to the JSON key seatbid, and null when that key is absent.
     */
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    public static class SeatBid {
        @JSONField(name = "bid")
        public List<Bid> bids;

        /**
         * price keeps the raw string from the JSON and is never parsed here.
         */
        public static class Bid {
            //出价（分）
            @JSONField(name = "price")
            public String price;
            //竞胜通知地址
            @JSONField(name = "nurl")
            public String winNoticeUrl;
            //竞败通知地址
            @JSONField(name = "lurl")
            public String lossNoticeUrl;
        }
    }
}
