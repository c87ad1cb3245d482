/*
 * Converts RSA keys to and from Base64 text, and encrypts or decrypts strings of any length with
 * them, producing Base64 ciphertext. genKeyPair produces the Base64 X.509 public key and PKCS#8
 * private key strings. getPublicKey and getPrivateKey parse those strings back into Key objects,
 * and either key can then be passed to encrypt or decrypt. Plaintext is cut into chunks small
 * enough for one RSA operation each. The chunk sizes assume the 2048-bit keys that genKeyPair
 * creates.
 */
package com.netease.youdata.basic.util;

import com.netease.youdata.basic.type.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {
    /**
     * Largest plaintext chunk per RSA call: a 2048-bit key gives 256-byte blocks, and PKCS#1 v1.5
     * padding takes 11 bytes of each, so 256 - 11 = 245.
     */
    private static final int MAX_ENCRYPT_BLOCK = 245;
    /**
     * Each ciphertext block from a 2048-bit key is exactly 256 bytes, so decrypt splits on this
     * size; a key of another length would not line up with these limits.
     */
    private static final int MAX_DECRYPT_BLOCK = 256;

    /**
     * The pair holds the public key on the left and the private key on the right.
     */
    public static Pair<String, String> genKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair kp = kpg.generateKeyPair();
        PrivateKey rsaPrivateKey = kp.getPrivate();
        PublicKey rsaPublicKey = kp.getPublic();
        String publicKey = new String(Base64.getEncoder().encode(rsaPublicKey.getEncoded()));
        String privateKey = new String(Base64.getEncoder().encode(rsaPrivateKey.getEncoded()));

        return Pair.of(publicKey, privateKey);
    }

    public static PublicKey getPublicKey(String input) throws InvalidKeySpecException, NoSuchAlgorithmException
    {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        // Expects the Base64 text written by genKeyPair; input that is not valid Base64 fails in
        // decode before any key parsing happens.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.getDecoder().decode(input.getBytes()));
        return kf.generatePublic(keySpec);
    }

    public static PrivateKey getPrivateKey(String input) throws InvalidKeySpecException, NoSuchAlgorithmException
    {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.getDecoder().decode(input.getBytes()));
        return kf.generatePrivate(keySpec);
    }

    public static String encrypt(String data, Key key) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeySpecException, IOException {
        final Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, key);

        // Length is counted in bytes of the platform default charset, the same encoding used for
        // each chunk and by decrypt when it rebuilds the string.
        int inputLen = data.getBytes().length;
        int offSet = 0;
        int i = 0;
        byte[] cache;
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {

            // RSA handles at most one block per call, so encrypt the input in chunks
            while (inputLen - offSet > 0) {
                // Example: 600 bytes become chunks of 245, 245 and 110, each giving a 256-byte
                // block, so 768 bytes become 1024 Base64 characters; empty input skips the loop
                // and encodes nothing.
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data.getBytes(), offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data.getBytes(), offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }

            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }

    public static String decrypt(String data, Key key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidKeySpecException, IOException {
        final Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, key);

        // Input must be the unbroken Base64 text from encrypt, because the basic decoder rejects
        // line breaks such as those Entrance inserts when wrapping.
        byte[] encryptedData = Base64.getDecoder().decode(data.getBytes());

        int inputLen = encryptedData.length;
        int offSet = 0;
        int i = 0;
        byte[] cache;
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {

            // decrypt block by block, matching the chunking done in encrypt
            while (inputLen - offSet > 0) {
                // The 768 bytes from the encrypt example split into three 256-byte blocks, and
                // each block restores one plaintext chunk in order.
                if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                    cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_DECRYPT_BLOCK;
            }

            return new String(out.toByteArray());
        }
    }

    /**
     * Prints a fresh Base64 key pair, with the public key on the first line and the private key on
     * the second.
     */
    public static void main(String[] args) throws NoSuchAlgorithmException {
        Pair<String, String> keyPair = genKeyPair();
        System.out.println(keyPair.getLeft());
        System.out.println(keyPair.getRight());
    }
}
