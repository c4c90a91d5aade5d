/*
 * A BaseChecker fallback whose handle ignores both the context and the package name and does no
 * lookup.
 */
package unnamed;

import android.content.Context;

/**
 * 默认实现,始终返回 false
 */
public class DefaultChecker extends BaseChecker{
    @Override
    public boolean handle(Context context, String packageName) {
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }
}
