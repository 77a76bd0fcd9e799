/*
 * Keeps the state of one link import and runs it on a dedicated HandlerThread. Each counter is a
 * MutableLiveData that LinkImportRunnable updates, plus a LiveData field holding the same object
 * for observers. startImport takes the size of links at the moment of the call and posts a single
 * LinkImportRunnable, which then reads links, processedCount and the running and busy flags from
 * this object on the worker thread, so links must be set first.
 */
package app.links.importer;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.home.HomeViewModel;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * ViewModel that imports the shared links on a background thread and publishes the progress counters.
 */
public final class ImportLinksViewModel extends AndroidViewModel {

    public final MutableLiveData<Integer> processedLive;
    public final MutableLiveData<Integer> resultOneLive;
    public final MutableLiveData<Integer> resultOtherLive;
    public final MutableLiveData<Integer> resultZeroLive;
    public final MutableLiveData<Boolean> finishedLive;
    public final MutableLiveData<Boolean> cancelLive;

    public final LiveData<Integer> processed;
    public final LiveData<Integer> resultOne;
    public final LiveData<Integer> resultOther;
    public final LiveData<Integer> resultZero;
    public final LiveData<Boolean> finished;
    public final LiveData<Boolean> cancel;

    public final Application application;
    public List<String> links;
    /**
     * Incremented by the worker after each link; startImport does not reset it.
     */
    public volatile int processedCount;

    public HandlerThread workerThread;
    /**
     * Setting running to false makes the worker stop before its next link; busy stays true until
     * the worker has fully left its loop.
     */
    public volatile boolean running;
    public volatile boolean busy;


    public ImportLinksViewModel(Application application) {
        super(application);
        processedLive = new MutableLiveData<>();
        processedLive.setValue(0);
        resultOneLive = new MutableLiveData<>();
        resultOneLive.setValue(0);
        resultOtherLive = new MutableLiveData<>();
        resultOtherLive.setValue(0);
        resultZeroLive = new MutableLiveData<>();
        resultZeroLive.setValue(0);
        finishedLive = new MutableLiveData<>();
        finishedLive.setValue(false);
        cancelLive = new MutableLiveData<>();
        cancelLive.setValue(false);

        // Each read-only field is the same object as its writable counterpart, exposed under the
        // LiveData type.
        processed = processedLive;
        resultOne = resultOneLive;
        resultOther = resultOtherLive;
        resultZero = resultZeroLive;
        finished = finishedLive;
        cancel = cancelLive;
        this.application = application;
    }


    public final int startImport(HomeViewModel homeViewModel) {

        workerThread = new HandlerThread("My Shared Links." +
                ImportLinksViewModel.class.getName() +".Start");
        workerThread.start();
        Looper looper = workerThread.getLooper();
        Handler handler = new Handler(looper);

        final Ref.IntRef index = new Ref.IntRef();
        // count is fixed here, so links appended after the call are not imported.
        final Integer count = links == null ? null : links.size();

        final Runnable importTask = new LinkImportRunnable(this, index, count, homeViewModel);

        handler.post(importTask);
        // The looper ends once the import posted above has run.
        workerThread.quitSafely();

        // The result is always 1, whatever the import does later.
        return 1;
    }
}
