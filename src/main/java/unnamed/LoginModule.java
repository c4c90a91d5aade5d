/*
 * ARouter provider with a single login call that takes a Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 登录模块
 */
public interface LoginModule extends IProvider {

    void login(Context context);
}
