package cn.zenbedex.android.core.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Header extends ElfHeader {
    private final ElfReader reader;

    public Elf32Header(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        ByteBuffer b = ByteBuffer.allocate(4);
        b.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        type = reader.readUnsignedShort(b, 0x10);
        phOffset = reader.readUnsignedInt(b, 0x1C);
        shOffset = reader.readUnsignedInt(b, 0x20);
        phEntrySize = reader.readUnsignedShort(b, 0x2A);
        phNum = reader.readUnsignedShort(b, 0x2C);
        shEntrySize = reader.readUnsignedShort(b, 0x2E);
        shNum = reader.readUnsignedShort(b, 0x30);
        shStrIndex = reader.readUnsignedShort(b, 0x32);
    }

    @Override
    public ElfProgramHeader getProgramHeader(long index) throws IOException {
        return new Elf32ProgramHeader(reader, this, index);
    }

    @Override
    public ElfSectionHeader getSectionHeader(int index) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        ElfSectionHeader header = new ElfSectionHeader() { };
        header.info = reader.readUnsignedInt(b, shOffset + (long) index * shEntrySize + 0x1C);
        return header;
    }

    @Override
    public ElfDynamic getDynamicEntry(long baseOffset, int index) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = baseOffset + index * 8L;
        ElfDynamic dynamic = new ElfDynamic() { };
        dynamic.tag = reader.readUnsignedInt(b, offset);
        dynamic.value = reader.readUnsignedInt(b, offset + 4);
        return dynamic;
    }
}
