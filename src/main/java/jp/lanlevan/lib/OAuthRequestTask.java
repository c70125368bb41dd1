/*
 * Runs Twitter.getRequestToken with the consumer key and secret, the step before OAuthAccessTask
 * exchanges the request token.
 */
package jp.lanlevan.lib;

final class OAuthRequestTask implements Runnable {

    final String consumerKey;
    final String consumerSecret;

    OAuthRequestTask(String consumerKey, String consumerSecret) {

        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;

    }

    @Override
    public final void run() {

        Twitter.getRequestToken(consumerKey, consumerSecret);

    }

}
