package cn.zenbedex.android.core.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends ElfHeader {
    private final ElfReader reader;

    public Elf64Header(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        ByteBuffer b = ByteBuffer.allocate(8);
        b.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        type = reader.readUnsignedShort(b, 0x10);
        phOffset = reader.readLong(b, 0x20);
        shOffset = reader.readLong(b, 0x28);
        phEntrySize = reader.readUnsignedShort(b, 0x36);
        phNum = reader.readUnsignedShort(b, 0x38);
        shEntrySize = reader.readUnsignedShort(b, 0x3A);
        shNum = reader.readUnsignedShort(b, 0x3C);
        shStrIndex = reader.readUnsignedShort(b, 0x3E);
    }

    @Override
    public ElfProgramHeader getProgramHeader(long index) throws IOException {
        return new Elf64ProgramHeader(reader, this, index);
    }

    @Override
    public ElfSectionHeader getSectionHeader(int index) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(8);
        b.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        ElfSectionHeader header = new ElfSectionHeader() { };
        header.info = reader.readUnsignedInt(b, shOffset + (long) index * shEntrySize + 0x2C);
        return header;
    }

    @Override
    public ElfDynamic getDynamicEntry(long baseOffset, int index) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(8);
        b.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = baseOffset + index * 16L;
        ElfDynamic dynamic = new ElfDynamic() { };
        dynamic.tag = reader.readLong(b, offset);
        dynamic.value = reader.readLong(b, offset + 8);
        return dynamic;
    }
}
