package branobex.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Unsigned LEB128 variable-length integers: seven bits a byte, lowest group first, the high bit
 * set on every byte but the last.
 */
public class VarInt {

    /**
     * Reads one varint and moves the buffer past it.
     */
    public static int getVarInt(ByteBuffer src) {
        int result = 0;
        int shift = 0;
        byte b;
        do {
            b = src.get();
            result |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return result;
    }

    public static void putVarInt(int value, OutputStream out) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
