/*
 * Builds a date-stamped export file name on each click and hands it, with the fragment, to the
 * fragment's companion export routine. The name is worked out at click time, so every click uses
 * the current date. getNameFile reads year, month and day from a Calendar, pads month and day to
 * two digits, and puts the app name resource in front with its spaces removed, giving the form
 * "<name>_Y<year>_M<mm>_D<dd>".
 */
package app.export;

import android.view.View;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.exportlinks.ExportLinksFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * ExportLinksFragment. Export file OnClickListener
 */
public final class ExportFileClickListener implements View.OnClickListener {

    /**
     * Serves both as the export target and as the source of resources for the app name.
     */
    public final ExportLinksFragment fragment;

    public ExportFileClickListener(final ExportLinksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ExportLinksFragment.Companion.exportViaResultLauncher(
                this.fragment,
                this.getNameFile()
        );
    }

    /**
     * @return String file name with format: "<app name without spaces>_Y<year>_M<month>_D<day>"
     */
    private final String getNameFile() {
        // year
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int currentYear = c.get(Calendar.YEAR);
        // month
        int currentMonth = c.get(Calendar.MONTH) + 1;
        // Calendar.MONTH counts from 0 for January, hence the +1 above.
        String currentMonthStr = String.valueOf(currentMonth);
        // Months 1 to 9 get a leading zero so the month always has two digits, e.g. 3 becomes "03"
        // while 11 stays "11".
        if (currentMonth < 10) {
            currentMonthStr = "0" + currentMonth;
        }
        // day
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        String currentDayStr = String.valueOf(currentDay);
        // Days get the same padding, e.g. 7 becomes "07" and 12 stays "12".
        if (currentDay < 10) {
            currentDayStr = "0" + currentDay;
        }

        // file name
        StringBuilder stringBuilder = new StringBuilder();

        // Only plain space characters are stripped, so "My Links" gives "MyLinks"; tabs or other
        // whitespace in the name would remain.
        stringBuilder
                .append(this.fragment.getResources().getString(R.string.app_name)
                        .replace(" ", ""))
                .append("_Y")
                .append(currentYear)
                .append("_M")
                .append(currentMonthStr)
                .append("_D")
                .append(currentDayStr);

        return stringBuilder.toString();
    }
}
