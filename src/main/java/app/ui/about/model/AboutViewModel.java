/*
 * Builds the About screen text once, in the constructor. It reads the raw about HTML resource line
 * by line and fills its #placeholders# with the app name, version, developer, developer mail, a
 * fixed year and the upper-cased app name. It then parses the result with Html.fromHtml and
 * publishes the Spanned through aboutText, while ContextImageGetter resolves images named in the
 * HTML as drawables. Nothing is rebuilt later, so a changed locale or resource only shows in a new
 * view model. A read failure is logged and shown in a toast instead of thrown, and aboutText then
 * stays without a value.
 */
package app.ui.about.model;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.drabevan.mysharedlinks.R;

import app.util.ContextImageGetter;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Extends AndroidViewModel to reach the Application context, which outlives any activity, for
 * resources and the toast.
 */
public final class AboutViewModel extends AndroidViewModel {

    /**
     * Holds the parsed about text and gets its single value during construction; observers added
     * later still receive it, because LiveData hands its latest value to each new active observer.
     */
    public MutableLiveData<Spanned> aboutText = new MutableLiveData<>();

    public AboutViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Context context = getApplication();
        Intrinsics.checkNotNullExpressionValue(context, "this.getApplication<Application>()");
        Resources resources = context.getResources();
        try {
            InputStream inputStream = resources.openRawResource(R.raw.about);
            Intrinsics.checkNotNullExpressionValue(inputStream, "resources.openRawResource(R.raw.about)");
            Intrinsics.checkNotNullParameter(inputStream, "inputStream");
            StringBuilder stringBuilder = new StringBuilder();
            // InputStreamReader with no charset decodes with the platform default, which on
            // Android is UTF-8.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                // readLine strips line terminators, so each line is rejoined with \n; the HTML
                // parser treats these newlines as plain whitespace.
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            bufferedReader.close();
            inputStream.close();
            String rawText = stringBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(rawText, "stringBuffer.toString()");
            String appName = context.getResources().getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(appName, "context.resources.getString(R.string.app_name)");
            // Upper-casing uses the default locale, so the result can differ by locale; under
            // Turkish rules a lowercase i becomes a dotted capital İ.
            String appNameToUpper = resources.getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(appNameToUpper, "resources.getString(R.string.app_name)");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String appNameUpperCase = appNameToUpper.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(appNameUpperCase, "(this as java.lang.String).toUpperCase(locale)");
            String appVersion = resources.getString(R.string.app_version);
            Intrinsics.checkNotNullExpressionValue(appVersion, "resources.getString(R.string.app_version)");
            String appDeveloper = resources.getString(R.string.app_developer);
            Intrinsics.checkNotNullExpressionValue(appDeveloper, "resources.getString(R.string.app_developer)");
            String devMail = resources.getString(R.string.app_dev_mail);
            Intrinsics.checkNotNullExpressionValue(devMail, "resources.getString(R.string.app_dev_mail)");
            // Placeholders are replaced in a fixed order, each pass working on the previous pass's
            // output, so a substituted value that itself contains a later placeholder would be
            // replaced as well.
            Intrinsics.checkNotNullParameter("#app_name#", "pattern");
            // # has no special meaning in a regex without the COMMENTS flag, so each pattern
            // matches its placeholder text literally.
            Pattern appNamePattern = Pattern.compile("#app_name#");
            Intrinsics.checkNotNullExpressionValue(appNamePattern, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(appNamePattern, "nativePattern");
            Intrinsics.checkNotNullParameter(rawText, "input");
            Intrinsics.checkNotNullParameter(appName, "replacement");
            // Matcher.replaceAll reads $ and \ in the replacement as group references and escapes,
            // so each resource string is inserted as written only if it contains neither.
            String withAppName = appNamePattern.matcher(rawText).replaceAll(appName);
            Intrinsics.checkNotNullExpressionValue(withAppName, "nativePattern.matcher(in…).replaceAll(replacement)");
            Intrinsics.checkNotNullParameter("#version#", "pattern");
            Pattern versionPattern = Pattern.compile("#version#");
            Intrinsics.checkNotNullExpressionValue(versionPattern, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(versionPattern, "nativePattern");
            Intrinsics.checkNotNullParameter(withAppName, "input");
            Intrinsics.checkNotNullParameter(appVersion, "replacement");
            String withVersion = versionPattern.matcher(withAppName).replaceAll(appVersion);
            Intrinsics.checkNotNullExpressionValue(withVersion, "nativePattern.matcher(in…).replaceAll(replacement)");
            Intrinsics.checkNotNullParameter("#developer#", "pattern");
            Pattern developerPattern = Pattern.compile("#developer#");
            Intrinsics.checkNotNullExpressionValue(developerPattern, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(developerPattern, "nativePattern");
            Intrinsics.checkNotNullParameter(withVersion, "input");
            Intrinsics.checkNotNullParameter(appDeveloper, "replacement");
            String html = developerPattern.matcher(withVersion).replaceAll(appDeveloper);
            Intrinsics.checkNotNullExpressionValue(html, "nativePattern.matcher(in…).replaceAll(replacement)");
            if (html == null) {
                html = null;
            } else {
                // A placeholder that is absent from the resource leaves the text unchanged.
                Intrinsics.checkNotNullParameter("#dev_mail#", "pattern");
                Pattern devMailPattern = Pattern.compile("#dev_mail#");
                Intrinsics.checkNotNullExpressionValue(devMailPattern, "Pattern.compile(pattern)");
                Intrinsics.checkNotNullParameter(devMailPattern, "nativePattern");
                Intrinsics.checkNotNullParameter(html, "input");
                Intrinsics.checkNotNullParameter(devMail, "replacement");
                html = devMailPattern.matcher(html).replaceAll(devMail);
                Intrinsics.checkNotNullExpressionValue(html, "nativePattern.matcher(in…).replaceAll(replacement)");
            }
            if (html == null) {
                html = null;
            } else {
                Intrinsics.checkNotNullParameter("#year#", "pattern");
                Pattern yearPattern = Pattern.compile("#year#");
                Intrinsics.checkNotNullExpressionValue(yearPattern, "Pattern.compile(pattern)");
                Intrinsics.checkNotNullParameter(yearPattern, "nativePattern");
                Intrinsics.checkNotNullParameter(html, "input");
                Intrinsics.checkNotNullParameter("2021", "replacement");
                // #year# gets a fixed literal, not the current year.
                html = yearPattern.matcher(html).replaceAll("2021");
                Intrinsics.checkNotNullExpressionValue(html, "nativePattern.matcher(in…).replaceAll(replacement)");
            }
            if (html == null) {
                html = null;
            } else {
                Intrinsics.checkNotNullParameter("#appNameUpperCase#", "pattern");
                Pattern appNameUpperCasePattern = Pattern.compile("#appNameUpperCase#");
                Intrinsics.checkNotNullExpressionValue(appNameUpperCasePattern, "Pattern.compile(pattern)");
                Intrinsics.checkNotNullParameter(appNameUpperCasePattern, "nativePattern");
                Intrinsics.checkNotNullParameter(html, "input");
                Intrinsics.checkNotNullParameter(appNameUpperCase, "replacement");
                // #appNameUpperCase# does not contain #app_name# as a substring, so the first pass
                // leaves it intact for this one.
                html = appNameUpperCasePattern.matcher(html).replaceAll(appNameUpperCase);
                Intrinsics.checkNotNullExpressionValue(html, "nativePattern.matcher(in…).replaceAll(replacement)");
            }
            // The fromHtml overload with flags exists only from API 24; FROM_HTML_MODE_LEGACY
            // matches the older overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The image getter resolves each img src as a drawable name; with no tag handler,
                // the parser ignores tags it doesn't know.
                Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, new ContextImageGetter(context), null);
                if (this.aboutText != null) {
                    // setValue may only be called on the main thread, so this view model has to be
                    // created there.
                    this.aboutText.setValue(spanned);
                }
            } else {
                Spanned spanned = Html.fromHtml(html, new ContextImageGetter(context), null);
                if (this.aboutText != null) {
                    this.aboutText.setValue(spanned);
                }
            }
        } catch (IOException e) {
            // The toast shows the raw exception text, and aboutText keeps no value.
            Log.e("My Shared Links", e.toString(), e);
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
