package app.webview;

import android.app.Application;

/**
 * Adds nothing to its superclass beyond the Application constructor.
 */
public final class AppViewModel extends c.o.a {


    public AppViewModel(Application application) {
        super(application);
    }

}
