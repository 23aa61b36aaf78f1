/*
 * Runs one HTTP request off the main thread and reports the parsed reply to a
 * ServiceResponseListener. doInBackground sends the request object as Gson JSON in a form-encoded
 * data field, then returns the body text, or returns null after recording an error message.
 * onPostExecute runs on the main thread, reads the status from that text, and parses it into
 * responseClass on success or into ErrorResponse otherwise.
 */
package com.galretec.model;

import com.galretec.constants.ApiConstants;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galretec.R;
import com.galretec.app.NeverSkipAppController;
import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class RestHelper extends AsyncTask<URL, Void, String> {

    private ServiceResponseListener mListener;
    private String serviceUri;
    private String requestType;
    private Class responseClass;
    Object data;
    /**
     * It starts empty and is set only in the catch blocks of doInBackground. onPostExecute
     * replaces an empty or null value with the unknown_error string.
     */
    private String mErrorMessage = "";
    private static HttpURLConnection conn;
    String postParams = "";


    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public RestHelper(String serviceUri,String requestType,Class responseClass, ServiceResponseListener listener,Object data){

        this.serviceUri=serviceUri;
        this.requestType=requestType;
        this.responseClass=responseClass;
        this.mListener=listener;
        this.data=data;

    }

    /**
     * Reads the whole stream as UTF-8 text, line by line, and closes it in every case. A null
     * stream gives "", and a read error is printed and then rethrown.
     */
    public static String convertStreamToString(java.io.InputStream is) throws IOException {

        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"));
                // reads until the end of the stream
                do {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // readLine drops line endings, so each line gets "\n" back: "a\r\nb" becomes
                    // "a\nb\n", with a trailing newline.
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
    protected String doInBackground(URL... url) {
        try {
            URL urls;
            // When postParams is empty, the URL is ApiConstants.BASE_URL plus serviceUri.
            // Otherwise postParams is appended to serviceUri, and the base URL is not used.
            if (postParams.equals("")) {
                urls = new URL (ApiConstants.BASE_URL + serviceUri);

            }
            else {
                urls = new URL(serviceUri + postParams);
            }
            Log.i("url",urls.toString());
            conn = (HttpURLConnection) urls.openConnection();
            if (requestType.equals("POST")) {
                conn.setDoOutput(true);
            }
            conn.setRequestMethod(requestType);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept", "application/x-www-form-urlencoded");
            // Both limits are 60000 ms, which is 60 seconds. Running past either one raises
            // SocketTimeoutException, which is caught below.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setUseCaches(false);

            GsonBuilder builder=new GsonBuilder();

            builder.disableHtmlEscaping();

            Gson gson = builder.create();
            String message = gson.toJson(data);
            // The JSON goes in a single form field named data. For example, {"a":1} becomes
            // data=%7B%22a%22%3A1%7D.
            String	postData = URLEncoder.encode("data", "UTF-8") + "=" + URLEncoder.encode(message, "UTF-8");
            Log.i("request",message);

            OutputStream os = conn.getOutputStream();
            os.write(postData.getBytes());
            os.flush();

            conn.connect();

            // getInputStream throws for HTTP error status codes, so those replies end up in the
            // generic catch rather than here.
            InputStream response = conn.getInputStream();
            if (response != null) {
                String result = convertStreamToString(response);
                Log.i("response ",result);
                // A blank body falls through to return null with no message set, and onPostExecute
                // then reports it as unknown_error.
                if (result.trim().length() > 0) {
                    return result;
                }
            }


        }catch (SocketTimeoutException e) {
            mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getString(R.string.low_network_speed);
        }
        catch (SocketException e) {
            mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getString(R.string.connection_timed_out);
        }
        catch (Exception e) {

            // With no connection object, the exception's own message is kept. That message may be
            // null, and onPostExecute then replaces it with unknown_error.
            if(this.conn == null){
                mErrorMessage = e.getMessage();
            }
            else {
                // Only a missing network sets a message here. Other failures keep the empty
                // message and surface as unknown_error.
                if (!Utils.isNetworkAvailable(NeverSkipAppController.getInstance().getApplicationContext())) {
                    mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getString(R.string.network_error);
                }

                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if(result != null) {
            System.out.println(result);
            BaseResponse base = new Gson().fromJson(result, BaseResponse.class);

            // Only "N" and "S" count as success. Every other status is read as an ErrorResponse
            // and routed by its error action.
            if (base.getResStat().equals("N")||base.getResStat().equals("S")) {
                if (mListener != null){
                    mListener.successResponse(new Gson().fromJson(result, responseClass));
                }

            }
            else {

                ErrorResponse errResp = new Gson().fromJson(result, ErrorResponse.class);
                // "A": the error description is passed to the listener
                if (errResp.getResData().getErrAction().equals("A")) {

                    if (mListener != null) {
                        mListener.failureResponse(errResp.getResData().getErrDesc());
                    }
                }
                else if (errResp.getResData().getErrAction().equals("R")) {
                    // "R": nothing is reported
                }
                else {
                    Log.e(this.getClass().getName(), "Null error");
                }

            }
        }else {

            if(mListener != null){
                // An empty or null message, such as after a blank body or an unrecognised
                // exception while online, becomes unknown_error, so the listener always receives
                // text.
                if(mErrorMessage == null || mErrorMessage.length() == 0)
                {
                    mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getResources().getString(R.string.unknown_error);
                }

                mListener.failureResponse(mErrorMessage);
            }

        }

    }

}
