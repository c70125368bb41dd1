/*
 * Contract for parsing a plain string into a scribe Token.
 */
package org.fensadex;

import org.scribe.model.Token;

/**
 * 文字列からトークンを抜き出すExtractor
 *
 * 
 */
public interface ParameterExtractor {
	public Token extract(String response);
}
