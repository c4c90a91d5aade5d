package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 分享模块
 */
public interface ShareModule extends IProvider {
}
