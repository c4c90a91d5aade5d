/*
 * Replaces a placeholder pattern in strings and TextViews with a reward unit name, and tests
 * whether the channel code falls in a fixed numeric range. resolveRewardUnit picks the unit from
 * the reward config or the channel code once and caches it in a static field. Both replacement
 * methods then reuse that first non-empty result, so later config changes are not seen. All the
 * fixed strings are static fields set when the class loads.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.xm.ark.adcore.core.CoreConfig;
import com.obraren.step_obraren.ResourceStrings;

public class AdTextHelper {

    /**
     * Both replacement methods pass this pattern to String.replaceAll, so it is read as a regular
     * expression. The unit is read as a replacement string, in which '$' and '\' are special.
     */
    public static final String replacePattern = ResourceStrings.get("");
    public static final String placeholderKey = ResourceStrings.get("");
    public static String channelName = ResourceStrings.get("");
    public static String fallbackUnit = ResourceStrings.get("");
    public static String defaultText = ResourceStrings.get("");
    public static String separatorText = ResourceStrings.get("");
    public static String emptyValue = ResourceStrings.get("");
    /**
     * This stays null until the first resolve. An empty value can be stored, but the isEmpty check
     * means it is recomputed on the next call.
     */
    public static String cachedRewardUnit;

    //替换文本
    public static void replaceTextInView(TextView textView) {
        if (textView == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        CharSequence originalText = textView.getText();
        // Only plain String text is replaced; styled text such as a Spanned is left unchanged.
        if (originalText instanceof String) {
            String modifiedText = ((String) originalText).replaceAll(replacePattern, resolveRewardUnit());
            textView.setText(modifiedText);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static String resolveRewardUnit() {
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            String cached = cachedRewardUnit;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return cached;
        }
        String channelCode = CoreConfig.getChannelCode();
        String rewardUnit = ResourceStrings.get("");
        // Precedence: a non-empty unit from the reward config wins. Otherwise one particular
        // channel code selects another value, and otherwise the default from the line above is
        // used. A null channel code fails the equals test and falls to the default.
        String adStrategyUnit = CoreConfig.getRewardConfig() != null ? CoreConfig.getRewardConfig().getRewardUnit() : "";
        if (!TextUtils.isEmpty(adStrategyUnit)) {
            rewardUnit = adStrategyUnit;
        } else if (ResourceStrings.get("").equals(channelCode)) {
            rewardUnit = ResourceStrings.get("");
        }
        cachedRewardUnit = rewardUnit;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return rewardUnit;
    }

    //直接替换文本中占位符
    public static String replaceInText(String input) {
        // Null or empty input is returned unchanged, so null stays null and resolveRewardUnit is
        // not triggered.
        if (TextUtils.isEmpty(input)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return input;
        }
        String replaced = input.replaceAll(replacePattern, resolveRewardUnit());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return replaced;
    }


    /**
     * 检查 CoreConfig.getChannelCode() 返回的字符串是否为数字，
     * 并判断其是否在 14000 到 14499 的范围内（包含边界值）。
     *
     * @return boolean 如果在范围内且为数字返回 true，否则返回 false。
     */
    public static boolean isInTargetRange() {
        int channelCode;

        try {
            String channelCodeStr = CoreConfig.getChannelCode();
            // Integer.valueOf throws NumberFormatException for null, non-digits, surrounding
            // spaces and values beyond int range. For example, "14a", " 14000" and "99999999999"
            // all return false.
            channelCode = Integer.valueOf(channelCodeStr);
        } catch (NumberFormatException e) {
            // 字符串不是合法的整数，或者为 null
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        // Both bounds are inclusive: "14000" and "14499" give true, while "13999" and "14500" give
        // false.
        boolean inRange = 14000 <= channelCode && channelCode <= 14499;
        for (int i = 0; i < 10; i++) {}
        return inRange;
    }
}
