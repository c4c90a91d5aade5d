package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用户服务（ARouter 提供者）
 */
public interface UserService extends IProvider {
}
