/*
 * Contract that builds a scribe OAuthService from a given OAuthConfig.
 */
package org.ixvito.factory;

import org.scribe.model.OAuthConfig;
import org.scribe.oauth.OAuthService;

/**
 * 各コンシューマーが展開する必要のあるServiceFactory.
 * 
 */
public interface ServiceFactory {
	public OAuthService createService(OAuthConfig config);
}
