/*
 * Carries the request token and secret, the consumer key and secret, and the pin, and on run
 * rebuilds the request token as a scribe Token and passes everything to Twitter.getAccessToken to
 * exchange it for an access token.
 */
package jp.lanlevan.lib;

import org.scribe.model.Token;

final class OAuthAccessTask implements Runnable {

    final String requestToken;
    final String requestSecret;
    final String consumerKey;
    final String consumerSecret;
    final String pin;

    OAuthAccessTask(String requestToken, String requestSecret, String consumerKey, String consumerSecret,
            String pin) {

        this.requestToken = requestToken;
        this.requestSecret = requestSecret;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.pin = pin;

    }

    @Override
    public final void run() {

        Twitter.getAccessToken(consumerKey, consumerSecret, new Token(requestToken, requestSecret), pin);

    }

}
