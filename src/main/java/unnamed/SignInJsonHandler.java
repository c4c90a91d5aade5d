/*
 * Parses a JSON message and shows the sign-in dialog when its type field equals the expected value
 * and a data object is present. The data is mapped to QzxSignInDialogBean with fastjson, and two
 * scene ids read from it build the SceneAdPath passed along. Any parse error is caught and
 * printed. The method returns false on every path, even after the dialog is shown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * Des：签到弹框处理器
 */

public class SignInJsonHandler extends BaseChecker{

    @Override
    public boolean handle(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing type makes optString return an empty value, which the isEmpty check then
            // rejects.
            String type = jsonObject.optString(StringDecoder.decode(""));
            JSONObject dataObj = jsonObject.optJSONObject(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode("")) && dataObj != null) {
                // The data object is read twice: once into the bean through fastjson, and once
                // directly for the two scene ids.
                QzxSignInDialogBean bean = JSON.parseObject(dataObj.toString(), QzxSignInDialogBean.class);
                String sceneIdFrom = dataObj.optString(StringDecoder.decode(""));
                String sceneIdTo = dataObj.optString(StringDecoder.decode(""));
                SceneAdPath adPath = new SceneAdPath(sceneIdFrom, sceneIdTo);
                AdSdkEntry.showQzxSignInDialog2(bean, adPath);
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
