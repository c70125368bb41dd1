/*
 * Drives Twitter's OAuth 1.0a PIN flow and status posting with the Scribe library. Each public
 * method starts a new thread with a task object and returns at once, while the package-level
 * helpers do the blocking network calls and report through the native callbacks. The order is: get
 * a request token and authorization URL, let the user obtain a PIN there, exchange the request
 * token and PIN for an access token, then post with that token.
 */
package jp.lanlevan.lib;

import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.TwitterApi;
import org.scribe.exceptions.OAuthException;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

public class Twitter {

    private static final String PROTECTED_RESOURCE_URL = "https://api.twitter.com/1.1/statuses/update.json";

    // リクエストトークンの取得
    public static void OAuthRequest(final String consumerKey, final String consumerSecret) {

        new Thread(new OAuthRequestTask(consumerKey, consumerSecret)).start();

    }

    // アクセストークンの取得
    public static void OAuthAccess(final String consumerKey, final String consumerSecret,
            final String requestToken, final String requestSecret, final String pin) {

        // The task receives the request token and secret ahead of the consumer key and secret,
        // unlike this method's parameters.
        new Thread(new OAuthAccessTask(requestToken, requestSecret, consumerKey, consumerSecret, pin)).start();

    }

    // ツイート
    public static void post(final String consumerKey, final String consumerSecret, final String accessToken,
            final String accessSecret, final String message) {

        new Thread(new PostTweetTask(accessToken, accessSecret, consumerKey, consumerSecret, message)).start();

    }

    static void getRequestToken(final String consumerKey, final String consumerSecret) {

        // A fresh service is built on each call, so no OAuth state persists between steps and
        // callers must keep the tokens themselves.
        OAuthService service = new ServiceBuilder().provider(TwitterApi.class).apiKey(consumerKey)
                .apiSecret(consumerSecret).build();
        try {
            Token requestToken = service.getRequestToken();

            OAuthRequestResult(requestToken.getToken(), requestToken.getSecret(),
                    service.getAuthorizationUrl(requestToken));
        } catch (OAuthException e) {
            e.printStackTrace();
            OAuthError(1);
        }

    }

    static void getAccessToken(String consumerKey, String consumerSecret, Token requestToken, String pin) {

        OAuthService service = new ServiceBuilder().provider(TwitterApi.class).apiKey(consumerKey)
                .apiSecret(consumerSecret).build();
        try {

            // The PIN becomes the OAuth verifier; an OAuthException here is reported as error 1.
            Token accessToken = service.getAccessToken(requestToken, new Verifier(pin));

            OAuthAccessResult(accessToken.getToken(), accessToken.getSecret());
        } catch (OAuthException e) {
            e.printStackTrace();
            OAuthError(1);
        }

    }

    static void post(final String consumerKey, final String consumerSecret, final Token accessToken,
            final String message) {

        OAuthService service = new ServiceBuilder().provider(TwitterApi.class).apiKey(consumerKey)
                .apiSecret(consumerSecret).build();
        try {
            OAuthRequest request = new OAuthRequest(Verb.POST, PROTECTED_RESOURCE_URL);
            request.addBodyParameter("status", message);
            service.signRequest(accessToken, request);

            Response response = request.send();

            // OAuthError doubles as the success report: 0 when Scribe judges the response
            // successful, otherwise the HTTP status such as 403, while an exception gives 1.
            OAuthError(response.isSuccessful() ? 0 : response.getCode());
        } catch (OAuthException e) {
            e.printStackTrace();
            OAuthError(1);
        }

    }

    private static native void OAuthRequestResult(String token, String secret, String authUrl);

    private static native void OAuthAccessResult(String token, String secret);

    private static native void OAuthError(int errorCode);

}
