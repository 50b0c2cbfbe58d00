package cn.zenbedex.android.core.elf;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ElfReader implements ElfDataSource, Closeable {

    private final int magic = 0x464C457F;
    private final FileChannel channel;

    public ElfReader(File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException(decode("", 1));
        }

        FileInputStream is = new FileInputStream(file);
        this.channel = is.getChannel();
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }

    public short readUnsignedByte(ByteBuffer b, long offset) throws IOException {
        readFully(b, offset, 1);
        return (short) (b.get() & 0xFF);
    }

    public int readUnsignedShort(ByteBuffer b, long offset) throws IOException {
        readFully(b, offset, 2);
        return b.getShort() & 0xFFFF;
    }

    public long readUnsignedInt(ByteBuffer b, long offset) throws IOException {
        readFully(b, offset, 4);
        return b.getInt() & 0xFFFFFFFFL;
    }

    public long readLong(ByteBuffer b, long offset) throws IOException {
        readFully(b, offset, 8);
        return b.getLong();
    }

    /**
     * Reads the ELF header.
     */
    public ElfHeader readHeader() throws IOException {
        channel.position(0);

        ByteBuffer b = ByteBuffer.allocate(8);
        b.order(ByteOrder.LITTLE_ENDIAN);

        // Read first 4 bytes of the file. It should be 0x7F followed by "ELF".
        long currentMagic = readUnsignedInt(b, 0);

        if (currentMagic != magic) {
            throw new IllegalArgumentException(decode("", 41));
        }

        short arch = readUnsignedByte(b, 4);
        boolean bigEndian = readUnsignedByte(b, 5) == 2;

        if (arch == 1) {
            return new Elf32Header(bigEndian, this);
        } else if (arch == 2) {
            return new Elf64Header(bigEndian, this);
        } else {
            throw new IllegalStateException(decode("", 112));
        }
    }

    public List readNeededLibraries() throws IOException {
        channel.position(0);

        List libraries = new ArrayList();
        List offsets = new ArrayList();

        ElfHeader header = readHeader();

        ByteBuffer b = ByteBuffer.allocate(8);
        b.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        long numPHeaders = header.phNum == 0xFFFF ? header.getSectionHeader(0).info : header.phNum;
        long dynSecOffset = 0;

        for (long i = 0; i < numPHeaders; i++) {
            ElfProgramHeader ph = header.getProgramHeader(i);

            // dynamic segment
            if (ph.type == 2L) {
                dynSecOffset = ph.offset;
                break;
            }
        }

        // No dynamic section, nothing to do
        if (dynSecOffset == 0) {
            return Collections.unmodifiableList(libraries);
        }

        long strTabVaddr = 0;

        for (int j = 0; ; j++) {
            ElfDynamic dyn = header.getDynamicEntry(dynSecOffset, j);

            // tag 1: needed library, tag 5: string table address
            if (dyn.tag == 1L) {
                offsets.add(dyn.value);
            } else if (dyn.tag == 5L) {
                strTabVaddr = dyn.value;
            }

            // tag 0 ends the dynamic section
            if (dyn.tag == 0L) {
                break;
            }
        }

        // A dynamic section without a string table is malformed
        if (strTabVaddr == 0) {
            throw new IllegalStateException(decode("", 110));
        }

        long strTabOffset = vaddrToOffset(header, numPHeaders, strTabVaddr);

        for (Iterator iterator = offsets.iterator(); iterator.hasNext(); ) {
            long strOffset = (long) iterator.next();
            String lib = readString(b, strTabOffset + strOffset);
            libraries.add(lib);
        }

        return libraries;
    }

    private long vaddrToOffset(ElfHeader header, long numPHeaders, long vaddr) throws IOException {
        for (long i = 0; i < numPHeaders; i++) {
            ElfProgramHeader ph = header.getProgramHeader(i);

            // only loadable segments
            if (ph.type != 1L) continue;

            if (ph.vaddr <= vaddr && vaddr <= ph.vaddr + ph.memSize) {
                return (vaddr - ph.vaddr + ph.offset);
            }
        }

        throw new IllegalStateException(decode("", 111));
    }

    public String readString(ByteBuffer b, long offset) throws IOException {
        short next;
        StringBuilder builder = new StringBuilder();

        while ((next = readUnsignedByte(b, offset++)) != 0) {
            builder.append((char) next);
        }

        return builder.toString();
    }

    public void readFully(ByteBuffer b, long offset, int length) throws IOException {
        b.position(0);
        b.limit(length);

        for (long count = 0; count < length; ) {
            // Make sure to read length bytes, and handle case
            // where fewer bytes than that get read.
            int read = channel.read(b, offset + count);

            if (read == -1) throw new EOFException();
            count += read;
        }

        b.position(0);
    }

    // Decodes an obfuscated string constant.
    public static String decode(String s, int key) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x69);
            bytes[0] ^= 0x34;
            byte previous = bytes[0];
            int i = 1;
            while (i < length) {
                byte current = bytes[i];
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                i++;
                previous = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
