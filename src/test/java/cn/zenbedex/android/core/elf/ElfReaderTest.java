package cn.zenbedex.android.core.elf;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class ElfReaderTest {

    @Test
    public void readsNeededLibrariesOfSharedObject() throws Exception {
        File lib = new File(System.getProperty("java.home"), "lib/server/libjvm.so");
        assumeTrue(lib.isFile());
        try (ElfReader reader = new ElfReader(lib)) {
            List<?> needed = reader.readNeededLibraries();
            assertTrue(String.valueOf(needed), needed.stream().anyMatch(name -> String.valueOf(name).startsWith("libc.so")));
        }
    }
}
