/*
 * Sends a JSON request plus local media files to the API base URL as one multipart/form-data POST,
 * run off the UI thread as an AsyncTask. The constructor keeps only local paths. onPreExecute
 * shows the progress dialog. doInBackground writes a "data" part holding the Gson-serialized
 * request, then either one file part or an indexed part per path, chosen by the upload type, and
 * reads the response body. Images are re-encoded into the cache directory before sending, and
 * files that are too small or missing raise FileSizeException. onPostExecute parses the body and
 * calls the listener; if there is no body, it passes on the mErrorMessage that doInBackground left
 * behind.
 */
package com.galretec.model.feedback;

import com.galretec.constants.ApiConstants;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galretec.CountDownDialogContent;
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

public class MultiPartUploadHelper extends AsyncTask<URL, Integer, String> {
    /**
     * Byte thresholds compared with a strict greater-than: a video must exceed 10,000 bytes and an
     * image 1,000, so a 1,000-byte image is rejected.
     */
    private static final long MIN_VIDEO_SIXE = 10 * 1000L;
    private static final long MIN_FILE_SIZE = 1 * 1000L;
    /**
     * CRLF ends every boundary line, header line and part body, as the multipart format requires.
     */
    public static final String LINE_FEED = "\r\n";
    /**
     * Static, so one connection field is shared by every instance; the IOException handler reads
     * its response code and message.
     */
    private static HttpURLConnection mConnection;
    private ServiceResponseListener mListener;
    /**
     * Taken from the clock at construction; if it were 123456, each part would open with
     * "--123456" and the body would close with "--123456--".
     */
    private String boundary;
    /**
     * Set for each file part just before its Content-Type header is written.
     */
    private String mContentType;
    private ArrayList<Path> mPathArrayList;
    /**
     * The most recently opened file stream; doInBackground closes it once the whole body has been
     * written.
     */
    private FileInputStream mInputStream;
    private Object mRequest;
    /**
     * 0 sends only the first path through addFile; any other value sends every path as an indexed
     * part.
     */
    private int mUploadType;
    private String mFileName;
    private Context mContext;
    /**
     * Filled by doInBackground's catch blocks and read by onPostExecute when the result is null.
     */
    private String mErrorMessage;

    public CountDownDialogContent progressDialog;

    /**
     * constructor
     *
     * @param listener      listener for response callback
     * @param request       Request Entity
     * @param pathArrayList path array list
     */
    public MultiPartUploadHelper(ServiceResponseListener listener, Object request,
                                 ArrayList<Path> pathArrayList, int uploadType, String fileName,
                                 Context context, CountDownDialogContent progressDialog) {
        this.mPathArrayList = pathArrayList;
        this.mRequest = request;
        this.mListener = listener;
        boundary = "" + System.currentTimeMillis();
        // Must run after mPathArrayList is assigned, because it filters that list in place.
        removeUrlListFromPathList();
        this.mUploadType = uploadType;
        this.mFileName = fileName;
        this.mContext = context;
        this.progressDialog = progressDialog;
    }

    private void removeUrlListFromPathList() {
        ArrayList<Path> pathList = new ArrayList<>();
        for (Path path : mPathArrayList) {
            if (path.getmOriginalUrl() != null && !path.getmOriginalUrl().contains("http://")
                    && !path.getmOriginalUrl().contains("https://")) {
                pathList.add(path);
            }
        }
        mPathArrayList.clear();
        mPathArrayList.addAll(pathList);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown on the UI thread before any network work and can't be cancelled by
        // the user; the error handlers in doInBackground dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * convert input stream to string
     *
     * @param is input stream
     * @return return string
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        {
            // A null stream yields an empty string instead of an exception.
            if (is != null) {
                StringBuilder sb = new StringBuilder();
                String line;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    // Every line gets a "\n", so a body with CRLF endings comes back with LF
                    // endings. Reading continues until the end of the stream.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                } catch (IOException e) {
                    e.printStackTrace(System.err);
                    throw e;
                } finally {
                    // The stream is closed whether reading succeeds or not, and a read failure is
                    // rethrown after it is logged.
                    is.close();
                }
                return sb.toString();
            } else {
                return "";
            }
        }
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {
            // The URLs passed to execute are not read; the target is always ApiConstants.BASE_URL.
            mConnection =
                    (HttpURLConnection) new URL(ApiConstants.BASE_URL).openConnection();
            mConnection.setDoOutput(true);
            mConnection.setDoInput(true);
            mConnection.setUseCaches(false);
            // Chunked streaming with 1024-byte chunks lets the body be sent without knowing its
            // total length and without buffering it all in memory.
            mConnection.setChunkedStreamingMode(1024);
            mConnection.setRequestProperty("Connection", "Keep-Alive");
            mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);
            mConnection.setRequestMethod("POST");
            OutputStream os = mConnection.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // First part: boundary line, disposition header naming the part "data", a blank line,
            // then the JSON.
            dos.writeBytes("--" + boundary + LINE_FEED);
            dos.writeBytes("Content-Disposition: form-data; name= \"data\"" + LINE_FEED);
            dos.writeBytes(LINE_FEED);
            //add request json
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            // Written through write with UTF-8 bytes, because writeBytes keeps only the low byte
            // of each char and would garble non-ASCII text.
            dos.write(gson.toJson(mRequest).getBytes("UTF-8"));
            dos.writeBytes(LINE_FEED);
            dos.writeBytes(LINE_FEED);
            //add file parts
            if (mUploadType == 0) {
                addFile(dos);// Uploading single file
            } else {
                addFilesArrayList(dos);// Uploading Multiple files
            }
            // The closing delimiter, with its trailing "--", ends the multipart body.
            dos.writeBytes("--" + boundary + "--" + LINE_FEED);
            // Logs the stream object's toString, not the body content.
            Log.e(getClass().getName(), dos.toString());
            dos.flush();
            // Closing the output stream finishes the chunked request body.
            dos.close();
            os.close();
            if (mInputStream != null) {
                mInputStream.close();
            }

            Log.i("requestnsk ", gson.toJson(mRequest));
            mConnection.connect();
            // Only 0 is ever published; onProgressUpdate applies it on the UI thread.
            publishProgress(0);
            // For an HTTP status of 400 or above, getInputStream throws IOException, so the
            // IOException handler reports "code : message", for example "500 : Internal Server
            // Error".
            InputStream response = mConnection.getInputStream();
            if (response != null) {
                String returnString = convertStreamToString(response);
                Log.i("responsensk ", returnString);
                // A body of only whitespace becomes null, which sends onPostExecute down its error
                // branch.
                if (returnString.trim().length() > 0)
                    return returnString;
                else
                    return null;
            }
        } catch (SocketTimeoutException e) {
            // This handler and the SocketException one must come before the IOException handler,
            // since both exceptions are IOException subclasses that it would otherwise catch.
            progressDialog.setProgress(0);
            progressDialog.dismiss();
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.low_network_speed);
        } catch (SocketException e) {
            progressDialog.setProgress(0);
            progressDialog.dismiss();
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.connection_timed_out);
        } catch (IOException e) {
            progressDialog.setProgress(0);
            try {
                progressDialog.dismiss();
                if (mConnection == null) {
                    mErrorMessage = e.getMessage();
                } else {
                    mErrorMessage = String.format("%d : %s", mConnection.getResponseCode(), mConnection.getResponseMessage());
                }
            } catch (IOException e1) {
                // getResponseCode can itself throw; that exception's message is used instead.
                mErrorMessage = e1.getMessage();
            }
        } catch (FileSizeException e1) {
            progressDialog.setProgress(0);
            progressDialog.dismiss();
            // Carries the localized file_not_valid text from addFile or addFilesArrayList.
            mErrorMessage = e1.getmMessage();
        } catch (OutOfMemoryError e1) {
            // An Error rather than an Exception, so it needs its own handler; catching it lets the
            // task still return null and report the message.
            progressDialog.setProgress(0);
            progressDialog.dismiss();
            mErrorMessage = e1.getMessage();
        }
        // Every failing path, and a null response stream, ends here with null.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Values come only from publishProgress, which passes 0.
        progressDialog.setProgress(values[0]);
    }

    /**
     * Reached when the error action is "R"; the body is empty, so that case ends with no listener
     * callback.
     */
    private void reloadApp() {

    }

    // Adding file
    private void addFile(DataOutputStream dos) throws IOException, FileSizeException {
        // Only the first path is used; an empty list writes no file part, so the request carries
        // just the data part.
        if (mPathArrayList.size() != 0
                && !mPathArrayList.get(0).getmOriginalUrl().contains("http://")) {
            File file = new File(mPathArrayList.get(0).getmOriginalUrl());
            if (file.exists()) {
                dos.writeBytes("--" + boundary + LINE_FEED);
                dos.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "\"; filename=\"" + file.getName() + "\"" + LINE_FEED);
                // guessContentTypeFromName returns null for unknown extensions; such files are
                // treated as generic binary data.
                String guessedType = URLConnection.guessContentTypeFromName(file.getName());
                if (guessedType == null) {
                    guessedType = "application/octet-stream";
                }
                if (guessedType
                        .contains("image")) {
                    if (file.length() > MIN_FILE_SIZE) {
                        Log .e(getClass().getName(), String.valueOf(file.length()));
                        // compressFile may return the original file unchanged.
                        file = compressFile(file);
                        Log .e(getClass().getName(), String.valueOf(file.length()));
                        // Images are re-encoded into the cache directory where possible and the copy is sent. The
                        // content type is taken from the copy's path.
                        mContentType = Utils.getFileType(file.getAbsolutePath());
                    } else {
                        throw new FileSizeException(NeverSkipAppController.getInstance().
                                getString(R.string.file_not_valid));
                    }
                } else if (guessedType
                        .contains("video")) {
                    if (file.length() > MIN_VIDEO_SIXE) {
                        // Videos are always labelled video/mp4 and audio audio/m4a, whatever the
                        // actual extension.
                        mContentType = "video/mp4";
                    } else {
                        throw new FileSizeException(NeverSkipAppController.getInstance().
                                getString(R.string.file_not_valid));
                    }
                } else if (guessedType
                        .contains("audio")) {
                    mContentType = "audio/m4a";
                }
                // The header is written with a space before the CRLF.
                dos.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
                dos.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);
                dos.writeBytes(LINE_FEED);
                // Write file content to a DataOutputStream
                mInputStream = new FileInputStream(file);
                int count;
                byte[] myBuffer = new byte[4096];
                // Copies in 4 KB blocks until read returns -1 at end of file.
                while ((count = mInputStream.read(myBuffer)) != -1) {
                    dos.write(myBuffer, 0, count);
                }
                dos.writeBytes(LINE_FEED);
            } else {
                // A missing file is reported with the same file_not_valid message as a file that
                // is too small.
                throw new FileSizeException(NeverSkipAppController.getInstance().
                        getString(R.string.file_not_valid));
            }
        }
    }

    // Adding Multiple file
    private void addFilesArrayList(DataOutputStream dos) throws IOException, FileSizeException {
        // The index comes from the filtered list, so with mFileName "media" the parts are named
        // "media[0]", "media[1]" and so on.
        for (int i = 0; i < mPathArrayList.size(); i++) {
            if (!mPathArrayList.get(i).getmOriginalUrl().contains("http://")) {
                File file = new File(mPathArrayList.get(i).getmOriginalUrl());
                // One missing or too-small file aborts the whole upload, even after earlier parts
                // have already been streamed.
                if (file.exists() && file.length() > MIN_FILE_SIZE) {
                    dos.writeBytes("--" + boundary + LINE_FEED);
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "[" + i + "]" + "\"; filename=\"" + file.getName() + "\"" + LINE_FEED);

                    String guessedType = URLConnection.guessContentTypeFromName(file.getName());
                    if (guessedType == null) {
                        guessedType = "application/octet-stream";
                    }
                    if (guessedType
                            .contains("image")) {
                        Log .e(getClass().getName(), "File Size before compression:" + file.length());
                        file = compressFile(file);
                        Log .e(getClass().getName(), "File Size after compression:" + file.length());
                        mContentType = Utils.getFileType(file.getAbsolutePath());
                    } else if (guessedType
                            .contains("video")) {
                        mContentType = "video/mp4";
                    } else if (guessedType
                            .contains("audio")) {
                        mContentType = "audio/m4a";
                    } else {
                        // Other types go out with the guessed type, or application/octet-stream
                        // when none was guessed.
                        mContentType = guessedType;
                    }
                    dos.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
                    dos.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);

                    dos.writeBytes(LINE_FEED);

                    // Write file content to a DataOutputStream
                    mInputStream = new FileInputStream(file);

                    int count;
                    byte[] myBuffer = new byte[4096];
                    while ((count = mInputStream.read(myBuffer)) != -1) {
                        dos.write(myBuffer, 0, count);
                    }
                    dos.writeBytes(LINE_FEED);
                    // The file only disappears when the VM exits, and only if it still exists
                    // then. Only a cache copy is marked; the user's own file is left alone.
                    if (!file.equals(new File(mPathArrayList.get(i).getmOriginalUrl()))) {
                        file.deleteOnExit();
                    }
                } else {
                    throw new FileSizeException(NeverSkipAppController.getInstance().
                            getString(R.string.file_not_valid));
                }
            }
        }
    }

    /**
     * The copy takes the source's file name inside the app cache directory, so an earlier copy
     * with the same name is overwritten. The destination is opened, and so truncated, before
     * anyone knows whether a bitmap will be written.
     */
    private File compressFile(File file) throws IOException {
        Bitmap bitmap = Utils.scaleCompressBitmap(file.getAbsolutePath());
        File destinationFile = new File(NeverSkipAppController.getInstance().getCacheDir().getPath() + "/" + file.getName());
        //create a file to write bitmap data
        FileOutputStream fileOutputStream = new FileOutputStream(destinationFile);
        //write the compressed bitmap to the file
        boolean written = false;
        if (bitmap != null) {
            String fileExtension = Utils.getExtensionFromString(file.getAbsolutePath());
            // Only jpg, jpeg and png are written, at quality 75, which PNG ignores. For any other
            // extension, or a null bitmap, the original file is returned and uploaded instead.
            if (fileExtension != null) {
                if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg")) {
                    written = bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
                } else if (fileExtension.equalsIgnoreCase("png")) {
                    written = bitmap.compress(Bitmap.CompressFormat.PNG, 75, fileOutputStream);
                }
            }
        }
        fileOutputStream.flush();
        fileOutputStream.close();
        // written is also false when Bitmap.compress fails, and the original file is then
        // returned.
        if (!written) {
            return file;
        }
        return destinationFile;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            BaseResponse baseResponse = new Gson().fromJson(result, BaseResponse.class);
            // Only a resStat of "N" or "S" counts as success; any other value makes the body be
            // parsed again as ErrorResponse.
            if (baseResponse.getResStat().equals("N")
                    || baseResponse.getResStat().equals("S")) {
                if (mListener != null) {
                    progressDialog.setProgress(0);
                    mListener.successResponse(new Gson().fromJson(result,
                            BaseResponse.class));
                }
            } else {
                ErrorResponse errorResponse = new Gson().fromJson(result, ErrorResponse.class);
                // "A" passes errDesc to the listener, "R" calls reloadApp, and any other action is
                // only logged, so the listener gets no callback.
                if (errorResponse.getResData().getErrAction().equals("A")) {
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                } else if (errorResponse.getResData().getErrAction().equals("R")) {
                    reloadApp();
                } else {
                    Log .e(getClass().getName(), "Null error");
                }
            }
        } else {
            if (mListener != null) {
                // Falls back to unknown_error when no handler stored a message, for example when
                // the response body was blank.
                if (mErrorMessage == null || mErrorMessage.length() == 0) {
                    mErrorMessage = NeverSkipAppController.getInstance().getResources().
                            getString(R.string.unknown_error);
                }
                mListener.failureResponse(mErrorMessage);
            }
        }
    }

    /**
     * Keeps its message in its own field instead of passing it to Exception, so getMessage()
     * returns null; the handler reads getmMessage instead.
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
