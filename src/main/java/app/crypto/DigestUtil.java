/*
 * Computes MD5, SHA-1 or other JCA message digests, either of a whole byte array at once or of a
 * file streamed through a DigestInputStream, and hex-encodes string digests with HexUtil. The
 * string helpers encode their input as UTF-8 and pass it to digest2. They swallow failures by
 * logging and returning null, while the byte-level methods let exceptions reach the caller. File
 * hashing can report whole-percent progress to a listener.
 */
package app.crypto;

import app.util2.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class DigestUtil {

    private static final String TAG = "c";

    public static final String MD5 = "MD5";

    public static final String SHA1 = "SHA-1";

    /**
     * MD5 digest string
     */
    public static String md5(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        // Stays null when encoding or hashing throws; the exception is logged, not rethrown, so
        // null means either empty input or a failure.
        String result = null;
        try {
            result = HexUtil.toHexString(digest2(s.getBytes("utf-8"), MD5));
        } catch (Exception e) {
            AppLog.error(TAG, e.toString());
        }
        return result;
    }

    /**
     * SHA1 digest string
     */
    public static String sha1(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        String result = null;
        try {
            result = HexUtil.toHexString(digest2(s.getBytes("utf-8"), SHA1));
        } catch (Exception e) {
            AppLog.error(TAG, e.toString());
        }
        return result;
    }

    /**
     * 对文件内容进行某种摘要
     */
    public static byte[] digestFile(File file, String digestAlgorithm) throws Exception {
        return digestFileWithProgress(file, digestAlgorithm, null);
    }

    /**
     * The listener may be null; exceptions from an unknown algorithm or from opening or reading
     * the file propagate, while errors on close are ignored.
     */
    public static byte[] digestFileWithProgress(File file, String algorithm, DigestProgressListener l)
            throws Exception {
        int notifyProgress = 0;
        FileInputStream is = null;

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            is = new FileInputStream(file);
            DigestInputStream dis = new DigestInputStream(is, md);

            long totals = file.length();
            long loaded = 0;
            int i;
            int progress = 0;
            byte[] buf = new byte[1024];
            while ((i = dis.read(buf)) != -1) {
                loaded += i;
                // Whole-percent progress: a 2,560-byte file read in 1024-byte chunks gives 40, 80
                // and then 100. An empty file returns -1 on the first read, so its zero length is
                // never divided by.
                progress = (int) (loaded * 100 / totals);
                // Fires only when the percentage changes, so even a large file produces about 100
                // listener calls at most.
                if (progress != notifyProgress) {
                    notifyProgress = progress;
                    if (l != null) {
                        l.onProgress(file, progress);
                    }
                }
            }
            // DigestInputStream has already fed every byte read into the digest; digest()
            // finalises it.
            byte[] digest = dis.getMessageDigest().digest();
            return digest;

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        // Uses the platform default charset, unlike md5, so the printed hash can differ from md5
        // of the same text.
        byte[] dig = digest2("这是原文".getBytes(), MD5);
        System.out.println(HexUtil.toHexString(dig));

    }

    /**
     * Returns raw digest bytes, 16 for MD5 and 20 for SHA-1; an unknown algorithm name throws
     * NoSuchAlgorithmException.
     */
    public static byte[] digest2(byte[] input, String method) throws Exception {
        MessageDigest md = MessageDigest.getInstance(method);
        md.update(input);
        return md.digest();
    }

    public static interface DigestProgressListener {
        void onProgress(File currentFile, int progress);
    }

}
