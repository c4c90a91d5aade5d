/*
 * Resolves the reward unit text and puts it into strings in place of a placeholder pattern.
 * resolveRewardUnit prefers the reward unit from the SDK's scene parameters. Failing that, it
 * picks one of two built-in values depending on whether the product id equals a built-in id, then
 * caches the result in a static field. replacePlaceholder and applyRewardUnit both run the regex
 * replacement with that unit. isSpecialCode separately reports whether the product id falls in a
 * fixed numeric range.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

public class RewardUnitUtils {
    /**
     * Used as a regular expression in replaceAll, so its metacharacters act as regex syntax. The
     * resolved unit is the replacement string, where $ and backslash have special meaning.
     */
    public static final String placeholderPattern = StringDecoder.decode("");
    public static final String unitKey = StringDecoder.decode("");
    /**
     * Set by the first resolveRewardUnit call and kept for the life of the process, so later
     * changes to the scene parameters are not seen. An empty value counts as not cached, and
     * resolution then runs again.
     */
    public static String cachedRewardUnit;

    public static String defaultUnit = StringDecoder.decode("");
    public static String fallbackUnit = StringDecoder.decode("");
    public static String sceneKey = StringDecoder.decode("");
    public static String codeKey = StringDecoder.decode("");
    public static String nameKey = StringDecoder.decode("");

    /**
     * 是否应该使用另外一套规则
     */
    public static boolean isSpecialCode() {
        try {
            // Integer.valueOf throws NumberFormatException for a null, empty, non-numeric or
            // out-of-int-range id, and each of those cases returns false. For example, 14250 gives
            // true and 14500 gives false.
            int codeInt = Integer.valueOf(AdSdkEntry.getPrdid());
            return 14000 <= codeInt && codeInt <= 14499;
        } catch (NumberFormatException e) {

            for (int o = 0; o < 10; o++) {

            }
            return false;
        }
    }

    public static String replacePlaceholder(String rawString) {
        // TextUtils.isEmpty covers both null and "", and either is returned unchanged, so
        // replaceAll is never called on null.
        if (TextUtils.isEmpty(rawString)) {

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return rawString;
        }
        String replaced = rawString.replaceAll(placeholderPattern, resolveRewardUnit());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return replaced;
    }

    public static String resolveRewardUnit() {
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            String rewardUnit = cachedRewardUnit;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return rewardUnit;
        }
        String unit = "";
        String projectId = AdSdkEntry.getPrdid();
        String unitFromMeta = null;
        if (AdSdkEntry.getSceneAdParams() != null) {
            unitFromMeta = AdSdkEntry.getSceneAdParams().getRewardUnit();
        }
        if (!TextUtils.isEmpty(unitFromMeta)) {
            unit = unitFromMeta;
        } else {
            // Calling equals on the decoded constant keeps a null product id from throwing,
            // because null simply takes the else branch.
            if (StringDecoder.decode("").equals(projectId)) {
                unit = StringDecoder.decode("");
            } else {
                unit = StringDecoder.decode("");
            }
        }
        cachedRewardUnit = unit;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return unit;
    }

    public static void applyRewardUnit(TextView view) {
        if (view == null) {


            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return;
        }
        CharSequence charSequence = view.getText();
        // Only plain String text is rewritten. Spanned text such as a SpannableString fails this
        // check and is left as it is.
        if (charSequence instanceof String) {
            String text = ((String) charSequence).replaceAll(placeholderPattern, resolveRewardUnit());
            view.setText(text);
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
