/*
 * Builds the check list shown on the safety screen: each call turns the fixed table of six decoded
 * titles into a fresh list of new DetectItem objects, each with 0 as its second value.
 */
package com.xm.wifi.safedetect;

import com.xm.wifi.safedetect.data.DetectItem;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测模式数据源
 */
public class DetectItemSource {

  private static final String[] titles =
      new String[]{
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
          , StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

  /**
   * A new list is returned each time, so callers may change it without touching the title table.
   */
  public List<DetectItem> buildItems() {
    List<DetectItem> result = new ArrayList<>();
    for (String title : titles) {
      result.add(new DetectItem(title, 0));
    }
    return result;
  }
}
