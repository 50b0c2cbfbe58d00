package cn.zenbedex.android.core.elf;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads the unsigned fields of an ELF file at absolute offsets, in the buffer's byte order.
 */
public interface ElfDataSource {
    short readUnsignedByte(ByteBuffer b, long offset) throws IOException;

    int readUnsignedShort(ByteBuffer b, long offset) throws IOException;

    long readUnsignedInt(ByteBuffer b, long offset) throws IOException;

    long readLong(ByteBuffer b, long offset) throws IOException;
}
