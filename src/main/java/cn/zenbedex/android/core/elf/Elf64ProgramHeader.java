package cn.zenbedex.android.core.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64ProgramHeader extends ElfProgramHeader {

    public Elf64ProgramHeader(ElfReader reader, ElfHeader header, long index) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(8);
        b.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        long offset = header.phOffset + index * header.phEntrySize;

        this.type = reader.readUnsignedInt(b, offset);
        this.offset = reader.readLong(b, offset + 8);
        this.vaddr = reader.readLong(b, offset + 16);
        this.memSize = reader.readLong(b, offset + 40);
    }
}
