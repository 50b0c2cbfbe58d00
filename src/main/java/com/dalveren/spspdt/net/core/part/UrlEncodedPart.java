/*
 * Writes the string form fields as one URL-encoded body, with each name and value encoded, linked
 * by one separator and with pairs joined by another. It writes no boundary and calls no finish, so
 * the caller keeps control of the output stream. getContent returns the same text without writing.
 */
package com.dalveren.spspdt.net.core.part;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.form.RequestParams;
import com.dalveren.spspdt.net.core.request.ProgressListener;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

public class UrlEncodedPart extends MultipartPart {

	public UrlEncodedPart(RequestParams data, String charsetName) {
		super(data, charsetName);
	}

	/**
	 * Every pair, the last included, ends with the pair separator, which callers strip by dropping
	 * one character.
	 */
	private void buildPairs(StringBuffer pairs) {
		Set<RequestParams.ParamKey> keys = data.getStrings().keySet();
		IdentityHashMap<RequestParams.ParamKey, String> mapping = data.getStrings();
		Iterator<RequestParams.ParamKey> iterator = keys.iterator();
		while(iterator.hasNext()) {
			RequestParams.ParamKey key = iterator.next();
			String name = urlEncode(key.getName());
			String value = urlEncode(mapping.get(key));
			pairs.append(name).append(StringGuard.decrypt("52", "o0OOoOo0o")).append(value).append(StringGuard.decrypt("69", "OOoooOoo0"));
		}
	}

	@Override
	public void writeBody() throws IOException {
		// With no data or no fields, nothing at all is written to output.
		if (data != null && data.getStrings() != null && data.getStrings().size() > 0) {
			StringBuffer sb = new StringBuffer();
			buildPairs(sb);
			// Removing the last character leaves the pair separator only between pairs; two fields
			// give name, value, separator, name, value.
			output.write(sb.substring(0, sb.length() - 1).getBytes(charsetName));
		}
	}

	@Override
	public String getContent() {
		if(data.getStrings() == null || data.getStrings().size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		buildPairs(sb);
		return sb.substring(0, sb.length() -1);
	}

	@Override
	public void writeTo(ProgressListener progressListener) throws IOException {
		writeBody();
	}
}
