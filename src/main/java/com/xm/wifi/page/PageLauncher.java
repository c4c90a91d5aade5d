package com.xm.wifi.page;

public interface PageLauncher {

    /**
     * 检查 Fragment 路由是否注册了
     * @param router 路由地址
     * @return 是否已注册
     */
    boolean checkLaunchARouterShellActivity(String router);

    /**
     * 启动fragment路由的壳页面
     *
     * @param router 路由地址
     */
    void launchARouterShellActivity(String router);

    /**
     * 执行页面跳转
     *
     * @param router 路由地址
     * @return 是否跳转成功
     */
    boolean doLaunch(String router);
}
