/*
 * Wraps the underlying exception under one fixed message, so callers supply only the cause.
 */
package org.jalrinor;

/**
 * リモート接続に失敗した場合に起動する例外
 *
 * 
 */
public final class RemoteConnectionException extends OAuthException {
	private static final String MSG = "There was a problem while creating a connection to the remote service.";

	public RemoteConnectionException(final Exception cause) {
		super(MSG, cause);
	}
}
