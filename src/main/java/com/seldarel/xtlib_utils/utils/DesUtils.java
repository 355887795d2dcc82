/*
 * Encrypts or decrypts bytes with DES. Both public methods delegate to run, which differs between
 * them only in the cipher mode passed.
 */
package com.seldarel.xtlib_utils.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** DES with the given transformation (e.g. "DES/ECB/PKCS5Padding"); the key's first 8 bytes are used; null on failure. */
public class DesUtils {

    public static byte[] encrypt(byte[] data, byte[] key, String transformation) {
        return run(Cipher.ENCRYPT_MODE, data, key, transformation);
    }

    public static byte[] decrypt(byte[] data, byte[] key, String transformation) {
        return run(Cipher.DECRYPT_MODE, data, key, transformation);
    }

    private static byte[] run(int mode, byte[] data, byte[] key, String transformation) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            // DESKeySpec reads the key's first 8 bytes and throws for a shorter key. That, an
            // unknown transformation, or a padding error all end in the catch below.
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any exception gives null, so callers cannot tell a wrong key from a bad
            // transformation and must check the result before use.
            return null;
        }
    }
}
