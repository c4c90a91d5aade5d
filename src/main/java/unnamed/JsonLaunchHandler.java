/*
 * Takes a launch request as a JSON string and reports whether it handled it. When a flag field
 * equals an expected constant, it fills an Intent with a nested JSON object and launch extras,
 * shows a toast in debug builds and returns true. Any other flag, a missing flag or unparsable
 * input returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class JsonLaunchHandler extends BaseChecker {
    @Override
    public boolean handle(Context context, String str) {
        try {
            // Malformed JSON or a null string throws here, and the catch below turns that into
            // false.
            JSONObject jo = new JSONObject(str);
            String flag = jo.optString(StringDecoder.decode(""));
            // An empty or missing flag is rejected before the comparison.
            if(!TextUtils.isEmpty(flag) && flag.equals(StringDecoder.decode(""))){
                Intent intent = new Intent();
                ExternalLaunchHelper.putJsonExtra(intent, jo.optJSONObject(StringDecoder.decode("")));
                ExternalLaunchHelper.putLaunchExtras(intent, StringDecoder.decode(""), null);
                if(AdSdkEntry.isDebug()){
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }else{
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }
}
