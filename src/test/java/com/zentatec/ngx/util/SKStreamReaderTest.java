/*
 * Checks SKStreamReader against bytes built with a little-endian ByteBuffer: numbers read in
 * sequence, fixed-width zero-terminated UTF-8 strings, and EOFException on a short stream.
 */
package com.zentatec.ngx.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class SKStreamReaderTest {

    private static DataInputStream stream(byte[] bytes) {
        return new DataInputStream(new ByteArrayInputStream(bytes));
    }

    @Test
    public void numbersAreReadLittleEndian() throws Exception {
        // 4 + 8 + 4 + 8 = 24 bytes, exactly the values written.
        ByteBuffer buffer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(0x01020304).putDouble(52.516).putFloat(1.5f).putLong(-2L);
        DataInputStream in = stream(buffer.array());
        // DataInputStream's own readInt is big-endian, so getting 0x01020304 back proves the bytes
        // are swapped.
        assertEquals(0x01020304, SKStreamReader.readInt(in));
        assertEquals(52.516, SKStreamReader.readDouble(in), 0);
        assertEquals(1.5f, SKStreamReader.readFloat(in), 0);
        assertEquals(-2L, SKStreamReader.readInt64(in));
    }

    @Test
    public void stringsAreFixedSizeFieldsEndedByTheFirstZero() throws Exception {
        // "Straße" is 7 UTF-8 bytes because ß takes two; the remaining 9 of the 16 are zeros.
        byte[] name = "Straße".getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(16 + 4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(name).put(new byte[16 - name.length]).putInt(7);
        DataInputStream in = stream(buffer.array());
        assertEquals("Straße", SKStreamReader.readString(in, 16));
        // the rest of the field was skipped: the next value is read from its own place
        assertEquals(7, SKStreamReader.readInt(in));
        // a full field without a zero, with comma-below letters given their cedilla forms
        assertEquals("Bucureşti", SKStreamReader.readString(stream("București".getBytes(StandardCharsets.UTF_8)), "București".getBytes(StandardCharsets.UTF_8).length));
    }

    @Test(expected = EOFException.class)
    public void aShortStreamFails() throws Exception {
        // Two bytes of the four an int needs.
        SKStreamReader.readInt(stream(new byte[] {1, 2}));
    }
}
