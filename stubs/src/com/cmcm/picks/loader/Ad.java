// Stand-in for the CM "picks" ad record (com.cmcm.picks.loader.Ad), which can't be had here.
// Only click-through records are made (createAd); the loader stand-in delivers no ads.
package com.cmcm.picks.loader;

public class Ad {

    private String pkg;
    private String title;
    private String html;
    private String extension = "0";
    private String pkgUrl;
    private String deepLink;
    private String clickTrackingUrl;
    private int appShowType;
    private boolean showed;

    public static Ad createAd(String pkg) {
        Ad ad = new Ad();
        ad.pkg = pkg;
        return ad;
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    /** "1" is an HTML banner, "2" an MRAID banner, "0" not a banner. */
    public String getExtension() {
        return extension;
    }

    public int getAppShowType() {
        return appShowType;
    }

    public String getClickTrackingUrl() {
        return clickTrackingUrl;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public void setPkgUrl(String pkgUrl) {
        this.pkgUrl = pkgUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
