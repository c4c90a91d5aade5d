package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * web 模块
 */
public interface WebModule extends IProvider {
}
