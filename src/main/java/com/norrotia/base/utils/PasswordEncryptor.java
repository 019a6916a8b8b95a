package com.norrotia.base.utils;

/**
 * Encodes a password or phone number for a request (see CryptoUtils: reversible, not a cipher).
 */
public class PasswordEncryptor {

    public String encrypt(String plain) throws Exception {
        return CryptoUtils.encrypt(plain);
    }
}
