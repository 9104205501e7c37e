/*
 * Holds an ad's image location and click-through link. Fastjson fills it through the setters from
 * JSON keys named like the fields.
 */
package com.tb.zkmob.bean;

/**
 * The ad's data as its JSON names it.
 */
public class LoadJson {

    private String materialUrl;
    private String linkUrl;

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
