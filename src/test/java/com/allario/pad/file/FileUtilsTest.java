/*
 * Builds a two-level folder tree and checks that renameEmotionDirectory renames the nested folder
 * as well as the top one.
 */
package com.allario.pad.file;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nestedEmotionFoldersAreRenamedToo() {
        File root = tmp.getRoot();
        // mkdirs returns true only when it created the folders, so the test starts from a real
        // nested tree.
        assertTrue(new File(root, "悲伤的脸/快乐的脸").mkdirs());

        FileUtils.renameEmotionDirectory(root);

        assertTrue(new File(root, "sad/joy").isDirectory());
    }
}
