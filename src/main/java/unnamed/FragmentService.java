/*
 * ARouter provider: createFragment returns a BaseFragment for a url, and release takes a Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * 页面服务（ARouter 提供者）：按地址创建 TAB 页面
 */
public interface FragmentService extends IProvider {

    BaseFragment createFragment(String url);

    void release(Context context);
}
