/*
 * Groups fixed locales into two sets: the languages that have help of their own and those that
 * need fonts of their own. Each language appears as a bare language locale, then with its country,
 * and in some cases with a second region.
 */
package com.brabeza.entry;

import java.util.Locale;

/**
 * The locales that have help of their own, and those that need fonts of their own.
 */
public class AppLocales {

    public static final Locale firstHelpLocale = Locale.GERMAN;
    public static final Locale firstHelpLocaleVariant = Locale.GERMANY;
    public static final Locale firstHelpLocaleAlternate = new Locale("de", "AT");
    public static final Locale secondHelpLocale = Locale.FRENCH;
    public static final Locale secondHelpLocaleVariant = Locale.FRANCE;
    public static final Locale thirdHelpLocale = Locale.ITALIAN;

    public static final Locale firstFontLocale = Locale.JAPANESE;
    public static final Locale firstFontLocaleVariant = Locale.JAPAN;
    public static final Locale secondFontLocale = Locale.CHINESE;
    public static final Locale secondFontLocaleVariant = Locale.SIMPLIFIED_CHINESE;
    public static final Locale secondFontLocaleAlternate = Locale.TRADITIONAL_CHINESE;
    public static final Locale thirdFontLocale = Locale.KOREAN;
    public static final Locale thirdFontLocaleVariant = Locale.KOREA;
    /**
     * Built from its language code because Locale has no constant for this language.
     */
    public static final Locale fourthFontLocale = new Locale("ru");
    public static final Locale fourthFontLocaleVariant = new Locale("ru", "RU");
}
