/*
 * Contract for turning a scribe Request into its body text.
 */
package org.fensadex;

import org.scribe.model.Request;

/**
 * リクエストからbodyの本文を抜き出すExtractor.
 *
 * 
 */
public interface BodyExtractor {
	public String extract(Request request);
}
