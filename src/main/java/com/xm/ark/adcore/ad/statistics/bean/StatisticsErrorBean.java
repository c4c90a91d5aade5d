package com.xm.ark.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 统计错误信息实体
 */
public class StatisticsErrorBean extends BaseStatisticsBean {

    //错误类型
    @JSONField(name = "error_type")
    public String errorType;

    //具体错误信息
    @JSONField(name = "result_info")
    public String resultInfo;

}
