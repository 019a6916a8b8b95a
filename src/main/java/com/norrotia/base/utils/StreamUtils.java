/*
 * Reads an InputStream fully into memory in 2048-byte chunks and converts between bytes, streams
 * and strings. The ISO-8859-1 methods map each byte to exactly one char and back, so
 * readStreamToString and stringToStream round-trip any bytes, while the UTF-8 path decodes text.
 * None of these methods closes the stream it reads or limits how much it buffers.
 */
package com.norrotia.base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流操作工具类
 *
 */
public class StreamUtils {

    static final int BUFFER_SIZE = 2048;

    /**
     * Charset：ISO-8859-1，charset参数未使用
     */
    public static String readStreamToString(InputStream inputStream, String charset)
            throws Exception {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[BUFFER_SIZE];
        int bytesRead;

        // read() returns -1 only at end of stream and may return fewer bytes than asked for, so
        // only bytesRead bytes are copied on each pass.
        while ((bytesRead = inputStream.read(b, 0, BUFFER_SIZE)) != -1) {
            bos.write(b, 0, bytesRead);
        }

        String data = new String(bos.toByteArray(), "ISO-8859-1");
        return data;
    }

    public static String readStreamToUtf8String(InputStream inputStream)
            throws Exception {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[BUFFER_SIZE];
        int bytesRead;

        while ((bytesRead = inputStream.read(b, 0, BUFFER_SIZE)) != -1) {
            bos.write(b, 0, bytesRead);
        }

        String data = new String(bos.toByteArray(), "utf-8");
        return data;
    }

    /**
     * Charset：ISO-8859-1
     */
    public static InputStream stringToStream(String input) throws Exception {

        InputStream inputStream = new ByteArrayInputStream(input.getBytes("ISO-8859-1"));
        return inputStream;
    }

    /**
     * Decodes the bytes as UTF-8, and malformed sequences become replacement characters rather
     * than errors.
     */
    public static String bytesToString(byte[] bytes) throws Exception {
        return readStreamToUtf8String(bytesToStream(bytes));
    }

    public static byte[] readStreamToBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[BUFFER_SIZE];
        int bytesRead;

        while ((bytesRead = inputStream.read(b, 0, BUFFER_SIZE)) != -1) {
            bos.write(b, 0, bytesRead);
        }

        return bos.toByteArray();
    }

    public static InputStream bytesToStream(byte[] input) throws Exception {

        InputStream inputStream = new ByteArrayInputStream(input);
        return inputStream;
    }
}
