package cn.zenbedex.android.core.elf;

/**
 * One entry of the dynamic section: its tag (0 end, 1 needed library, 5 string table) and value.
 */
public abstract class ElfDynamic {
    public long tag;
    public long value;
}
