/*
 * Loads the app's font files from assets into static Typeface fields and hands out the face that
 * suits the saved language. The constructor records the application context, reads the language
 * from AppPreferences and creates each face only while its field is still null, so the loaded
 * faces are shared by every instance. getBoldFont, getRegularFont and getLightFont pick Shruti for
 * Gujarati, Noto Sans Devanagari for Hindi and Calibri for any other code. The many role-named
 * getters only forward to one of these three.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.graphics.Typeface;

public class FontProvider {

    /**
     * Static, so a face loaded by one provider is reused by every later provider.
     */
    public static Typeface calibriFont;
    public static Typeface calibriBoldFont;
    public static Typeface calibriLightFont;
    public static Typeface shrutiFont;
    public static Typeface shrutiBoldFont;
    public static Typeface notoRegularFont;
    public static Typeface notoBoldDevanagariFont;

    /**
     * The default holds only until the constructor overwrites it with the stored language.
     */
    private String language = "en";
    Context context;
    AppPreferences localeStore;
    // The application context of the last provider made, for the static typefaces of
    // fragment.FontManager, which has no context of its own.
    public static Context appContext;

    public FontProvider(Context context) {
        this.context = context;
        appContext = context.getApplicationContext();
        localeStore = new AppPreferences(this.context);
        // The language is read once here, so a provider made before a language change keeps
        // returning the old faces; a new provider is needed to pick up the change.
        language = localeStore.getLanguage();

        if (calibriFont == null) {
            // Calibri.ttf is the regular face of other languages: getRegularFont and
            // getCalibriFont return it.
            calibriFont = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
        }

        // Each face has its own null check, so a provider made after some fields were set loads
        // just the missing ones.
        if (calibriBoldFont == null) {
            calibriBoldFont = Typeface.createFromAsset(context.getAssets(), "fonts/CalibriBold.ttf");
        }

        if (calibriLightFont == null) {
            calibriLightFont = Typeface.createFromAsset(context.getAssets(), "fonts/calibril.ttf");
        }

        if (shrutiFont == null) {
            shrutiFont = Typeface.createFromAsset(context.getAssets(), "fonts/shruti.ttf");
        }

        if (shrutiBoldFont == null) {
            shrutiBoldFont = Typeface.createFromAsset(context.getAssets(), "fonts/shrutib.ttf");
        }

        if (notoRegularFont == null) {
            notoRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansDevanagari-Regular.ttf");
        }

        if (notoBoldDevanagariFont == null) {
            notoBoldDevanagariFont = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansDevanagari-Bold.ttf");
        }
    }

    /**
     * Returns the Devanagari bold face whatever the language.
     */
    public Typeface getNotoBoldFont() {
        return notoBoldDevanagariFont;
    }

    /**
     * Matching ignores case, so "GU" and "Hi" choose the same faces as "gu" and "hi"; any other
     * code, such as "en", falls to Calibri Bold.
     */
    public Typeface getBoldFont() {
        if (language.equalsIgnoreCase("gu")) {
            return shrutiBoldFont;
        } else if (language.equalsIgnoreCase("hi")) {
            return notoBoldDevanagariFont;
        } else {
            return calibriBoldFont;
        }

    }

    /**
     * For "gu" and "hi" no light face is loaded, so the regular Shruti or Noto face stands in;
     * only the Calibri branch returns a true light face.
     */
    public Typeface getLightFont() {
        if (language.equalsIgnoreCase("gu")) {
            return shrutiFont;
        } else if (language.equalsIgnoreCase("hi")) {
            return notoRegularFont;
        } else {
            return calibriLightFont;
        }
    }

    public Typeface getRegularFont() {
        if (language.equalsIgnoreCase("gu")) {
            return shrutiFont;
        } else if (language.equalsIgnoreCase("hi")) {
            return notoRegularFont;
        } else {
            return calibriFont;
        }
    }

    /**
     * Returns Calibri regular even when the language is "gu" or "hi".
     */
    public Typeface getCalibriFont() {
        return calibriFont;
    }

    // The screens name the typeface by its role; each role is one of the three faces above.
    public Typeface getTitleTypeface() {
        return getBoldFont();
    }

    public Typeface getHeadingTypeface() {
        return getBoldFont();
    }

    public Typeface getHeaderTypeface() {
        return getBoldFont();
    }

    public Typeface getBoldTypeface() {
        return getBoldFont();
    }

    public Typeface getLabelTypeface() {
        return getBoldFont();
    }

    public Typeface getPrimaryTypeface() {
        return getBoldFont();
    }

    public Typeface getAccentTypeface() {
        return getBoldFont();
    }

    public Typeface getTitleFont() {
        return getBoldFont();
    }

    public Typeface getTextTypeface() {
        return getRegularFont();
    }

    public Typeface getRegularTypeface() {
        return getRegularFont();
    }

    public Typeface getBodyTypeface() {
        return getRegularFont();
    }

    public Typeface getValueTypeface() {
        return getRegularFont();
    }

    public Typeface getContentTypeface() {
        return getRegularFont();
    }

    public Typeface getSecondaryTypeface() {
        return getRegularFont();
    }

    public Typeface getMediumTypeface() {
        return getRegularFont();
    }

    public Typeface getTypeface() {
        return getRegularFont();
    }

    public Typeface getDefaultTypeface() {
        return getRegularFont();
    }

    /**
     * There is no medium face, so medium is the regular face of the language.
     */
    public Typeface getMediumFont() {
        return getRegularFont();
    }

    public Typeface getLightTypeface() {
        return getLightFont();
    }

    public Typeface getPrimaryFont() {
        return getBoldFont();
    }

    public Typeface getSecondaryFont() {
        return getRegularFont();
    }

    public Typeface getMessageTypeface() {
        return getRegularFont();
    }

    /**
     * Tertiary text uses the light face, the same as getLightTypeface.
     */
    public Typeface getTertiaryFont() {
        return getLightFont();
    }
}
