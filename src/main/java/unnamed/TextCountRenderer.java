/*
 * Shows an int count in the TextView held by BaseTextRenderer, formatted with a decoded pattern.
 */
package unnamed;

import android.widget.TextView;

import com.xm.ark.adcore.utils.common.ViewUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 更新文字
 */
public class TextCountRenderer extends BaseTextRenderer {

    public TextCountRenderer(TextView textView) {
        super(textView);
    }

    /**
     * A negative count is still written first and then hidden. A later non-negative count does not
     * show the view again here.
     */
    @Override
    public void render(int count) {
        TextView textView = getTextView();
        if (textView != null) {
            textView.setText(String.format(StringDecoder.decode("CFVE"), count));
        }
        if(count<0){
            ViewUtils.hide(textView);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
