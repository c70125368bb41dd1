package org.fensadex;

import org.oauth.model.Request;

/**
 * リクエストからヘッダーを抜き出す
 *
 * 
 */
public interface HeaderExtractor {
	/**
	 * Builds a header value string from the request.
	 */
	public String extract(Request request);
}
