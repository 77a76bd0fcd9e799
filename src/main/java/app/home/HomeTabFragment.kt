/*
 * Shows one tab's links in a RecyclerView. onCreateView inflates the page and finds the list.
 * onViewCreated then loads the links from the tab id and optional search text in the arguments and
 * binds them to a HomeAdapter with a scroll listener. Without search text the order comes from the
 * links order preference; with it the list comes from HomeViewModel.getMatching. listLinks and
 * adapter are public, so other classes and tests read the loaded list once the view exists.
 */
package app.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.links.LinksEntity
import app.database.repository.LinksRepository
import com.drabevan.mysharedlinks.R

/**
 * One page per tab. It reads the tab "id" and an optional "paramsQuery" from its arguments.
 */
class HomeTabFragment : Fragment() {

    @JvmField
    var adapter: HomeAdapter? = null

    lateinit var reciclerView: RecyclerView

    @SuppressLint("Range")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so each tab page gets its own HomeViewModel.
        this.homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        val context = requireContext()

        // The first page shown creates the shared repository, and later pages reuse it.
        if (null == LinksRepository.instance) {
            LinksRepository.getInstance(context)
        }
        val linksDao = LinksRepository.instance!!

        // Bundle.getLong returns 0 for a missing key, so tabId is null only when the fragment has
        // no arguments at all.
        val tabId: Long? = arguments?.getLong("id")
        val paramsQuery: String? = arguments?.getString("paramsQuery")

        // The order preference is stored as a string, and a non-numeric value throws on toInt. "1"
        // and any value outside 2–6 load findByOwnerTitleAscending.
        if (null != tabId && null == paramsQuery) {
            // Load the tab's links in the order chosen in the preferences.
            val order = homeViewModel.preferences.preferences.getString("key.pref.links.order", "1")!!.toInt()
            // For links B1, C0, A2 and D1 (title, then visits), order 4 gives C, B, D, A by visits
            // 0, 1, 1, 2, and order 7 falls through to A to D.
            listLinks = when (order) {
                2 -> homeViewModel.linksDao.findByOwnerTitleDescending(tabId)
                3 -> homeViewModel.linksDao.findByOwner(tabId)
                4 -> homeViewModel.linksDao.findByOwnerLeastVisited(tabId)
                5 -> homeViewModel.linksDao.findLatestByOwner(tabId)
                6 -> homeViewModel.linksDao.findOldestByOwner(tabId)
                else -> homeViewModel.linksDao.findByOwnerTitleAscending(tabId)
            }!!
        }
        if (null != tabId && null != paramsQuery) {
            listLinks = homeViewModel.getMatching(tabId, paramsQuery)
        }

        // listLinks must have been assigned by one of the branches above. Without a tab id,
        // reading it here throws.
        if (listLinks.isEmpty()) {
            listLinks = ArrayList()
        }

        // Adapter setup.
        adapter = HomeAdapter(listLinks as ArrayList<LinksEntity>, requireContext(), paramsQuery)
        reciclerView.adapter = adapter

        // Setup scroll listener.
        reciclerView.setOnScrollChangeListener(AdapterScrollListener(this))
    }

    lateinit var listLinks: List<LinksEntity>
    private lateinit var homeViewModel: HomeViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home_state_adapter, container, false)

        // Kept in a field so onViewCreated, which runs afterwards, can attach the adapter to it.
        reciclerView = view.findViewById(R.id.homeRecyclerView)

        return view
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }

}
