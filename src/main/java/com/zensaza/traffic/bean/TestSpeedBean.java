/*
 * Holds one speed measurement: delay, time, network type, and download and upload speeds. The
 * constructor upper-cases the network type and accepts only two values, throwing
 * IllegalArgumentException for any other. Setters store values directly without that check.
 */
package com.zensaza.traffic.bean;

import com.obraren.step_obraren.StringDecoder;

import java.util.Date;

/**
 * The bean of the net test speed.
 */
public class TestSpeedBean {
    private double downloadSpeed;
    private double uploadSpeed;
    private int delay;

    private Date time;

    private String netType;


    public TestSpeedBean(int delay, Date time, String netType, double downloadSpeed, double uploadSpeed){
        this.delay = delay;

        // Upper-casing first makes the comparison ignore the input's case, and the stored type is
        // the upper-case form. A null netType throws NullPointerException here.
        netType = netType.toUpperCase();
        if(netType.equals(StringDecoder.decode("")) || netType.equals(StringDecoder.decode(""))){
            this.time = time;
            this.netType = netType;
            this.downloadSpeed = downloadSpeed;
            this.uploadSpeed = uploadSpeed;
        }else{
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public int getDelay() {
        return delay;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getNetType() {
        return netType;
    }

    public Date getTime() {
        return time;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDownloadSpeed(double downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    /**
     * Unlike the constructor, this neither upper-cases nor validates the value.
     */
    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setUploadSpeed(double uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }
}
