/*
 * Carries a language file's name and URL together with a message and a boolean status. Each setter
 * stores its argument as given, and status reads false until it is set.
 */
package com.fenlalia.vos;

public class LanguageVO {

    private String langfilename;
    private String langurl;
    private String msg;
    private boolean status;

    public String getLangfilename() {
        return langfilename;
    }

    public void setLangfilename(String langfilename) {
        this.langfilename = langfilename;
    }

    public String getLangurl() {
        return langurl;
    }

    public void setLangurl(String langurl) {
        this.langurl = langurl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
