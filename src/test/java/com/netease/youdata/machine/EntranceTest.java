/*
 * Runs Entrance.main with user.dir pointed at a JUnit temporary directory, then inspects the
 * single file it writes there. The file's name and text layout are checked for both the default
 * and the -fn invocation.
 */
package com.netease.youdata.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EntranceTest {
    private final String userDir = System.getProperty("user.dir");

    @TempDir
    File dir;

    @AfterEach
    void restoreUserDir() {
        System.setProperty("user.dir", userDir);
    }

    private File[] runIn(String... args) throws Exception {
        // Set before main runs so its output lands in the empty temp directory and the listing
        // holds only that file.
        System.setProperty("user.dir", dir.getAbsolutePath());
        Entrance.main(args);
        return dir.listFiles();
    }

    @Test
    void writesMd5NamedWrappedReport() throws Exception {
        File[] files = runIn();
        assertEquals(1, files.length);
        String text = FileUtils.readFileToString(files[0], StandardCharsets.UTF_8);
        // By default the name is the MD5 hex of the file's own text plus ".mi".
        assertEquals(DigestUtils.md5Hex(text) + ".mi", files[0].getName());
        for (String line : text.split("\n")) {
            assertTrue(line.length() <= 50, line);
        }
        // Rejoining the wrapped lines must give Base64 whose decoded length is a multiple of 256
        // bytes.
        assertEquals(0, Base64.getDecoder().decode(text.replace("\n", "")).length % 256);
    }

    @Test
    void argumentContainingFnFixesTheName() throws Exception {
        File[] files = runIn("-fn");
        assertEquals(1, files.length);
        // With -fn the name is fixed instead of hash-derived.
        assertEquals("youdata-machine-info.mi", files[0].getName());
    }
}
