package com.torvobex.transportcompany.transportmanager.classes;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * What the preferences keep of the signed-in user's password under "password": a salted PBKDF2
 * hash, "salt:hash" in Base64, so that the change-password screen can check the old password
 * while the password itself is stored nowhere on the device.
 */
public final class PasswordHash {

    private PasswordHash() {
    }

    /** The hash to store for the password, with a new random salt. */
    public static String of(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash(password, salt), Base64.NO_WRAP);
    }

    /** Whether the password is the one whose hash was stored; false when none was stored. */
    public static boolean matches(String password, String stored) {
        String[] parts = stored == null ? new String[0] : stored.split(":");
        try {
            return parts.length == 2 && MessageDigest.isEqual(Base64.decode(parts[1], Base64.NO_WRAP),
                    hash(password, Base64.decode(parts[0], Base64.NO_WRAP)));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
