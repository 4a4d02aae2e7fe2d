/*
 * Data holder for a service agreement: a web address, a content length, a text value and an
 * isImportText flag, each with a plain getter and setter.
 */
package com.ixtalin.mall.model.advertisement;

public class ServiceAgreementModel {

    private String webUrl;
    /**
     * If never set, contentLength is 0 and isImportText is false, per Java field defaults.
     */
    private int contentLength;
    private String textValue;
    private boolean isImportText;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public boolean isImportText() {
        return isImportText;
    }

    public void setImportText(boolean importText) {
        isImportText = importText;
    }
}
