/*
 * Downloads a remote file on a background thread and then asks the system to view it, with a
 * progress dialog shown meanwhile. The caller passes three strings to execute: values[0] is the
 * source URL, and values[2], values[1] and the extension taken from values[0] are joined in that
 * order to form the saved file's name. onPreExecute shows the dialog on the UI thread,
 * doInBackground copies the bytes into a folder named by the root_folder_name string resource, and
 * onPostExecute dismisses the dialog and launches the viewer with the same array. The static
 * loading flag is shared by every instance.
 */
package com.galretec.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import java.util.List;
import java.util.Locale;

public class OpenPdfTask extends AsyncTask<String, Void, String[]> {
    private Activity activity;
    /**
     * Shared by all instances. onPreExecute and setPdfLoading are its only writers, so after any
     * task starts it reads true until setPdfLoading(false) is called.
     */
    private static boolean isPdfLoading = true;
    private String directoryLocation = null;

    public OpenPdfTask(Activity activity) {
        this.activity = activity;
        directoryLocation=activity.getResources().getString(R.string.root_folder_name);
    }

    @Override
    protected void onPreExecute() {
        isPdfLoading = true;
        Utils.showProgressDialog(activity, false, "Loading...");
        super.onPreExecute();
    }

    @Override
    protected String[] doInBackground(String... values) {
        // The input array is returned unchanged, so onPostExecute gets the same URL and name parts
        // even when the download failed.
        downloadFile(values);
        return values;
    }

    @Override
    protected void onPostExecute(String[] values) {

        // Dismissed before the viewer starts, whether or not the download succeeded.
        Utils.dismissProgressDialog();
        showIntent(values);

        super.onPostExecute(values);
    }

    private void showIntent(String[] values) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only the base app id opens the downloaded copy through the file provider
        if("com.galretec.drgrpublicschool".equals("com.galretec")){
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt(values[0].toString()).substring(1));
            mimeType = mimeType == null ? "application/pdf" : mimeType;
            try {
                File file;
                Uri uri;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    file = new File(Environment.getExternalStorageDirectory(), directoryLocation + values[2] + (values[1] + fileExt(values[0])));
                    uri= FileProvider.getUriForFile(activity, "com.galretec.drgrpublicschool.utils.GenericFileProvider", file);
                } else {
                    file = new File(activity.getExternalCacheDir(), directoryLocation + values[2] + (values[1] + fileExt(values[0])));
                    uri=FileProvider.getUriForFile(activity, "com.galretec.drgrpublicschool.utils.GenericFileProvider", file);
                }
                intent.setDataAndType(uri, mimeType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }catch (Exception ex){
                Toast.makeText(activity, "No handler for this type of file.", Toast.LENGTH_LONG).show();
            }
        }else {
            // In this branch the viewer gets the original URL, not the saved copy. The
            // package-manager check below avoids ActivityNotFoundException and shows
            // no_activity_found when nothing can open it.
            intent.setData(Uri.parse(values[0]));

            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            boolean isIntentSafe = activities.size() > 0;

            if (isIntentSafe) {
                activity.startActivity(intent);
            }else{
                Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
            }

        }

    }

    private void downloadFile(String[] values) {
        File dir;
        // Up to Android 10 (API 29) the folder sits under the shared external storage root; newer
        // versions put it under the app's external cache directory. mkdir creates only the last
        // level, so the parent must already exist.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            System.out.println("Android 10 and below");
            dir = new File(Environment.getExternalStorageDirectory(), directoryLocation);
        } else {
            System.out.println("Android 11 and above");
            dir = new File(activity.getExternalCacheDir(), directoryLocation);

        }
        try {
            if (!dir.exists()) {
                dir.mkdir();
            }

            // The name is values[2] + values[1] + extension. An existing file with that name is
            // deleted and created again, so each download starts from an empty file.
            File outputFile = new File(dir, values[2] + (values[1] + fileExt(values[0])));

            if (outputFile.exists()) {
                outputFile.delete();
            }

            outputFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(outputFile);
            System.out.println("Storage path: " + outputFile.getAbsolutePath());
            URL url = new URL(values[0]);
            InputStream is = (InputStream) url.openConnection().getContent();
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8 * 1024];
            int len1;
            while ((len1 = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len1);
            }
            fos.close();

        } catch (IOException e) {
            // Any failure ends the copy here without being rethrown, so the task still goes on to
            // onPostExecute.
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns the lower-cased extension with its leading dot, or null when the text before any "?"
     * has no dot. The query string is cut first, then anything from a % or / onward; for example
     * .../Report.PDF?x=1 gives .pdf and .../a.pdf%20b gives .pdf. Because the last dot is used, a
     * dot only in the host part yields that host suffix.
     */
    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            // Locale.ENGLISH keeps the lower-casing the same on every device, whatever the user's
            // locale.
            return ext.toLowerCase(Locale.ENGLISH);
        }
    }

    public static void setPdfLoading(boolean isPdfLoading) {
        OpenPdfTask.isPdfLoading = isPdfLoading;
    }

    public static boolean isPdfLoading() {
        return isPdfLoading;
    }
}
