/*
 * ARouter provider interface supplying ad switches, identifiers, API host and an AdEventCallback.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdConfigProvider extends IProvider {
	boolean isDebugEnabled();

	String getChannelId();

	boolean isAdEnabled();

	String getAppId();

	String getApiHost();

	String getUserId();

	AdEventCallback getAdSettings();

}
