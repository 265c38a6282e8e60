/*
 * Decrypts byte arrays with AES in CBC mode and PKCS5 padding, and renders bytes as lowercase hex.
 * enigmatization builds the key from the int table through keyToBytes, calls decrypt, and returns
 * the plaintext as a String, or null if any step throws.
 */
package com.garvalix.enigma;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EnigmaUtils {
    private static final int[] data = {
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0
    };

    /**
     * The IV is a new block-sized array, which Java fills with zeros, so the ciphertext must have
     * been made with that same IV or the padding check fails.
     */
    private static byte[] decrypt(final byte[] key, byte[] ciphertext) throws Exception {
        final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        final byte[] iv = new byte[cipher.getBlockSize()];
        final IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParams);
        return cipher.doFinal(ciphertext);
    }

    public static String enigmatization(byte[] byteArray) {
        String result = null;
        try {
            result = new String(decrypt(keyToBytes(data), byteArray));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only the largest multiple of 16 entries is used: 32 entries give index 32, and 35 would also
     * give 32. Each int becomes one char before encoding with the platform charset.
     */
    private static byte[] keyToBytes(int[] data) {
        final int length = data.length;
        final StringBuilder stringBuilder = new StringBuilder();
        int index = length / 16 * 16;
        for (int i = 0; i < index; i++) {
            stringBuilder.append((char) data[i]);
        }
        return stringBuilder.toString().getBytes();
    }

    /**
     * %02x prints each byte as two digits, with negatives taken as unsigned: 10 gives "0a" and -1
     * gives "ff".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
