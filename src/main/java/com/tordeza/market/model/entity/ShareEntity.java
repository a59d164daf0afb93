package com.tordeza.market.model.entity;

/**
 * What to share for one share target: title, text and the link.
 */
public class ShareEntity {

    String title;
    String content;
    String url;

    /**
     * The share targets; the value ends the share URL.
     */
    public enum ShareType {
        /**
         * The value string, not the constant name, ends the share URL. A constant can be renamed
         * freely, but a new value changes the URL.
         */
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

}
