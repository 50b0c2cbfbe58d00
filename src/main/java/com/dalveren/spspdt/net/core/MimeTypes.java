/*
 * Maps a file name to a MIME type through mimeMap, keyed by the lowercased name suffix that starts
 * at the last marker. Names without the marker use a fixed key instead, and unmapped suffixes fall
 * back to a default entry. The constructor reads a bundled class-path resource into a buffer.
 */
package com.dalveren.spspdt.net.core;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.core.part.CursorCloser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class MimeTypes {
	
	private static final MimeTypes INSTANCE = new MimeTypes();
	
	private Map<String, String> mimeMap;

	private MimeTypes() {
		// getResourceAsStream returns null when the resource is absent; the read below then
		// throws, and that error is printed and ignored.
		InputStream in = this.getClass().getResourceAsStream(StringGuard.decrypt("1F2E3C430A443C402C5F213B550144101B36402A615A1C5F21", "0OO0o0OoO"));
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			int tmp;
			while ((tmp = in.read()) != -1) {
				baos.write(tmp);
			}
			baos.toString();
		} catch (Throwable e) {
            e.printStackTrace();
        } finally {
			CursorCloser.closeAll(baos, in);
		}
	}
	
	public static MimeTypes getInstance() {
		return INSTANCE;
	}

	
	public String getMimeType(String fileName) {
		String extension;
		// The suffix includes the marker itself, and only the last occurrence counts, so a name
		// with several markers gives its final part.
		if (fileName.contains(StringGuard.decrypt("1E", "0OOO0OoOO"))) {
			extension = fileName.substring(fileName.lastIndexOf(StringGuard.decrypt("1E", "00oO0OooO"))).toLowerCase();
		} else {
			extension = StringGuard.decrypt("1E1A", "0000OoOoO");
		}
		// An unknown suffix gets the default entry's value instead of null, if that entry exists.
		return mimeMap.containsKey(extension) ? mimeMap.get(extension) : mimeMap.get(StringGuard.decrypt("6145", "OoO0o0ooO"));
	}
}
