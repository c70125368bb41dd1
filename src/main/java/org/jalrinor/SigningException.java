/*
 * The message embeds the string being signed through String.format, for example "abc" gives "Error
 * while signing string: abc".
 */
package org.jalrinor;

/**
 * 署名に失敗した場合を知らせる例外
 *
 * 
 */
public final class SigningException extends OAuthException {
	private static final String MSG = "Error while signing string: %s";
	private static final long serialVersionUID = 1L;
	/**
	 * コンストラクター
	 */
	public SigningException(final String stringToSign, final Exception cause) {
		super(String.format(MSG, stringToSign), cause);
	}
}
