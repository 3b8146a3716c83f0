/*
 * Digest helpers for strings and files: HMAC-SHA256 signatures, MD5 of strings and of file
 * contents, and hex encoding. Results differ in case and in their failure value: hmacSha256,
 * stringMd5 and fileMd5 give uppercase hex, while computeFileMd5 gives lowercase. fileMd5 returns
 * null on failure and computeFileMd5 returns "". verifyMd5 builds on fileMd5 and compares ignoring
 * case, so an expected digest in either case matches.
 */
package app.util2;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HashUtils {
    /**
     * Uppercase alphabet used by toHex, indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 使用HmacSHA256算法加密签名
     *
     * @param signedString   待加密字符串
     * @param secretKeyValue 秘钥
     * @return 返回加密后的字符串
     */
    public static String hmacSha256(final String signedString, final String secretKeyValue) throws Exception {
        // Key and message are encoded as UTF-8, and the 32-byte MAC becomes 64 uppercase hex
        // characters. Exceptions from Mac propagate to the caller.
        Mac sha256_Mac = Mac.getInstance("HmacSHA256");

        SecretKeySpec secretKey = new SecretKeySpec(secretKeyValue.getBytes("UTF-8"), "HmacSHA256");
        sha256_Mac.init(secretKey);
        byte hmacResult[] = sha256_Mac.doFinal(signedString.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();

        for (byte b : hmacResult) {
            // OR-ing with 0x100 forces a three-digit hex string, so substring(1, 3) keeps two
            // padded digits: byte 0x0A becomes 0x10A, then "10a", then "0a".
            String shaHex = Integer.toHexString(b & 0xFF | 0x100);
            sb.append(shaHex.substring(1, 3));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * md5加密
     */
    public static byte[] md5Bytes(String sKey) {
        // getBytes uses the platform default charset; the result is 16 bytes, or null for null
        // input.
        if (sKey == null) return null;
        MessageDigest diegest = null;
        try {
            diegest = MessageDigest.getInstance("MD5");
            diegest.update(sKey.getBytes());
        } catch (NoSuchAlgorithmException ignored) {
        }
        return diegest.digest();
    }


    /**
     * 验证文件的md5正确性
     */
    public static boolean verifyMd5(String md5, String filename) {
        // Returns false for an empty expected digest, an empty file name, or an unreadable file,
        // because fileMd5 then returns null and equalsIgnoreCase(null) is false.
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(filename) && md5.equalsIgnoreCase(fileMd5(filename))) {
            return true;
        }

        return false;
    }

    /**
     * 计算文件的 MD5 值
     *
     * @param filename 文件名
     * @return 返回该文件的md5值字符串
     */
    public static String computeFileMd5(String filename) {
        // Lowercase, zero-padded counterpart of fileMd5 that reads 8 KB chunks and returns ""
        // instead of null on failure.
        try {
            int n;
            byte[] buffer = new byte[8192];
            MessageDigest digester = MessageDigest.getInstance("MD5");
            File f = new File(filename);
            FileInputStream fis = new FileInputStream(f);
            try {
                while ((n = fis.read(buffer)) != -1) {
                    digester.update(buffer, 0, n);
                }
            } finally {
                fis.close();
            }

            byte[] hash = digester.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                if ((0xff & hash[i]) < 0x10) {
                    hexString.append("0" + Integer.toHexString((0xFF & hash[i])));
                } else {
                    hexString.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String stringMd5(String strObj) {
        String resultString = null;
        try {
            resultString = new String(strObj);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // md.digest() 该函数返回值为存放哈希值结果的byte数组
            resultString = toHex(md.digest(strObj.getBytes()));
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return resultString;
    }


    public static void main(String[] args) {
        // Manual entry point that prints the MD5 of a fixed path, or null if the file cannot be
        // read.
        System.out.println(fileMd5("/abc.txt"));
    }

    /**
     * 计算文件的MD5码
     *
     * @param filename 文件名
     */
    public static String fileMd5(String filename) {
        // Any exception, including a missing file, prints "error" and returns null; the inner
        // finally closes the stream.
        byte[] b = new byte[1024];
        try {
            InputStream fis = new FileInputStream(filename);
            try {
                int len = 0;
                MessageDigest md5 = MessageDigest.getInstance("MD5");

                while ((len = fis.read(b)) > 0) {
                    md5.update(b, 0, len);
                }
                return toHex(md5.digest());
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("error");
            return null;
        }

    }

    public static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Splits each byte into its high and low nibbles: byte 0xA5 (-91 as a signed byte)
            // gives 0xA0 >>> 4 = 10, which is 'A', then 5, which is '5'.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]); // 取字节中高 4 位的数字转换
            sb.append(HEX_DIGITS[b[i] & 0xf]); // 取字节中低 4 位的数字转换
        }
        return sb.toString();
    }
}
