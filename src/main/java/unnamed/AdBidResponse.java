/*
 * Holds an ad bid response parsed by fastjson, mapping JSON keys such as status_code and
 * win_notice_url onto fields. Price and status code stay strings, and the win and loss notice URLs
 * are lists.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdBidResponse {
    @JSONField(name = "reason")
    public String reason;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "status_code")
    public String statusCode;
    @JSONField(name = "win_notice_url")
    public List<String> winNoticeUrls;
    @JSONField(name = "loss_notice_url")
    public List<String> lossNoticeUrls;
    @JSONField(name = "adm")
    public String adm;
    @JSONField(name = "price")
    public String price;
}
