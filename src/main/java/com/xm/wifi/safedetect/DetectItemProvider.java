/*
 * Builds the list of detection items from six labels, each read through ResourceStrings.get and
 * paired with the value 0.
 */
package com.xm.wifi.safedetect;

import com.xm.wifi.safedetect.data.DetectItem;
import com.obraren.step_obraren.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

public class DetectItemProvider {
    /**
     * Labels are resolved once, when the class is initialised, and reused for every list.
     */
    private static final String[] encodedLabels = new String[]{ResourceStrings.get(""), ResourceStrings.get(""),
            ResourceStrings.get(""), ResourceStrings.get(""),
            ResourceStrings.get(""), ResourceStrings.get("")};

    /**
     * A new list is built on each call, so changes a caller makes do not affect later calls.
     */
    public List<DetectItem> getDetectItems() {
        List<DetectItem> list = new ArrayList<DetectItem>();
        for (String item : encodedLabels) {
            list.add(new DetectItem(item, 0));
        }

        return list;
    }
}
