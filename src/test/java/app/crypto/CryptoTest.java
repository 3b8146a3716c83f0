/*
 * Plain JUnit checks of the hashing and cipher helpers. The password hash must be MD5 in uppercase
 * hex, and Triple DES output must survive a hex round trip and decrypt back to its text.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.util2.HashUtils;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class CryptoTest {

    @Test
    public void passwordHashIsTheMd5OfItsText() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HashUtils.stringMd5("abc"));
    }

    @Test
    public void tripleDesRoundTripsThroughHex() throws Exception {
        // A fresh key is made per run, so the test depends only on encrypt and decrypt agreeing
        // with each other.
        byte[] key = TripleDesUtil.generateKey();
        byte[] secret = TripleDesUtil.encrypt("device 42".getBytes(StandardCharsets.UTF_8), key);
        String hex = HexUtil.toHexString(secret);
        assertArrayEquals(secret, HexUtil.fromHexString(hex));
        assertEquals("device 42", new String(TripleDesUtil.decrypt(HexUtil.fromHexString(hex), key), StandardCharsets.UTF_8));
    }
}
