package cn.zenbedex.android.core.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32ProgramHeader extends ElfProgramHeader {

    public Elf32ProgramHeader(ElfReader reader, ElfHeader header, long index) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        long offset = header.phOffset + index * header.phEntrySize;

        this.type = reader.readUnsignedInt(b, offset);
        this.offset = reader.readUnsignedInt(b, offset + 4);
        this.vaddr = reader.readUnsignedInt(b, offset + 8);
        this.memSize = reader.readUnsignedInt(b, offset + 20);
    }
}
