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
 * Loads the raw about resource, fills in its #...# placeholders and publishes the HTML as Spanned
 * in aboutText; after an IOException aboutText gets no value.
 */
public final class AboutViewModel extends AndroidViewModel {

    public MutableLiveData<Spanned> aboutText = new MutableLiveData<>();

    public AboutViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Context application2 = getApplication();
        Intrinsics.checkNotNullExpressionValue(application2, "this.getApplication<Application>()");
        Resources resources = application2.getResources();
        try {
            // The whole read and substitution run in the constructor, on the calling thread.
            InputStream openRawResource = resources.openRawResource(R.raw.about);
            Intrinsics.checkNotNullExpressionValue(openRawResource, "resources.openRawResource(R.raw.about)");
            Intrinsics.checkNotNullParameter(openRawResource, "inputStream");
            // Every line is re-joined with "\n", so the text always ends with a newline, even when
            // the file does not.
            StringBuilder sb = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append("\n");
            }
            bufferedReader.close();
            openRawResource.close();
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "stringBuffer.toString()");
            String string = application2.getResources().getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.app_name)");
            String string2 = resources.getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.app_name)");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String upperCase = string2.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
            String string3 = resources.getString(R.string.app_version);
            Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.app_version)");
            String string4 = resources.getString(R.string.app_developer);
            Intrinsics.checkNotNullExpressionValue(string4, "resources.getString(R.string.app_developer)");
            String string5 = resources.getString(R.string.app_dev_mail);
            Intrinsics.checkNotNullExpressionValue(string5, "resources.getString(R.string.app_dev_mail)");
            // Placeholders are replaced in this order; "#app_name#" does not occur inside
            // "#appNameUpperCase#", so the two never clash.
            Intrinsics.checkNotNullParameter("#app_name#", "pattern");
            Pattern compile = Pattern.compile("#app_name#");
            Intrinsics.checkNotNullExpressionValue(compile, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(compile, "nativePattern");
            Intrinsics.checkNotNullParameter(sb2, "input");
            Intrinsics.checkNotNullParameter(string, "replacement");
            // Matcher.replaceAll treats $ and \ in the replacement specially, so a resource string
            // containing them is read as a group reference or an escape, not as literal text.
            String replaceAll = compile.matcher(sb2).replaceAll(string);
            Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
            Intrinsics.checkNotNullParameter("#version#", "pattern");
            Pattern compile2 = Pattern.compile("#version#");
            Intrinsics.checkNotNullExpressionValue(compile2, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(compile2, "nativePattern");
            Intrinsics.checkNotNullParameter(replaceAll, "input");
            Intrinsics.checkNotNullParameter(string3, "replacement");
            String replaceAll2 = compile2.matcher(replaceAll).replaceAll(string3);
            Intrinsics.checkNotNullExpressionValue(replaceAll2, "nativePattern.matcher(in…).replaceAll(replacement)");
            Intrinsics.checkNotNullParameter("#developer#", "pattern");
            Pattern compile3 = Pattern.compile("#developer#");
            Intrinsics.checkNotNullExpressionValue(compile3, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(compile3, "nativePattern");
            Intrinsics.checkNotNullParameter(replaceAll2, "input");
            Intrinsics.checkNotNullParameter(string4, "replacement");
            String replaceAll3 = compile3.matcher(replaceAll2).replaceAll(string4);
            Intrinsics.checkNotNullExpressionValue(replaceAll3, "nativePattern.matcher(in…).replaceAll(replacement)");
            if (replaceAll3 == null) {
                replaceAll3 = null;
            } else {
                Intrinsics.checkNotNullParameter("#dev_mail#", "pattern");
                Pattern compile4 = Pattern.compile("#dev_mail#");
                Intrinsics.checkNotNullExpressionValue(compile4, "Pattern.compile(pattern)");
                Intrinsics.checkNotNullParameter(compile4, "nativePattern");
                Intrinsics.checkNotNullParameter(replaceAll3, "input");
                Intrinsics.checkNotNullParameter(string5, "replacement");
                replaceAll3 = compile4.matcher(replaceAll3).replaceAll(string5);
                Intrinsics.checkNotNullExpressionValue(replaceAll3, "nativePattern.matcher(in…).replaceAll(replacement)");
            }
            if (replaceAll3 == null) {
                replaceAll3 = null;
            } else {
                Intrinsics.checkNotNullParameter("#year#", "pattern");
                Pattern compile5 = Pattern.compile("#year#");
                Intrinsics.checkNotNullExpressionValue(compile5, "Pattern.compile(pattern)");
                Intrinsics.checkNotNullParameter(compile5, "nativePattern");
                Intrinsics.checkNotNullParameter(replaceAll3, "input");
                // The year is a fixed literal, not read from the clock.
                Intrinsics.checkNotNullParameter("2021", "replacement");
                replaceAll3 = compile5.matcher(replaceAll3).replaceAll("2021");
                Intrinsics.checkNotNullExpressionValue(replaceAll3, "nativePattern.matcher(in…).replaceAll(replacement)");
            }
            if (replaceAll3 == null) {
                replaceAll3 = null;
            } else {
                Intrinsics.checkNotNullParameter("#appNameUpperCase#", "pattern");
                Pattern compile6 = Pattern.compile("#appNameUpperCase#");
                Intrinsics.checkNotNullExpressionValue(compile6, "Pattern.compile(pattern)");
                Intrinsics.checkNotNullParameter(compile6, "nativePattern");
                Intrinsics.checkNotNullParameter(replaceAll3, "input");
                Intrinsics.checkNotNullParameter(upperCase, "replacement");
                replaceAll3 = compile6.matcher(replaceAll3).replaceAll(upperCase);
                Intrinsics.checkNotNullExpressionValue(replaceAll3, "nativePattern.matcher(in…).replaceAll(replacement)");
            }
            // The fromHtml overload with flags exists only from API 24; flag 0 is
            // FROM_HTML_MODE_LEGACY, which matches the older overload.
            if (Build.VERSION.SDK_INT >= 24) {
                // img sources are looked up as drawable resources; with a null tag handler,
                // unknown tags are not handled.
                Spanned fromHtml = Html.fromHtml(replaceAll3, 0, new ContextImageGetter(application2), null);
                MutableLiveData<Spanned> sVar = this.aboutText;
                if (sVar != null) {
                    sVar.setValue(fromHtml);
                }
            } else {
                Spanned fromHtml2 = Html.fromHtml(replaceAll3, new ContextImageGetter(application2), null);
                MutableLiveData<Spanned> sVar2 = this.aboutText;
                if (sVar2 != null) {
                    sVar2.setValue(fromHtml2);
                }
            }
        } catch (IOException e2) {
            Log.e("My Shared Links", e2.toString(), e2);
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(application2, e2.toString(), 1).show();
        }
    }
}
