package app.addlink.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.drabevan.mysharedlinks.views.fragments.addlink.AddLinkFragment;

public final class CancelAddLinkListener implements View.OnClickListener {

  public final AddLinkFragment fragment;

  public CancelAddLinkListener(AddLinkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    try {
      AddLinkViewModel viewModel = fragment.viewModel;
      String url = fragment.linkEditText.getText().toString();
      // Once cancelled is set, AddLinkTask will not post its result code.
      viewModel.cancelled = true;
      // A null thread means no add was started here, and only the -100 reset below runs.
      if (viewModel.handlerThread != null) {
        // -200 makes AddLinkStatusObserver show the canceled-by-user dialog.
        viewModel.mutableProgress.setValue(-200);
        viewModel.handlerThread.quitSafely();
        // Deletion runs on its own thread because CancelLinkTask may poll for up to a minute.
        Thread cancelThread = new Thread(new CancelLinkTask(viewModel, url));
        cancelThread.start();
      }
      // -100 matches no branch in AddLinkStatusObserver, so it resets progress without a dialog.
      // It comes one second later, posted, so the click does not hold the main thread.
      new Handler(Looper.getMainLooper()).postDelayed(() -> viewModel.mutableProgress.setValue(-100), 1000L);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any exception unchanged, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
