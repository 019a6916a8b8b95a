package com.norrotia.base.utils;

/**
 * Encrypts a password or phone number for a request (see CryptoUtils).
 */
public class PasswordEncryptor {

    public String encrypt(String plain) throws Exception {
        return CryptoUtils.encrypt(plain);
    }
}
