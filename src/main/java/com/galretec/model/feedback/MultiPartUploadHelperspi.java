/*
 * Sends a JSON request plus local media files to the base API endpoint as one multipart/form-data
 * POST on a background thread, with a countdown dialog shown meanwhile. The constructor drops
 * remote paths from the list. doInBackground writes a "data" part holding the Gson-serialized
 * request, then either the first file (upload type 0) or every file as indexed parts, then the
 * closing boundary, and reads the reply. Images are recompressed into the cache directory before
 * sending. onPostExecute parses the reply and routes success or error text to the
 * ServiceResponseListener; failures caught in the background arrive through mErrorMessage.
 */
package com.galretec.model.feedback;

import com.galretec.constants.ApiConstants;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galretec.CountDownDialogSpecific;
import com.galretec.R;
import com.galretec.app.NeverSkipAppController;
import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.BaseResponse;
import com.galretec.model.ErrorResponse;
import com.galretec.model.Path;
import com.galretec.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class MultiPartUploadHelperspi extends AsyncTask<URL,Integer, String> {

    /**
     * CRLF terminator used for the closing boundary; the other header lines write "\r\n"
     * literally, and both must stay CRLF for the multipart framing.
     */
    public static final String LINE_FEED = "\r\n";
    /**
     * Static, so every instance shares one connection; the IOException handler reads the status
     * code from it.
     */
    private static HttpURLConnection mConnection;
    /**
     * An image must exceed 1000 bytes in single-file mode; list mode applies this limit to every
     * file regardless of type.
     */
    private static final long MIN_FILE_SIZE = 1000;
    /**
     * A video must exceed 10000 bytes, checked only in single-file mode.
     */
    private static final long MIN_VIDEO_SIXE = 10000;

    /**
     * Multipart delimiter, set from the current time in milliseconds as a decimal string such as a
     * 13-digit number.
     */
    private String boundary;
    /**
     * Holds the last file stream opened by addFile or addFilesArrayList, so doInBackground can
     * close it once the body is written.
     */
    private FileInputStream mInputStream;
    private Object mRequest;
    public CountDownDialogSpecific progressDialog;
    /**
     * Set per file part before its Content-Type header is written; addFile leaves it unchanged
     * when the guessed type is not image, video or audio.
     */
    private String mContentType;
    private ArrayList<Path> mPathArrayList;
    private ServiceResponseListener mListener;
    private Context mContext;
    /**
     * Failure text set in doInBackground and passed to the listener by onPostExecute when the
     * result is null.
     */
    private String mErrorMessage;
    /**
     * 0 sends only the first path through addFile; any other value sends all paths through
     * addFilesArrayList.
     */
    private int mUploadType=0;
    /**
     * Form field name of the file parts; list mode appends the index, e.g. "msg_files[2]".
     */
    private String mFileName;

    /**
     * The field keeps the caller's list reference, so removeUrlListFromPathList filters the
     * caller's own list in place.
     */
    public MultiPartUploadHelperspi(ServiceResponseListener listener, Object requestObject, ArrayList<Path> imagePathList, int mUploadType, String mFileName,Context fragmentContext, CountDownDialogSpecific p) {
        this.mPathArrayList = imagePathList;
        this.mRequest = requestObject;
        this.mListener = listener;
        this.boundary = "" + System.currentTimeMillis();
        removeUrlListFromPathList();
        this.mUploadType = mUploadType;
        this.mFileName = mFileName;
        this.mContext = fragmentContext;
        progressDialog=p;
    }

    private void removeUrlListFromPathList() {
        ArrayList<Path> tempPathArrayList = new ArrayList<Path>();
        for (Path urlPath : mPathArrayList) {
            if (null!=urlPath.getmOriginalUrl() && !urlPath.getmOriginalUrl().contains("http://")
                    && !urlPath.getmOriginalUrl().contains("https://")) {
                tempPathArrayList.add(urlPath);
            }
        }

        mPathArrayList.clear();
        mPathArrayList.addAll(tempPathArrayList);
	}

	@Override
	protected void onPreExecute() {

        super.onPreExecute();
       // Non-cancelable so the dialog cannot be dismissed by the user mid-upload.
       progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Reads the stream as UTF-8 lines, appending "\n" after each, so CRLF endings become LF and a
     * non-empty result ends with a newline. A null stream yields "". The stream is closed in
     * finally even when reading fails, and read errors are printed and rethrown.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } catch (IOException ex) {
                ex.printStackTrace(System.err);
                throw ex;
            } finally {
                is.close();
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    @Override
    protected String doInBackground(URL... urls) {

        try {
            URL serviceUrl = new URL(ApiConstants.BASE_URL);
            mConnection= (HttpURLConnection) serviceUrl.openConnection();
            mConnection.setDoOutput(true);
            mConnection.setDoInput(true);
            mConnection.setUseCaches(false);
            // Streams the body in 1024-byte chunks, so neither the total length nor a full
            // in-memory copy is needed before sending.
            mConnection.setChunkedStreamingMode(1024);
            mConnection.setRequestProperty("Connection", "Keep-Alive");

            // This boundary must equal the one written before each part and in the closing line.
            mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            mConnection.setRequestMethod("POST");

			// creates a new output stream to write to
			OutputStream outputStream = mConnection.getOutputStream();
			DataOutputStream request = new DataOutputStream(outputStream);

			// First part, named data, carries the JSON form of mRequest.
			request.writeBytes("--" + boundary + "\r\n");
			request.writeBytes("Content-Disposition: form-data; name= \"data\"" + "\r\n");
			request.writeBytes("\r\n");
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson=gsonBuilder.create();
            request.write(gson.toJson(mRequest).getBytes("UTF-8"));

			// Ends the data part's body before the next boundary line.
			request.writeBytes("\r\n");
			request.writeBytes("\r\n");
            // add a single file or the whole file list into request
            if (mUploadType==0) {
                addFile(request);
            }else {
                addFilesArrayList(request);
            }

            // The trailing "--" after the boundary marks the end of the multipart body.
            request.writeBytes("--" + boundary + "--" + LINE_FEED);

            Log.e(getClass().getName(),request.toString());
            request.flush();
            request.close();
            outputStream.close();
            if (null!=mInputStream) {
                mInputStream.close();
            }

            // read the response from server
            Log.i("requestnsk ",gson.toJson(mRequest));

            // getOutputStream has already opened the connection, so this call has no further
            // effect.
            mConnection.connect();
            // HttpURLConnection throws IOException here for error statuses, handled in the
            // IOException catch below, which then reads the status code.
            InputStream responseStream = mConnection.getInputStream();
            if (responseStream!=null) {
                String responseString = convertStreamToString(responseStream);
                Log.i("responsensk ",responseString);
                // A blank or whitespace-only reply falls through to return null, so onPostExecute
                // reports the generic unknown-error text.
                if (responseString.trim().length() > 0){
                    return responseString;
                }
            }
        }catch (SocketTimeoutException e){
            // Both socket catches must precede the IOException catch, which would otherwise take
            // them; each resets the dialog and stores a localized message.
            progressDialog.setProgress(0);
            progressDialog.dismiss();
            mErrorMessage= NeverSkipAppController.getInstance().getString(R.string.low_network_speed);
        }catch (SocketException e){
            progressDialog.setProgress(0);
            progressDialog.dismiss();
            mErrorMessage= NeverSkipAppController.getInstance().getString(R.string.connection_timed_out);
        }catch (IOException e) {
            try {
                progressDialog.setProgress(0);
                progressDialog.dismiss();
                if (null==mConnection) {
                    mErrorMessage = e.getMessage();
                } else {
                    // Produces text such as "500 : Internal Server Error"; getResponseCode can
                    // itself throw, which the inner catch turns into that exception's message.
                    mErrorMessage = String.format("%d : %s", mConnection.getResponseCode(), mConnection.getResponseMessage());
                }
            }catch (IOException e1){
                mErrorMessage = e1.getMessage();
            }
        }catch (FileSizeException fe){
            progressDialog.setProgress(0);
            progressDialog.dismiss();
            mErrorMessage = fe.getmMessage();
        }catch (OutOfMemoryError ome){
            progressDialog.setProgress(0);
            progressDialog.dismiss();
            // The Error's message may be null, in which case onPostExecute substitutes the
            // unknown-error string.
            mErrorMessage=ome.getMessage();
        }
        // Null tells onPostExecute that the upload failed or returned nothing usable.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first value is used, as the dialog's progress.
        progressDialog.setProgress(values[0]);
    }

    private void addFile(DataOutputStream request) throws IOException, FileSizeException {
        if (mPathArrayList.size()!=0) {
            if (!mPathArrayList.get(0).getmOriginalUrl().contains("http://")) {
                File file = new File(mPathArrayList.get(0).getmOriginalUrl());
                if (file.exists()) {

                    request.writeBytes("--" + boundary + "\r\n");
                    request.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "\"; filename=\"" + file.getName() + "\"\r\n");
                    // guessContentTypeFromName returns null for unknown extensions, so the result
                    // is read through String.valueOf.
                    if (String.valueOf(URLConnection.guessContentTypeFromName(file.getName())).contains("image")) {
                        // E.g. an 800-byte jpg throws FileSizeException, while a 5000-byte one is
                        // recompressed first.
                        if (file.length() > MIN_FILE_SIZE) {
                            Log.e(getClass().getName(),String.valueOf(file.length()));
                            file = compressFile(file);
                            Log.e(getClass().getName(),String.valueOf(file.length()));
                            // The compressed copy keeps the source name, so its type comes from
                            // the same extension.
                            mContentType = Utils.getFileType(file.getAbsolutePath());
                        }else{
                            throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                        }
                    } else if (String.valueOf(URLConnection.guessContentTypeFromName(file.getName())).contains("video")) {
                        if (file.length() > MIN_VIDEO_SIXE) {
                            mContentType = "video/mp4";
                        }else{
                            throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                        }
                    } else if (String.valueOf(URLConnection.guessContentTypeFromName(file.getName())).contains("audio")) {
                        mContentType = "audio/m4a";
                    }
                    // The space before CRLF becomes part of the header line as written.
                    request.writeBytes("Content-Type: " + mContentType + " \r\n");
                    request.writeBytes("Content-Transfer-Encoding: binary\r\n");
                    request.writeBytes("\r\n");
                    // Kept in the field so doInBackground closes it after the body is done.
                    mInputStream = new FileInputStream(file);

                    int bytesRead;
                    byte[] dataBuffer = new byte[4096];

                    // Copies in 4096-byte blocks until read returns -1 at end of file.
                    while ((bytesRead = mInputStream.read(dataBuffer)) != -1) {
                        request.write(dataBuffer, 0, bytesRead);
                    }

                    request.writeBytes("\r\n");
                }else{
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                }
            }
        }
    }

    private void addFilesArrayList(DataOutputStream request) throws IOException, FileSizeException {
        for (int i = 0; i < mPathArrayList.size(); i++) {
            if (!mPathArrayList.get(i).getmOriginalUrl().contains("http://")) {
                File file = new File(mPathArrayList.get(i).getmOriginalUrl());
                if (file.exists() && file.length() > MIN_FILE_SIZE) {

                    request.writeBytes("--" + boundary + "\r\n");
                    request.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "[" + i + "]" + "\"; filename=\"" + file.getName() + "\"\r\n");

                    if (String.valueOf(URLConnection.guessContentTypeFromName(file.getName())).contains("image")) {

                        Log.e(getClass().getName(), "File Size before compression:" + file.length());
                        file = compressFile(file);
                        Log.e(getClass().getName(), "File Size after compression:" + file.length());

                        mContentType = Utils.getFileType(file.getAbsolutePath());

                    } else if (String.valueOf(URLConnection.guessContentTypeFromName(file.getName())).contains("video")) {
                        mContentType = "video/mp4";
                    } else if (String.valueOf(URLConnection.guessContentTypeFromName(file.getName())).contains("audio")) {
                        mContentType = "audio/m4a";
                    } else {
                        // Falls back to the raw guess from the name, which can be null for unknown
                        // extensions.
                        mContentType = URLConnection.guessContentTypeFromName(file.getName());
                    }
                    request.writeBytes("Content-Type: " + mContentType + " \r\n");
                    request.writeBytes("Content-Transfer-Encoding: binary\r\n");
                    request.writeBytes("\r\n");
                    mInputStream = new FileInputStream(file);

                    int bytesRead;
                    byte[] dataBuffer = new byte[4096];

                    while ((bytesRead = mInputStream.read(dataBuffer)) != -1) {
                        request.write(dataBuffer, 0, bytesRead);
                    }

                    request.writeBytes("\r\n");

                    // Marks only the cache copy for deletion at JVM exit; Android
                    // processes seldom exit normally, so it may never run.
                    if (!file.getPath().equals(new File(mPathArrayList.get(i).getmOriginalUrl()).getPath())) {
                        file.deleteOnExit();
                    }
                }else{
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                }
            }
        }
    }

    /**
     * Writes to the cache dir under the original name, so two sources with the same name overwrite
     * each other. If decoding fails or the extension is neither jpg, jpeg nor png, the original
     * file is returned.
     */
    private File compressFile(File file) throws IOException {
        Bitmap bitmap = Utils.scaleCompressBitmap(file.getAbsolutePath());

        // Same directory and name for every source, so a later image replaces an earlier copy.
        File compressedFile = new File(NeverSkipAppController.getInstance().getCacheDir().getPath()+"/"+file.getName());

        // The cache file is created or truncated even when compression does not happen.
        FileOutputStream fileOutputStream = new FileOutputStream(compressedFile);
        boolean compressed = false;

        if (null!=bitmap) {
            String extentionType = Utils.getExtensionFromString(file.getAbsolutePath());
            if (null != extentionType) {
                if ((extentionType.equalsIgnoreCase("jpg")) ||(extentionType.equalsIgnoreCase("jpeg"))){
                    // Quality 75 applies to JPEG; Android ignores the quality value for PNG, which
                    // is lossless.
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
                }else if (extentionType.equalsIgnoreCase("png")) {
                    compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 75, fileOutputStream);
                }
            }
        }
        fileOutputStream.flush();
        fileOutputStream.close();

        if (!compressed) {
            return file;
        }
        return compressedFile;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Reply statuses "N" and "S" both count as success.
        if (s!=null){
            BaseResponse baseResponse=new Gson().fromJson(s, BaseResponse.class);
            if (baseResponse.getResStat().equals("N") || baseResponse.getResStat().equals("S")){
                if (mListener != null) {
                    progressDialog.setProgress(0);
                    mListener.successResponse(new Gson().fromJson(s, BaseResponse.class));
                }
            }
            else{
                ErrorResponse errorResponse=new Gson().fromJson(s,ErrorResponse.class);
                // Error action "A" passes errDesc to the listener, "R" calls reloadApp, and any
                // other action is only logged, so the listener is not called.
                if (errorResponse.getResData().getErrAction().equals("A")){
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                }else if (errorResponse.getResData().getErrAction().equals("R")) {
                    reloadApp();
                } else{
                    Log.e(getClass().getName(),"Null error");
                }
            }
        }else {
            if (mListener != null) {
                // Null or empty failure text is replaced with the localized unknown-error string.
                if (null==mErrorMessage || mErrorMessage.length()==0){
                    mErrorMessage = NeverSkipAppController.getInstance().getResources().getString(R.string.unknown_error);
                }
                mListener.failureResponse(mErrorMessage);
            }
        }
    }

    private void reloadApp() {

    }

    /**
     * Checked exception that keeps its message in its own field, read with getmMessage, rather
     * than passing it to Exception.
     */
    class FileSizeException extends Exception {

        String mMessage;
        public FileSizeException(String message) {
            mMessage = message;
        }

        public String getmMessage() {
            return mMessage;
        }

        public void setmMessage(String mMessage) {
            this.mMessage = mMessage;
        }
    }
}
