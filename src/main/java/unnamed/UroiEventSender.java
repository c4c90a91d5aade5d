/*
 * Sends an event's JSON through the ad module's trackEvent under a decoded event name, looking the
 * service up through ModuleService on every call.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

/**
 * 发送 UROI 广告事件：交给 SDK 的事件统计
 */
public final class UroiEventSender {

    private UroiEventSender() {
    }

    public static void send(UroiAdEvent event) {
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), event.toJson());
    }
}
