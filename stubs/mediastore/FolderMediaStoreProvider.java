/*
 * Stand-in for the device's photo store (the MediaStore content provider, authority "media"): it
 * serves the image files of one folder as MediaStore images. The folder is the system property
 * picklight.photos, or the one given to setFolder before the provider is created. Under Robolectric:
 *   System.setProperty("picklight.photos", "/path/to/photos");
 *   Robolectric.setupContentProvider(FolderMediaStoreProvider.class, MediaStore.AUTHORITY);
 * Rows (_id, _display_name, date_added, date_modified, _data, mime_type, _size) are read from the
 * folder on every call into an in-memory SQLite table, so the callers' projections, selections,
 * arguments and sort orders run as SQL; _id is a CRC32 of the file name, so it stays the same
 * across runs. Images open read-only (openFile); a thumbnail (loadThumbnail) is the image file
 * itself, which the decoder scales to the asked size; queries on the thumbnails URI run on a view over
 * the images with image_id (the image's _id), kind (1) and _data (the image file itself). delete
 * removes the files. A watcher thread
 * notifies observers of the images URI when the folder's listing changes.
 * createDeleteRequest (API 30+) gets a PendingIntent; the system's confirmation is confirmDeletes().
 */
package mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

public class FolderMediaStoreProvider extends ContentProvider {
    private static File folder;
    private static final List<Uri> pendingDeletes = new ArrayList<>();
    private SQLiteDatabase db;
    private String lastListing = "";

    public static void setFolder(File photos) {
        folder = photos;
    }

    private static File folder() {
        if (folder == null) {
            String path = System.getProperty("picklight.photos");
            folder = new File(path != null ? path : "photos");
        }
        return folder;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, date_added INTEGER, date_modified INTEGER, _data TEXT, mime_type TEXT, _size INTEGER)");
        db.execSQL("CREATE VIEW thumbnails AS SELECT _id, _id AS image_id, 1 AS kind, _data FROM images");
        lastListing = listing();
        Thread watcher = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                checkForChanges();
            }
        }, "photo-folder-watcher");
        watcher.setDaemon(true);
        watcher.start();
        return true;
    }

    /** Notifies the images URI's observers if files were added or removed since the last look. */
    public synchronized void checkForChanges() {
        String now = listing();
        if (!now.equals(lastListing)) {
            lastListing = now;
            getContext().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        }
    }

    private static File[] images() {
        File[] files = folder().listFiles(f -> f.isFile() && mimeType(f.getName()) != null);
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private static String listing() {
        StringBuilder builder = new StringBuilder();
        for (File f : images()) builder.append(f.getName()).append('\n');
        return builder.toString();
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".bmp")) return "image/bmp";
        return null;
    }

    static long idOf(String name) {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    /** Reloads the table from the folder. */
    private synchronized void refresh() {
        db.beginTransaction();
        try {
            db.delete("images", null, null);
            for (File f : images()) {
                ContentValues row = new ContentValues();
                row.put("_id", idOf(f.getName()));
                row.put("_display_name", f.getName());
                row.put("date_added", f.lastModified() / 1000);
                row.put("date_modified", f.lastModified() / 1000);
                row.put("_data", f.getAbsolutePath());
                row.put("mime_type", mimeType(f.getName()));
                row.put("_size", f.length());
                db.insert("images", null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The selection, narrowed to the row when the URI names one (…/images/media/42). */
    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if (!last.matches("\\d+")) return selection;
        String byId = "_id = " + Long.parseLong(last);
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        refresh();
        String table = uri.getPath() != null && uri.getPath().contains("thumbnails") ? "thumbnails" : "images";
        return db.query(table, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    private synchronized File fileOf(Uri uri) throws FileNotFoundException {
        refresh();
        try (Cursor c = db.query("images", new String[]{"_data"}, where(uri, null), null, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException("No image " + uri);
            return new File(c.getString(0));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        try {
            return mimeType(fileOf(uri).getName());
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        refresh();
        int deleted = 0;
        try (Cursor c = db.query("images", new String[]{"_data"}, where(uri, selection), selectionArgs, null, null, null)) {
            while (c.moveToNext()) {
                if (new File(c.getString(0)).delete()) deleted++;
            }
        }
        if (deleted > 0) checkForChanges();
        return deleted;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) return super.call(method, arg, extras);
        ClipData clip = extras.getParcelable("clip_data");
        synchronized (pendingDeletes) {
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) pendingDeletes.add(clip.getItemAt(i).getUri());
        }
        Intent intent = new Intent("picklight.mediastore.CONFIRM_DELETE");
        intent.setClipData(clip);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The user's "Allow" in the system's delete dialog: deletes the images of the pending requests. */
    public static int confirmDeletes(android.content.ContentResolver resolver) {
        List<Uri> uris;
        synchronized (pendingDeletes) {
            uris = new ArrayList<>(pendingDeletes);
            pendingDeletes.clear();
        }
        int deleted = 0;
        for (Uri uri : uris) deleted += resolver.delete(uri, null, null);
        return deleted;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The photo folder is read-only here");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The photo folder is read-only here");
    }
}
