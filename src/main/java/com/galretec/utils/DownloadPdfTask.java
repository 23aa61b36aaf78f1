/*
 * Downloads the file at a URL to device storage on a background thread, then opens it in whichever
 * app handles its type. The caller passes three strings: the URL first, then two name parts, and
 * the file is saved as strings[2] + strings[1] + extension inside the root folder named in
 * resources. onPreExecute raises the static loading flag and shows a progress dialog.
 * doInBackground downloads the file and passes the same array on, and onPostExecute dismisses the
 * dialog and either shows a failure toast or launches the viewer. downloadFile and showIntent each
 * build the file path, so the two must stay in step.
 */
package com.galretec.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.galretec.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class DownloadPdfTask extends AsyncTask<String, Void, String[]> {

    private Activity activity;
    private String directoryLocation = null;
    private boolean downloadFailed = false;
    /**
     * Static, so one flag is shared by every task; it is set in onPreExecute and read through
     * isPdfLoading().
     */
    private static boolean isPdfLoading = true;
    public DownloadPdfTask(Activity mActivity) {
        activity = mActivity;
        directoryLocation = activity.getResources().getString(R.string.root_folder_name);
    }
    @Override
    protected void onPreExecute() {
        DownloadPdfTask.setPdfLoading(true);
        Utils.showProgressDialog(activity, false, "Loading...");
        super.onPreExecute();
    }
    @Override
    protected String[] doInBackground(String... strings) {
        downloadFile(strings);
        return strings;
    }
    @Override
    protected void onPostExecute(String[] params) {
        Utils.dismissProgressDialog();
        if (downloadFailed) {
            Toast.makeText(activity, "Unable to download the file.",
                    Toast.LENGTH_LONG).show();
        } else {
            showIntent(params);
        }
        super.onPostExecute(params);
    }

    /**
     * Method to show the pdf intent
     *
     * @param res
     */
    private void showIntent(String[] res) {

        MimeTypeMap myMime = MimeTypeMap.getSingleton();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                final Uri uri;
                // fileExt returns the extension with its leading dot, e.g. ".pdf", so substring(1)
                // gives "pdf" for the MIME lookup.
                String mimeType = myMime.getMimeTypeFromExtension(
                        fileExt(res[0].toString()).substring(1));
                // Must choose the same location as downloadFile: the external storage root up to
                // API 29 (Q), and the app's external cache directory above that.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    uri = FileProvider.getUriForFile(activity,
                            "com.galretec.drgrpublicschool.utils.GenericFileProvider",
                            new File(Environment.getExternalStorageDirectory(), directoryLocation + res[2] + res[1] + fileExt(res[0])));
                } else {
                    uri = FileProvider.getUriForFile(activity,
                            "com.galretec.drgrpublicschool.utils.GenericFileProvider",
                            new File(activity.getExternalCacheDir(), directoryLocation + res[2] + res[1] + fileExt(res[0])));
                }
                System.out.println("uri path "+uri.getPath());
                intent.setDataAndType(uri, mimeType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the viewer app open the content URI handed out by
                // FileProvider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            } catch (Exception aa) {
                Toast.makeText(activity, "No handler for this type of file.",
                        Toast.LENGTH_LONG).show();
            }

    }

    /**
     * Method to Downloading the pdf file
     *
     * @param sUrl
     */
    private void downloadFile(String[] sUrl) {
        File rootFolder = null, file = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            System.out.println("Android 10 and below");
            rootFolder = new File(Environment.getExternalStorageDirectory(), directoryLocation);
        } else {
            System.out.println("Android 11 and above");
            rootFolder = new File(activity.getExternalCacheDir(), directoryLocation);
        }

        InputStream is = null;
        FileOutputStream outputStream = null;

        try {

            if (!rootFolder.exists()) {
                // mkdir creates only the last folder, so its parent must already exist.
                rootFolder.mkdir();
            }

            // An earlier copy with the same name is deleted and recreated, so the new download
            // fully replaces it.
            file = new File(rootFolder, sUrl[2] + sUrl[1] + fileExt(sUrl[0]));
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            outputStream = new FileOutputStream(file);

            URL url = new URL(sUrl[0]);

            URLConnection yc = url.openConnection();

            is = (InputStream) yc.getContent();

            int len1;
            byte[] buffer = new byte[8192];

            // read returns -1 at the end of the stream, which ends the loop; each chunk is at most
            // 8192 bytes.
            while ((len1 = is.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len1);
            }

            outputStream.close();

        } catch (IOException e) {
            e.getMessage();
            // Both catches only set downloadFailed, which onPostExecute checks to choose the toast
            // over opening the file.
            downloadFailed = true;
        } catch (Exception e) {
            e.getMessage();
            downloadFailed = true;
        }

    }
    /**
     * Method to retrieving the extension of the file
     *
     * @param url
     * @return
     */
    private String fileExt(String url) {
        // Example: ".../Notice.PDF?v=2" loses its query, the last dot gives ".PDF", and ".pdf" is
        // returned; a URL with no dot returns null.
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            // Cuts off URL encoding or path text after the dot, e.g. ".pdf%20copy" becomes ".pdf".
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase(Locale.ENGLISH);

        }
    }

    public static void setPdfLoading(boolean pdfLoading) {
        isPdfLoading = pdfLoading;
    }

    public static boolean isPdfLoading() {
        return isPdfLoading;
    }
}
