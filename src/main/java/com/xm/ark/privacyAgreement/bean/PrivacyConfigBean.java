/*
 * Plain holder with categoryIn, categoryOut and content, kept from shrinking by @Keep.
 */
package com.xm.ark.privacyAgreement.bean;

import androidx.annotation.Keep;

/**
 * 隐私政策中一个类目的声明文案（来自应用内置的配置）
 */
@Keep
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
