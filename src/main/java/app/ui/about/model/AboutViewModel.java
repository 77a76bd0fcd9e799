package app.ui.about.model;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.Toast;

import c.o.s;

import com.drabevan.mysharedlinks.R;

import app.util.ContextImageGetter;

import e.i.b.c_2;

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
public final class AboutViewModel extends c.o.a {

    public s<Spanned> aboutText = new s<>();

    public AboutViewModel(Application application) {
        super(application);
        c_2.e(application, "application");
        Context application2 = c;
        c_2.d(application2, "this.getApplication<Application>()");
        Resources resources = application2.getResources();
        try {
            // The whole read and substitution run in the constructor, on the calling thread.
            InputStream openRawResource = resources.openRawResource(R.raw.about);
            c_2.d(openRawResource, "resources.openRawResource(R.raw.about)");
            c_2.e(openRawResource, "inputStream");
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
            c_2.d(sb2, "stringBuffer.toString()");
            String string = application2.getResources().getString(R.string.app_name);
            c_2.d(string, "context.resources.getString(R.string.app_name)");
            String string2 = resources.getString(R.string.app_name);
            c_2.d(string2, "resources.getString(R.string.app_name)");
            Locale locale = Locale.getDefault();
            c_2.d(locale, "getDefault()");
            String upperCase = string2.toUpperCase(locale);
            c_2.d(upperCase, "(this as java.lang.String).toUpperCase(locale)");
            String string3 = resources.getString(R.string.app_version);
            c_2.d(string3, "resources.getString(R.string.app_version)");
            String string4 = resources.getString(R.string.app_developer);
            c_2.d(string4, "resources.getString(R.string.app_developer)");
            String string5 = resources.getString(R.string.app_dev_mail);
            c_2.d(string5, "resources.getString(R.string.app_dev_mail)");
            // Placeholders are replaced in this order; "#app_name#" does not occur inside
            // "#appNameUpperCase#", so the two never clash.
            c_2.e("#app_name#", "pattern");
            Pattern compile = Pattern.compile("#app_name#");
            c_2.d(compile, "Pattern.compile(pattern)");
            c_2.e(compile, "nativePattern");
            c_2.e(sb2, "input");
            c_2.e(string, "replacement");
            // Matcher.replaceAll treats $ and \ in the replacement specially, so a resource string
            // containing them is read as a group reference or an escape, not as literal text.
            String replaceAll = compile.matcher(sb2).replaceAll(string);
            c_2.d(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
            c_2.e("#version#", "pattern");
            Pattern compile2 = Pattern.compile("#version#");
            c_2.d(compile2, "Pattern.compile(pattern)");
            c_2.e(compile2, "nativePattern");
            c_2.e(replaceAll, "input");
            c_2.e(string3, "replacement");
            String replaceAll2 = compile2.matcher(replaceAll).replaceAll(string3);
            c_2.d(replaceAll2, "nativePattern.matcher(in…).replaceAll(replacement)");
            c_2.e("#developer#", "pattern");
            Pattern compile3 = Pattern.compile("#developer#");
            c_2.d(compile3, "Pattern.compile(pattern)");
            c_2.e(compile3, "nativePattern");
            c_2.e(replaceAll2, "input");
            c_2.e(string4, "replacement");
            String replaceAll3 = compile3.matcher(replaceAll2).replaceAll(string4);
            c_2.d(replaceAll3, "nativePattern.matcher(in…).replaceAll(replacement)");
            if (replaceAll3 == null) {
                replaceAll3 = null;
            } else {
                c_2.e("#dev_mail#", "pattern");
                Pattern compile4 = Pattern.compile("#dev_mail#");
                c_2.d(compile4, "Pattern.compile(pattern)");
                c_2.e(compile4, "nativePattern");
                c_2.e(replaceAll3, "input");
                c_2.e(string5, "replacement");
                replaceAll3 = compile4.matcher(replaceAll3).replaceAll(string5);
                c_2.d(replaceAll3, "nativePattern.matcher(in…).replaceAll(replacement)");
            }
            if (replaceAll3 == null) {
                replaceAll3 = null;
            } else {
                c_2.e("#year#", "pattern");
                Pattern compile5 = Pattern.compile("#year#");
                c_2.d(compile5, "Pattern.compile(pattern)");
                c_2.e(compile5, "nativePattern");
                c_2.e(replaceAll3, "input");
                // The year is a fixed literal, not read from the clock.
                c_2.e("2021", "replacement");
                replaceAll3 = compile5.matcher(replaceAll3).replaceAll("2021");
                c_2.d(replaceAll3, "nativePattern.matcher(in…).replaceAll(replacement)");
            }
            if (replaceAll3 == null) {
                replaceAll3 = null;
            } else {
                c_2.e("#appNameUpperCase#", "pattern");
                Pattern compile6 = Pattern.compile("#appNameUpperCase#");
                c_2.d(compile6, "Pattern.compile(pattern)");
                c_2.e(compile6, "nativePattern");
                c_2.e(replaceAll3, "input");
                c_2.e(upperCase, "replacement");
                replaceAll3 = compile6.matcher(replaceAll3).replaceAll(upperCase);
                c_2.d(replaceAll3, "nativePattern.matcher(in…).replaceAll(replacement)");
            }
            // The fromHtml overload with flags exists only from API 24; flag 0 is
            // FROM_HTML_MODE_LEGACY, which matches the older overload.
            if (Build.VERSION.SDK_INT >= 24) {
                // img sources are looked up as drawable resources; with a null tag handler,
                // unknown tags are not handled.
                Spanned fromHtml = Html.fromHtml(replaceAll3, 0, new ContextImageGetter(application2), null);
                s<Spanned> sVar = this.aboutText;
                if (sVar != null) {
                    sVar.i(fromHtml);
                }
            } else {
                Spanned fromHtml2 = Html.fromHtml(replaceAll3, new ContextImageGetter(application2), null);
                s<Spanned> sVar2 = this.aboutText;
                if (sVar2 != null) {
                    sVar2.i(fromHtml2);
                }
            }
        } catch (IOException e2) {
            Log.e("My Shared Links", e2.toString(), e2);
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(application2, e2.toString(), 1).show();
        }
    }
}
