/*
 * Bitmap helpers: fetchBitmap downloads and decodes an image from a URL, scaleBitmap fits a bitmap
 * into a square while keeping its proportions, and toPngBytes encodes a bitmap as PNG bytes.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class BitmapUtils {
    public static final byte[] toPngBytes(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public static final Bitmap fetchBitmap(String url) throws IOException {
        Intrinsics.checkNotNullParameter(url, "urlMetaOgImage");
        Bitmap bitmap = null;
        // An empty URL returns null without network access; a malformed one throws
        // MalformedURLException, an IOException. The call blocks on the network, so it must run
        // off the main thread.
        if (url.length() > 0) {
            URLConnection connection = new URL(url).openConnection();
            Intrinsics.checkNotNullExpressionValue(connection, "urlOgImage.openConnection()");
            connection.addRequestProperty("User-Agent", "Mozilla/5.0");
            try (InputStream stream = connection.getInputStream()) {
                // decodeStream returns null for data it can't decode, so callers must handle null.
                bitmap = BitmapFactory.decodeStream(stream);
            }
        }
        return bitmap;
    }

    /** Scales the image so that its longer side equals the given size, keeping the aspect ratio. */
    public static final Bitmap scaleBitmap(Bitmap bitmap, int size) {
        Intrinsics.checkNotNullParameter(bitmap, "image");
        int height = size;
        float aspectRatio = ((float) bitmap.getWidth()) / bitmap.getHeight();
        // Example at size 100: 400x200 has ratio 2.0 and gives 100x50, 200x400 gives 50x100, and a
        // square takes the else branch at 100x100. The casts truncate, so 300x200 gives a height
        // of 66.
        if (aspectRatio > 1.0f) {
            height = (int) (size / aspectRatio);
        } else {
            size = (int) (size * aspectRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, size, height, true);
    }
}
