/*
 * Loads the help page once, when the view model is built, and publishes it through helpText. A
 * Spanish asset is chosen when the device's default language is "es", and the default asset
 * otherwise. The text is read line by line, then every "#app_name#" placeholder is replaced with
 * the upper-cased app name before it is published. On an IOException the error is logged and
 * toasted, and helpText is left unset.
 */
package app.help;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.drabevan.mysharedlinks.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public final class HelpViewModel extends AndroidViewModel {

    public final MutableLiveData<String> helpText = new MutableLiveData<>();

    public HelpViewModel(Application application) {
        super(application);

        Context context = getApplication();

        // "help/html/help.html"
        try {
            InputStream ins;
            // The locale is read only here, so a language change after construction does not
            // reload the page.
            if ("es".equals(Locale.getDefault().getLanguage())) {
                ins = context.getAssets().open("help/html/help_es.html");
            } else {
                ins = context.getAssets().open("help/html/help.html");
            }

            // read the whole asset line by line
            StringBuilder stringBuilder = new StringBuilder();
            // With no charset argument the reader uses the platform default, which is UTF-8 on
            // Android.
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                // readLine drops line terminators, so each line gets "\n" back: CRLF files come
                // out as LF, and a final newline is added even if the file has none.
                stringBuilder.append("\n");
            }
            reader.close();
            ins.close();
            final String textString = stringBuilder.toString();

            // toUpperCase without an argument uses the default locale's casing rules.
            String appName = context.getResources().getString(R.string.app_name).toUpperCase();

            // setValue is the main-thread form of LiveData publishing, so this view model must be
            // constructed on the main thread.
            this.helpText.setValue(
                    textString.replaceAll("#app_name#", appName)
            );
        } catch (IOException ioException) {
            Log.e("My Shared Links", ioException.toString(), ioException);
            Toast.makeText(context, ioException.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
