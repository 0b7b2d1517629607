// Stand-in for the maker's Seraph EncryptedCookieEncoder (outside code): AES-GCM encryption of
// "username:password" with a key derived (SHA-256) from the encoding string; URL-safe Base64 cookie value.
package com.atlassian.seraph.cookie;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedCookieEncoder implements CookieEncoder
{
    private static final int IV_LENGTH = 12;
    private static final SecureRandom random = new SecureRandom();

    private final String key;

    public EncryptedCookieEncoder(String key)
    {
        this.key = key;
    }

    public String encodePasswordCookie(String username, String password, String encoding)
    {
        try
        {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, encoding, iv);
            String plain = username.replace("\\", "\\\\").replace(":", "\\c") + ":" + password;
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(
                ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array());
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public String[] decodePasswordCookie(String cookieValue, String encoding)
    {
        try
        {
            byte[] data = Base64.getUrlDecoder().decode(cookieValue);
            if (data.length <= IV_LENGTH)
            {
                return new String[0];
            }
            byte[] iv = new byte[IV_LENGTH];
            System.arraycopy(data, 0, iv, 0, IV_LENGTH);
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, encoding, iv);
            String plain = new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
            int colon = plain.indexOf(':');
            if (colon < 0)
            {
                return new String[0];
            }
            String username = plain.substring(0, colon).replace("\\c", ":").replace("\\\\", "\\");
            return new String[] { username, plain.substring(colon + 1) };
        }
        catch (IllegalArgumentException e)
        {
            return new String[0];
        }
        catch (GeneralSecurityException e)
        {
            return new String[0];
        }
    }

    /** The encoding passed to the encode/decode calls is the key; the constructor's key is used when it is null. */
    private Cipher cipher(int mode, String encoding, byte[] iv) throws GeneralSecurityException
    {
        String secret = encoding != null ? encoding : key;
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyBytes, 0, 16, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
