package unnamed;

/**
 * 启动页：启动流程走完后决定是否展示开屏广告并进入首页
 */
public interface LaunchView {

    /** 预加载开屏广告（非会员用户） */
    void loadAd();

    /** 启动流程结束 */
    void onLaunchReady(boolean accommodateAd);
}
