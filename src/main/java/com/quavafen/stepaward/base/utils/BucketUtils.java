/*
 * Each check asks the BucketManager singleton for the current bucket on every call and compares it
 * with one decoded key, so the result follows whatever bucket the manager holds at that moment.
 * Four of the eight keys have a check method here.
 */
package com.quavafen.stepaward.base.utils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketManager;

public class BucketUtils {

    /**
     * The keys are decoded once, when the class loads, and are compared with equals, so a match
     * must be exact, including case.
     */
    private static final String bucketKeyPrimary = StringDecoder.decode("HAIABAIC");

    private static final String bucketKeySecondary = StringDecoder.decode("HAIABAIB");

    private static final String bucketKeyTertiary = StringDecoder.decode("HAIABAMG");

    private static final String bucketKeyQuaternary = StringDecoder.decode("HAIABAIH");

    private static final String bucketKeyQuinary = StringDecoder.decode("HAIABAIE");

    private static final String bucketKeySenary = StringDecoder.decode("HAIABAIF");

    private static final String bucketKeySeptenary = StringDecoder.decode("HAIABAMB");

    private static final String bucketKeyOctonary = StringDecoder.decode("HAIABAIL");

    public static boolean isTertiaryBucket() {

        // equals is called on the manager's bucket, so a null bucket throws NullPointerException
        // instead of returning false.
        boolean yes = BucketManager.getInstance().getBucket().equals(bucketKeyTertiary);

        return yes;
    }

    public static boolean isSeptenaryBucket() {

        boolean yes = BucketManager.getInstance().getBucket().equals(bucketKeySeptenary);

        return yes;
    }

    public static boolean isSecondaryBucket() {

        boolean yes = BucketManager.getInstance().getBucket().equals(bucketKeySecondary);

        return yes;
    }

    public static boolean isOctonaryBucket() {

        boolean yes = BucketManager.getInstance().getBucket().equals(bucketKeyOctonary);

        return yes;
    }

}
