/*
 * Registers a ContentProvider under the media store authority that keeps images as .jpg files in a
 * temporary folder. Each file is named by the last path segment of its row URI. insert only hands
 * out an id; the file comes into being when a caller opens that URI for writing through openFile.
 * query then reports the file's path in the DATA column. Ids come from how many files the folder
 * holds, so each insert must be followed by a write before the next insert, or both get the same
 * id.
 */
package com.ixmenia.uniflea.activities;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The phone's media store for tests: an inserted image gets a file, which it is written to and
 * whose path the DATA column gives back. install() registers it under the "media" authority.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Created in onCreate, which must run before any other method; every row's file lives here.
     */
    private File folder;

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        try {
            // createTempFile only yields a unique name: the file is deleted and a directory of the
            // same name made in its place, and false is returned if either step fails.
            folder = File.createTempFile("media", "");
            return folder.delete() && folder.mkdir();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ids are one past the file count: with 1.jpg and 2.jpg present, the returned URI ends in
        // 3. Nothing is written here.
        return ContentUris.withAppendedId(uri, folder.list().length + 1);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
        cursor.addRow(new Object[]{file(uri).getPath()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports one row changed without touching any file.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 0 when the file was never written or is already gone.
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    private File file(Uri uri) {
        return new File(folder, uri.getLastPathSegment() + ".jpg");
    }
}
