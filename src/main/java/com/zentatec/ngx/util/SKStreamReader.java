package com.zentatec.ngx.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * This class contains static methods that are used to read UTF8 Strings and little-endian numbers from a data stream
 *
 */
public final class SKStreamReader {

    /**
     * Private constructor to hide same functionality for all constructors (and to avoid warnings)
     */
    private SKStreamReader() {
    }

    /**
     * Reads a string with fixed length from a data input stream
     *
     * @param inputStream
     * @param length maximum number of bytes to read
     * @return resulted String
     * @throws IOException
     */
    public static String readString(DataInputStream inputStream, int length) throws IOException {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        for (int i = 0; i < length; i++) {
            // readByte throws EOFException when the stream ends before length bytes or a
            // terminator.
            byte b = inputStream.readByte();
            if (b != 0) {
                bStream.write(b);
            } else {
                // On the first zero byte the rest of the fixed-size field is skipped, so the
                // stream always advances by length bytes, e.g. length 8 and "ab\0" skips 5 more.
                inputStream.skipBytes(length - i - 1);
                break;
            }
        }

        byte[] byteArray = bStream.toByteArray();
        String str = new String(byteArray, "UTF-8");
        bStream.close();
        // Comma-below letters are swapped for their cedilla forms, matching replaceUnicodes in
        // SKUtils.
        str = str.replace("ț", "ţ").replace("Ț", "Ţ").replace("Ș", "Ş").replace("ș", "ş");

        // Interning makes equal strings share one instance, which is useful when many records
        // repeat the same names.
        return str.intern();
    }
    
    /**
     * Method which reads a float from the input stream
     * @param inputStream
     * @return the float
     * @throws IOException
     */
    public static float readFloat(DataInputStream inputStream) throws IOException {
        byte[] arr = new byte[4];
        inputStream.readFully(arr, 0, 4);
        // DataInputStream reads big-endian, so the bytes are collected raw and reordered as
        // little-endian here and in the readers below.
        return ByteBuffer.wrap(arr).order(ByteOrder.LITTLE_ENDIAN).getFloat();
    }

    /**
     * Method which reads an int from the input stream
     * @param inputStream
     * @return the int
     * @throws IOException
     */
    public static int readInt(DataInputStream inputStream) throws IOException {
        byte[] arr = new byte[4];
        inputStream.readFully(arr, 0, 4);
        return ByteBuffer.wrap(arr).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
    
    /**
     * Method which reads a double from the input stream
     * @param inputStream
     * @return the double
     * @throws IOException
     */
    public static double readDouble(DataInputStream inputStream) throws IOException {
        byte[] arr = new byte[8];
        inputStream.readFully(arr, 0, 8);
        return ByteBuffer.wrap(arr).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }
    
    /**
     * Method which reads a 64-bit integer from the input stream
     * @param inputStream
     * @return the long
     * @throws IOException
     */
    public static long readInt64(DataInputStream inputStream) throws IOException {
        byte[] arr = new byte[8];
        inputStream.readFully(arr, 0, 8);
        return ByteBuffer.wrap(arr).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }

}
