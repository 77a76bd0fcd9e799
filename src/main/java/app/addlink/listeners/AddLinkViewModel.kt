/*
 * Holds the state for adding a link: a progress LiveData that starts at -100, the shared links
 * repository, the current link, a handler thread, and busy and cancelled flags. Every field is
 * public and mutable, so callers read and write them directly. Construction reuses or creates the
 * shared repository and sets busy.
 */
package app.addlink.listeners

import android.app.Application
import android.os.HandlerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.links.LinksEntity
import app.database.repository.LinkDao
import app.database.repository.LinksRepository

class AddLinkViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val mutableProgress = MutableLiveData<Int>()
    /**
     * Read-only view of mutableProgress; values are posted through the mutable field.
     */
    val progress: LiveData<Int> = mutableProgress

    @JvmField
    var repository: LinkDao
    @JvmField
    var currentLink: LinksEntity? = null
    @JvmField var handlerThread: HandlerThread? = null
    @JvmField
    var busy = false

    init {

        // Observers of progress receive -100 before any progress is posted.
        mutableProgress.value = -100

        // This is the same check-then-create on the companion instance that
        // LinksRepository.getInstance performs.
        if (LinksRepository.instance == null)
            LinksRepository.instance = LinksRepository(application)
        this.repository = LinksRepository.instance as LinksRepository
        busy = true
    }

    @JvmField
    var cancelled = false
}
