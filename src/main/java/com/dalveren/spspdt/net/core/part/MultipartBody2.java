/*
 * Writes a multipart form body into the output stream set on the MultipartPart. writeBody first
 * writes every string field as a part, then streams each file after its own header, and finally
 * calls finish to write the closing marker and close the stream. File progress goes to a
 * ProgressListener per byte chunk, tagged with the file's position in iteration order. getContent
 * gives a flat name and value list of the string fields only, not the body that is sent.
 */
package com.dalveren.spspdt.net.core.part;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.form.RequestParams;
import com.dalveren.spspdt.net.core.MimeTypes;
import com.dalveren.spspdt.net.core.request.ProgressListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

public class MultipartBody2  extends MultipartPart {

    /**
     * Set by the constructor or replaced by writeTo; null means no progress is reported.
     */
    private ProgressListener progressListener = null;

    public MultipartBody2(RequestParams data) {
        super(data, StringGuard.decrypt("651B096277", "0OOOO0Ooo"));

    }

    public MultipartBody2(RequestParams data, String charset) {
        super(data, charset);
    }

    public MultipartBody2(RequestParams data, String charsetName, ProgressListener progressListener) {
        super(data, charsetName);
        this.progressListener = progressListener;
    }

    private void notifyProgress(int i, ProgressListener progressListener, long transferred, long max) {
        if (progressListener != null) {
            progressListener.onProgress(i, transferred, max);
        }
    }

    /**
     * Builds all field parts in memory and writes them in one call, encoded with charsetName;
     * names and values are URL-encoded, so each needs urlEncode to succeed.
     */
    private void writeFields() throws IOException {
        StringBuilder fieldBuilder = new StringBuilder();
        Set<RequestParams.ParamKey> keys = data.getStrings().keySet();
        IdentityHashMap<RequestParams.ParamKey, String> mapping = data.getStrings();
        Iterator<RequestParams.ParamKey> iterator = keys.iterator();
        while(iterator.hasNext()) {
            RequestParams.ParamKey key = iterator.next();
            String name = urlEncode(key.getName());
            String value = urlEncode(mapping.get(key));
            fieldBuilder.append(StringGuard.decrypt("3D651D620C200241535F025D200161071B4440425E2A1B4265", "0o0OoOoo0"))
                .append(StringGuard.decrypt("73205E3B55011B620B593C402043061B26205E7510295F1D02622B513B517410010E222A0D6D", "0O0O0ooOO"))
                .append(name).append(StringGuard.decrypt("12", "00OOoO0oO"))
                .append("\r\n\r\n").append(value);
        }
        output.write(fieldBuilder.toString().getBytes(charsetName));
    }

    /**
     * Appends the raw key name, not the encoded one, followed by the encoded value and a trailing
     * separator after every pair.
     */
    private void appendNames(StringBuffer pairs) {
        Set<RequestParams.ParamKey> keys = data.getStrings().keySet();
        IdentityHashMap<RequestParams.ParamKey, String> mapping = data.getStrings();
        Iterator<RequestParams.ParamKey> iterator = keys.iterator();
        while(iterator.hasNext()) {
            RequestParams.ParamKey key = iterator.next();
            urlEncode(key.getName());
            String value = urlEncode(mapping.get(key));
            pairs.append(key.getName()).append(StringGuard.decrypt("52", "ooOooo0oO")).append(value).append(StringGuard.decrypt("16", "0O0o0OOoO"));
        }
    }

    /**
     * Reports progress once before reading and again after each chunk; a 25000-byte file read in
     * full chunks reports 0, 10240, 20480 and 25000, each out of 25000.
     */
    private void writeFile(File file, int index) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
        try {
            long size = file.length();
            long totalRead = 0;
            notifyProgress(index, progressListener, totalRead, size);
            int read;
            // 10 * 1024 = 10240 bytes per read; the size used for progress is taken from the file
            // before reading.
            byte[] buffer = new byte[10 * 1024];
            while ((read = dataInputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                totalRead += read;
                notifyProgress(index, progressListener, totalRead, size);
            }
        } finally {
            dataInputStream.close();
        }
    }

    /**
     * Keys are compared by identity in the IdentityHashMap, so two entries with the same name are
     * still written as separate file parts.
     */
    private void writeFiles() throws IOException {
        Set<RequestParams.ParamKey> keys = data.getFiles().keySet();
        IdentityHashMap<RequestParams.ParamKey, File> mapping = data.getFiles();
        Iterator<RequestParams.ParamKey> iterator = keys.iterator();
        int index = 0;
        while(iterator.hasNext()) {
            RequestParams.ParamKey key = iterator.next();
            String name = urlEncode(key.getName());
            File file = mapping.get(key);
            String fileName = file.getName();
            StringBuilder fileBuilder = new StringBuilder();
            String PREFIX = StringGuard.decrypt("426542422C005D610C200202002141583B1B3F42010A3B623A", "OoooOo0Oo");
            String FILE_PREFIX = StringGuard.decrypt("0C000144555E3B1D74261C1F5F43593B595F21554F565F42221D542E1B0E0B105E2E5D55724D", "Ooo000O00");
            String FILE_MIDDLE = StringGuard.decrypt("12744F0906230A012E5D2A524D", "0OoooOooO");
            String FILE_SUFFIX = StringGuard.decrypt("6D", "O0Ooo0OOo");
            String CONTENT_PREFIX = StringGuard.decrypt("2C5F5E1B55013B1D1B1640555510", "o00o0oO0O");
            String CONTENT_SUFFIX = "\r\n\r\n";
            // The content type is chosen from the file name only, through MimeTypes, not from the
            // file's bytes.
            String MIME = MimeTypes.getInstance().getMimeType(fileName);
            fileBuilder.append(PREFIX).append(FILE_PREFIX).append(name).append(FILE_MIDDLE)
                .append(fileName).append(FILE_SUFFIX).append("\r\n")
                .append(CONTENT_PREFIX).append(MIME).append(CONTENT_SUFFIX);
            // writeBytes keeps only the low byte of each char, so this header does not go through
            // charsetName as the field text does.
            output.writeBytes(fileBuilder.toString());
            writeFile(file, index);
            index++;
        }
    }

    @Override
    public void writeBody() throws IOException {

        // Fields come before files, and finish always runs last, even when both maps are empty.
        if (data.getStrings() != null && data.getStrings().size() > 0) {
            writeFields();
        }

        if (data.getFiles() != null && data.getFiles().size() > 0) {
            writeFiles();
        }

        finish();

    }

    @Override
    public String getContent() {
        StringBuffer sb = new StringBuffer();
        appendNames(sb);
        // Removes the last character, the separator after the final pair.
        return sb.substring(0, sb.length() - 1);
    }

    @Override
    public void writeTo(ProgressListener progressListener) throws IOException {
        // Replaces any listener given to the constructor before writing.
        this.progressListener = progressListener;
        writeBody();

    }

}
