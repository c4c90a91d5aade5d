package com.xm.ark.base.beans.wheel;

import java.io.Serializable;

/**
 * 转盘页的启动配置，随 Intent 交给转盘页
 */
public class WheelConfigBean implements Serializable {
}
