package org.ixvito.factory;

import org.oauth.model.ServiceConfig;
import org.oauth.service.OAuthService;

/**
 * 各コンシューマーが展開する必要のあるServiceFactory.
 * 
 */
public interface ServiceFactory {
	/**
	 * Builds an OAuthService from the given configuration.
	 */
	public OAuthService createService(ServiceConfig request);
}
