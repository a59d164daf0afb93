package com.tordeza.market.model.entity;

/**
 * What to share for one share target: title, text, the link and its picture.
 */
public class ShareEntity {

    String title;
    String content;
    String url;
    String image;

    /**
     * The share targets; the value ends the share URL.
     */
    public enum ShareType {
        WECHAT("wechat"), MOMENTS("moments"), CONTACTS("contacts");

        private String value;

        ShareType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
