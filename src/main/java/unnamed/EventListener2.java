package unnamed;

public interface EventListener2 {

    /**
     * ECPM 加载完毕事件
     *
     * @param resultCallback 结果
     */
    void onEcpmLoaded(ResultCallback2 resultCallback);

    void onEcpmFailed(ResultCallback2 resultCallback);


}
