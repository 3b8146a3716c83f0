/*
 * Provides AES helpers built around getCipher, which turns a text key into a SecretKeySpec from
 * HashUtils.md5Bytes and returns an initialised Cipher, or null on failure. encrypt and decrypt
 * handle strings with hex-encoded ciphertext. cryptStream pipes a stream through the cipher one
 * block at a time, and decryptFileAsync runs that stream decryption on AsyncTaskRunner with
 * FILE_KEY and reports through CryptoCallback. digest is a separate Base64 message digest that
 * appends KEY_SALT only for SHA-1, and no method keeps state between calls.
 */
package app.crypto;

import android.util.Base64;
import android.util.Log;

import app.util2.AppLog;
import app.util2.AsyncTaskRunner;
import app.util2.HashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    static final String TAG = "d";
    public final static int ENCRYPT_MODE = Cipher.ENCRYPT_MODE;
    public final static int DECRYPT_MODE = Cipher.DECRYPT_MODE;
    private static final String KEY_SALT = "<KEY_SALT>";
    private static final String ALGORITHM = "AES";
    public final static String FILE_KEY = "<FILE_KEY>";
    /**
     * onResult receives true with the output file path on success, or false with a fixed failure
     * message.
     */
    public interface CryptoCallback {
        void onResult(boolean result, String msg);
    }

    /**
     * Any mode other than ENCRYPT_MODE initialises the cipher for decryption. The three caught
     * exceptions are printed and lead to a null return, and Cipher.getInstance with plain AES uses
     * the provider's default mode and padding.
     */
    public static Cipher getCipher(String key, int savemode) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    HashUtils.md5Bytes(key), ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);

            if (savemode == Cipher.ENCRYPT_MODE)
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            else
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exceptions from reading, writing, update and doFinal propagate to the caller; the streams
     * are neither flushed nor closed here.
     */
    public static void cryptStream(InputStream is, OutputStream os, String key, int savemode) throws IOException, GeneralSecurityException {
        Cipher cipher = getCipher(key, savemode);

        int inBlockSize = cipher.getBlockSize();
        // Output buffer sized for what update can emit for one input block.
        int outBlockSize = cipher.getOutputSize(inBlockSize);
        boolean done = false;
        byte[] inBytes = new byte[inBlockSize];
        byte[] outbytes = new byte[outBlockSize];
        int inLength = 0;
        // The loop stops at the first read that returns anything other than a full block, whether
        // -1 at end of stream or a partial block. Example with 16-byte blocks and a 40-byte input:
        // two reads of 16 go through update, the third returns 8 and ends the loop, and those 8
        // bytes are then passed to doFinal.
        while (!done) {
            inLength = is.read(inBytes);
            if (inLength == inBlockSize) {
                // outLength can be smaller than a block or zero, because the cipher may hold bytes
                // back until doFinal.
                int outLength = cipher.update(inBytes, 0, inBlockSize, outbytes);
                os.write(outbytes, 0, outLength);
            } else {
                done = true;
            }
        }
        Log.i(TAG, "inLength:" + inLength);
        // When the last read returned -1 or 0, doFinal is called with no input, which still emits
        // any block the cipher was holding and completes the padding.
        os.write(inLength > 0 ? cipher.doFinal(inBytes, 0, inLength) : cipher.doFinal());
    }

    /**
     * Encodes the content as UTF-8, encrypts it and returns the ciphertext as hex from HexUtil.
     * Any exception, including the NullPointerException from a null cipher, is printed and yields
     * null.
     */
    public static String encrypt(String content, String key) {
        String base64 = null;
        try {
            Cipher cipher = AesCrypto.getCipher(key, ENCRYPT_MODE);
            byte[] encryptByte = cipher.doFinal(content.getBytes("utf-8"));
            base64 = HexUtil.toHexString(encryptByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * Reverses encrypt by parsing the hex and decrypting, then builds the String with the platform
     * default charset; bad hex, a wrong key or bad padding all return null.
     */
    public static String decrypt(String hex, String key) {
        String content = null;
        try {
            Cipher cipher = AesCrypto.getCipher(key, DECRYPT_MODE);
            byte[] decryptByte = cipher.doFinal(HexUtil.fromHexString(hex));
            content = new String(decryptByte);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public static void decryptFileAsync(final String enFileName, final String fileName, final CryptoCallback callback) {
        AsyncTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Any existing output file is deleted before decryption starts.
                File file = new File(fileName);
                Log.i(TAG, "temFile:" + file.exists());
                if (file.exists()) {
                    file.delete();
                }

                FileInputStream fis = null;
                FileOutputStream fos = null;
                String msg = null;
                boolean result = false;
                try {
                    fis = new FileInputStream(enFileName);
                    fos = new FileOutputStream(fileName);
                    long t1=System.currentTimeMillis();
                    // The key is always FILE_KEY; callers cannot supply their own.
                    cryptStream(fis, fos, FILE_KEY, DECRYPT_MODE);
                    AppLog.info(TAG,"TIME:"+(System.currentTimeMillis()-t1));
                    result = true;

                    // The success callback runs inside the try, before finally closes both
                    // streams, and receives the output path as msg.
                    if (null != callback) callback.onResult(result, fileName);

                } catch (FileNotFoundException e) {
                    AppLog.error(TAG, "FileNotFoundException", e);
                    e.printStackTrace();
                    msg = "找不到文件";
                    if (null != callback) callback.onResult(false, msg);
                } catch (IOException e) {
                    AppLog.error(TAG, "IOException", e);
                    e.printStackTrace();
                    msg = "解密文件失败";
                    if (null != callback) callback.onResult(false, msg);
                } catch (GeneralSecurityException e) {
                    AppLog.error(TAG, "GeneralSecurityException", e);
                    e.printStackTrace();
                    msg = "解密文件失败";
                    if (null != callback) callback.onResult(false, msg);
                } finally {
                    if (null != fis) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != fos) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only SHA-1 gets KEY_SALT appended, and any other algorithm hashes msg as is. The bytes use
     * the platform default charset, the digest comes back as Base64 without line breaks, and an
     * unknown algorithm name returns null.
     */
    public static String digest(String msg, String algorithm) {
        String salt = msg;
        try {
            if ("SHA-1".equals(algorithm)) {
                salt = msg + KEY_SALT;
            }
            MessageDigest msgDigest = MessageDigest.getInstance(algorithm);
            msgDigest.update(salt.getBytes());
            byte[] bytes = msgDigest.digest();
            return new String(Base64.encode(bytes, Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Decrypts one fixed input file into a fixed output file with a fixed key through cryptStream.
     * Exceptions are logged or printed rather than rethrown, and both streams are closed in
     * finally.
     */
    public static void decryptSampleFiles() {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(new File("E:\\upload\\file\\c8b23e77-d111-4488-9602-d716a09257b2.xlsx"));
            os = new FileOutputStream(new File("E:\\upload\\file\\124545655.xlsx"));
            cryptStream(is, os, "123456", DECRYPT_MODE);
        } catch (IOException e) {
            AppLog.error(TAG, "IOException", e);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != is) is.close();
                if (null != os) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
