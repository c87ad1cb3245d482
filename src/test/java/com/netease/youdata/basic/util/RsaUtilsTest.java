/*
 * Tests RsaUtils end to end. The main test checks that both keys printed by main load back. The
 * other test checks that a payload larger than one block survives an encrypt/decrypt round trip,
 * and that a different pair's private key rejects it.
 */
package com.netease.youdata.basic.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.netease.youdata.basic.type.Pair;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.PrivateKey;

import javax.crypto.BadPaddingException;

import org.junit.jupiter.api.Test;

class RsaUtilsTest {
    @Test
    void mainPrintsLoadableKeyPair() throws Exception {
        // Keep the real stream so the finally block can restore it even if main throws; otherwise
        // later tests would print into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            RsaUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().trim().split("\\R");
        assertEquals(2, lines.length);
        assertDoesNotThrow(() -> RsaUtils.getPublicKey(lines[0]));
        assertDoesNotThrow(() -> RsaUtils.getPrivateKey(lines[1]));
    }

    @Test
    void encryptsPayloadsLongerThanOneBlock() throws Exception {
        Pair<String, String> keys = RsaUtils.genKeyPair();
        // 60 copies of ten characters give 600 characters.
        String data = "0123456789".repeat(60);

        String encrypted = RsaUtils.encrypt(data, RsaUtils.getPublicKey(keys.getLeft()));

        assertEquals(1024, encrypted.length());
        assertEquals(data, RsaUtils.decrypt(encrypted, RsaUtils.getPrivateKey(keys.getRight())));
        PrivateKey otherKey = RsaUtils.getPrivateKey(RsaUtils.genKeyPair().getRight());
        // A fresh pair's private key must fail with BadPaddingException rather than return wrong
        // text.
        assertThrows(BadPaddingException.class, () -> RsaUtils.decrypt(encrypted, otherKey));
    }
}
