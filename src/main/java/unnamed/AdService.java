package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 广告服务（ARouter 提供者）
 */
public interface AdService extends IProvider {
}
