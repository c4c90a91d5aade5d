/*
 * Holds string constants, each built by StringDecoder.decode when the interface is first
 * initialized. Some of them splice in the host from BucketManager and the app channel from
 * ChannelUtils. Interface fields are static and final, so the host and channel are read once at
 * that moment and stay fixed in these strings afterwards.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketManager;
import com.quavafen.stepaward.base.utils.ChannelUtils;

import java.util.Locale;

public interface AppStrings {

    String prefixOne = StringDecoder.decode("");
    String prefixTwo = StringDecoder.decode("");
    String prefixThree = StringDecoder.decode("");
    String prefixFour = StringDecoder.decode("");
    String prefixFive = StringDecoder.decode("");
    String prefixSix = StringDecoder.decode("");
    String prefixSeven = StringDecoder.decode("");
    String prefixEight = StringDecoder.decode("");
    String prefixNine = StringDecoder.decode("");
    String prefixTen = StringDecoder.decode("");
    String prefixEleven = StringDecoder.decode("");
    String prefixTwelve = StringDecoder.decode("");
    String prefixThirteen = StringDecoder.decode("");
    String prefixFourteen = StringDecoder.decode("");
    String prefixFifteen = StringDecoder.decode("");
    String prefixSixteen = StringDecoder.decode("");
    String prefixSeventeen = StringDecoder.decode("");
    String prefixEighteen = StringDecoder.decode("");
    String prefixNineteen = StringDecoder.decode("");

    /**
     * Joins three parts: a decoded prefix, the current bucket host and a decoded suffix. The next
     * two constants use the same shape, and userVersionKey uses it without the suffix.
     */
    String userScopedKey = StringDecoder.decode("") + BucketManager.getInstance().getHost() + StringDecoder.decode("");
    String userScopedTag = StringDecoder.decode("") + BucketManager.getInstance().getHost() + StringDecoder.decode("");
    String userScopedPath = StringDecoder.decode("") + BucketManager.getInstance().getHost() + StringDecoder.decode("");
    String userVersionKey = StringDecoder.decode("") + BucketManager.getInstance().getHost();

    /**
     * The decoded pattern gets two arguments: the host first, then the channel of the application
     * context. Locale.CHINA is passed explicitly, so the result does not depend on the device's
     * default locale.
     */
    String formattedVersionLabel = String.format(Locale.CHINA, StringDecoder.decode(""), BucketManager.getInstance().getHost(), ChannelUtils.getChannel(Utils.getApp()));
    String formattedUserLabel = String.format(Locale.CHINA, StringDecoder.decode(""), BucketManager.getInstance().getHost(), ChannelUtils.getChannel(Utils.getApp()));

}
