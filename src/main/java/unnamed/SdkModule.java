/*
 * Optional module contract: a single init call that receives the Application.
 */
package unnamed;

import android.app.Application;

/**
 * 可选的 SDK 模块（如小游戏），按类名反射创建
 */
public interface SdkModule {
    void init(Application application);
}
