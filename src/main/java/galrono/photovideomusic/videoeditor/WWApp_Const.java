/*
 * Static app-wide settings: an ad on/off flag, the album name, ad placement ids, and share and
 * privacy-policy links. Fields that are not final can be changed at runtime.
 */
package galrono.photovideomusic.videoeditor;

public class WWApp_Const {


    public static boolean isActive_adMob = true;

    public static final String PHOTO_ALBUM = "Photo Video With Music";

    /**
     * Stored as an HTML anchor, so it shows as a link only where the text is rendered as HTML;
     * PRIVACY_POLICY1 holds the same string, and PRIVACY_POLICY2 holds only the URL.
     */
    public static String THEMES_BY = "<a href='http://studioapps.example/privacy-policy.html'>Ads by Studio Apps</a>";

    public static String FB_INTRESTITIAL_AD_PUB_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FB_NATIVE_PUB_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String FB_BANNER_PUB_ID = "YOUR_FB_BANNER_PLACEMENT_ID";

    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Studio+Apps";

    public static String PRIVACY_POLICY1 = "<a href='http://studioapps.example/privacy-policy.html'>Ads by Studio Apps</a>";
    public static String PRIVACY_POLICY2 = "http://studioapps.example/privacy-policy.html";


}
