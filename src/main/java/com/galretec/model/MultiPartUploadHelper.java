/*
 * Uploads a request object and local files to ApiConstants.BASE_URL as one multipart/form-data
 * POST on a background thread, then reports the outcome to a ServiceResponseListener. The
 * constructor prunes the caller's path list down to local entries. doInBackground writes a JSON
 * part named data, then either the first file through addFile (uploadType 0) or every file through
 * addFilesArrayList, then the closing delimiter, and reads the reply. Any failure becomes
 * mErrorMessage plus a null result. onPostExecute parses the reply on the main thread and picks
 * successResponse, failureResponse or reloadApp from res_stat and err_action.
 */
package com.galretec.model;

import com.galretec.constants.ApiConstants;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galretec.R;
import com.galretec.app.NeverSkipAppController;
import com.galretec.interfaces.ServiceResponseListener;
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

public class MultiPartUploadHelper extends AsyncTask<URL, Void, String> {

    public static final String LINE_FEED = "\r\n";
    /**
     * Static, so every instance of this task shares the one field; doInBackground assigns it, and
     * the IOException handler reads the reply status from it.
     */
    private static HttpURLConnection mConnection;
    /**
     * An upload file must be strictly larger than these byte counts, so a file of exactly 1000
     * bytes is rejected; addFile applies MIN_VIDEO_SIXE to videos only.
     */
    private static final long MIN_FILE_SIZE = 1000;//1 Kb
    private static final long MIN_VIDEO_SIXE = 10000;//10 Kb
    /**
     * Holds the most recently opened file stream so that doInBackground can close it after the
     * body is written.
     */
    private FileInputStream mInputStream;
    private ServiceResponseListener mListener;
    private Object mRequest;
    private Context mContext;
    private String mErrorMessage;
    private String boundary;
    private ArrayList<Path> mPathArrayList;
    private int mUploadType;
    private String mFileName;
    private String mContentType;

    public MultiPartUploadHelper(ServiceResponseListener listener, Object request, ArrayList<Path> pathArrayList, int uploadType, String fileName) {
        this.mPathArrayList = pathArrayList;
        this.mRequest = request;
        this.mListener = listener;
        // The boundary is the current time in milliseconds as decimal text; with a value of 12345,
        // each part opens with --12345 and the body ends with --12345--.
        this.boundary = "" + System.currentTimeMillis();
        // Runs in the constructor, before execute, and clears and refills the same ArrayList the
        // caller passed, so the caller sees the pruned list too.
        removeUrlListFromPathList();
        this.mUploadType = uploadType;
        this.mFileName = fileName;

    }


    private void removeUrlListFromPathList() {
        ArrayList<Path> pathArrayListTemp = new ArrayList<>();
        for (Path filePath : mPathArrayList) {
            if (filePath.getmOriginalUrl() != null && !filePath.getmOriginalUrl().contains("http://")
                    && !filePath.getmOriginalUrl().contains("https://")) {
                pathArrayListTemp.add(filePath);
            }
        }
        mPathArrayList.clear();
        mPathArrayList.addAll(pathArrayListTemp);
    }

    /**
     * Reads the stream as UTF-8 line by line and rejoins the lines with a newline, so CRLF endings
     * become LF and any non-empty result ends in a newline; a null stream gives an empty string,
     * the stream is closed in every case, and a read failure is printed and rethrown.
     */
    public static String convertStreamToString(InputStream is)
            throws IOException {
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;

            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                // reads lines until the end of the stream
                do {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line).append("\n");
                } while (true);

            } catch (IOException e) {
                e.printStackTrace(System.err);
                throw e;
            } finally {
                is.close();
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    @Override
    protected String doInBackground(URL... params) {

        try {

            URL mUrl = new URL(ApiConstants.BASE_URL);

            mConnection = (HttpURLConnection) mUrl.openConnection();

            mConnection.setDoOutput(true);
            mConnection.setDoInput(true);
            mConnection.setUseCaches(false);
            // Chunked streaming sends the body in 1024-byte chunks without a Content-Length, so
            // files are streamed rather than held whole in memory before sending.
            mConnection.setChunkedStreamingMode(1024);
            mConnection.setRequestProperty("Connection", "Keep-Alive");
            // The boundary declared here must match every delimiter written below, and all of them
            // use the same boundary field.
            mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            mConnection.setRequestMethod("POST");

            OutputStream outputStream = mConnection.getOutputStream();
            DataOutputStream mDataOutputStream = new DataOutputStream(outputStream);

            mDataOutputStream.writeBytes("--" + boundary + LINE_FEED);
            mDataOutputStream.writeBytes("Content-Disposition: form-data; name= \"data\"" + LINE_FEED);
            mDataOutputStream.writeBytes(LINE_FEED);
            GsonBuilder builder = new GsonBuilder();
            // Without this, Gson would write characters such as <, >, & and = as unicode escapes
            // in the JSON text.
            builder.disableHtmlEscaping();
            Gson mGson = builder.create();
            // Encoded as UTF-8 explicitly because writeBytes keeps only the low byte of each char
            // and would corrupt non-ASCII text.
            mDataOutputStream.write(mGson.toJson(mRequest).getBytes("UTF-8"));
            mDataOutputStream.writeBytes(LINE_FEED);
            mDataOutputStream.writeBytes(LINE_FEED);

            // upload type 0 sends a single file, any other value sends the whole list
            if (mUploadType == 0) {
                addFile(mDataOutputStream);
            } else {
                addFilesArrayList(mDataOutputStream);
            }


            // The closing delimiter, the boundary followed by --, must come after every part; it
            // is written even when addFile wrote no file part.
            mDataOutputStream.writeBytes("--" + boundary + "--" + LINE_FEED);


            Log.e(getClass().getName(), mDataOutputStream.toString());

            mDataOutputStream.flush();
            mDataOutputStream.close();

            outputStream.close();

            // Closes only the stream held in mInputStream, which is the last file opened by
            // addFile or addFilesArrayList.
            if (mInputStream != null)
                mInputStream.close();

            mConnection.connect();
            // For an HTTP error status, getInputStream throws IOException, which the handler below
            // turns into the status code and message.
            InputStream mInputStream1 = mConnection.getInputStream();

            if (mInputStream1 != null) {
                String mResponse = convertStreamToString(mInputStream1);

                Log.i("response ", mResponse);

                // A blank or whitespace-only body falls through to return null with mErrorMessage
                // unset, so onPostExecute reports the unknown_error string.
                if (mResponse.trim().length() > 0) {
                    return mResponse;
                }
            }
        } catch (SocketTimeoutException e) {
            // This handler comes before the general IOException handler, as it must, because
            // SocketTimeoutException and SocketException are both subclasses of IOException.
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.low_network_speed);
        } catch (SocketException e) {
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.connection_timed_out);
        } catch (IOException e) {
            try {
                // mConnection is null when no connection was ever assigned, for example when
                // BASE_URL is malformed on a first run; otherwise the reply status is formatted,
                // so a 404 with the message Not Found gives 404 : Not Found. Reading the status
                // can also throw, and then that exception's message is used.
                if (mConnection == null) {
                    mErrorMessage = e.getMessage();
                } else {
                    mErrorMessage = String.format("%d : %s", mConnection.getResponseCode(), mConnection.getResponseMessage());
                }
            } catch (IOException e1) {
                mErrorMessage = e1.getMessage();
            }
        } catch (FileSizeException e) {
            // A file failed the existence or size check; getmMessage is read because the exception
            // keeps its text in its own field.
            mErrorMessage = e.getmMessage();
        } catch (OutOfMemoryError e) {
            // Catching the error stops an out-of-memory failure, such as one while handling a
            // large image, from ending the task; its message becomes the failure text.
            mErrorMessage = e.getMessage();
        }
        // Null marks failure for onPostExecute, which then reports mErrorMessage.
        return null;
    }

    private void addFile(DataOutputStream mDataOutputStream) throws IOException, FileSizeException {
        if (mPathArrayList.size() == 0 || mPathArrayList.get(0).getmOriginalUrl().contains("http://")) {
            return;
        }
        File file = new File(mPathArrayList.get(0).getmOriginalUrl());

        if (file.exists()) {
            mDataOutputStream.writeBytes("--" + boundary + LINE_FEED);

            mDataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "\"; filename=\"" + file.getName() + "\"" + LINE_FEED);

            // An extension with no known type makes guessContentTypeFromName return null, which is
            // treated as an empty type.
            String guessedType = URLConnection.guessContentTypeFromName(file.getName());
            if (guessedType == null) guessedType = "";
            // Images must exceed MIN_FILE_SIZE before compression and are sent as the compressed
            // cache copy; videos must exceed MIN_VIDEO_SIXE and are always labelled video/mp4, and
            // audio is labelled audio/m4a, whatever the actual format.
            if (guessedType.contains("image")) {
                if (file.length() <= MIN_FILE_SIZE)
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                Log.e(getClass().getName(), String.valueOf(file.length()));
                file = compressFile(file);
                Log.e(getClass().getName(), String.valueOf(file.length()));
                mContentType = Utils.getFileType(file.getAbsolutePath());
            } else if (guessedType.contains("video")) {
                if (file.length() <= MIN_VIDEO_SIXE)
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                mContentType = "video/mp4";
            } else if (guessedType.contains("audio")) {
                mContentType = "audio/m4a";
            }
            mDataOutputStream.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
            mDataOutputStream.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);

            mDataOutputStream.writeBytes(LINE_FEED);

            mInputStream = new FileInputStream(file);

            int maxBufferSize = 4096;

            byte[] buffer = new byte[maxBufferSize];

            int length = -1;

            // read can return fewer than 4096 bytes, so only length bytes are written; a
            // 10000-byte file goes out as 4096, 4096 and 1808.
            while ((length = mInputStream.read(buffer)) != -1) {
                mDataOutputStream.write(buffer, 0, length);
            }

            // Ends the part's data so that the next delimiter starts on its own line.
            mDataOutputStream.writeBytes(LINE_FEED);
        } else {
            throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
        }
    }

    /**
     * Writes a part for every list entry, named mFileName plus [i] with i the list index, so a
     * mFileName of files at index 2 gives files[2]. Every type, video included, is checked only
     * against MIN_FILE_SIZE, and one missing or too-small file throws FileSizeException after
     * earlier parts were already sent, so the body never gets its closing delimiter.
     */
    private void addFilesArrayList(DataOutputStream mDataOutputStream) throws IOException, FileSizeException {
        for (int i = 0; i < mPathArrayList.size(); i++) {
            // A skipped entry produces no part but still uses up its index.
            if (mPathArrayList.get(i).getmOriginalUrl().contains("http://"))
                continue;

            File file = new File(mPathArrayList.get(i).getmOriginalUrl());
            if (file.exists() && file.length() > MIN_FILE_SIZE) {
                mDataOutputStream.writeBytes("--" + boundary + LINE_FEED);

                mDataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "[" + i + "]\"; filename=\"" + file.getName() + "\"" + LINE_FEED);

                String guessedType = URLConnection.guessContentTypeFromName(file.getName());
                if (guessedType == null) guessedType = "";
                if (guessedType.contains("image")) {
                    Log.e(getClass().getName(), "File Size before compression:" + file.length());
                    file = compressFile(file);

                    Log.e(getClass().getName(), "File Size after compression:" + file.length());
                    mContentType = Utils.getFileType(file.getAbsolutePath());
                } else if (guessedType.contains("video")) {
                    mContentType = "video/mp4";
                } else if (guessedType.contains("audio")) {
                    mContentType = "audio/m4a";
                }


                mDataOutputStream.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
                mDataOutputStream.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);

                mDataOutputStream.writeBytes(LINE_FEED);

                mInputStream = new FileInputStream(file);

                int maxBufferSize = 4096;

                byte[] buffer = new byte[maxBufferSize];

                int length = -1;

                while ((length = mInputStream.read(buffer)) != -1) {
                    mDataOutputStream.write(buffer, 0, length);
                }

                mDataOutputStream.writeBytes(LINE_FEED);
                // Marks the cache copy sent for deletion when the VM exits; the user's own file is
                // left in place.
                if (!file.getAbsolutePath().equals(new File(mPathArrayList.get(i).getmOriginalUrl()).getAbsolutePath())) {
                    file.deleteOnExit();
                }
            } else {
                throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
            }

        }
    }

    /**
     * Writes to the cache directory under the same name, so a second file with that name
     * overwrites the first. Quality 75 applies to JPEG; PNG is lossless and ignores it. For other
     * extensions the original bytes are copied; when decoding fails an empty file is returned.
     */
    private File compressFile(File file) throws IOException {
        Bitmap compressFile = Utils.scaleCompressBitmap(file.getAbsolutePath());
        File compressedImage = new File(NeverSkipAppController.getInstance().getCacheDir().getPath() + "/" + file.getName());
        FileOutputStream fOut = new FileOutputStream(compressedImage);
        if (compressFile != null) {
            String extension = Utils.getExtensionFromString(file.getAbsolutePath());
            // A null extension also leaves the cache file empty, just as a failed decode does.
            if (extension != null) {
                if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                    compressFile.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
                } else if (extension.equalsIgnoreCase("png")) {
                    compressFile.compress(Bitmap.CompressFormat.PNG, 75, fOut);
                } else {
                    FileInputStream fIn = new FileInputStream(file);
                    byte[] copyBuffer = new byte[4096];
                    int read;
                    while ((read = fIn.read(copyBuffer)) != -1) {
                        fOut.write(copyBuffer, 0, read);
                    }
                    fIn.close();
                }
            }

        }

        fOut.flush();

        fOut.close();
        return compressedImage;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {

            BaseResponse baseResponse = new Gson().fromJson(result, BaseResponse.class);

            if (baseResponse.getResStat().equals("N") || baseResponse.getResStat().equals("S")) {
                if (mListener != null) {
                    mListener.successResponse(new Gson().fromJson(result, BaseResponse.class));
                }
            } else {
                // Any other res_stat is read as an error reply: an err_action of A passes err_desc
                // to failureResponse, R calls reloadApp, and any other action is only logged, so
                // in those last two cases the listener gets no callback.
                ErrorResponse errorResponse = new Gson().fromJson(result, ErrorResponse.class);

                if (errorResponse.getResData().getErrAction().equals("A")) {
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                } else if (errorResponse.getResData().getErrAction().equals("R")) {
                    reloadApp();
                } else {
                    Log.e(getClass().getName(), "Null error");
                }
            }
        } else {
            if (mListener != null) {
                // Fills in the unknown_error string when no handler set a message, as happens with
                // a blank reply body.
                if (mErrorMessage == null || mErrorMessage.length() == 0) {
                    mErrorMessage = NeverSkipAppController.getInstance().getResources().getString(R.string.unknown_error);
                }
                mListener.failureResponse(mErrorMessage);
            }
        }

    }

    private void reloadApp() {

    }

    /**
     * Non-static inner class that stores its text in mMessage instead of passing it to Exception's
     * constructor, so getMessage returns null and callers must use getmMessage.
     */
    class FileSizeException extends Exception {

        String mMessage;

        public FileSizeException(String message) {
            this.mMessage = message;
        }

        public String getmMessage() {
            return mMessage;
        }

        public void setmMessage(String message) {
            this.mMessage = message;
        }
    }
}
