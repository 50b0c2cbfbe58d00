/*
 * Holds a finished HTTP response's status, headers, declared length and an open body stream. The
 * body can be consumed once: either read getStream directly, or call getBody, which reads the
 * whole stream, decodes it with the given charset, keeps the text and closes the stream.
 */
package com.dalveren.spspdt.net.core;

import com.dalveren.spspdt.net.core.part.CursorCloser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {
	
	private final int statusCode;

	private final InputStream stream;

	private final Map<String, List<String>> headers;
	
	private final String charset;
	
	private final int contentLength;
	
	private String cachedBody;

	public HttpResponse(int statusCode,
							InputStream stream,
							Map<String, List<String>> headers, String charset, int contentLength) {
		this.statusCode = statusCode;
		this.stream = stream;
		this.headers = headers;
		this.charset = charset;
		this.contentLength = contentLength;
	}

	public int getContentLength() {
		return contentLength;
	}

	/**
	 * Returns a map of the response headers
	 */
	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public InputStream getStream() {
		return stream;
	}

	public void closeStream() {
		CursorCloser.closeAll(stream);
	}

	/**
	 * Reads one byte at a time until end of stream, then decodes all bytes at once with charset;
	 * on any error it prints it and returns null.
	 */
	public String getBody() {
		if(cachedBody == null) {
			try {
				ByteArrayOutputStream bais = new ByteArrayOutputStream();
				int tmp;
				while ((tmp = stream.read()) != -1) {
					bais.write(tmp);
				}
				cachedBody = new String(bais.toString(charset));
			}  catch (Throwable e) {
				e.printStackTrace();
			} finally {
				// Closes the stream whether reading worked or not, so getStream is unusable after
				// the first getBody call.
				closeStream();
			}
		}
		return cachedBody;
	}

	/**
	 * Returns the HTTP Status code
	 */
	public int getStatusCode() {
		return statusCode;
	}
}
