/*
 * ARouter provider for the step module, with one addDrop call that takes a Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 步数服务（ARouter 提供者）
 */
public interface StepService extends IProvider {

    void addDrop(Context context);
}
