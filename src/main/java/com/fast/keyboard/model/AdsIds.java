/*
 * Holds a set of ad unit identifiers and on/off switches as plain mutable properties, with no
 * validation or logic of its own. String fields stay null until set and boolean fields start
 * false, so a reader has to treat a null id or a false switch as not configured. Callers read it
 * through the getters; the theme fragment, for example, uses the fb_native_id and facebook_status
 * pair to decide whether to wrap its list adapter in a native-ad adapter.
 */
package com.fast.keyboard.model;

public class AdsIds {
    private String app_id;
    private String banner_id;
    private String fb_native_banner_id;
    private String fb_rectangle_banner_id;
    private String fb_banner_two;
    public String getFb_banner_two() {
        return fb_banner_two;
    }

    public void setFb_banner_two(String fb_banner_two) {
        this.fb_banner_two = fb_banner_two;
    }

    public String getFb_native_two() {
        return fb_native_two;
    }

    public void setFb_native_two(String fb_native_two) {
        this.fb_native_two = fb_native_two;
    }

    private String fb_native_two;

    private String interstitial_id;
    private String native_id;
    private boolean splash_ads;
    private boolean admob_status;
    private boolean facebook_status;
    private String fb_app_id;
    private String fb_banner_id;
    private String fb_interstitial_id;
    private String fb_native_id;
    private String open_app_id;
    /**
     * Boolean properties whose setters drop the leading "is", so setKeyboardAdmob and
     * isKeyboardAdmob both work on this field; isKeyboardFB and setKeyboardFB pair up the same
     * way.
     */
    private boolean isKeyboardAdmob;
    private boolean isKeyboardFB;

    /**
     * Leaves every String null and every boolean false; the setters then fill it field by field.
     */
    public AdsIds() {
    }

    public boolean isKeyboardAdmob() {
        return isKeyboardAdmob;
    }

    public void setKeyboardAdmob(boolean keyboardAdmob) {
        isKeyboardAdmob = keyboardAdmob;
    }

    public boolean isKeyboardFB() {
        return isKeyboardFB;
    }

    public void setKeyboardFB(boolean keyboardFB) {
        isKeyboardFB = keyboardFB;
    }

    /**
     * Sets only app_id, banner_id, interstitial_id and native_id; every fb_ id, open_app_id and
     * all boolean switches keep their defaults of null and false.
     */
    public AdsIds(String app_id, String banner_id, String interstitial_id, String native_id) {

        this.app_id = app_id;
        this.banner_id = banner_id;
        this.interstitial_id = interstitial_id;
        this.native_id = native_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getInterstitial_id() {
        return interstitial_id;
    }

    public void setInterstitial_id(String interstitial_id) {
        this.interstitial_id = interstitial_id;
    }

    public String getNative_id() {
        return native_id;
    }

    public void setNative_id(String native_id) {
        this.native_id = native_id;
    }

    public boolean isSplash_ads() {
        return splash_ads;
    }

    public void setSplash_ads(boolean splash_ads) {
        this.splash_ads = splash_ads;
    }

    /**
     * admob_status and facebook_status are independent flags; nothing here stops both from being
     * true or both from being false.
     */
    public boolean isAdmob_status() {
        return admob_status;
    }

    public void setAdmob_status(boolean admob_status) {
        this.admob_status = admob_status;
    }

    public String getFb_app_id() {
        return fb_app_id;
    }

    public void setFb_app_id(String fb_app_id) {
        this.fb_app_id = fb_app_id;
    }

    public String getFb_banner_id() {
        return fb_banner_id;
    }

    public void setFb_banner_id(String fb_banner_id) {
        this.fb_banner_id = fb_banner_id;
    }

    public String getFb_interstitial_id() {
        return fb_interstitial_id;
    }

    public void setFb_interstitial_id(String fb_interstitial_id) {
        this.fb_interstitial_id = fb_interstitial_id;
    }

    /**
     * The theme fragment reads this together with isFacebook_status, and a null value there makes
     * it fall back to the plain theme adapter.
     */
    public String getFb_native_id() {
        return fb_native_id;
    }

    public void setFb_native_id(String fb_native_id) {
        this.fb_native_id = fb_native_id;
    }

    public boolean isFacebook_status() {
        return facebook_status;
    }

    public void setFacebook_status(boolean facebook_status) {
        this.facebook_status = facebook_status;
    }

    public String getFb_rectangle_banner_id() {
        return fb_rectangle_banner_id;
    }

    public void setFb_rectangle_banner_id(String fb_rectangle_banner_id) {
        this.fb_rectangle_banner_id = fb_rectangle_banner_id;
    }

    public String getFb_native_banner_id() {
        return fb_native_banner_id;
    }

    public void setFb_native_banner_id(String fb_native_banner_id) {
        this.fb_native_banner_id = fb_native_banner_id;
    }

    public String getOpen_app_id() {
        return open_app_id;
    }

    public void setOpen_app_id(String open_app_id) {
        this.open_app_id = open_app_id;
    }
}
