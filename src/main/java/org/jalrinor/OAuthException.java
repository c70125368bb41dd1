/*
 * Unchecked base of the connection and signing exceptions. The message-only constructor records no
 * cause.
 */
package org.jalrinor;

/**
 *
 * 基底例外クラス（親クラス）
 *
 *
 */
public class OAuthException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public OAuthException(final String msg) {
		super(msg, null);
	}

	public OAuthException(final String msg, final Exception cause) {
		super(msg, cause);
	}
}
