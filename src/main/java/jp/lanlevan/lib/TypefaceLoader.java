package jp.lanlevan.lib;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from the app's assets, made once per name; an unknown name throws.
 */
final class TypefaceLoader {

    private static final HashMap<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

    /**
     * synchronized guards the HashMap across threads. A failed load throws before put, so nothing
     * is stored for that name.
     */
    static synchronized Typeface get(Context context, String name) {

        Typeface typeface = sTypefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            sTypefaces.put(name, typeface);
        }
        return typeface;

    }

}
