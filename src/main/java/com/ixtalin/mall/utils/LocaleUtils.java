package com.ixtalin.mall.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.webkit.WebView;

import com.ixtalin.app.AppContext;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;

import java.util.Locale;

/**
 * Locale utils
 */
@SuppressWarnings("deprecation")
public class LocaleUtils {

    /**
     * Used for every index other than 0, 1 and 2.
     */
    private static Locale thaiLocale = new Locale("th");

    // Apply current language locale configuration
    public static void applyLocale(Context context, int localeId) {
        //llWebView错误
        new WebView(context).destroy();

        Resources resources = context.getResources();
        Configuration conf = resources.getConfiguration();
        conf.locale = resolveLocale(localeId);
        resources.updateConfiguration(conf, resources.getDisplayMetrics());

    }

    // Get the corresponding Locale object information according to the language index
    private static Locale resolveLocale(int localeId) {
        Locale locale;

        // 1 is English, 2 is Chinese, 0 follows the system, and anything else is Thai.
        switch (localeId) {
            case 1:
                locale = Locale.ENGLISH;
                break;
            case 2:
                locale = Locale.CHINESE;
                break;
            case 0: // Follow the system
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList localeList = LocaleList.getDefault();
                    int savedLocaleIndex = getSavedLocaleIndex(AppContext.getContext());
                    // Reads the saved index, not localeId. With saved 1 and system list [zh, en],
                    // index 0 gives en.
                    if (savedLocaleIndex != 0 && localeList.size() > 1) {
                        locale = localeList.get(1);
                    } else {
                        locale = localeList.get(0); // 7.0 以上
                    }
                } else {
                    locale = Locale.getDefault(); // 7.0 以下
                }
                break;

            default:
                locale = thaiLocale;
                break;
        }
        return locale;
    }

    /**
     * Utility method to let our Activities apply the user-saved Locale.
     *
     * @param context the Android application context, used to get PrefsHelper
     */
    public static void applySavedLocale(Context context) {
        int id = getSavedLocaleIndex(context);
        applyLocale(context, id);
    }

    /**
     * Utility method to let our Activities compare current and saved app Locale.
     */
    public static boolean isSavedLocaleCurrent(Context context) {

        int id = getSavedLocaleIndex(context);
        boolean flag = isCurrentLocale(context, id);

        return flag;
    }

    /**
     * Utility method to let our Activities determine if they are currently
     * set to given the appLocales.
     */
    public static boolean isCurrentLocale(Context context, int id) {

        Locale savedLoc = resolveLocale(id);
        Locale currentLoc = context.getResources().getConfiguration().locale;
        // Locale.equals compares language, country and variant, so saved English ("en") never
        // equals a current en_US.
        return savedLoc.equals(currentLoc);
    }

    /**
     * Utility method to read the saved Locale index from the PrefsHelper.
     *
     * @param context - the Android application context, used to get PrefsHelper
     */
    private static int getSavedLocaleIndex(Context context) {
        // Returns 0, which follows the system, when nothing is saved under "i18n".
        return PrefsHelper.getInstance(context).get("i18n", 0);
    }
}
