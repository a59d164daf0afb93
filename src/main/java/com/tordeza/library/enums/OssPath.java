/*
 * Pairs each storage object key pattern with its public URL pattern. Each pattern holds one %s
 * that String.format fills; for example, marketCover.getPath("a1") gives "market/a1.png".
 */
package com.tordeza.library.enums;

public enum OssPath {
    marketVideoCover("market_video_cover/market/%s.jpg", "http://public-bucket.oss.example/market_video_cover/market/%s.jpg"),
    marketCover("market/%s.png", "http://resource-bucket.oss.example/market/%s.png");

    String path;
    String url;
    OssPath(String path, String url) {
        this.path = path;
        this.url=url;
    }

    /**
     * Returns the raw pattern with %s still unfilled.
     */
    public  String getPath() {
        return path;
    }

    public String getPath(Object... args){
        return String.format( path,args);
    }
    public String getUrl(Object... args){
        return String.format( url,args);
    }
    
}
