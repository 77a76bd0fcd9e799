/*
 * Timer task that moves from the timer's background thread to the fragment's UI thread and runs
 * HomeRevealTimerTask there with the same fragment and timer.
 */
package app.home;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import java.util.Timer;
import java.util.TimerTask;

public final class HomeTimerTask extends TimerTask {
    public final HomeFragment fragment;
    public final Timer timer;

    public HomeTimerTask(HomeFragment fragment, Timer timer) {
        this.fragment = fragment;
        this.timer = timer;
    }

    @Override
    public void run() {
        // requireActivity throws if the fragment is detached when the timer fires.
        this.fragment.requireActivity().runOnUiThread(new HomeRevealTimerTask(this.fragment, this.timer));
    }
}
