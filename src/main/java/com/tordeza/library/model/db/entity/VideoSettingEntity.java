/*
 * Live-stream settings: market and stream ids, domain, two push URLs, resolution, frame rate and
 * three bitrates. The getters substitute defaults for unset values: a zero number gives its DEF_
 * constant, and any resolution other than "1080p" or "720p" gives "1080p". getAliyunResolution
 * turns the normalised resolution into an OUTPUT_RESOLUTION index.
 */
package com.tordeza.library.model.db.entity;

public class VideoSettingEntity {

    /**
     * 关联市场id,房间id
     */
    long marketId;
    /**
     * Fields are package-private, so code in this package can read the raw values and skip the
     * defaulting getters.
     */
    String streamId;
    String domain;
    String rtmpUrl;
    String serverRtmpUrl;
    /**
     * 当前直播的分辨率
     */
    String resolution;

    /**
     * 当前直播的帧率
     */
    int frame;

    /**
     * 当前直播的高码率
     */
    int highBps;

    /**
     * 当前直播的最低码率
     */
    int minBps;

    /**
     * 当前直播的充足码率
     */
    int ampleBps;

    /**
     * 当前直播的分辨率，1080p标识1080p
     */
    public static final String P1080 = "1080p";

    /**
     * 当前直播的分辨率，720p标识720p
     */
    public static final String P720 = "720p";

    /**
     * These four strings use a "p"-first form, unlike P1080 and P720.
     */
    public static final String P540 = "p540";

    public static final String P480 = "p480";

    public static final String P360 = "p360";

    public static final String P240 = "p240";

    /**
     * 码率启动，默认为200
     */
    public static final int DEF_HIGH_BPS = 200;

    /**
     * 最低码率,默认为50
     */
    public static final int DEF_MIN_BPS = 50;

    /**
     * 充足码率,默认为150
     */
    public static final int DEF_AMPLE_BPS = 150;

    /**
     * 默认帧率
     */
    public static final int DEF_FRAME = 5;

    /**
     * Indices rise with picture size, from 0 for 240p to 5 for 1080p.
     */
    public static final int OUTPUT_RESOLUTION_240P = 0;

    public static final int OUTPUT_RESOLUTION_360P = 1;

    public static final int OUTPUT_RESOLUTION_480P = 2;

    public static final int OUTPUT_RESOLUTION_540P = 3;

    public static final int OUTPUT_RESOLUTION_720P = 4;

    public static final int OUTPUT_RESOLUTION_1080P = 5;


    /**
     * Reads through getResolution, not the raw field, and compares with equals on the constant, so
     * a null value is safe. For example, "720p" gives 4, and any string matching none of the
     * constants falls through to 5.
     */
    public int getAliyunResolution(){
        String res = getResolution();
        if (P1080.equals(res)){
            return OUTPUT_RESOLUTION_1080P;
        }else if (P720.equals(res)){
            return OUTPUT_RESOLUTION_720P;
        }
        if (P540.equals(res)){
            return OUTPUT_RESOLUTION_540P;
        }else if (P480.equals(res)){
            return OUTPUT_RESOLUTION_480P;
        }else if (P360.equals(res)){
            return OUTPUT_RESOLUTION_360P;
        }else if (P240.equals(res)){
            return OUTPUT_RESOLUTION_240P;
        }
        return OUTPUT_RESOLUTION_1080P;
    }
    public void setServerRtmpUrl(String serverRtmpUrl) {
        this.serverRtmpUrl = serverRtmpUrl;
    }

    public String getServerRtmpUrl() {
        return serverRtmpUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public VideoSettingEntity() {
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public long getMarketId() {
        return marketId;
    }

    public void setMarketId(long marketId) {
        this.marketId = marketId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * 只支持1080p和720p，其他值按1080p处理
     */
    public String getResolution() {
        // Null is tested first, so the equals calls never see null. For example, null, "" or
        // "480p" all give "1080p", and only "1080p" or "720p" pass through unchanged.
        if (resolution!=null&&!"".equals(resolution)&&(resolution.equals(P1080)||resolution.equals(P720))){
            return resolution;
        }else {
            return P1080;
        }
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getFrame() {
        // Zero means unset: setFrame(0) makes the getter return 5. Negative values are returned as
        // they are.
        if (frame==0){
            return DEF_FRAME;
        }else {
            return frame;
        }
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getHighBps() {
        // Same zero-means-default rule, giving 200.
        if (highBps==0){
            return DEF_HIGH_BPS;
        }else {
            return highBps;
        }
    }

    public void setHighBps(int highBps) {
        this.highBps = highBps;
    }

    public int getMinBps() {
        // Zero gives the default of 50.
        if (minBps==0){
            return DEF_MIN_BPS;
        }else {
            return minBps;
        }
    }

    public void setMinBps(int minBps) {
        this.minBps = minBps;
    }

    public int getAmpleBps() {
        // Zero gives the default of 150.
        if (ampleBps==0){
            return DEF_AMPLE_BPS;
        }else {
            return ampleBps;
        }
    }

    public void setAmpleBps(int ampleBps) {
        this.ampleBps = ampleBps;
    }

}
