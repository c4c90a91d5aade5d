package com.xm.ark.adcore.web;

/**
 * 样式 1 的网页容器（与通用网页容器同一实现，按页面样式参数区分外观）
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
