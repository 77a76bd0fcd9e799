/*
 * AndroidViewModel subclass that adds no state or behavior to its Application-taking constructor.
 */
package app.webview;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public final class AppViewModel extends AndroidViewModel {


    public AppViewModel(Application application) {
        super(application);
    }

}
