/*
 * Recomputes the search step's state on every text change. It first counts all links. When some
 * exist and the field is not empty, it splits the text into words, builds a parameterised COUNT
 * query that matches any word in the title, content or link, and runs it. The result sets the info
 * text, its background and whether the show-results button is enabled. Both dao calls run directly
 * inside the callback.
 */
package app.links.search

import android.text.Editable
import android.text.TextWatcher
import app.database.repository.LinkDao
import app.util.AppLogger
import androidx.sqlite.db.SimpleSQLiteQuery
import com.drabevan.mysharedlinks.R
import com.drabevan.mysharedlinks.views.fragments.searchlinks.SearchLinksFragment
import java.util.regex.Pattern

class SearchTextWatcher(private val fragment: SearchLinksFragment): TextWatcher {
    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // search links by specified criteria and report number of results
        val textSearch = fragment.searchLinksAutoCompleteTextView.text.toString()
        // apply search link logic
        val viewModel: SearchLinksViewModel = fragment.viewModel;
        // The dao comes from the fragment's view model, which reuses the shared repository
        // instance.
        val linkDao: LinkDao = viewModel.linksDao;
        val count = linkDao.countAll();
        val canShowNextStep: Boolean

        // With no stored links the button stays disabled whatever was typed, and the typed text is
        // not queried.
        if(count == 0L){
            canShowNextStep = false;
            fragment.searchLinksButtonShowResults.isEnabled = canShowNextStep;
            // inform no links for scanning
            fragment.searchLinksStep1Info.text = fragment.requireContext().resources.getString(R.string.seach_links_info1_info3)
            fragment.searchLinksStep1Info.background = fragment.resources.getDrawable(R.drawable.background_gradient_warning, fragment.requireContext().theme)
        }else{
            // Only a truly empty field lands here; text made only of spaces goes on to the query
            // branch.
            if(textSearch.isEmpty()){
                canShowNextStep = false;
                // apply message and styles
                fragment.searchLinksButtonShowResults.isEnabled = canShowNextStep
                fragment.searchLinksStep1Info.text = fragment.requireContext().resources.getString(R.string.seach_links_info1_info1)
                fragment.searchLinksStep1Info.background = fragment.resources.getDrawable(R.drawable.background_gradient_info, fragment.requireContext().theme)
            }else{
                // we will do search
                // check if is multiword search
                // search links that have atleast one keyword occurrence in: name / description / link
                // normalize search text
                val patternWhitespaces = Pattern.compile("( +)")
                val matcherWhitespaces = patternWhitespaces.matcher(textSearch)
                // Runs of spaces collapse to one, so "red   car " becomes "red car " and then "red
                // car" after trim; tabs and other whitespace are left as they are.
                var textSearchNormalized = matcherWhitespaces.replaceAll(" ")
                textSearchNormalized = textSearchNormalized.trim()

                // split by spaces if multiword search
                val textSearchSplited = textSearchNormalized.split(" ").toMutableList();
                var paramsQuery: Array<Any?>;

                var strQuery: String
                // With more than one word, each word adds its own bracketed group joined by OR, so
                // a link matching any single word is counted.
                if(textSearchSplited.size > 1){
                    strQuery = "SELECT COUNT(*) FROM links WHERE";
                    for (i in textSearchSplited.indices) {
                        // update splited value with SQL like
                        textSearchSplited[i] = "%${textSearchSplited[i].trim()}%"

                        if(i == 0){
                            strQuery += " (lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)"
                        }else{
                            strQuery += " OR (lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)"
                        }
                    }

                    // Each word fills three placeholders in order, so i / 3 picks the word: for
                    // "red car", indexes 0 to 2 bind "%red%" and 3 to 5 bind "%car%", giving 6
                    // arguments.
                    paramsQuery =  Array(size = textSearchSplited.size * 3) { i -> textSearchSplited[i / 3] }
                }else{
                    // only one word in search text
                    paramsQuery =  Array(size = 3) { i -> "%${textSearchNormalized.trim()}%" }
                    strQuery = "SELECT COUNT(*) FROM links WHERE (lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)";
                }
                AppLogger.log("SearchLinksViewModel().searchLinks() -> textSearchNormalized: $textSearchNormalized" , AppLogger.LogLevel.DEBUG)
                AppLogger.log("SearchLinksViewModel().searchLinks() -> textSearchSplited size: ${textSearchSplited.size}" , AppLogger.LogLevel.DEBUG)
                AppLogger.log("SearchLinksViewModel().searchLinks() -> paramsQuery size: ${paramsQuery.size}" , AppLogger.LogLevel.DEBUG)
                AppLogger.log("SearchLinksViewModel().searchLinks() -> strQuery: $strQuery" , AppLogger.LogLevel.DEBUG)

                // The typed words reach SQLite only as bound arguments and are never spliced into
                // the SQL string.
                val query = SimpleSQLiteQuery(strQuery, paramsQuery)

                val countSearchApplied = linkDao.countMatching(query)

                // This is set before the result is known; a zero count below disables the button
                // again.
                canShowNextStep = true;
                // enable next step
                fragment.searchLinksButtonShowResults.isEnabled = canShowNextStep;
                // show number of matching links
                val infoFormat = fragment.requireContext().resources.getString(R.string.seach_links_info1_info2);
                // The resource string is used as a format that receives the count as its argument.
                val infoText = String.format(infoFormat, countSearchApplied);
                fragment.searchLinksStep1Info.text = infoText
                // Zero matches shows the danger background and disables the button; any positive
                // count shows the success background.
                if(countSearchApplied == 0){
                    // no results
                    fragment.searchLinksStep1Info.background = fragment.resources.getDrawable(R.drawable.background_gradient_danger, fragment.requireContext().theme);
                    // disable next step because there is no link that match parameters
                    fragment.searchLinksButtonShowResults.isEnabled = false;
                }else{
                    fragment.searchLinksStep1Info.background = fragment.resources.getDrawable(R.drawable.background_gradient_success, fragment.requireContext().theme);
                }
            }
        }
    }
}
