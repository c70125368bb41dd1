/*
 * Holds an access token and secret, the consumer key and secret, and a message; on run it posts
 * the message through Twitter.post, passing the access token rebuilt as a scribe Token.
 */
package jp.lanlevan.lib;

import org.scribe.model.Token;

final class PostTweetTask implements Runnable {

    final String accessToken;
    final String accessSecret;
    final String consumerKey;
    final String consumerSecret;
    final String message;

    PostTweetTask(String accessToken, String accessSecret, String consumerKey, String consumerSecret,
            String message) {

        this.accessToken = accessToken;
        this.accessSecret = accessSecret;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.message = message;

    }

    @Override
    public final void run() {

        Twitter.post(consumerKey, consumerSecret, new Token(accessToken, accessSecret), message);

    }

}
