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
    private val mutableProgress = MutableLiveData<Int>()
    val fetchList: LiveData<Int> = mutableProgress

    var repository: LinkDao
    var currentLink: LinksEntity? = null
    private var handlerThread: HandlerThread? = null
    var initialized = false

    init {

        // Observers of fetchList receive -100 before any progress is posted.
        mutableProgress.value = -100

        // The shared repository is created with the application context only on first use, so
        // every view model uses one database.
        if (LinksRepository.instance == null)
            LinksRepository.instance = LinksRepository(application)
        this.repository = LinksRepository.instance as LinksRepository
        initialized = true
    }

    var loading = false
}
