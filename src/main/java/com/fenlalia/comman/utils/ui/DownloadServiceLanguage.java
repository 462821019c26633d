/*
 * Handles each request on the IntentService's worker thread: reads the URL and name extras,
 * streams the response into a ".part" file and renames it onto the target only after the whole
 * body is written. Any IOException, including a non-200 status or a failed rename, deletes the
 * partial file and is only logged.
 */
package com.fenlalia.comman.utils.ui;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.fenlalia.R;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one language file ("urlpath") into the language folder the splash screen reads
 * (external storage + Tags.FOLDERPATH + app name + "/" + folder_name_lang), under "filename".
 * The file is written beside it first and renamed when complete, so a failed download leaves the
 * old file in place.
 */
public class DownloadServiceLanguage extends IntentService {

    public DownloadServiceLanguage() {
        super("DownloadServiceLanguage");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String urlPath = intent.getStringExtra("urlpath");
        String fileName = intent.getStringExtra("filename");
        File folder = new File(Environment.getExternalStorageDirectory() + Tags.FOLDERPATH
                + getString(R.string.app_name) + "/" + getString(R.string.folder_name_lang));
        File file = new File(folder, fileName);
        File partFile = new File(folder, fileName + ".part");
        HttpURLConnection connection = null;
        try {
            // The result is ignored; it is false when the folder already exists.
            folder.mkdirs();
            connection = (HttpURLConnection) new URL(urlPath).openConnection();
            // Any status but 200 fails before a byte is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partFile);
            try {
                byte[] buffer = new byte[4096];
                int read;
                // Copies in 4 KB chunks until read returns -1 at end of stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            // The target is touched only here, so readers never see a half-written file.
            if (!partFile.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            Utility.debugger("jvs language file saved " + file);
        } catch (IOException e) {
            // Removes whatever was written so far; the old file remains.
            partFile.delete();
            Utility.debugger("jvs language file " + urlPath + " not downloaded: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
