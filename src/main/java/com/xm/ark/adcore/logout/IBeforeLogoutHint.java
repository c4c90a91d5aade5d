/*
 * Single hook the host app runs before the logout hint page opens.
 */
package com.xm.ark.adcore.logout;

/**
 * 注销提示页打开前由接入方执行的操作（SceneAdParams 配置实现类）
 */
public interface IBeforeLogoutHint {
    void run();
}
