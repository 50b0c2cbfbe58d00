/*
 * Base for the request-body writers. Each subclass writes its body into output, which a caller
 * must set through setOutput before writeBody, writeTo or finish. Only the multipart writer calls
 * finish, which ends the body with a closing marker and closes the stream.
 */
package com.dalveren.spspdt.net.core.part;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.form.RequestParams;
import com.dalveren.spspdt.net.core.request.ProgressListener;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class MultipartPart {

	public static final String BOUNDARY = StringGuard.decrypt("0C005D610C205D225F0141583B1B3F1D21551B", "oo0OoO0O0");
	public static final String PART_SEPARATOR = StringGuard.decrypt("6262", "OOOo0OOoO");

	public static final String NO_VALUE = null;

	/**
	 * Supplied from outside; these classes never create it, and finish closes it.
	 */
	public DataOutputStream output;

	public String charsetName;

	public RequestParams data;

	public MultipartPart(RequestParams data, String charsetName) {
		// A null charset is replaced by a fixed default, so subclasses can always pass charsetName
		// to getBytes.
		this.charsetName = charsetName == null ? StringGuard.decrypt("3A1B291D08", "oOo00OO0O") : charsetName;
		this.data = data;
	}

	public abstract void writeBody() throws IOException;

	/**
	 * Writes the closing marker, then flushes and closes; nothing can be written to output after
	 * this.
	 */
	public void finish() throws IOException {
		output.writeBytes(StringGuard.decrypt("42451D620C205D1E0C20225D20016158441B3F625E2A1B621D3D65", "OO0OoO00o"));
		output.flush();
		output.close();
	}

	public abstract String getContent();

	public abstract void writeTo(ProgressListener progressListener) throws IOException;

	/**
	 * Always encodes with a fixed charset, whatever charsetName is; if that charset is
	 * unsupported, the error is printed and null is returned.
	 */
	public String urlEncode(String str) {
		try {
			return URLEncoder.encode(str, StringGuard.decrypt("3A64761D77", "o000OO00o"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setOutput(DataOutputStream dataOutputStream) {
		output = dataOutputStream;
	}
}
