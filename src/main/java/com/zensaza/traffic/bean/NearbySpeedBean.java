/*
 * Adds a distance to the speed record and builds a list of 20 random records in three speed bands,
 * sorted nearest first. Each generated record has the same network type string.
 */
package com.zensaza.traffic.bean;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Speed test record measured at a nearby location.
 */
public class NearbySpeedBean extends TestSpeedBean {

    private int distance; // Distance from other device.

    public NearbySpeedBean(int distance, Date time, String netType, double downloadSpeed, double uploadSpeed) {
        // The delay is always 460, whatever the caller passes. The parent constructor validates
        // netType and may throw.
        super(460,time, netType, downloadSpeed, uploadSpeed);
        this.distance = distance;
    }

    private static Date getRandomDate(){
        Date date = new Date();
        // Goes back a whole number of minutes from 0 to 119; for example, a random value of 0.5
        // gives -60 minutes, or -3600000 ms.
        int randomTime = -(int)(Math.random() * 120) * 60 * 1000;
        date.setTime(date.getTime() + randomTime);
        return date;
    }

    public static ArrayList<NearbySpeedBean> getRandomSpeeds(){
        ArrayList<NearbySpeedBean> speeds = new ArrayList<>();

        // 13条数据
        for(int i = 0; i < 13; i++){
            // (int)(r * 19 + 1) gives 1 to 19, so the distance is a multiple of 100 from 100 to
            // 1900.
            int downloadPreciseInterval = (int) (Math.random() * 19 + 1) * 100;
            // First band of 13 records: download 20 to 30, upload 30 divided by 6 to 8, so 3.75 to
            // 5.
            double downloadSpeedInfoInterval = Math.random() * 10 + 20;
            double uploadSpeedInfoInterval = 30 / (Math.random() * 2 + 6);
            speeds.add(new NearbySpeedBean(downloadPreciseInterval, getRandomDate(), StringDecoder.decode("GXY="), downloadSpeedInfoInterval, uploadSpeedInfoInterval));
        }

        // 4条数据
        for(int i = 0; i < 4; i++){
            int downloadPreciseInterval = (int) (Math.random() * 19 + 1) * 100;;
            // Second band of 4 records: download 30 to 100, upload 60 divided by 4 to 8, so 7.5 to
            // 15.
            double downloadSpeedInfoInterval = Math.random() * 70 + 30;
            double uploadSpeedInfoInterval = 60 / (Math.random() * 4 + 4);
            speeds.add(new NearbySpeedBean(downloadPreciseInterval, getRandomDate(), StringDecoder.decode("GXY="), downloadSpeedInfoInterval, uploadSpeedInfoInterval));
        }

        // 3条数据
        for(int i = 0; i < 3; i++){
            int downloadPreciseInterval = (int) (Math.random() * 19 + 1) * 100;;
            // Third band of 3 records: download 5 to 20, upload 20 divided by 6 to 8, so 2.5 to
            // about 3.33.
            double downloadSpeedInfoInterval = Math.random() * 15 + 5;
            double uploadSpeedInfoInterval = 20 / (Math.random() * 2 + 6);
            speeds.add(new NearbySpeedBean(downloadPreciseInterval, getRandomDate(), StringDecoder.decode("GXY="), downloadSpeedInfoInterval, uploadSpeedInfoInterval));
        }

        // Sorts by ascending distance; the subtraction cannot overflow because distances stay
        // within 100 to 1900.
        Collections.sort(speeds, (o1, o2) -> o1.distance - o2.distance);
        return speeds;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
