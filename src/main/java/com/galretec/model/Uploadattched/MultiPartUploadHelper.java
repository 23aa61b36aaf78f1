/*
 * Sends one multipart/form-data POST to ApiConstants.BASE_URL on a background thread and reports
 * the outcome to a ServiceResponseListener. The constructor first drops remote URLs from the path
 * list. doInBackground writes a JSON "data" part from the request object, then the file parts, and
 * reads the reply as text. Network, size and memory failures become mErrorMessage and a null
 * result. onPostExecute then parses the reply and chooses success, failure or reload from the
 * status and error action.
 */
package com.galretec.model.Uploadattched;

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

public class MultiPartUploadHelper extends AsyncTask<URL, Void, String> {

	public static final String LINE_FEED = "\r\n";
	/**
	 * Static, so one connection field is shared by every instance. The IOException handler in
	 * doInBackground reads it to build a "code : message" error.
	 */
	private static HttpURLConnection mConnection;
	private String mContentType;
	private String boundary;

	private ServiceResponseListener mListener;

	private Context mContext;
	private FileInputStream mInputStream;
	private Object mRequest;
	private ArrayList<Path> mPathArrayList;
	private String mErrorMessage;
	private int mUploadType;
	private String mFileName;
	private ArrayList<Path> mAttachmentPathArrayListvideo;
	private String mvid_files;
	/**
	 * Size floors in bytes: an image must be larger than 1000 bytes and a single video larger than
	 * 10000 bytes, or a FileSizeException is thrown.
	 */
	private static final long MIN_FILE_SIZE = 1000;
	private static final long MIN_VIDEO_SIXE = 10000;

	/*
	 * Uplaod Type 0: Single File Upload 1: Array File Upload
	 */
	public MultiPartUploadHelper(ServiceResponseListener callback, Object request, ArrayList<Path> pathArrayList, int uploadType, String name,
								 ArrayList<Path> attachmentPathArrayListvideo, String pvid_files) {
		mPathArrayList = pathArrayList;
		mRequest = request;
		this.mListener = callback;
		// The boundary is the current time in milliseconds as decimal digits. Every part starts
		// with "--" plus this value, and the body ends with "--" + boundary + "--".
		boundary = System.currentTimeMillis() + "";
		removeUrlListFromPathList();
		mUploadType = uploadType;
		mFileName = name;
		mAttachmentPathArrayListvideo=attachmentPathArrayListvideo;
		mvid_files=pvid_files;
	}

	/*
	 * No need to upload URL's
	 */
	private void removeUrlListFromPathList() {
		ArrayList<Path> temp = new ArrayList<Path>();
		for (Path p : mPathArrayList) {
			if (p.getmOriginalUrl() != null && !p.getmOriginalUrl().contains("http://") && !p.getmOriginalUrl().contains("https://")) {
				temp.add(p);
			}
		}
		mPathArrayList.clear();
		mPathArrayList.addAll(temp);
	}

	/**
	 * Reads the stream as UTF-8 line by line and returns "" for a null stream. The stream is
	 * closed in every case, and a read error is printed and then rethrown to the caller.
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		if (is != null) {
			StringBuilder builder = new StringBuilder();

			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line;

				while ((line = reader.readLine()) != null) {
					builder.append(line).append("\n");
					// Every line gets "\n", including the last.
				}
			} catch (IOException ex) {
				ex.printStackTrace(System.err);
				throw ex;
			} finally {
				is.close();
			}
			return builder.toString();

		} else {
			return "";
		}
	}

	@Override
	protected String doInBackground(URL... urls) {
		// We don't want to do this operation in UI Thread, so this
		// method is executed in a background thread.
		try {
			// The request always goes to ApiConstants.BASE_URL; the urls argument is not read.
			URL url = new URL(ApiConstants.BASE_URL);
			mConnection = (HttpURLConnection) url.openConnection();
			mConnection.setDoOutput(true);
			mConnection.setDoInput(true);
			mConnection.setUseCaches(false);
			// Chunked streaming sends the body in 1024-byte chunks instead of buffering it whole
			// to compute Content-Length, so large video files need not fit in memory.
			mConnection.setChunkedStreamingMode(1024);

			mConnection.setRequestProperty("Connection", "Keep-Alive");
			// The boundary named here must match the delimiter lines written below, or the server
			// cannot split the parts.
			mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			mConnection.setRequestMethod("POST");

			DataOutputStream request;

			{

				OutputStream os = mConnection.getOutputStream();
				request = new DataOutputStream(os);

				// Adding the 1st part
				request.writeBytes("--" + boundary + LINE_FEED);
				request.writeBytes("Content-Disposition: form-data; name= \"data\"" + LINE_FEED);
				request.writeBytes(LINE_FEED);
				// Convert the POJO to Json
				GsonBuilder gsonBuilder = new GsonBuilder();

				gsonBuilder.disableHtmlEscaping();
				Gson gson = gsonBuilder.create();
				// The JSON is written as UTF-8 bytes because writeBytes keeps only the low byte of
				// each char and would corrupt non-ASCII text.
				request.write(gson.toJson(mRequest).getBytes("UTF-8"));
				request.writeBytes(LINE_FEED);
				request.writeBytes(LINE_FEED);

				// Type 0 sends at most the first path under mFileName. Any other value sends all
				// paths as indexed parts, followed by the first video.
				if (mUploadType == 0) {
					addFile(request);
				} else {
					addFilesArrayList(request);
					addFilesArrayListvideo(request);
				}

				// Finish the request
				request.writeBytes("--" + boundary + "--" + LINE_FEED);

				// This logs the stream object's identity, not the request body.
				Log.e(getClass().getName(), request.toString());

				request.flush();
				request.close();
				os.close();

				// Closes the input stream of the last file part written.
				if (mInputStream != null) {
					mInputStream.close();
				}

				// Actually execute the http request
				mConnection.connect();
				// HttpURLConnection throws IOException here for HTTP error statuses such as 404 or
				// 500. That sends control to the handler that formats the response code.
				InputStream ins = mConnection.getInputStream();
				// Convert the response InputStream to String
				if (ins != null) {
					String response = convertStreamToString(ins);
					Log.i("responsensk ", response + "");
					// An empty or whitespace-only reply falls through to return null, which
					// onPostExecute reports as an error.
					if (response.trim().length() > 0) {
						return response;
					}
				}
			}
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException and SocketException are both IOException subclasses, so they
			// must be caught before the general IOException handler.
			mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.low_network_speed);
		} catch (SocketException e) {
			mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.connection_timed_out);
		} catch (IOException e) {
			try {

				if (mConnection == null) {
					mErrorMessage = e.getMessage();
				} else {
					// Produces messages such as "404 : Not Found". getResponseCode can itself
					// throw, and that case is handled just below.
					mErrorMessage = String.format("%d : %s", mConnection.getResponseCode(), mConnection.getResponseMessage());
				}
			} catch (IOException e1) {
				mErrorMessage = e1.getMessage();
			}
		}catch (FileSizeException fe){
			// Thrown by the add* methods for missing or undersized files. Its custom message, not
			// getMessage(), becomes the error text.
			mErrorMessage = fe.getmMessage();
		}catch (OutOfMemoryError e){
			// Decoding large images into bitmaps during compression can run out of memory. This
			// catch reports that instead of crashing the task.
			mErrorMessage = e.getMessage();
		}
		// A null result tells onPostExecute to report mErrorMessage.
		return null;
	}

	private void addFilesArrayListvideo(DataOutputStream request) throws IOException, FileSizeException {

		if (mAttachmentPathArrayListvideo.size() == 0 || mAttachmentPathArrayListvideo.get(0).getmOriginalUrl().contains("http://")) {
			return;
		} else {
			File file = new File(mAttachmentPathArrayListvideo.get(0).getmOriginalUrl());


			if (file.exists()){
				request.writeBytes("--" + boundary + LINE_FEED);
				request.writeBytes("Content-Disposition: form-data; name=\"" + mvid_files + "\"; filename=\"" + file.getName() + "\"" + LINE_FEED);
				// guessContentTypeFromName returns null for unknown extensions; such a file is sent
				// as generic binary data.
				if (URLConnection.guessContentTypeFromName(file.getName()) == null) {
					mContentType = "application/octet-stream";
				} else if (URLConnection.guessContentTypeFromName(file.getName()).contains("image")) {

					if (file.length() > MIN_FILE_SIZE) {
						Log.e(getClass().getName(), String.valueOf(file.length()));
						// An image over the floor is replaced by its recompressed cache copy, and
						// the content type is then taken from that copy's path.
						file = compressFile(file);

						Log.e(getClass().getName(), String.valueOf(file.length()));
						mContentType = Utils.getFileType(file.getAbsolutePath());
					}else{
						throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
					}

				} else if (URLConnection.guessContentTypeFromName(file.getName()).contains("video") ) {
					if(file.length()>MIN_VIDEO_SIXE) {
						mContentType = "video/mp4";
					}else{
						throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
					}
				} else if (URLConnection.guessContentTypeFromName(file.getName()).contains("audio")) {
					mContentType = "audio/m4a";
				}
			}else{
				throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
			}

			request.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
			request.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);
			request.writeBytes(LINE_FEED);

			// The file is copied into the request in 4096-byte blocks, so memory use does not grow
			// with file size.
			mInputStream = new FileInputStream(file);
			byte[] inBuff = new byte[4096];
			int length = -1;
			while ((length = mInputStream.read(inBuff)) != -1) {
				request.write(inBuff, 0, length);
			}
			request.writeBytes(LINE_FEED);

		}
	}

	private void addFile(DataOutputStream request) throws IOException, FileSizeException {

		if (mPathArrayList.size() == 0 || mPathArrayList.get(0).getmOriginalUrl().contains("http://")) {
			return;
		} else {
			File file = new File(mPathArrayList.get(0).getmOriginalUrl());


			if (file.exists()){
				request.writeBytes("--" + boundary + LINE_FEED);
				request.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "\"; filename=\"" + file.getName() + "\"" + LINE_FEED);
				if (URLConnection.guessContentTypeFromName(file.getName()).contains("image")) {

					if (file.length() > MIN_FILE_SIZE) {
						Log.e(getClass().getName(), String.valueOf(file.length()));
						file = compressFile(file);

						Log.e(getClass().getName(), String.valueOf(file.length()));
						mContentType = Utils.getFileType(file.getAbsolutePath());
					}else{
						throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
					}

				} else if (URLConnection.guessContentTypeFromName(file.getName()).contains("video") ) {
					if(file.length()>MIN_VIDEO_SIXE) {
						mContentType = "video/mp4";
					}else{
						throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
					}
				} else if (URLConnection.guessContentTypeFromName(file.getName()).contains("audio")) {
					mContentType = "audio/m4a";
				}
			}else{
				throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
			}

			request.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
			request.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);
			request.writeBytes(LINE_FEED);

			mInputStream = new FileInputStream(file);
			byte[] inBuff = new byte[4096];
			int length = -1;
			while ((length = mInputStream.read(inBuff)) != -1) {
				request.write(inBuff, 0, length);
			}
			request.writeBytes(LINE_FEED);

		}
	}

	private void addFilesArrayList(DataOutputStream request) throws IOException, FileSizeException {


		for (int i = 0; i < mPathArrayList.size(); i++) {
			if (!mPathArrayList.get(i).getmOriginalUrl().contains("http://")) {
				File file = new File(mPathArrayList.get(i).getmOriginalUrl());
				if(file.exists() && file.length() > MIN_FILE_SIZE){
				request.writeBytes("--" + boundary + LINE_FEED);
				// i is the position in the already filtered list, so indexes are contiguous from
				// 0.
				request.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "[" + i + "]\"; filename=\"" + file.getName() + "\"" + LINE_FEED);
				if (URLConnection.guessContentTypeFromName(file.getName()) == null) {
					mContentType = "application/octet-stream";
				} else if (URLConnection.guessContentTypeFromName(file.getName()).contains("image")) {
					Log.e(getClass().getName(), "File Size before compression:" + file.length());
					file = compressFile(file);
					Log.e(getClass().getName(), "File Size after compression:" + file.length());
					mContentType = Utils.getFileType(file.getAbsolutePath());
				} else if (URLConnection.guessContentTypeFromName(file.getName()).contains("video")) {
					mContentType = "video/mp4";
				} else if (URLConnection.guessContentTypeFromName(file.getName()).contains("audio")) {
					mContentType = "audio/m4a";
				} else {
					// Any other recognised type is sent as guessed, for example "text/plain" for a
					// .txt name.
					mContentType = URLConnection.guessContentTypeFromName(file.getName());
				}

				request.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
				request.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);
				request.writeBytes(LINE_FEED);

				mInputStream = new FileInputStream(file);
				byte[] inBuff = new byte[4096];
				int length = -1;
				while ((length = mInputStream.read(inBuff)) != -1) {
					request.write(inBuff, 0, length);
				}
				request.writeBytes(LINE_FEED);
				// Deletes the cache copy of an image when the JVM exits; the user's own file is
				// left in place.
				if (!file.getAbsolutePath().equals(new File(mPathArrayList.get(i).getmOriginalUrl()).getAbsolutePath())) {
					file.deleteOnExit();
				}
				}else {
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                }
			}
		}
	}

	/*
	 * Gets output stream data from Bitmap and write into file output stream
	 */
	private File compressFile(File filePath) throws IOException {
		// Returns the original file unchanged unless a bitmap is decoded and the extension is jpg,
		// jpeg or png in any letter case. Otherwise it writes the bitmap at quality 75 to the app
		// cache directory under the same name and returns that copy. Two images with the same name
		// therefore share one cache path. The PNG format ignores the quality value.
		Bitmap bmp = Utils.scaleCompressBitmap(filePath.getAbsolutePath());
		String ext = Utils.getExtensionFromString(filePath.getAbsolutePath());
		if (null == bmp || null == ext || !(ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png"))) {
			return filePath;
		}
		File file = new File(NeverSkipAppController.getInstance().getCacheDir().getPath() + "/" + filePath.getName());
		FileOutputStream fOut = new FileOutputStream(file);

		if (null != bmp) {
			String mExtenstion2 = Utils.getExtensionFromString(filePath.getAbsolutePath());
			// Only jpg, jpeg or png with a decoded bitmap reach this point; other cases returned
			// the original file above.
			if (null != mExtenstion2) {
				if (mExtenstion2.equalsIgnoreCase("jpg") || mExtenstion2.equalsIgnoreCase("jpeg")) {

					bmp.compress(Bitmap.CompressFormat.JPEG, 75, fOut);

				} else if (mExtenstion2.equalsIgnoreCase("png")) {

					bmp.compress(Bitmap.CompressFormat.PNG, 75, fOut);

				}
			}
		}
		fOut.flush();
		fOut.close();

		return file;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// check for success tag
		if (result != null) {
			BaseResponseUpload basereponseUpload = new Gson().fromJson(result, BaseResponseUpload.class);

            // A res_stat of "N" or "S" counts as success. The reply is parsed again into a fresh
            // object that is handed to the listener.
            if (basereponseUpload.getResStat().equals("N") || basereponseUpload.getResStat().equals("S")) {
            	if (mListener != null) {

					Gson gson = new Gson();
					BaseResponseUpload basereponseUploadnskParent = gson.fromJson(result, BaseResponseUpload.class);

            		mListener.successResponse(basereponseUploadnskParent);
				
					}
				} else {

					  // Any other status is read as an ErrorResponse. Error action "A" passes the
					  // error description to failureResponse. Action "R" calls reloadApp, whose
					  // body is empty, and any other action is only logged, so in those two cases
					  // the listener is not called.
					  ErrorResponse errorresponse = new Gson().fromJson(result, ErrorResponse.class);

					if (errorresponse.getResData().getErrAction().equals("A")) {
						if (mListener != null) {
							mListener.failureResponse(errorresponse.getResData().getErrDesc());
						}
					} else if (errorresponse.getResData().getErrAction().equals("R")) {
						reloadApp();
					} else {
						Log.e(getClass().getName(), "Null error");
					}
				}
			} else {
				if (mListener != null) {
					// A null result with no recorded message is reported as the unknown_error
					// string, for example when the reply was blank.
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
	 * The inner exception keeps its text in its own field and never passes it to Exception, so
	 * callers must read getmMessage rather than getMessage.
	 */
	class FileSizeException extends Exception {
		String mMessage;

		public FileSizeException(String mMessage) {
			this.mMessage = mMessage;
		}

		public String getmMessage() {
			return mMessage;
		}

		public void setmMessage(String mMessage) {
			this.mMessage = mMessage;
		}
	}
}
