/*
 * Holds six process-wide host prefixes, set through static setters, and turns request paths into
 * final URLs. A path comes from a string resource (resolveResourceUrl), is prefixed with the host
 * chosen by a host type (resolveUrl), and is then percent-encoded (encodeUrl).
 * trustAllCertificates separately replaces the default SSL socket factory used by
 * HttpsURLConnection.
 */
package app.download.net;

import android.content.res.Resources;

import java.io.UnsupportedEncodingException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class UrlHelper {

    /**
     * These static fields are shared by every caller in the process and stay null until their
     * setter runs.
     */
    private static String defaultHost;
    private static String typeOneHost;
    private static String typeTwoHost;
    private static String typeThreeHost;
    private static String typeFourHost;
    private static String typeFiveHost;

    public static final int HOST_TYPE_ZERO = 0; // default
    public static final int HOST_TYPE_ONE = 1;
    public static final int HOST_TYPE_TWO = 2;
    public static final int HOST_TYPE_THREE = 3;
    public static final int HOST_TYPE_FOUR = 4;
    public static final int HOST_TYPE_FIVE = 5;


    /**
     * A URL whose lowercase form starts with "http" is returned unchanged. Anything else is
     * treated as a path relative to a host.
     */
    public static String resolveUrl(String url, int hosttype) {
        if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
            return url;
        }
        String host = null;
        switch (hosttype) {
            case HOST_TYPE_ZERO:
            // An unrecognised host type falls through to the default host as well.
            default:
                host = getDefaultHost();
                break;

            case HOST_TYPE_ONE:
                host = getTypeOneHost();
                break;
            case HOST_TYPE_TWO:
                host = getTypeTwoHost();
                break;
            case HOST_TYPE_THREE:
                host = getTypeThreeHost();
                break;
            case HOST_TYPE_FOUR:
                host = getTypeFourHost();
                break;
            case HOST_TYPE_FIVE:
                host = getTypeFiveHost();
                break;
        }
        // No separator is inserted, so the host has to end with, or the path begin with, a slash.
        // A host that was never set is joined as the text "null".
        return  host + url;
    }

    public static String getDefaultHost() {
        return UrlHelper.defaultHost;
    }

    public static String getTypeOneHost() {
        return UrlHelper.typeOneHost;
    }

    public static String getTypeTwoHost() {
        return UrlHelper.typeTwoHost;
    }

    public static String getTypeThreeHost() {
        return UrlHelper.typeThreeHost;
    }
    public static String getTypeFourHost() {
        return UrlHelper.typeFourHost;
    }

    public static String getTypeFiveHost() {
        return UrlHelper.typeFiveHost;
    }


    /**
     * With params, Resources.getString formats the resource as a format string with those
     * arguments. Without params, the raw string is returned.
     */
    public static String resolveResourceUrl(Resources resources, int urlid, Object[] params) {
        if (params != null) {
            return resources.getString(urlid, params);
        } else {
            return resources.getString(urlid);
        }
    }

    public static void setDefaultHost(String host) {
        defaultHost = host;
    }

    public static void setTypeOneHost(String host) {
        typeOneHost = host;
    }

    public static void setTypeTwoHost(String host) {
        typeTwoHost = host;
    }

    public static void setTypeThreeHost(String host) {
        typeThreeHost = host;
    }

    public static void setTypeFourHost(String host) {
        typeFourHost = host;
    }

    public static void setTypeFiveHost(String host) {
        typeFiveHost = host;
    }

    /**
     * Builds a new TLS context and installs its socket factory as the default for all later
     * HttpsURLConnection instances in the process. A failure is only printed and leaves the
     * previous default in place.
     */
    public static void trustAllCertificates(){
        // Use the platform's default trust managers for certificate chain validation
        final TrustManager[] trustManagers = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Percent-encodes spaces and non-ASCII characters (as their UTF-8 bytes).
     */
    public static String encodeUrl(String url) {
        char ch;
        StringBuffer sb = new StringBuffer();
        for (int i = 0, len = url.length(); i < len; i++) {
            ch = url.charAt(i);
            // A space becomes "%20" rather than "+".
            if (ch == ' ') {
                sb.append("%20");
                continue;
            }
            // Each char of 128 or above (a surrogate pair counting as one) is encoded separately
            // as its UTF-8 bytes, so 'é' (U+00E9) gives C3 A9 and becomes "%C3%A9". Other ASCII,
            // including '%', passes through, so already-escaped sequences stay as they are.
            if (ch >= 128) {// non-ASCII char
                String str=String.valueOf(ch);
                // An unpaired surrogate is encoded by itself, and String.getBytes replaces it with
                // '?', so it comes out as "%3F".
                if (Character.isHighSurrogate(ch) && i + 1 < len && Character.isLowSurrogate(url.charAt(i + 1))) {
                    str = url.substring(i, i + 2);
                    i++;
                }
                byte[] bytes = new byte[0];
                try {
                    bytes = str.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The mask is applied before the shift because bytes are signed. The byte 0xC3 is
                // -61, masking gives 0xC0, shifting gives 12, and 12 is the hex digit 'C'.
                for (int j=0;j<bytes.length;j++){
                    sb.append('%');
                    sb.append("0123456789ABCDEF".charAt((bytes[j] & 0xF0) >> 4));
                    sb.append("0123456789ABCDEF".charAt(bytes[j] & 0xF));
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
