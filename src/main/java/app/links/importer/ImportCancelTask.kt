/*
 * Cancels an import: it blocks its thread while polling the view model's busy flag, then passes
 * processedCount to the dao's deleteNewest and posts true to cancelLive.
 */
package app.links.importer

import android.app.Application
import app.database.repository.LinksRepository
import app.util.AppLogger

class ImportCancelTask(private val viewModel: ImportLinksViewModel): Runnable {
    override fun run() {
        // wait up to 6 seconds (60 checks, 100 ms apart) while the view model is busy
        var checks = 0
        while (this.viewModel.busy && checks < 60) {
            Thread.sleep(100)

            checks++
        }

        // Creates the shared repository from the application if none exists yet.
        val applicationRef = this.viewModel.getApplication<Application>()
        if (LinksRepository.instance == null) {
            LinksRepository.instance = LinksRepository(applicationRef)
        }

        val repository: LinksRepository = LinksRepository.instance!!

        AppLogger.log("ImportLinksViewModel.importLinksCancel(). Cancel 1. Remove " + this.viewModel.processedCount, AppLogger.LogLevel.DEBUG)
        // processedCount is read after the wait ends; if the dao is null the delete is skipped,
        // but the cancel is still posted.
        repository.dao?.deleteNewest(this.viewModel.processedCount)

        AppLogger.log("ImportLinksViewModel.importLinksCancel(). Cancel 2 Remove " + this.viewModel.processedCount, AppLogger.LogLevel.DEBUG)
        this.viewModel.cancelLive.postValue(true)
    }
}
