package app.links.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.database.repository.LinkDao
import app.database.dao.LinksDaoImpl

class SearchLinksViewModel(application: Application) : AndroidViewModel(application) {

    // links dao
    val linksDao: LinkDao;

    /**
     * Reuses the shared LinksDaoImpl, creating it from the application on first use.
     */
    init {
        val applicationRef = getApplication<Application>()
        if (LinksDaoImpl.instance == null) {
            LinksDaoImpl.instance = LinksDaoImpl(applicationRef)
        }

        linksDao = LinksDaoImpl.instance!!;
    }

}
