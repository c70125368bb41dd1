/*
 * Opens external links through the Activity stored by init.
 */
package jp.lanlevan.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Launcher {

    private static Activity sContext;

    // 初期化
    public static void init(Activity context) {

        sContext = context;

    }

    // 外部URLの起動
    public static void url(String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The system picks the handler; init must run first, and with no handler startActivity
        // throws ActivityNotFoundException.
        sContext.startActivity(intent);

    }

}
