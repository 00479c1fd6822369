/*
 * Gives the fragments a typeface for each text role without needing a context. Every public getter
 * routes to one of three helpers, bold(), regular() or light(), and each helper builds a
 * FontProvider on FontProvider.appContext at the moment of the call. When that context is still
 * null, every getter returns null, which the views treat as the default face.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Typeface;

import com.dorlera.schoolmanagement.teacher.common.FontProvider;

/**
 * The typefaces of the fragments, by role, without a context: each comes from a FontProvider on
 * the application context of the last FontProvider made (every screen makes one when it starts),
 * so it follows the stored language like FontProvider does. Before any screen has started there
 * is no typeface (null, the default face).
 */
public class FontManager {

    /**
     * A new provider is built on every call and nothing is cached, so each lookup reads
     * FontProvider.appContext as it stands at that moment.
     */
    static FontProvider provider() {
        return FontProvider.appContext == null ? null : new FontProvider(FontProvider.appContext);
    }

    /**
     * The three helpers share this null check, so callers get null rather than a
     * NullPointerException before any context is stored.
     */
    static Typeface bold() {
        FontProvider provider = provider();
        return provider == null ? null : provider.getBoldFont();
    }

    static Typeface regular() {
        FontProvider provider = provider();
        return provider == null ? null : provider.getRegularFont();
    }

    static Typeface light() {
        FontProvider provider = provider();
        return provider == null ? null : provider.getLightFont();
    }

    /**
     * The title, heading, header, label and primary roles all resolve to the bold face.
     */
    public static Typeface getBold() {
        return bold();
    }

    public static Typeface getTitleTypeface() {
        return bold();
    }

    public static Typeface getHeadingTypeface() {
        return bold();
    }

    public static Typeface getHeaderTypeface() {
        return bold();
    }

    public static Typeface getBoldTypeface() {
        return bold();
    }

    public static Typeface getLabelTypeface() {
        return bold();
    }

    public static Typeface getPrimaryTypeface() {
        return bold();
    }

    public static Typeface getRegular() {
        return regular();
    }

    /**
     * Both medium getters return the regular face, since no separate medium weight is looked up
     * here.
     */
    public static Typeface getMedium() {
        return regular();
    }

    /**
     * The body, text, secondary, subtitle, message, icon, loading, footer and note roles all share
     * the regular face.
     */
    public static Typeface getTypeface() {
        return regular();
    }

    public static Typeface getTextTypeface() {
        return regular();
    }

    public static Typeface getRegularTypeface() {
        return regular();
    }

    public static Typeface getBodyTypeface() {
        return regular();
    }

    public static Typeface getSecondaryTypeface() {
        return regular();
    }

    public static Typeface getSubtitleTypeface() {
        return regular();
    }

    public static Typeface getMessageTypeface() {
        return regular();
    }

    public static Typeface getMediumTypeface() {
        return regular();
    }

    public static Typeface getIconTypeface() {
        return regular();
    }

    public static Typeface getLoadingTypeface() {
        return regular();
    }

    public static Typeface getFooterTypeface() {
        return regular();
    }

    public static Typeface getNoteTypeface() {
        return regular();
    }

    /**
     * Only these three getters resolve to the light face.
     */
    public static Typeface getLight() {
        return light();
    }

    public static Typeface getLightTypeface() {
        return light();
    }

    public static Typeface getTertiaryTypeface() {
        return light();
    }
}
