package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdServiceProvider extends IProvider {

    void startPreload();

    void initWithParams(Context context, ActivityFilter activityFilter);
}
