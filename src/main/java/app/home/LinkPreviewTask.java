package app.home;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.CookieManager;

import app.data.links.LinksEntity;
import app.data.links.TabLinksEntity;
import app.util.AppLogger;
import app.util.BitmapUtils;
import app.util.ShortLinkHosts;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.jsoup.Jsoup;
import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Runnable: download the HTML page, extract title/description/image, fetch favicon,
 * and persist links/tabLinks rows.
 */
public final class LinkPreviewTask implements Runnable {
    public final String $sharedText;
    public final HomeViewModel this$0;
    public final Ref.IntRef $resultProcess;

    public LinkPreviewTask(final String $sharedText, HomeViewModel tthis$0, final Ref.IntRef $resultProcess) {
        this.$sharedText = $sharedText;
        this.this$0 = tthis$0;
        this.$resultProcess = $resultProcess;
    }

    /**
     * Does network and database work synchronously, so it must run off the main thread. A tab row
     * and a link row are written even when the page cannot be fetched. $resultProcess becomes -1
     * if no document was obtained, and 0 if title, og:description, og:image or favicon is missing.
     * Otherwise it keeps the caller's value.
     */
    @Override
    public void run() {
        final String $sharedText = this.$sharedText;
        final HomeViewModel viewModel = this.this$0;
        final Ref.IntRef $resultProcess = this.$resultProcess;
        final AppLogger.LogLevel debug = AppLogger.LogLevel.DEBUG;
        Intrinsics.checkNotNullParameter((Object)$sharedText, "$sharedText");
        Intrinsics.checkNotNullParameter((Object)viewModel, "this$0");
        Intrinsics.checkNotNullParameter((Object)$resultProcess, "$resultProcess");
        AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). sharedText: ", (Object)$sharedText), debug);
        final URL url;
        try {
            // A malformed shared text is rethrown unchecked and ends the task before anything is
            // stored.
            url = new URL($sharedText);
        }
        catch (final MalformedURLException ex) {
            throw LinkPreviewTask.<RuntimeException>sneakyThrow(ex);
        }
        String host = url.getHost();
        Intrinsics.checkNotNullExpressionValue((Object)host, "url.host");
        AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). original host: ", (Object)host), debug);
        final Map<String, String> hosts = ShortLinkHosts.hostMap;
        // The patched host replaces the original for the cookie lookup, the /favicon.ico URL,
        // host-relative icon URLs and the tab row. The page itself is still requested from the
        // shared text.
        if (hosts.containsKey(host)) {
            host = String.valueOf(hosts.get(host));
            AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). host patched: ", (Object)host), debug);
        }
        final CookieManager instance = CookieManager.getInstance();
        Intrinsics.checkNotNullExpressionValue((Object)instance, "getInstance()");
        String cookie = "";
        if (instance.hasCookies()) {
            try {
                final StringBuilder sb = new StringBuilder();
                sb.append(url.getProtocol());
                sb.append("://");
                sb.append(host);
                cookie = instance.getCookie(sb.toString());
                // A null cookie fails this check and lands in the catch, which resets it to an
                // empty string.
                Intrinsics.checkNotNullExpressionValue((Object)cookie, "cookieManager.getCookie(url.protocol + \"://\" + host)");
                AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). cookie length: ", (Object)cookie.length()), debug);
            }
            catch (final Exception ex) {
                // getCookie() returns null when the host has no cookie
                if (cookie == null) {
                    cookie = "";
                }
                Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeViewModel.processHTML(). cookie is null: ", (Object)cookie), "message");
            }
        }
        else {
            AppLogger.log("HomeViewModel.processHTML(). cookie: NO cookies", debug);
        }
        final HashMap hashMap = new HashMap();
        // An empty cookie string sends an empty cookie map.
        if (cookie.length() > 0) {
            try {
                final Iterator<String> iterator = (Iterator<String>)StringsKt.split((CharSequence)cookie, new String[] { ";" }, false, 0).iterator();
                while (iterator.hasNext()) {
                    final List<String> parts = StringsKt.split((CharSequence)iterator.next(), new String[] { "=" }, false, 2);
                    if (parts.size() > 1) {
                        // A piece with two parts stores the first as key and the second as value.
                        // A single part is stored with an empty value, and a repeated key keeps
                        // the last value.
                        hashMap.put(parts.get(0), parts.get(1));
                    }
                    else if (parts.size() == 1) {
                        hashMap.put(parts.get(0), "");
                    }
                }
            }
            catch (final Exception ex2) {
                // A failure keeps whatever entries were added before it.
                Intrinsics.stringPlus("HomeViewModel.processHTML(). WARN Map Cookies: ", (Object)hashMap);
            }
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeViewModel.processHTML(). Map Cookies: ", (Object)hashMap), "message");
        }
        String url2;
        try {
            final HttpConnection connection = (HttpConnection)Jsoup.connect($sharedText);
            connection.timeout(30000);
            connection.userAgent("Mozilla/5.0");
            connection.cookies(hashMap);
            connection.followRedirects(true);
            // The URL reported after this request is used both for the page fetch and as the
            // stored link URL. On any failure the shared text is used instead.
            url2 = connection.execute().url().toExternalForm();
            Intrinsics.checkNotNullExpressionValue((Object)url2, "connect(sharedText).timeout(30000).userAgent(\"Mozilla/5.0\").cookies(mapCookies).followRedirects(true).execute().url().toExternalForm()");
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeViewModel.processHTML(). redirectUrl: ", (Object)url2), "message");
            Intrinsics.checkNotNullParameter(debug, "levels");
        }
        catch (final Exception ex3) {
            url2 = $sharedText;
        }
        Document doc;
        try {
            final HttpConnection connection2 = (HttpConnection)Jsoup.connect(url2);
            connection2.timeout(30000);
            connection2.userAgent("Mozilla/5.0");
            connection2.cookies(hashMap);
            doc = connection2.get();
        }
        catch (final Exception ex4) {
            doc = null;
        }
        // The second attempt runs only when the first left doc null. If it fails too, doc stays
        // null and the result is -1.
        if (doc == null) {
            try {
                final HttpConnection connection3 = (HttpConnection)Jsoup.connect(url2);
                connection3.timeout(30000);
                connection3.userAgent("Mozilla/5.0");
                connection3.cookies(hashMap);
                doc = connection3.post();
            }
            catch (final Exception ex5) {
                Log.e("My Shared Links", "HomeViewModel.processHTML(). ERROR POST ", (Throwable)ex5);
            }
        }
        String title = "";
        String description = null;
        String ogDescription = null;
        byte[] faviconBytes = null;
        byte[] ogImageBytes = null;
        if (doc != null) {
            // A page without a title element gives an empty title, which leaves
            // linksEntity.title unset.
            title = doc.title();
            Intrinsics.checkNotNullExpressionValue((Object)title, "doc.title()");
            final Elements metas = doc.getElementsByTag("meta");
            Intrinsics.checkNotNullExpressionValue((Object)metas, "doc.getElementsByTag(\"meta\")");
            String urlOgImage = "";
            final Iterator<Element> iterator2 = metas.iterator();
            while (iterator2.hasNext()) {
                final Element meta = iterator2.next();
                AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML() meta ", (Object)meta), debug);
                // areEqual is an exact, case-sensitive comparison, so only the spellings below
                // match, but for the description meta's name, matched in any case. When several
                // metas match, the last one wins.
                if (Intrinsics.areEqual((Object)meta.attr("property"), (Object)"og:image")) {
                    urlOgImage = meta.attr("content");
                    Intrinsics.checkNotNullExpressionValue((Object)urlOgImage, "meta.attr(\"content\")");
                    AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). urlOgImage: ", (Object)urlOgImage), debug);
                }
                if (Intrinsics.areEqual((Object)meta.attr("property"), (Object)"Description") || meta.attr("name").equalsIgnoreCase("description")) {
                    description = meta.attr("content");
                    AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). description: ", (Object)description), debug);
                }
                if (Intrinsics.areEqual((Object)meta.attr("property"), (Object)"og:description")) {
                    ogDescription = meta.attr("content");
                    AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). ogDdescription: ", (Object)ogDescription), debug);
                }
                if (Intrinsics.areEqual((Object)meta.attr("property"), (Object)"og:title")) {
                    final String title3 = meta.attr("content");
                    // Each differing og:title is appended: the title "News" with og:title "Top
                    // story" becomes "News - Top story". An identical og:title adds nothing.
                    if (!Intrinsics.areEqual((Object)title, (Object)title3)) {
                        final StringBuilder sb3 = new StringBuilder();
                        sb3.append(title);
                        sb3.append(" - ");
                        sb3.append(title3);
                        title = sb3.toString();
                    }
                    AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). title: ", (Object)title), debug);
                }
            }
            Bitmap faviconBitmap;
            try {
                final StringBuilder sb4 = new StringBuilder();
                sb4.append(url.getProtocol());
                sb4.append("://");
                // Built from the patched host, not the host in the shared text, plus the shared URL's port.
                sb4.append(url.getPort() == -1 ? host : host + ":" + url.getPort());
                sb4.append("/favicon.ico");
                final String s5 = sb4.toString();
                Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeViewModel.processHTML(). ImageFavicon URL: ", (Object)s5), "message");
                Intrinsics.checkNotNullParameter(debug, "levels");
                faviconBitmap = BitmapUtils.fetchBitmap(s5);
                Intrinsics.checkNotNull((Object)faviconBitmap);
            }
            catch (final Exception ex6) {
                faviconBitmap = null;
            }
            if (faviconBitmap != null) {
                try {
                    // Scaling uses viewModel.iconSize. A failure while scaling or encoding leaves
                    // faviconBytes null, so the link-tag search below still runs.
                    faviconBitmap = BitmapUtils.scaleBitmap(faviconBitmap, viewModel.iconSize);
                    Intrinsics.checkNotNull((Object)faviconBitmap);
                    faviconBytes = BitmapUtils.toPngBytes(faviconBitmap);
                }
                catch (final Exception ex) {}
            }
            // Only tried when /favicon.ico gave no bytes. Only links whose rel equals "icon"
            // exactly qualify, and once one yields bytes the rest are skipped.
            if (faviconBytes == null) {
                final Elements links = doc.getElementsByTag("link");
                Intrinsics.checkNotNullExpressionValue((Object)links, "doc.getElementsByTag(\"link\")");
                Intrinsics.checkNotNullParameter(links, "$this$asReversed");
                final Iterator iterator3 = CollectionsKt.asReversed(links).iterator();
                while (iterator3.hasNext()) {
                    final Element link = (Element)iterator3.next();
                    AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML() link ", (Object)link), debug);
                    if (faviconBytes == null && Intrinsics.areEqual((Object)link.attr("rel"), (Object)"icon")) {
                        final String urlFavicon = link.attr("href");
                        Intrinsics.checkNotNullExpressionValue((Object)urlFavicon, "link.attr(\"href\")");
                        AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). urlFavicon: ", (Object)urlFavicon), debug);
                        // The href is tried as is, then with the page's protocol, then relative to the host.
                        if (urlFavicon.length() > 0) {
                            Bitmap fetched;
                            try {
                                fetched = BitmapUtils.fetchBitmap(urlFavicon);
                                Intrinsics.checkNotNull((Object)fetched);
                            }
                            catch (final Exception ex7) {
                                fetched = null;
                            }
                            if (fetched != null) {
                                faviconBitmap = fetched;
                                try {
                                    faviconBitmap = BitmapUtils.scaleBitmap(faviconBitmap, viewModel.iconSize);
                                    Intrinsics.checkNotNull((Object)faviconBitmap);
                                    faviconBytes = BitmapUtils.toPngBytes(faviconBitmap);
                                }
                                catch (final Exception ex) {}
                            }
                        }
                        if (faviconBytes == null && urlFavicon.length() > 0) {
                            Bitmap fetched;
                            try {
                                // A protocol-relative href starting with "//" becomes a full URL
                                // here by prefixing the page's protocol and a colon.
                                fetched = BitmapUtils.fetchBitmap(Intrinsics.stringPlus(url.getProtocol() + ":", (Object)urlFavicon));
                                Intrinsics.checkNotNull((Object)fetched);
                            }
                            catch (final Exception ex8) {
                                fetched = null;
                            }
                            if (fetched != null) {
                                faviconBitmap = fetched;
                                try {
                                    faviconBitmap = BitmapUtils.scaleBitmap(faviconBitmap, viewModel.iconSize);
                                    Intrinsics.checkNotNull((Object)faviconBitmap);
                                    faviconBytes = BitmapUtils.toPngBytes(faviconBitmap);
                                }
                                catch (final Exception ex) {}
                            }
                        }
                        if (faviconBytes == null && urlFavicon.length() > 0) {
                            Bitmap fetched;
                            try {
                                final StringBuilder sb5 = new StringBuilder();
                                sb5.append(url.getProtocol());
                                sb5.append("://");
                                sb5.append(url.getPort() == -1 ? host : host + ":" + url.getPort());
                                // Covers a host-relative href such as "/icon.png", which needs its
                                // leading slash to join the host.
                                sb5.append(urlFavicon);
                                fetched = BitmapUtils.fetchBitmap(sb5.toString());
                                Intrinsics.checkNotNull((Object)fetched);
                            }
                            catch (final Exception ex9) {
                                fetched = null;
                            }
                            if (fetched != null) {
                                faviconBitmap = fetched;
                                try {
                                    faviconBitmap = BitmapUtils.scaleBitmap(faviconBitmap, viewModel.iconSize);
                                    Intrinsics.checkNotNull((Object)faviconBitmap);
                                    faviconBytes = BitmapUtils.toPngBytes(faviconBitmap);
                                }
                                catch (final Exception ex) {}
                            }
                        }
                    }
                }
            }
            Bitmap ogImageBitmap = null;
            // Without an og:image meta no image is fetched and ogImageBytes stays null.
            if (urlOgImage.length() > 0) {
                try {
                    ogImageBitmap = BitmapUtils.fetchBitmap(urlOgImage);
                    Intrinsics.checkNotNull((Object)ogImageBitmap);
                }
                catch (final Exception ex) {
                    ogImageBitmap = null;
                }
                if (ogImageBitmap != null) {
                    try {
                        ogImageBitmap = BitmapUtils.scaleBitmap(ogImageBitmap, viewModel.iconSize);
                        Intrinsics.checkNotNull((Object)ogImageBitmap);
                        ogImageBytes = BitmapUtils.toPngBytes(ogImageBitmap);
                    }
                    catch (final Exception ex) {}
                }
            }
            // This check can only lower the result to 0. When everything is present, the value set
            // by the caller is kept.
            if (faviconBytes == null || ogImageBytes == null || ogDescription == null || ogDescription.length() == 0
                    || title.length() == 0) {
                $resultProcess.element = 0;
            }
        }
        else {
            $resultProcess.element = -1;
        }
        // There is one tab row per patched host. A new tab gets whatever favicon bytes were found,
        // possibly null.
        TabLinksEntity tabLinksEntity = viewModel.tabLinksDao.getTabByName(host);
        if (tabLinksEntity == null) {
            tabLinksEntity = new TabLinksEntity();
            tabLinksEntity.name = host;
            tabLinksEntity.icon = faviconBytes;
            final List<Long> ids = viewModel.tabLinksDao.insertAll(tabLinksEntity);
            if (ids != null && !ids.isEmpty()) {
                // The new tab's id comes from the first returned row id. linksEntity.tabId reads
                // it below.
                tabLinksEntity.id = ids.get(0);
            }
        }
        else {
            final byte[] icon = tabLinksEntity.icon;
            // Icons are compared only by byte length. A new icon of the same size does not
            // replace the stored one, and no icon found keeps it.
            if (faviconBytes != null && !Intrinsics.areEqual((Object)(icon == null ? null : Integer.valueOf(icon.length)), (Object)Integer.valueOf(faviconBytes.length))) {
                tabLinksEntity.icon = faviconBytes;
                viewModel.tabLinksDao.updateAll(tabLinksEntity);
            }
        }
        AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). tabLinksEntity: ", (Object)tabLinksEntity), debug);
        final LinksEntity linksEntity = new LinksEntity();
        if (title.length() > 0) {
            String b;
            // Titles are capped at their first 500 characters, and descriptions below at 1000.
            if (title.length() > 500) {
                final String substring = title.substring(0, 500);
                Intrinsics.checkNotNullExpressionValue((Object)substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                b = StringsKt.trim((CharSequence)substring).toString();
            }
            else {
                b = StringsKt.trim((CharSequence)title).toString();
            }
            linksEntity.title = b;
        }
        String text;
        // og:description is preferred. The "Description" meta is used only when og:description is
        // missing or empty, and with neither the description is null.
        if (ogDescription != null && ogDescription.length() != 0) {
            if (ogDescription.length() > 1000) {
                final String substring2 = ogDescription.substring(0, 1000);
                Intrinsics.checkNotNullExpressionValue((Object)substring2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                ogDescription = substring2;
            }
            text = StringsKt.trim((CharSequence)ogDescription).toString();
        }
        else if (description == null || description.length() == 0) {
            text = null;
        }
        else {
            if (description.length() > 1000) {
                final String substring3 = description.substring(0, 1000);
                Intrinsics.checkNotNullExpressionValue((Object)substring3, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                description = substring3;
            }
            text = StringsKt.trim((CharSequence)description).toString();
        }
        linksEntity.description = text;
        linksEntity.icon = ogImageBytes;
        linksEntity.link = url2;
        linksEntity.timesVisited = 0;
        linksEntity.tabId = tabLinksEntity.id;
        viewModel.linksDao.insertAll(linksEntity);
        AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). linksEntity: ", (Object)linksEntity), debug);
    }

    // Rethrows a checked exception unchanged from run().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original checked exception propagates.
        // The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
