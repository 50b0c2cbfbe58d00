package cn.zenbedex.android.core.elf;

/**
 * One section header; only sh_info is read (section 0's holds the real program header count
 * when e_phnum is 0xFFFF).
 */
public abstract class ElfSectionHeader {
    public long info;
}
