/*
 * Connects the platform locale to a method channel and parses locale tags. The constructor stores
 * a PluginHandler of kind 0 that wraps this helper into the client, and the handler reads the
 * context back for localized string lookups. pushLocale flattens a Configuration's locales into a
 * flat string list and invokes "setLocale" with it. parseLocale turns a tag such as "zh_Hant_TW"
 * into a Locale.
 */
package app.platform;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.google.android.gms.common.api.internal.w_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import channels.MethodInvoker;

 public final class LocaleHelper {
    public final Context context;
    public final w_2 client;

     /**
      * The assignment is also the receiver for setting field c, so the handler is attached in the
      * same statement that stores the client.
      */
     public LocaleHelper(Context context, w_2 client) {
        this.context=context;
        (this.client=client).c=new PluginHandler(0, this);
    }

     /**
      * Sends four strings per locale, always in the order language, country, script, variant, so
      * the list length is four times the locale count. For example, en-US alone yields
      * ["en","US","",""]. Before API 24 only the single legacy config.locale is sent. The invoke
      * call passes a null callback, so no reply is handled.
      */
     public final void pushLocale(Configuration config){
        List<Locale> locales = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList systemLocales = config.getLocales();
            int len = systemLocales.size();
            for (int i = 0; i < len; i++) {
                locales.add(systemLocales.get(i));
            }
        } else {
            locales.add(config.locale);
        }

        ArrayList ids = new ArrayList();
        for (Locale locale : locales) {
            ids.add(locale.getLanguage());
            ids.add(locale.getCountry());
            ids.add(locale.getScript());
            ids.add(locale.getVariant());
        }
        ((MethodInvoker) client.b).invoke("setLocale", ids, null);
    }

    /**
     * Underscores become hyphens, and the limit of -1 keeps trailing empty parts. A second part of
     * exactly four characters is taken as the script. The next part is taken as the region only if
     * it is 2 or 3 characters long, and anything after it is ignored. For "zh_Hant_TW" this gives
     * script Hant and region TW through the Builder. For "en-US" it gives new Locale("en","US"),
     * and for "en" the country stays empty.
     */
    public static Locale parseLocale(String languageString) {
        String[] languageOptions = languageString.replace('_', '-').split("-", -1);
        String lang = languageOptions[0];

        int localeOptionsStartIndex = 1;
        String script = "";
        if (languageOptions.length > 1 && languageOptions[1].length() == 4) {
            script = languageOptions[1];
            localeOptionsStartIndex = 2;
        }

        String country = "";
        if (languageOptions.length > localeOptionsStartIndex
                && languageOptions[localeOptionsStartIndex].length() >= 2
                && languageOptions[localeOptionsStartIndex].length() <= 3) {
            country = languageOptions[localeOptionsStartIndex];
        }
        // Locale.Builder validates its fields and throws IllformedLocaleException on bad values.
        // The constructor path used when there is no script does not validate.
        return script.isEmpty()
                ? new Locale(lang, country)
                : new Locale.Builder().setLanguage(lang).setScript(script).setRegion(country).build();
    }
}
