package com.cydarel.ajancy.commons.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a font from the app's assets by its path there; each font is made once and then reused.
 * load, loadTypeface and getTypeface are the names callers use for the same thing.
 */
public final class FontLoader {

    private static final Map<String, Typeface> fonts = new HashMap<>();

    private FontLoader() {
    }

    public static synchronized Typeface load(Context context, String assetPath) {
        Typeface typeface = fonts.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            fonts.put(assetPath, typeface);
        }
        return typeface;
    }

    public static Typeface loadTypeface(Context context, String assetPath) {
        return load(context, assetPath);
    }

    public static Typeface getTypeface(Context context, String assetPath) {
        return load(context, assetPath);
    }
}
