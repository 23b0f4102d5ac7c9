/*
 * Stand-in for androidx.core's FileProvider: the content provider that the manifest declares. It
 * reads its paths from the provider's android.support.FILE_PROVIDER_PATHS meta-data (the
 * external-files-path entries, the kind the app's paths file uses), gives a file below one of them
 * the URI content://<authority>/<name>/<path below that root>, and opens such a URI's file
 * read-only for the app that receives it.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private static final String META_DATA_FILE_PROVIDER_PATHS =
            "android.support.FILE_PROVIDER_PATHS";

    public static Uri getUriForFile(Context context, String authority, File file) {
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String below = pathBelow(root.getValue(), file);
            if (below != null) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .path(root.getKey() + "/" + below).build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    /** The configured roots by name, from the meta-data of the provider with this authority. */
    private static Map<String, File> roots(Context context, String authority) {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo info =
                packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser parser = info == null ? null
                : info.loadXmlMetaData(packageManager, META_DATA_FILE_PROVIDER_PATHS);
        if (parser == null) {
            throw new IllegalArgumentException(
                    "Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data for " + authority);
        }
        Map<String, File> roots = new LinkedHashMap<>();
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT;
                    type = parser.next()) {
                // Only external-files-path entries become roots here. androidx's FileProvider also
                // reads root-path, files-path, cache-path, external-path and the other external
                // tags.
                if (type == XmlPullParser.START_TAG
                        && "external-files-path".equals(parser.getName())) {
                    roots.put(parser.getAttributeValue(null, "name"),
                            new File(context.getExternalFilesDir(null),
                                    parser.getAttributeValue(null, "path")));
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException(
                    "Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
        } finally {
            parser.close();
        }
        return roots;
    }

    /** The file's canonical path below the root's, or null when it is not below the root. */
    private static String pathBelow(File root, File file) {
        try {
            String rootPath = root.getCanonicalPath() + "/";
            String path = file.getCanonicalPath();
            return path.startsWith(rootPath) ? path.substring(rootPath.length()) : null;
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        File root = segments.isEmpty() ? null
                : roots(getContext(), uri.getAuthority()).get(segments.get(0));
        if (root == null) {
            throw new FileNotFoundException("No configured root for " + uri);
        }
        File file = new File(root, TextUtils.join("/", segments.subList(1, segments.size())));
        if (pathBelow(root, file) == null) {
            throw new FileNotFoundException("Resolved path is outside the configured root: " + uri);
        }
        // The mode argument is ignored and the file always opens read-only, where androidx's
        // FileProvider opens it in the requested mode.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null here, where androidx's FileProvider gives a MIME type from the file
        // extension.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Throws here, where androidx's FileProvider answers with the display name and size.
        throw new UnsupportedOperationException("No queries");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Throws here, where androidx's FileProvider deletes the file.
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
