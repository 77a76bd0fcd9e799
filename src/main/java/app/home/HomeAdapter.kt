/*
 * Renders a list of saved links as toolbar cards showing title, description, URL, a visit-count
 * badge and an icon, and fades each card in when it is bound. Binding hands the adapter and the
 * bound index to the remove, share and URL-click listener objects. markLinkVisited stores a visit
 * in the repository and publishes an unvisited count, and updateInfo publishes a "position /
 * total" label, both through HomeViewModel's shared LiveData. The position field is the only state
 * carried from onBindViewHolder to updateInfo.
 */
package app.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.data.links.LinksEntity
import app.database.repository.LinkDao
import app.database.repository.LinksRepository
import com.drabevan.mysharedlinks.R

/**
 * Binds each LinksEntity to a toolbar card. When textSearch is null or empty, markLinkVisited
 * publishes the tab's unvisited count; otherwise it publishes the count of unvisited links
 * matching the search.
 */
class HomeAdapter(
    listLinksEntity: ArrayList<LinksEntity>,
    context: Context,
    @JvmField val textSearch: String?
) : RecyclerView.Adapter<HomeAdapter.LinkViewHolder>() {
    @JvmField val links: ArrayList<LinksEntity> = listLinksEntity
    @JvmField val context: Context = context
    /**
     * Index of the row bound most recently, not necessarily the row a listener fired for;
     * updateInfo reads it as the current position.
     */
    private var position: Int = 0

    /**
     * init sets linksDao and linksDaoImpl to the same LinksRepository.instance object, seen
     * through two types: linksDao for visit updates and lookups, linksDaoImpl for the search
     * count.
     */
    @JvmField val linksDao: LinkDao

    @JvmField val linksDaoImpl: LinksRepository

    /**
     * Creates the LinksRepository singleton on first use, so the instance!! reads below cannot hit
     * null.
     */
    init {
        if (LinksRepository.instance == null) {
            LinksRepository.getInstance(context)
        }
        linksDao = LinksRepository.instance!!


        if (LinksRepository.instance == null) {
            LinksRepository.getInstance(context)
        }
        linksDaoImpl = LinksRepository.instance!!
    }

    class LinkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val badgeContainer: LinearLayout = view.findViewById(R.id.homeItemBadgeContainer)
        val icon: ImageView = view.findViewById(R.id.homeItemIcon)
        val description: TextView = view.findViewById(R.id.homeItemDescription)
        @JvmField
        val url: TextView = view.findViewById(R.id.homeItemUrl)
        val badge: TextView = view.findViewById(R.id.homeItemBadge)
        var cardView: Toolbar = view.findViewById(R.id.homeToolbarCardView)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LinkViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.fragment_home_tab_item, viewGroup, false)
        return LinkViewHolder(v)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(linkViewHolder: LinkViewHolder, position: Int) {
        this.position = position
        val card: Toolbar = linkViewHolder.cardView
        card.findViewById<TextView>(R.id.homeToolbarTitle).text = links[position].title
        // Show the icons of the card's menu items.
        val menu = card.menu
        // setOptionalIconsVisible exists only on appcompat's MenuBuilder, so it is called only
        // when the toolbar menu is that class; any exception is swallowed and the icons stay
        // hidden.
        if (menu is MenuBuilder) {
            try {
                menu.setOptionalIconsVisible(true)
            } catch (ignored: Exception) {
            }
        }
        // These listeners capture the position at bind time. Rebinding the holder replaces them
        // with listeners for the new index.
        card.menu
            .findItem(R.id.home_menu_item_action_link_remove)
            .setOnMenuItemClickListener(RemoveLinkMenuListener(this, position))

        card.menu
            .findItem(R.id.home_menu_item_action_link_share)
            .setOnMenuItemClickListener(ShareLinkMenuListener(this, position))

        val lastDescription: CharSequence = linkViewHolder.description.text
        // This reads the text left from the previous bind, or from the layout for a new holder,
        // before it is replaced below; a hint shows only while the new description is empty.
        if (lastDescription.trim().isEmpty()) {
            linkViewHolder.description.hint =
                context.resources.getString(R.string.home_no_descripton)
        }
        linkViewHolder.description.text = links[position].description

        linkViewHolder.url.text = links[position].link

        linkViewHolder.url.setOnClickListener(
            NavigatorChoiceListener(
                this,
                linkViewHolder,
                position
            )
        )

        linkViewHolder.badge.text = links[position].timesVisited.toString()
        // timesVisited must be non-null here. A count of 0 leaves the background unchanged, while
        // 3 visits shows "3" on the visited background.
        if (links[position].timesVisited!! > 0)
            linkViewHolder.badgeContainer.background = context.resources.getDrawable(
                R.drawable.notifications_background_visited,
                context.theme
            )

        @SuppressLint("SetTextI18n")
        val icon: ByteArray? = links[position].icon
        if (icon != null && icon.isNotEmpty()) {
            linkViewHolder.icon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.size))
        } else {
            linkViewHolder.icon.setImageResource(android.R.drawable.ic_menu_report_image)
        }


        // Aplica Animacion de aparicion
        val itemView: View = linkViewHolder.itemView
        // The card starts fully transparent; animatorAlpha waits 500 ms and then fades it through
        // 0.5 to 1 over 1000 ms, so it is fully visible 1.5 s after binding.
        itemView.alpha = 0f
        val animatorSet = AnimatorSet()
        animatorSet.start()

        val animatorAlpha = ObjectAnimator.ofFloat(itemView, "alpha", 0f, 0.5F, 1F)
        val objHide = ObjectAnimator.ofFloat(itemView, "alpha", 0F)
        objHide.start()
        animatorAlpha.startDelay = 500
        animatorAlpha.duration = 1000
        animatorSet.play(animatorAlpha)
        animatorAlpha.start()
    }

    /**
     * Increments the stored count first and then re-reads the row, so the badge shows the
     * repository's value; linkId must be non-null for findById. The index i only picks the tab
     * whose count is published.
     */
    fun markLinkVisited(linkId: Long?, holder: LinkViewHolder, i: Int) {
        linksDao.incrementTimesVisited(linkId)
        val linkVisited = linksDao.findById(linkId!!)

        holder.badge.text = linkVisited?.timesVisited.toString()
        holder.badgeContainer.background = context.resources.getDrawable(
            R.drawable.notifications_background_visited,
            context.theme
        )
        // The count comes from the same source as the list on screen: the whole tab's unvisited links
        // when no search text is set, otherwise the unvisited links matching textSearch.
        val unvisitedCount: Int? = if (textSearch == null || textSearch.isEmpty()) {
            linksDao.countUnvisitedByOwner(links[i].tabId)
        } else {
            linksDaoImpl.countMatchingLinks(
                links[i].tabId,
                textSearch
            )
        }
        HomeViewModel.mutableBadgeCount.value = unvisitedCount
    }

    /**
     * Traces with 10 items: position 0 gives "1 / 10", position 8 gives "8 / 10", position 9 gives
     * "10 / 10"; with remove true, position 9 gives a total of 9 and "9 / 9".
     */
    fun updateInfo(remove: Boolean) {
        var pos: Int = this.position
        try {
            var items: Int = itemCount
            if (remove) {
                items -= 1
            }
            if (pos > items - 1) {
                pos = items
            }
            if (items > 0) {
                if (pos <= 0) {
                    pos = 1
                }
            }
            if (items - 1 == pos) {
                pos = items
            }
            // Lists of five or fewer items publish an empty label.
            val text: String = if (items > 5) {
                "$pos / $items"
            } else {
                ""
            }
            HomeViewModel.mutableInfoText.value = text
        } catch (ignored: Exception) {
        }
    }


    override fun getItemCount(): Int {
        return links.size
    }
}
