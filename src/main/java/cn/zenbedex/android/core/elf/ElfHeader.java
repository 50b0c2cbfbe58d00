package cn.zenbedex.android.core.elf;

import java.io.IOException;

/**
 * The ELF file header fields the reader needs, and access to the program headers, section
 * headers and dynamic entries they locate.
 */
public abstract class ElfHeader {
    public boolean bigEndian;
    public int type;
    public long phOffset;
    public long shOffset;
    public int phEntrySize;
    public int phNum;
    public int shEntrySize;
    public int shNum;
    public int shStrIndex;

    public abstract ElfProgramHeader getProgramHeader(long index) throws IOException;

    public abstract ElfSectionHeader getSectionHeader(int index) throws IOException;

    public abstract ElfDynamic getDynamicEntry(long baseOffset, int index) throws IOException;
}
