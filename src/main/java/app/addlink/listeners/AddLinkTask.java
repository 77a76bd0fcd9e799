package app.addlink.listeners;

import android.os.Handler;
import android.os.Looper;

import app.home.HomeViewModel;
import app.util.AppLogger;

public final class AddLinkTask implements Runnable {
  public final AddLinkViewModel viewModel;
  public final HomeViewModel homeViewModel;
  public final String url;

  public AddLinkTask(
      AddLinkViewModel viewModel,
      HomeViewModel homeViewModel, String url) {
    this.viewModel = viewModel;
    this.homeViewModel = homeViewModel;
    this.url = url;
  }

  @Override
  public void run() {
    try {
      // While busy is true, CancelLinkTask waits before deleting, so this must be cleared
      // on the normal path.
      viewModel.busy = true;

      int resultLink = homeViewModel.resolveSharedTab(url);
      // findLatest is taken as the link just added, and CancelLinkTask compares its URL before
      // deleting it.
      viewModel.currentLink = viewModel.repository.findLatest();

      AppLogger.log("AddLinkViewModel.addLinks(). resultlink " + resultLink + " lastlink " + viewModel.currentLink, AppLogger.LogLevel.DEBUG);
      // cancelled is true only after the user cancelled, and then the result code is not posted.
      // It is read on the main thread, where the cancel sets it, so a later cancel is seen too.
      new Handler(Looper.getMainLooper()).post(() -> {
        if (!viewModel.cancelled) {
          AppLogger.log("AddLinkViewModel.addLinks(). isCancelled FALSE ", AppLogger.LogLevel.DEBUG);
          viewModel.mutableProgress.setValue(resultLink);
        }
      });

      viewModel.busy = false;
      // The result stays visible for one second before the -100 reset, which no dialog handles.
      Thread.sleep(1000L);
      viewModel.mutableProgress.postValue(-100);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions (from Thread.sleep) without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
