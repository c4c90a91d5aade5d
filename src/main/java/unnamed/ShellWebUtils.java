/*
 * Two static helpers. One runs a shell command built from decoded strings and pulls a substring
 * out of matching lines of its output. The other posts JavaScript to a WebView through AsyncRunner
 * and picks the call by API level.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.ShellUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.AsyncRunner;

import java.util.Scanner;

public class ShellWebUtils {

    public static String readShellOutput() {
        StringDecoder.decode("");
        String cmd = String.format(StringDecoder.decode(""), StringDecoder.decode(""));
        // Runs without root (false); successMsg holds the command's standard output.
        ShellUtils.CommandResult res = ShellUtils.execCmd(cmd, false);
        String result = res.successMsg;
        Scanner scanner = new Scanner(result);
        String str = null;
        while ((scanner.hasNext())) {
            String line = scanner.nextLine();
            if (line == null) {
                break;
            }
            // A later matching line overwrites an earlier one, so the last match wins; with no
            // match, str stays null.
            if (line.contains(StringDecoder.decode(""))) {
                // The search for the start delimiter begins at index 20, and the extracted text
                // runs from one past it up to the next end delimiter.
                int start = line.indexOf(StringDecoder.decode(""), 20);
                int end = line.indexOf(StringDecoder.decode(""), start);
                str = line.substring(start + 1, end);
            }
        }
        return str + StringDecoder.decode("");
    }

    public static void runJavascript(WebView webView, String js) {
        try {
            AsyncRunner.post(() -> {
                // Null, empty or whitespace-only scripts are skipped, and this check runs inside
                // the posted task.
                if (webView != null && js != null && !TextUtils.isEmpty(js.trim())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // KitKat and later evaluate the script directly, with no result callback.
                        webView.evaluateJavascript(js, null);
                    } else {
                        String url = StringDecoder.decode("") + js;
                        // Older versions load the script as a URL with a decoded prefix, and the
                        // analytics helper is told about that load.
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
