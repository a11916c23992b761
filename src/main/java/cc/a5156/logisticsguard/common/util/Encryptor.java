/*
 * Encrypts and decrypts short strings with AES in CBC mode with PKCS5 padding, using one built-in
 * key and IV, and carries the ciphertext as single-line Base64. decryptString reverses
 * encryptString, and null passes through both unchanged.
 */
package cc.a5156.logisticsguard.common.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码用的加解密（AES + Base64）
 */
public class Encryptor {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "a5156.LogGuard16".getBytes(UTF_8); // 16字节密钥
    private static final byte[] IV = "LogisticsGuardIV".getBytes(UTF_8); // 16字节向量

    public static String encryptString(String text) {
        if (text == null) {
            return null;
        }
        byte[] bytes = doFinal(Cipher.ENCRYPT_MODE, text.getBytes(UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decryptString(String text) {
        if (text == null) {
            return null;
        }
        byte[] bytes = doFinal(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP));
        return new String(bytes, UTF_8);
    }

    /**
     * Builds a new Cipher on each call, so no cipher state is shared between threads. Input not
     * made by encryptString fails with an IllegalStateException wrapping the cipher error;
     * malformed Base64 fails earlier, in Base64.decode.
     */
    private static byte[] doFinal(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
