/*
 * Holds one TextView, fixed at construction, for subclasses that write an int count into it in
 * render.
 */
package unnamed;

import android.widget.TextView;

/**
 * 把一个数字（倒计时、计数）写进文字控件
 */
public abstract class BaseTextRenderer {

    private final TextView textView;

    public BaseTextRenderer(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public abstract void render(int count);
}
