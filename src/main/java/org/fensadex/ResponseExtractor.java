package org.fensadex;

import org.scribe.model.Token;

/**
 * レスポンス文字列からトークンを抜き出すExtractor
 *
 * 
 */
public interface ResponseExtractor {
	/**
	 * Parses a response string into a Token.
	 */
	public Token extract(String response);
}
