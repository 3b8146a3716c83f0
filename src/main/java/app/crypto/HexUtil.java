/*
 * Converts between byte arrays and lowercase hexadecimal strings with two digits per byte,
 * returning null for null or empty input in both directions.
 */
package app.crypto;

/**
 * 16进制编码解码工具
 */
public abstract class HexUtil {
    /**
     * 16进制字符串编码
     *
     * @param bs 需要编码的Bytes
     * @return 编码后的16进制字符串
     */
    public static String toHexString(byte[] bs) {
        if (bs == null || bs.length == 0) {
            return null;
        }
        char[] hexChars = new char[bs.length * 2];
        int j = 0;
        for (byte b : bs) {
            // Holds nibble values 0 to 15, not characters; masking first keeps negative bytes
            // positive, so 0xAB becomes 10 and 11, appended as "ab".
            hexChars[j++] = (char) ((b & 0xf0) >> 4);
            hexChars[j++] = (char) (b & 0x0f);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hexChars.length; i++)
            sb.append(Integer.toHexString(hexChars[i]));
        return sb.toString();
    }

    /**
     * 16进制字符串解码
     *
     * @param hexString hexString
     * @return 解码以后的Bytes
     */
    public static byte[] fromHexString(String hexString) {
        if (hexString == null || hexString.trim().length() == 0) {
            return null;
        }
        byte[] bytes = new byte[hexString.length() >> 1];
        // Expects an even number of hex digits; each pass reads two, advancing i once more inside
        // the expression, so "0a" becomes 0x0A.
        for (int i = 0, j = 0; i < hexString.length(); i++) {
            bytes[j++] = (byte) ((byte) Character.digit(hexString.charAt(i), 16) << 4 | (byte) Character
                    .digit(hexString.charAt(++i), 16));
        }
        return bytes;
    }

}
