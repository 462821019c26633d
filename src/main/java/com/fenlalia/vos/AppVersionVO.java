/*
 * Holds app settings as strings: theme, base URL, device version, group id, language,
 * pull-to-refresh and sign-up flags, an update status and message, the zopimGuest and zopimKey
 * values, and creation, device type, seller and version ids.
 */
package com.fenlalia.vos;

public class AppVersionVO {

    private String app_theme;
    /**
     * Stored exactly as given; nothing here checks or completes the scheme or trailing slash.
     */
    private String baseurl;
    private String device_version;
    private String group_id;
    /**
     * multilanguage, pull_to_refresh and signupflag are flags kept as text, so callers compare
     * strings rather than test booleans, and an absent value stays null.
     */
    private String multilanguage;
    private String poweredby;
    private String pull_to_refresh;
    private String signupflag;
    private String update_message;
    /**
     * Also text, and its value is not checked here, so whatever the server sends is stored
     * unchanged.
     */
    private String update_status;
    private String zopimGuest;
    private String zopimKey;
    private String created_at;
    private String device_type;
    private String seller_id;
    private String version_id;

    public String getApp_theme() {
        return app_theme;
    }

    public void setApp_theme(String app_theme) {
        this.app_theme = app_theme;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getMultilanguage() {
        return multilanguage;
    }

    public void setMultilanguage(String multilanguage) {
        this.multilanguage = multilanguage;
    }

    public String getPoweredby() {
        return poweredby;
    }

    public void setPoweredby(String poweredby) {
        this.poweredby = poweredby;
    }

    public String getPull_to_refresh() {
        return pull_to_refresh;
    }

    public void setPull_to_refresh(String pull_to_refresh) {
        this.pull_to_refresh = pull_to_refresh;
    }

    public String getSignupflag() {
        return signupflag;
    }

    public void setSignupflag(String signupflag) {
        this.signupflag = signupflag;
    }

    public String getUpdate_message() {
        return update_message;
    }

    public void setUpdate_message(String update_message) {
        this.update_message = update_message;
    }

    public String getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }

    public String getZopimGuest() {
        return zopimGuest;
    }

    public void setZopimGuest(String zopimGuest) {
        this.zopimGuest = zopimGuest;
    }

    public String getZopimKey() {
        return zopimKey;
    }

    public void setZopimKey(String zopimKey) {
        this.zopimKey = zopimKey;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }
}
