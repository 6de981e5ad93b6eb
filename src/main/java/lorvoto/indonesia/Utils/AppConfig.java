package lorvoto.indonesia.Utils;

public class AppConfig {
    /** The server the app talks to; the paths below are under it. */
    public static String baseUrl = "http://localhost:8080/";
    public static final String productDetailUrl = "productDetail";
    public static final String clickCountUrl = "clickCount";
    public static final String countClickUrl = "countClick";
    public static final String complaintUrl = "complaint";
    public static final String sourceId = "1";
    /** The app has no sign-in, so no user id is known. */
    public static final String userId = "";
}
