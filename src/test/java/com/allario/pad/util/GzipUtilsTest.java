/*
 * Round-trips a small JSON file through GzipUtils: compression replaces the file with a sibling
 * named by appending .gz, and decompressing that sibling removes the .gz file and restores the
 * original name with byte-for-byte the same content.
 */
package com.allario.pad.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GzipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileRoundTripsThroughGzip() throws Exception {
        // TemporaryFolder creates the file under a folder it deletes after the test.
        File file = tmp.newFile("answers.json");
        byte[] text = "{\"answers\":[1,3,2]}".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), text);

        GzipUtils.compressFile(file);
        File gz = new File(file.getPath() + ".gz");
        assertFalse(file.exists());
        assertTrue(gz.exists());

        GzipUtils.decompressFile(gz);
        assertFalse(gz.exists());
        assertArrayEquals(text, Files.readAllBytes(file.toPath()));
    }
}
