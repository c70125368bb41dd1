/*
 * Contract for producing one header string from a scribe Request.
 */
package org.fensadex;

import org.scribe.model.Request;

/**
 * リクエストからヘッダーを抜き出す
 *
 * 
 */
public interface HeaderExtractor {
	public String extract(Request request);
}
