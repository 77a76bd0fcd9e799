/*
 * Builds a search screen whose multi-token autocomplete field suggests the space-separated words
 * found in saved link titles and descriptions, read once through the view model's DAO while the
 * view is created. The results button and text changes are handed to SearchHomeClickListener and
 * SearchTextWatcher, each built with this fragment, after all the lateinit views are assigned. On
 * resume it marks the search entry in the activity's navigation drawer.
 */
package com.drabevan.mysharedlinks.views.fragments.searchlinks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.navigation.NavigationView
import com.drabevan.mysharedlinks.R
import app.link.model.LinkTitleDescription
import app.links.search.SearchHomeClickListener
import app.links.search.SearchLinksViewModel
import app.links.search.SearchTextWatcher
import app.util.SpaceTokenizer

import java.util.regex.Pattern

class SearchLinksFragment : Fragment() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    lateinit var viewModel: SearchLinksViewModel
    lateinit var root: View
    lateinit var searchLinksAutoCompleteTextView: MultiAutoCompleteTextView
    lateinit var searchLinksStep1Info: TextView
    lateinit var searchLinksButtonShowResults: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_search_links, container, false)
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
        // comes back after a configuration change.
        viewModel = ViewModelProvider(this).get(SearchLinksViewModel::class.java)

        searchLinksAutoCompleteTextView =
            root.findViewById<MultiAutoCompleteTextView>(R.id.searchLinksAutoCompleteTextView)
        searchLinksButtonShowResults = root.findViewById(R.id.searchLinksButtonShowResults)
        searchLinksStep1Info = root.findViewById(R.id.searchLinksStep1Info)

        // The tokenizer decides which part of the text is being completed, so each token gets its
        // own suggestions instead of the whole field.
        searchLinksAutoCompleteTextView.setTokenizer(SpaceTokenizer())

        val context = this.requireContext()
        // Every distinct word of the saved titles and descriptions becomes a suggestion
        val titleDescriptionSet = linkedSetOf<String>()
        val linkArray = viewModel.linksDao.findAllTitles() as ArrayList<LinkTitleDescription>
        linkArray.forEach {
            if (it.title != null) {
                // Runs of spaces collapse to one before trimming and splitting, so "  Kotlin
                // tips " gives "Kotlin" and "tips" with no empty words between them.
                val stringSplit =
                    Pattern.compile("( +)").matcher(it.title.toString()).replaceAll(" ")
                        .trim().split(" ")
                stringSplit.forEach {
                    titleDescriptionSet.add(it)
                }
            }

            if (it.description != null) {
                val stringSplit =
                    Pattern.compile("( +)").matcher(it.description.toString()).replaceAll(" ")
                        .trim().split(" ")
                stringSplit.forEach {
                    titleDescriptionSet.add(it)
                }
            }
        }

        // The list keeps the set's order, so suggestions appear in the order their words were
        // first found.
        val entries = titleDescriptionSet.toList<String>()
        val adapter =
            ArrayAdapter(
                context,
                android.R.layout.simple_dropdown_item_1line,
                entries
            )
        searchLinksAutoCompleteTextView.setAdapter(adapter)

        // Both handlers get the fragment itself, so they run only after the views above are
        // assigned.
        searchLinksButtonShowResults.setOnClickListener(SearchHomeClickListener(this))
        searchLinksAutoCompleteTextView.addTextChangedListener(SearchTextWatcher(this))

        return root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every onResume call, so the search entry is highlighted again when the fragment
        // comes back, not only on first creation.
        val navigationView = requireActivity().findViewById<NavigationView>(R.id.nav_view)
        navigationView.setCheckedItem(R.id.nav_search_links)
    }
}
