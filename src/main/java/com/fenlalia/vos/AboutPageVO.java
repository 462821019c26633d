/*
 * Holds one page's name, content and external link as strings, together with the message and
 * status of the answer it came in.
 */
package com.fenlalia.vos;

public class AboutPageVO {

    private String external_url;
    private String page_content;
    private String page_name;
    private String msg;
    /**
     * A primitive, so it is false until setStatus is called.
     */
    private boolean status;

    public String getExternal_url() {
        return external_url;
    }

    public void setExternal_url(String external_url) {
        this.external_url = external_url;
    }

    public String getPage_content() {
        return page_content;
    }

    public void setPage_content(String page_content) {
        this.page_content = page_content;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
