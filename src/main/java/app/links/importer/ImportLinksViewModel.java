package app.links.importer;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import c.o.s;

import app.home.HomeViewModel;

import java.util.List;

/**
 * ViewModel that imports the shared links on a background thread and publishes the progress counters.
 */
public final class ImportLinksViewModel extends c.o.a {

    public final s<Integer> processedLive;
    public final s<Integer> resultOneLive;
    public final s<Integer> resultOtherLive;
    public final s<Integer> resultZeroLive;
    public final s<Boolean> finishedLive;
    public final s<Boolean> cancelLive;

    public final LiveData<Integer> processed;
    public final LiveData<Integer> resultOne;
    public final LiveData<Integer> resultOther;
    public final LiveData<Integer> resultZero;
    public final LiveData<Boolean> finished;
    public final LiveData<Boolean> cancel;

    public final Application application;
    public List<String> links;
    public int processedCount;

    public HandlerThread workerThread;
    public boolean running;
    public boolean busy;


    /**
     * All counters start at 0 and both flags at false, so observers get values before any import
     * runs.
     */
    public ImportLinksViewModel(Application application) {
        super(application);
        processedLive = new s<>();
        processedLive.i(0);
        resultOneLive = new s<>();
        resultOneLive.i(0);
        resultOtherLive = new s<>();
        resultOtherLive.i(0);
        resultZeroLive = new s<>();
        resultZeroLive.i(0);
        finishedLive = new s<>();
        finishedLive.i(false);
        cancelLive = new s<>();
        cancelLive.i(false);

        // Each read-only field is the same object as its writable s counterpart, exposed under the
        // LiveData type.
        processed = processedLive;
        resultOne = resultOneLive;
        resultOther = resultOtherLive;
        resultZero = resultZeroLive;
        finished = finishedLive;
        cancel = cancelLive;
        this.application = application;
    }


    /**
     * Each call starts a new HandlerThread and a fresh index, so processing restarts at the first
     * link. The counters are not reset, so they accumulate across calls. Always returns 1.
     */
    public final int startImport(HomeViewModel homeViewModel) {

        workerThread = new HandlerThread("My Shared Links." +
                ImportLinksViewModel.class.getName() +".Start");
        workerThread.start();
        Looper looper = workerThread.getLooper();
        Handler handler = new Handler(looper);

        final e.i.b.e_2 index = new e.i.b.e_2();
        // links must be assigned before this call. A null list gives a null count.
        final Integer count = links == null ? null : links.size();

        final Runnable r = new LinkImportRunnable(this, index, count, homeViewModel);

        // The import runs on the worker looper, and this method returns without waiting for it.
        handler.post(r);

        return 1;
    }
}
