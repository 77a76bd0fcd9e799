/*
 * Gives the export screen the shared LinksRepository, creating it from the application if none
 * exists. It also keeps the Application, which is used for opening the export output stream.
 */
package app.export

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.database.repository.LinkDao
import app.database.repository.LinksRepository

class ExportLinksViewModel : AndroidViewModel {
    val repository: LinkDao
    @get:JvmName("getApplicationRef")
    val application: Application

    constructor(application: Application) : super(application) {
        if (LinksRepository.instance == null) LinksRepository.instance = LinksRepository(application)
        this.repository = LinksRepository.instance as LinksRepository
        this.application = application
    }
}
