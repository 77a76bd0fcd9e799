/*
 * Runs when the system document picker returns. For an accepted result it reads the chosen text
 * file through the content resolver of the import view model's application and stores the filtered
 * lines in that view model's links list. It records the URL count on the fragment, and the
 * progress display later shows that count as its total. stateView and updateStepViews connect this
 * step to the later start, progress and finish handlers.
 */
package app.links.importer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

import app.dialog.aesthetic.StdlibUtilsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the picker result. It stores the chosen URI, keeps and counts the file's lines that parse
 * as URLs, then goes to step 0 when none are valid, otherwise to step 2.
 */
public final class ImportFileResultCallback implements ActivityResultCallback {

    public final ImportLinksFragment fragment;

    public ImportFileResultCallback(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri data;
        ActivityResult result = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ImportLinksViewModel importLinksViewModel;
        // A cancelled or failed pick skips everything, so the fragment keeps its previous URI,
        // count and state.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            Integer count = null;
            if (intent == null) {
                data = null;
            } else {
                data = intent.getData();
            }
            // An OK result with no intent or no data URI throws here, before anything is read.
            Intrinsics.checkNotNull(data);
            fragment.uriOpenFile = data;
            Intrinsics.checkNotNullParameter("ImportLinksFragment. uri: " + fragment + ".uriOpenFile", "message");
            importLinksViewModel = fragment.viewModel;
            // If viewModel is null the file is never read, count stays null, and the check on
            // count after this block throws.
            if (importLinksViewModel != null) {
                Uri uriOpenFile = fragment.uriOpenFile;
                Intrinsics.checkNotNull(uriOpenFile);
                Intrinsics.checkNotNullParameter(uriOpenFile, "uriOpenFile");
                // Reads the file's lines and counts those that parse as URLs
                int validLinks = 0;
                try {
                    // Any Exception while opening, reading or closing is caught by the empty outer
                    // handler. The count then keeps whatever lines were counted so far, which is 0
                    // if the loop never ran.
                    InputStream stream = importLinksViewModel.application.getContentResolver().openInputStream(uriOpenFile);
                    Throwable streamError = null;
                    try {
                        BufferedReader reader;
                        // A null stream leaves reader and links null, which gives a count of 0 and
                        // the error state.
                        if (stream == null) {
                            reader = null;
                        } else {
                            Charset charset = Charset.defaultCharset();
                            Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset()");
                            // Text is decoded with the platform default charset through an
                            // 8192-char buffer.
                            reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                        }
                        Throwable readerError = null;
                        try {
                            List<String> lines;
                            if (reader == null) {
                                lines = null;
                            } else {
                                lines = TextStreamsKt.readLines(reader);
                            }
                            // links is assigned before filtering, and the loop removes entries
                            // from that same list object, so the view model ends up holding only
                            // the URL lines.
                            importLinksViewModel.links = lines;
                            if (lines != null) {
                                Iterator<String> iterator = lines.iterator();
                                while (iterator.hasNext()) {
                                    String line = iterator.next();
                                    try {
                                        // java.net.URL rejects text with no protocol or an unknown
                                        // one, so blank lines and bare host names throw and are
                                        // removed.
                                        new URL(line);
                                        validLinks++;
                                    } catch (Exception ignored) {
                                        // Dropped, so the import runs over the lines counted here.
                                        iterator.remove();
                                    }
                                }
                            }
                        } catch (Throwable t) {
                            // Each catch records the throwable before rethrowing it, so
                            // closeFinally closes the reader and then the stream with the original
                            // error attached.
                            readerError = t;
                            throw t;
                        } finally {
                            StdlibUtilsKt.closeFinally(reader, readerError);
                        }
                    } catch (Throwable t) {
                        streamError = t;
                        throw t;
                    } finally {
                        StdlibUtilsKt.closeFinally(stream, streamError);
                    }
                    Intrinsics.checkNotNullParameter("ImportLinksViewModel.readFile(). LINES LINKS ", "message");
                } catch (Exception ignored) {
                }
                count = validLinks;
            }
            // count is non-null here only when the view model was present.
            Intrinsics.checkNotNull(count);
            int validCount = count.intValue();
            fragment.linesOpenFile = validCount;
            // For example, a file of 10 lines with 3 URLs gives linesOpenFile 3 and step 2.
            if (validCount == 0) {
                fragment.stateView = ImportLinksFragment.STATE_ERROR;
            } else {
                fragment.stateView = 2;
            }
            fragment.updateStepViews();
        }
    }
}
