package app.links.importer;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.home.HomeViewModel;
import app.util.AppLogger;

import kotlin.jvm.internal.Ref;

/*
* Imports the pending links one by one on the worker thread and updates the view model's counters.
*/
    public final class LinkImportRunnable implements Runnable {

        public final ImportLinksViewModel viewModel;
        public final Ref.IntRef index;
        public final Integer count;
        public final HomeViewModel homeViewModel;

        public LinkImportRunnable(ImportLinksViewModel viewModel, Ref.IntRef index, Integer count, HomeViewModel homeViewModel) {
            this.viewModel = viewModel;
            this.index = index;
            this.count = count;
            this.homeViewModel = homeViewModel;
        }

        @Override
        public final void run() {

            // busy stays true until the loop ends and the finished flag is decided.
            viewModel.running = true;
            viewModel.busy = true;

            // Checked before each link, so clearing running stops the import between links. count
            // must be non-null because it is unboxed on every check.
            while (viewModel.running && index.element < count) {

                int result = homeViewModel.resolveSharedTab(viewModel.links.get(index.element));
                AppLogger.log("ImportLinksViewModel.importLinksCancel(). Processing BEFORE", AppLogger.LogLevel.DEBUG);

                Integer processed = viewModel.processedCount;
                // Counted from processedCount, kept on this thread: a LiveData value posted from
                // here lands only when the main looper runs. Every link is counted here, whatever its result.
                viewModel.processedLive.postValue(processed == null ? null : processed + 1);
                viewModel.processedCount++;
                AppLogger.log("ImportLinksViewModel.importLinksCancel(). Processing AFTER", AppLogger.LogLevel.DEBUG);

                MutableLiveData<Integer> counter;
                // Results 0 and 1 get their own counters; any other value goes to resultOtherLive.
                if (result == 0) counter = viewModel.resultZeroLive;
                else if (result == 1) counter = viewModel.resultOneLive;
                else  counter = viewModel.resultOtherLive;
                // Read and incremented on the main thread, where the values posted before have landed.
                new Handler(Looper.getMainLooper()).post(() -> { Integer current = counter.getValue();
                counter.setValue(current == null ? null : current + 1); });

                index.element++;
            }

            viewModel.running = false;
            // Set only when every link was processed, not when the loop was stopped early.
            if (index.element >= count) viewModel.finishedLive.postValue(true);
            viewModel.busy = false;
        }
    }
