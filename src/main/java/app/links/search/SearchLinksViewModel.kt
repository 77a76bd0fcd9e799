package app.links.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.database.repository.LinkDao
import app.database.repository.LinksRepository

class SearchLinksViewModel(application: Application) : AndroidViewModel(application) {

    // links dao
    val linksDao: LinkDao;

    /**
     * Reuses the shared LinksRepository, creating it from the application on first use.
     */
    init {
        val applicationRef = getApplication<Application>()
        if (LinksRepository.instance == null) {
            LinksRepository.instance = LinksRepository(applicationRef)
        }

        linksDao = LinksRepository.instance!!;
    }

}
