/*
 * Handles an activity result carrying a destination Uri. On RESULT_OK it writes every stored link,
 * one per line, to that Uri through the fragment's view model and the content resolver. It then
 * shows a success or an error dialog. Any other result code does nothing.
 */
package app.export

import android.app.Activity
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.data.links.LinksEntity
import com.drabevan.mysharedlinks.R
import com.drabevan.mysharedlinks.views.fragments.exportlinks.ExportLinksFragment
import com.thecode.aestheticdialogs.AestheticDialog
import app.dialog.aesthetic.AestheticTheme
import app.dialog.aesthetic.DialogType
import java.io.OutputStream
import java.nio.charset.Charset

class ExportResultCallback(private val fragment: ExportLinksFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {

        val defaultTheme = AestheticTheme.FLASH
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing Intent or Uri makes !! throw here, outside the try, so no dialog is shown.
            val uri: Uri = result.data?.data!!

            val viewModel: ExportLinksViewModel = fragment.viewModel
            val exportOk: Boolean = try {
                val links: MutableList<LinksEntity>? = viewModel.repository.findAll()
                val fos: OutputStream? =
                    viewModel.application.contentResolver.openOutputStream(uri)
                // use closes the stream after the writes, including when a write throws. Each link
                // is followed by the platform line separator and encoded in the default charset.
                fos.use { os: OutputStream? ->
                    links?.forEach { entity: LinksEntity ->
                        os?.write(
                            (entity.link + System.lineSeparator()).toByteArray(Charset.defaultCharset())
                        )
                    }
                }
                true
            } catch (ex: Exception) {
                Log.e("My Shared Links", "ExportLinksViewModel.exportLinks() ERROR ", ex)
                false
            }
            // Both branches build the same FLASH-themed dialog on the fragment's activity,
            // differing only in type, title and message.
            if (exportOk) {
                val builder = AestheticDialog.Builder(
                    fragment.requireActivity(), defaultTheme,
                    DialogType.SUCCESS
                )

                builder.setTitle(fragment.resources.getString(R.string.gen_information))
                builder.setMessage(fragment.resources.getString(R.string.export_links_ok))
                builder.setCancelable(false)
                builder.show()
            } else {
                val builder = AestheticDialog.Builder(
                    fragment.requireActivity(), defaultTheme,
                    DialogType.ERROR
                )

                builder.setTitle(fragment.resources.getString(R.string.gen_error))
                builder.setMessage(fragment.resources.getString(R.string.export_links_ko))
                builder.setCancelable(false)
                builder.show()
            }
        }
    }
}
