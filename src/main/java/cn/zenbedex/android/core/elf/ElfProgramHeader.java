package cn.zenbedex.android.core.elf;

/**
 * One program header: segment type (1 load, 2 dynamic), file offset, virtual address and size in
 * memory.
 */
public abstract class ElfProgramHeader {
    public long type;
    public long offset;
    public long vaddr;
    public long memSize;
}
