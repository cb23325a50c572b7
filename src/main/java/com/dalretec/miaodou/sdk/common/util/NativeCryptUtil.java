/*
 * Encrypts and decrypts text with AES in CBC mode, using the SHA-256 digest of the key text as the
 * AES key. encrypt puts a fresh random 16-byte IV in front of the ciphertext and base64-encodes
 * the whole. decrypt splits that same layout apart, so the two methods must keep it in step.
 */
package com.dalretec.miaodou.sdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption with a key made from the given text: encrypt encrypts to base64 (random IV first),
 * decrypt decrypts it back ("" when it can't).
 */
public class NativeCryptUtil {

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        // SHA-256 always gives 32 bytes, so any key text becomes a 256-bit AES key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encrypt(String key, String plain) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Bytes 0-15 hold the IV and the ciphertext follows. For example, 5 bytes of UTF-8
            // text pad to one 16-byte block, giving 32 bytes before base64.
            byte[] out = new byte[16 + data.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(data, 0, out, 16, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception ex) {
            // Encryption failures are rethrown unchecked, whereas decrypt swallows its failures.
            throw new IllegalStateException(ex);
        }
    }

    public static String decrypt(String key, String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            byte[] iv = new byte[16];
            System.arraycopy(in, 0, iv, 0, 16);
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Bad base64, input shorter than 16 bytes and padding failures all end here as "".
            // Callers therefore see the same value for an empty plain text and a failed decrypt.
            return "";
        }
    }
}
