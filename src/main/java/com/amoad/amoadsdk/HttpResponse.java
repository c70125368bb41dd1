/*
 * Copies the status code, headers and, if asked, the body of an HttpURLConnection into public
 * fields, then disconnects the connection. A null connection, or any failure while reading, leaves
 * status 0, empty headers and an empty body.
 */
package com.amoad.amoadsdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

final class HttpResponse {

	public int statusCode;
	public Map headers;
	public String body;

	public HttpResponse() {
		headers = new HashMap();
		statusCode = 0;
		body = "";
	}

	public HttpResponse(final HttpURLConnection conn, final boolean needBody) {
		if (conn != null) {
			final StringBuilder sb = new StringBuilder();
			String line = null;
			BufferedReader reader = null;
			try {
				statusCode = conn.getResponseCode();
				headers = conn.getHeaderFields();
				// When needBody is false, nothing assigns body, so it stays null rather than
				// empty.
				if (needBody) {
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					while ((line = reader.readLine()) != null) {
						// readLine drops line terminators, so each line gets a newline back; two
						// lines "a" and "b" become "a\nb\n".
						sb.append(line).append("\n");
					}
					body = sb.toString();
				}
			} catch (final Throwable th) {
				Log.e("AMoAdSdk", "\u53d7\u4fe1\u51e6\u7406\u3067\u4f8b\u5916", th);
				headers = new HashMap();
				statusCode = 0;
				body = "";
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (final IOException e) {
						Log.e("AMoAdSdk", "\u30d0\u30c3\u30d5\u30a1\u304c\u9589\u3058\u308c\u306a\u3044", e);
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		} else {
			headers = new HashMap();
			statusCode = 0;
			body = "";
		}
	}

}
