/*
 * Encrypts and decrypts byte arrays with Triple DES in ECB mode with PKCS5 padding, and generates
 * new keys. Each call builds a fresh key object and Cipher from the raw key bytes through
 * toSecretKey, so nothing is shared between calls.
 */
package app.crypto;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public abstract class TripleDesUtil {

    public static final String ALGORITHM = "DESede";

    /**
     * Output is padded to a multiple of 8 bytes; decrypting with the wrong key or altered data
     * usually fails the padding check and throws.
     */
    public static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    /**
     * 解密
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Key k = toSecretKey(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, k);
        return cipher.doFinal(data);
    }

    /**
     * 加密
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Key k = toSecretKey(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, k);
        return cipher.doFinal(data);
    }

    /**
     * 生产密钥
     */
    public static byte[] generateKey() throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM);
        // 168 bits of key strength; the encoded key is 24 bytes including DES parity bits, the
        // length toSecretKey expects.
        kg.init(168);
        SecretKey secretKey = kg.generateKey();
        return secretKey.getEncoded();
    }

    /**
     * 密钥转换
     */
    private static Key toSecretKey(byte[] key) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the key and throws InvalidKeyException when
        // fewer are given.
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(dks);

        return secretKey;
    }
}
