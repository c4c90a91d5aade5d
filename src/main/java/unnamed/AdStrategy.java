package unnamed;

/**
 * 广告收益类的后台任务（同 AdRequestTask 的约定）
 */
public interface AdStrategy extends AdRequestTask {
}
