/*
 * Runs when the add button is clicked and starts adding the typed URL on a new background thread.
 * It shows step 2, stores a new HandlerThread on the view model so CancelAddLinkListener can quit
 * it, resets cancelled, then posts one AddLinkTask with the text of linkEditText.
 */
package app.addlink.listeners;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.drabevan.mysharedlinks.views.fragments.addlink.AddLinkFragment;

import app.home.HomeViewModel;

public final class AddLinkClickListener implements View.OnClickListener {

  public final AddLinkFragment fragment;

  public AddLinkClickListener(AddLinkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Step 2 is the in-progress step, during which BackPressCallback refuses back.
    fragment.stateView = 2;
    fragment.updateStepVisibility();

    AddLinkViewModel viewModel = fragment.viewModel;
    HomeViewModel homeViewModel = fragment.homeViewModel;
    String url = fragment.linkEditText.getText().toString();
    viewModel.handlerThread = new HandlerThread(
        "My Shared Links." + AddLinkViewModel.class.getName() + ".Start");
    HandlerThread handlerThread = viewModel.handlerThread;
    handlerThread.start();
    Looper looper = handlerThread.getLooper();
    Handler handler = new Handler(looper);
    // Reset before posting, or a cancel left from an earlier add would hide this add's result
    // code.
    viewModel.cancelled = false;
    handler.post(new AddLinkTask(viewModel, homeViewModel, url));
    // The looper ends once the add posted above has run.
    handlerThread.quitSafely();
  }

}
