/*
 * Parses a JSON parameter string and, when its target field matches the expected value, builds an
 * Intent for that scene. The Intent carries a WheelConfigBean parsed from a nested object, a
 * SceneAdPath holding entrance and source values from that object, the nested JSON itself and
 * launch extras. The method returns true in that case and false for non-matching params or any
 * exception.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.ark.base.beans.wheel.WheelConfigBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 解析跳转参数并启动对应的场景页面
 */
public class SceneJumpHandler extends BaseChecker {

    /**
     * True only when the params matched and the Intent was built; false lets the caller know
     * nothing was handled.
     */
    @Override
    public boolean handle(Context hostContext, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String toActivity = jsonObject.optString(StringDecoder.decode(""));
            // An absent or empty target field, or any other value, returns false.
            if (!TextUtils.isEmpty(toActivity) && toActivity.equals(StringDecoder.decode(""))) {
                JSONObject pushJosn = jsonObject.optJSONObject(StringDecoder.decode(""));

                Intent intent = new Intent();
                SceneAdPath mSceneAdPath = new SceneAdPath();
                // The nested object is optional; without it the Intent carries only an empty
                // SceneAdPath and the launch extras.
                if (pushJosn != null) {
                    WheelConfigBean pushBean = JSON.parseObject(pushJosn.toString(), WheelConfigBean.class);
                    intent.putExtra(StringDecoder.decode(""), pushBean);
                    // optString returns "" for absent fields, so the entrance and source become
                    // empty strings rather than null.
                    String unlockEntrance = pushJosn.optString(StringDecoder.decode(""));
                    String unlockSource = pushJosn.optString(StringDecoder.decode(""));
                    mSceneAdPath.setActivityEntrance(unlockEntrance);
                    mSceneAdPath.setActivitySource(unlockSource);
                    ExternalLaunchHelper.putJsonExtra(intent, pushJosn);
                }
                intent.putExtra(StringDecoder.decode(""), mSceneAdPath);
                ExternalLaunchHelper.putLaunchExtras(intent, StringDecoder.decode(""), null);

                // The toast appears only in debug builds.
                if (AdSdkEntry.isDebug()) {
                    Toast.makeText(hostContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
