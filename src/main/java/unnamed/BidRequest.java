/*
 * Models a bid request as plain public fields that fastjson reads and writes under the names given
 * in each @JSONField. Renaming a Java field leaves the JSON unchanged, but editing an annotation
 * changes it. The top level holds the request id, the impressions, device, app, optional
 * currencies and an extension block. Nested static classes mirror the nested JSON objects, and
 * @Nullable marks fields that may be left unset.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * bid请求
 */
public class BidRequest {
    //请求ID
    @JSONField(name = "id")
    public String requestId;
    //广告位信息
    @JSONField(name = "imp")
    public List<Impression> imps;
    @JSONField(name = "device")
    public Device device;
    @JSONField(name = "app")
    public App app;
    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;
    //扩展字段
    @JSONField(name = "ext")
    public RequestExt ext;

    /**
     * 广告位信息
     */
    public static class Impression {
        //唯一标识
        @JSONField(name = "id")
        public String impressionId;
        //广告位ID
        @JSONField(name = "tagid")
        public String tagId;

        /**
         * Set only for video slots; with fastjson's default settings a null field is left out of
         * the written JSON.
         */
        @JSONField(name = "video")
        @Nullable
        public VideoSpec video;
        //底价的币种
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        public static class VideoSpec {
            /**
             * Width and height are primitive ints, so they are written as 0 when never assigned
             * rather than being omitted.
             */
            @JSONField(name = "w")
            public int width;
            @JSONField(name = "h")
            public int height;
            /**
             * Boxed Integer so the duration bound can be absent; unlike width and height it has no
             * zero default.
             */
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;
            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
        }
    }

    /**
     * 设备信息
     */
    public static class Device {
        //设备 user-agent
        @JSONField(name = "ua")
        public String userAgent;
        //地理位置
        @JSONField(name = "geo")
        @Nullable
        public Geo geo;
        @JSONField(name = "ifa")
        public String ifa;
        @JSONField(name = "ip")
        public String ip;
        //iPv6地址
        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * Starts as the value StringDecoder returns rather than null, so every new Device writes
         * an os value unless a caller overwrites it.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecoder.decode("");

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        /**
         * Primitive like width and connectionType below: an unset value goes out as 0.
         */
        @JSONField(name = "h")
        public int height;

        @JSONField(name = "w")
        public int width;
        //网络类型
        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "language")
        @Nullable
        public String language;

        /**
         * Extension object written under device.ext, holding extra identifiers and an optional
         * time zone.
         */
        @JSONField(name = "ext")
        public DeviceExt deviceExt;


        /**
         * Latitude and longitude are kept as strings, so they serialize as JSON strings. The
         * "long" key is mapped by the annotation because long is a Java keyword and can't be a
         * field name.
         */
        public static class Geo {
            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "long")
            public String longitude;

            @JSONField(name = "country")
            public String country;
        }

        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }
    }

    /**
     * app 信息
     */
    public static class App {
        /**
         * Identifies the requesting app: its id, its bundle and an optional display name.
         */
        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "name")
        @Nullable
        public String name;

    }

    /**
     * Boolean wrappers let each capability flag be true, false or absent, where a primitive
     * boolean would always send false when unset.
     */
    public static class RequestExt {
        @JSONField(name = "buyer_id")
        public String buyerId;
        @JSONField(name = "opensdk_ver")
        @Nullable
        public String openSdkVersion;
        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportsSplashZoomout;
        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportsH265;
        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wechatInstalled;
    }
}
