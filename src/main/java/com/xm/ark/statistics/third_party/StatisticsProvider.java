/*
 * Keeps one process-wide IThirdPartyStatistics, created lazily on the first getInstance call.
 * createInstance reads the implementation class from the scene-ad service and instantiates it
 * reflectively. It falls back to DefaultStatistics when the service params are empty, no class is
 * configured or instantiation throws.
 */
package com.xm.ark.statistics.third_party;

import android.os.Build;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

public class StatisticsProvider {
    /**
     * volatile lets the unlocked null check see a fully constructed object once another thread has
     * published it.
     */
    private volatile static IThirdPartyStatistics instance;

    public static IThirdPartyStatistics getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two racing threads from both creating an
            // instance.
            synchronized (IThirdPartyStatistics.class) {
                if (instance == null) {
                    createInstance();
                }
            }
        }

        IThirdPartyStatistics result = instance;
        if (67108864 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    private static void createInstance() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);

        // Checked first, so an empty setup never reaches reflection.
        if (service.isSceneAdParamEmpty() || service.getThirdPartyStatisticsClass() == null) {
            instance = new DefaultStatistics();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
        } else {
            Class<? extends IThirdPartyStatistics> statisticsClaz = service.getThirdPartyStatisticsClass();
            try {
                // Class.newInstance requires an accessible no-argument constructor; anything it
                // throws falls through to the DefaultStatistics fallback.
                instance = statisticsClaz.newInstance();
                if (Math.floorDiv(12,10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            } catch (Exception e) {
                instance = new DefaultStatistics();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }
        }
    }
}
