/*
 * Sends one preset text as the whole request body, encoded with charsetName. It has no form data,
 * boundary or closing marker, and writeTo ignores the progress listener.
 */
package com.dalveren.spspdt.net.core.part;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.core.request.ProgressListener;

import java.io.IOException;

public class StringPart extends MultipartPart {

	private String text;

	public StringPart(String text) {
		super(null, StringGuard.decrypt("3A64296277", "o0oOO0Ooo"));
		this.text = text;
	}

	public StringPart(String text, String charset) {
		super(null, charset);
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void writeBody() throws IOException {
		// A null text writes nothing, so the body is empty.
		if (text != null) {
			output.write(text.getBytes(charsetName));
		}
	}

	@Override
	public void writeTo(ProgressListener progressListener) throws IOException {
		writeBody();
	}

	@Override
	public String getContent() {
		return text;
	}

	public String getText() {
		return text;
	}
}
