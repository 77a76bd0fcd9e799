/*
 * Builds a saved link from a shared URL string in one pass on the calling thread. It resolves the
 * host, mapping short-link hosts, and gathers WebView cookies for it. It then follows redirects,
 * fetches the page by GET with a POST fallback, and scrapes metadata and images with Jsoup. The
 * scraped values feed two DAO writes on the view model: a tab row looked up by host name, and a
 * link row pointing to that tab's id. resultProcess is a shared Ref, so the caller that owns it
 * reads the outcome once run finishes.
 */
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

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Runnable: download the HTML page, extract title/description/image, fetch favicon,
 * and persist links/tabLinks rows.
 */
public final class LinkPreviewTask implements Runnable {
    /**
     * Must parse as a java.net.URL, or run fails at once, before any row is written.
     */
    public final String sharedText;
    /**
     * Supplies the tab and link DAOs and the iconSize every fetched image is scaled to.
     */
    public final HomeViewModel viewModel;
    /**
     * Passed by reference so the outcome written in run is visible to the caller after it
     * completes.
     */
    public final Ref.IntRef resultProcess;

    public LinkPreviewTask(final String sharedText, HomeViewModel viewModel, final Ref.IntRef resultProcess) {
        this.sharedText = sharedText;
        this.viewModel = viewModel;
        this.resultProcess = resultProcess;
    }

    /**
     * Does network and database work synchronously, so it must run off the main thread. A tab row
     * and a link row are written even when the page cannot be fetched. resultProcess becomes -1
     * if no document was obtained, and 0 if title, og:description, og:image or favicon is missing.
     * Otherwise it keeps the caller's value.
     */
    @Override
    public void run() {
        final AppLogger.LogLevel debug = AppLogger.LogLevel.DEBUG;
        Intrinsics.checkNotNullParameter(sharedText, "$sharedText");
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(resultProcess, "$resultProcess");
        AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). sharedText: ", sharedText), debug);
        final URL url;
        try {
            url = new URL(sharedText);
        }
        catch (final MalformedURLException ex) {
            // sneakyThrow rethrows the checked MalformedURLException without wrapping it, so run
            // ends with no tab or link saved.
            throw LinkPreviewTask.<RuntimeException>sneakyThrow(ex);
        }
        String host = url.getHost();
        Intrinsics.checkNotNullExpressionValue(host, "url.host");
        AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). original host: ", host), debug);
        // The patched host is used later for the cookie lookup, the favicon URL and the tab name,
        // while every page request still goes to sharedText or its redirect target.
        final Map<String, String> hosts = ShortLinkHosts.hostMap;
        if (hosts.containsKey(host)) {
            host = String.valueOf(hosts.get(host));
            AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). host patched: ", host), debug);
        }
        // CookieManager is the WebView cookie store, so cookies held by the app's WebView for this
        // host travel with the page requests.
        final CookieManager cookieManager = CookieManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(cookieManager, "getInstance()");
        String cookie = "";
        if (cookieManager.hasCookies()) {
            try {
                // The lookup key is protocol and host only, with no port or path.
                cookie = cookieManager.getCookie(url.getProtocol() + "://" + host);
                Intrinsics.checkNotNullExpressionValue(cookie, "cookieManager.getCookie(url.protocol + \"://\" + host)");
                AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). cookie length: ", cookie.length()), debug);
            }
            catch (final Exception ex) {
                // getCookie() returns null when the host has no cookie
                if (cookie == null) {
                    cookie = "";
                }
                Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeViewModel.processHTML(). cookie is null: ", cookie), "message");
            }
        }
        else {
            AppLogger.log("HomeViewModel.processHTML(). cookie: NO cookies", debug);
        }
        final HashMap<String, String> mapCookies = new HashMap<>();
        // Without a cookie string the map stays empty and the requests carry no cookies.
        if (cookie.length() > 0) {
            try {
                // Split on ';' with no trimming: "a=1; b=2=3; c" gives "a=1", " b=2=3" and " c",
                // so every key after the first keeps its leading space.
                final Iterator<String> iterator = StringsKt.split(cookie, new String[] { ";" }, false, 0).iterator();
                while (iterator.hasNext()) {
                    // Limit 2 keeps any further '=' inside the value: " b=2=3" becomes key " b",
                    // value "2=3", and a bare " c" maps to "". A repeated name overwrites the
                    // earlier value.
                    final List<String> parts = StringsKt.split(iterator.next(), new String[] { "=" }, false, 2);
                    if (parts.size() > 1) {
                        mapCookies.put(parts.get(0), parts.get(1));
                    }
                    else if (parts.size() == 1) {
                        mapCookies.put(parts.get(0), "");
                    }
                }
            }
            catch (final Exception ex) {
                Intrinsics.stringPlus("HomeViewModel.processHTML(). WARN Map Cookies: ", mapCookies);
            }
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeViewModel.processHTML(). Map Cookies: ", mapCookies), "message");
        }
        String redirectUrl;
        try {
            // This first request only discovers the final URL after redirects, and its body is
            // discarded.
            final Connection connection = Jsoup.connect(sharedText);
            // Each page request may wait 30000 ms, so the redirect, GET and POST attempts can
            // block for up to 90 s before any image is fetched.
            connection.timeout(30000);
            connection.userAgent("Mozilla/5.0");
            connection.cookies(mapCookies);
            connection.followRedirects(true);
            redirectUrl = connection.execute().url().toExternalForm();
            Intrinsics.checkNotNullExpressionValue(redirectUrl, "connect(sharedText).timeout(30000).userAgent(\"Mozilla/5.0\").cookies(mapCookies).followRedirects(true).execute().url().toExternalForm()");
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeViewModel.processHTML(). redirectUrl: ", redirectUrl), "message");
            Intrinsics.checkNotNullParameter(debug, "levels");
        }
        catch (final Exception ex) {
            // Any failure falls back to the shared text, so the GET and POST below still have a
            // target.
            redirectUrl = sharedText;
        }
        Document doc;
        try {
            final Connection connection = Jsoup.connect(redirectUrl);
            connection.timeout(30000);
            connection.userAgent("Mozilla/5.0");
            connection.cookies(mapCookies);
            // Any exception here, including an HTTP error status, leaves doc null and triggers the
            // POST retry.
            doc = connection.get();
        }
        catch (final Exception ex) {
            doc = null;
        }
        if (doc == null) {
            try {
                final Connection connection = Jsoup.connect(redirectUrl);
                connection.timeout(30000);
                connection.userAgent("Mozilla/5.0");
                connection.cookies(mapCookies);
                doc = connection.post();
            }
            catch (final Exception ex) {
                // When POST also fails, doc stays null, nothing is scraped and resultProcess
                // becomes -1 below.
                Log.e("My Shared Links", "HomeViewModel.processHTML(). ERROR POST ", ex);
            }
        }
        // title starts empty rather than null, so its length can be checked and it can be saved
        // even without a document.
        String title = "";
        String description = null;
        String ogDescription = null;
        byte[] faviconBytes = null;
        byte[] ogImageBytes = null;
        if (doc != null) {
            title = doc.title();
            Intrinsics.checkNotNullExpressionValue(title, "doc.title()");
            final Elements metas = doc.getElementsByTag("meta");
            Intrinsics.checkNotNullExpressionValue(metas, "doc.getElementsByTag(\"meta\")");
            String urlOgImage = "";
            final Iterator<Element> metaIterator = metas.iterator();
            while (metaIterator.hasNext()) {
                final Element meta = metaIterator.next();
                AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML() meta ", meta), debug);
                // areEqual is an exact, case-sensitive comparison, so only the spellings below
                // match, but for the description meta's name, matched in any case. When several
                // metas match, the last one wins.
                if (Intrinsics.areEqual(meta.attr("property"), "og:image")) {
                    urlOgImage = meta.attr("content");
                    Intrinsics.checkNotNullExpressionValue(urlOgImage, "meta.attr(\"content\")");
                    AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). urlOgImage: ", urlOgImage), debug);
                }
                if (Intrinsics.areEqual(meta.attr("property"), "Description") || meta.attr("name").equalsIgnoreCase("description")) {
                    description = meta.attr("content");
                    AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). description: ", description), debug);
                }
                if (Intrinsics.areEqual(meta.attr("property"), "og:description")) {
                    ogDescription = meta.attr("content");
                    AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). ogDdescription: ", ogDescription), debug);
                }
                // og:title is appended to the page title unless identical: title "Home" with
                // og:title "Site" gives "Home - Site". Each further og:title meta appends again.
                if (Intrinsics.areEqual(meta.attr("property"), "og:title")) {
                    final String ogTitle = meta.attr("content");
                    if (!Intrinsics.areEqual(title, ogTitle)) {
                        title = title + " - " + ogTitle;
                    }
                    AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). title: ", title), debug);
                }
            }
            Bitmap faviconBitmap;
            try {
                // Built from the patched host, not the host in the shared text, plus the shared URL's port.
                final String faviconUrl = url.getProtocol() + "://"
                        + (url.getPort() == -1 ? host : host + ":" + url.getPort())
                        + "/favicon.ico";
                Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeViewModel.processHTML(). ImageFavicon URL: ", faviconUrl), "message");
                Intrinsics.checkNotNullParameter(debug, "levels");
                faviconBitmap = BitmapUtils.fetchBitmap(faviconUrl);
                // checkNotNull turns a null fetch result into an exception that the catch maps
                // back to null. Every image fetch below repeats this pattern.
                Intrinsics.checkNotNull(faviconBitmap);
            }
            catch (final Exception ex) {
                faviconBitmap = null;
            }
            if (faviconBitmap != null) {
                try {
                    // Scaling uses viewModel.iconSize. A failure while scaling or encoding leaves
                    // faviconBytes null, so the link-tag search below still runs.
                    faviconBitmap = BitmapUtils.scaleBitmap(faviconBitmap, viewModel.iconSize);
                    Intrinsics.checkNotNull(faviconBitmap);
                    faviconBytes = BitmapUtils.toPngBytes(faviconBitmap);
                }
                catch (final Exception ex) {}
            }
            // The <link> tags are searched only when /favicon.ico gave no usable bytes. They are
            // walked from last to first, and the first rel="icon" that yields bytes wins; later
            // tags are still logged but skipped.
            if (faviconBytes == null) {
                final Elements links = doc.getElementsByTag("link");
                Intrinsics.checkNotNullExpressionValue(links, "doc.getElementsByTag(\"link\")");
                Intrinsics.checkNotNullParameter(links, "$this$asReversed");
                final Iterator<Element> linkIterator = CollectionsKt.asReversed(links).iterator();
                while (linkIterator.hasNext()) {
                    final Element link = linkIterator.next();
                    AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML() link ", link), debug);
                    // rel must equal "icon" exactly, so values such as "shortcut icon" do not
                    // match.
                    if (faviconBytes == null && Intrinsics.areEqual(link.attr("rel"), "icon")) {
                        final String urlFavicon = link.attr("href");
                        Intrinsics.checkNotNullExpressionValue(urlFavicon, "link.attr(\"href\")");
                        AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). urlFavicon: ", urlFavicon), debug);
                        // The href is tried as is, then with the page's protocol, then relative to the host.
                        if (urlFavicon.length() > 0) {
                            Bitmap fetched;
                            try {
                                fetched = BitmapUtils.fetchBitmap(urlFavicon);
                                Intrinsics.checkNotNull(fetched);
                            }
                            catch (final Exception ex) {
                                fetched = null;
                            }
                            if (fetched != null) {
                                faviconBitmap = fetched;
                                try {
                                    faviconBitmap = BitmapUtils.scaleBitmap(faviconBitmap, viewModel.iconSize);
                                    Intrinsics.checkNotNull(faviconBitmap);
                                    faviconBytes = BitmapUtils.toPngBytes(faviconBitmap);
                                }
                                catch (final Exception ex) {}
                            }
                        }
                        if (faviconBytes == null && urlFavicon.length() > 0) {
                            Bitmap fetched;
                            try {
                                fetched = BitmapUtils.fetchBitmap(Intrinsics.stringPlus(url.getProtocol() + ":", urlFavicon));
                                Intrinsics.checkNotNull(fetched);
                            }
                            catch (final Exception ex) {
                                fetched = null;
                            }
                            if (fetched != null) {
                                faviconBitmap = fetched;
                                try {
                                    faviconBitmap = BitmapUtils.scaleBitmap(faviconBitmap, viewModel.iconSize);
                                    Intrinsics.checkNotNull(faviconBitmap);
                                    faviconBytes = BitmapUtils.toPngBytes(faviconBitmap);
                                }
                                catch (final Exception ex) {}
                            }
                        }
                        if (faviconBytes == null && urlFavicon.length() > 0) {
                            Bitmap fetched;
                            try {
                                // Third attempt: the href is appended right after protocol,
                                // patched host and any port, so this form fits hrefs starting with
                                // '/', such as "/img/f.png".
                                fetched = BitmapUtils.fetchBitmap(url.getProtocol() + "://"
                                        + (url.getPort() == -1 ? host : host + ":" + url.getPort())
                                        + urlFavicon);
                                Intrinsics.checkNotNull(fetched);
                            }
                            catch (final Exception ex) {
                                fetched = null;
                            }
                            if (fetched != null) {
                                faviconBitmap = fetched;
                                try {
                                    faviconBitmap = BitmapUtils.scaleBitmap(faviconBitmap, viewModel.iconSize);
                                    Intrinsics.checkNotNull(faviconBitmap);
                                    faviconBytes = BitmapUtils.toPngBytes(faviconBitmap);
                                }
                                catch (final Exception ex) {}
                            }
                        }
                    }
                }
            }
            Bitmap ogImageBitmap = null;
            // og:image is fetched only from its content as written, with no protocol or host
            // fallbacks, and is scaled to the same iconSize as the favicon.
            if (urlOgImage.length() > 0) {
                try {
                    ogImageBitmap = BitmapUtils.fetchBitmap(urlOgImage);
                    Intrinsics.checkNotNull(ogImageBitmap);
                }
                catch (final Exception ex) {
                    ogImageBitmap = null;
                }
                if (ogImageBitmap != null) {
                    try {
                        ogImageBitmap = BitmapUtils.scaleBitmap(ogImageBitmap, viewModel.iconSize);
                        Intrinsics.checkNotNull(ogImageBitmap);
                        ogImageBytes = BitmapUtils.toPngBytes(ogImageBitmap);
                    }
                    catch (final Exception ex) {}
                }
            }
            // A plain meta description does not count toward this check, though it can still fill
            // the saved description below.
            if (faviconBytes == null || ogImageBytes == null || ogDescription == null || ogDescription.length() == 0
                    || title.length() == 0) {
                resultProcess.element = 0;
            }
        }
        else {
            resultProcess.element = -1;
        }
        // Tabs are looked up by the patched host name, so a short link whose host is mapped in
        // hostMap reuses the tab of its target host.
        TabLinksEntity tabLinksEntity = viewModel.tabLinksDao.getTabByName(host);
        if (tabLinksEntity == null) {
            tabLinksEntity = new TabLinksEntity();
            tabLinksEntity.name = host;
            tabLinksEntity.icon = faviconBytes;
            // The first returned row id is copied back so the link row below can reference the new
            // tab.
            final List<Long> ids = viewModel.tabLinksDao.insertAll(tabLinksEntity);
            if (ids != null && !ids.isEmpty()) {
                tabLinksEntity.id = ids.get(0);
            }
        }
        else {
            final byte[] icon = tabLinksEntity.icon;
            // Icons are compared only by byte length. A new icon of the same size does not
            // replace the stored one, and no icon found keeps it.
            if (faviconBytes != null && !Intrinsics.areEqual(icon == null ? null : Integer.valueOf(icon.length), Integer.valueOf(faviconBytes.length))) {
                tabLinksEntity.icon = faviconBytes;
                viewModel.tabLinksDao.updateAll(tabLinksEntity);
            }
        }
        AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). tabLinksEntity: ", tabLinksEntity), debug);
        final LinksEntity linksEntity = new LinksEntity();
        if (title.length() > 0) {
            String trimmedTitle;
            // The title is cut to 500 characters before trimming, so a 600-character title with
            // leading spaces ends up shorter than 500.
            if (title.length() > 500) {
                final String cappedTitle = title.substring(0, 500);
                Intrinsics.checkNotNullExpressionValue(cappedTitle, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                trimmedTitle = StringsKt.trim(cappedTitle).toString();
            }
            else {
                // An empty title leaves linksEntity.title at its default.
                trimmedTitle = StringsKt.trim(title).toString();
            }
            linksEntity.title = trimmedTitle;
        }
        String text;
        // og:description takes priority, and the meta description is used only when og:description
        // is null or empty. Either is cut to 1000 characters, then trimmed.
        if (ogDescription != null && ogDescription.length() != 0) {
            if (ogDescription.length() > 1000) {
                ogDescription = ogDescription.substring(0, 1000);
                Intrinsics.checkNotNullExpressionValue(ogDescription, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
            text = StringsKt.trim(ogDescription).toString();
        }
        else if (description == null || description.length() == 0) {
            text = null;
        }
        else {
            if (description.length() > 1000) {
                description = description.substring(0, 1000);
                Intrinsics.checkNotNullExpressionValue(description, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
            text = StringsKt.trim(description).toString();
        }
        linksEntity.description = text;
        linksEntity.icon = ogImageBytes;
        // Stores the URL reached after redirects, or the shared text if that request failed, not
        // the host-patched form.
        linksEntity.link = redirectUrl;
        linksEntity.timesVisited = 0;
        // Ties the link to the tab found or newly inserted above.
        linksEntity.tabId = tabLinksEntity.id;
        viewModel.linksDao.insertAll(linksEntity);
        AppLogger.log(Intrinsics.stringPlus("HomeViewModel.processHTML(). linksEntity: ", linksEntity), debug);
    }

    // Rethrows a checked exception unchanged from run().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception propagates.
        // The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
