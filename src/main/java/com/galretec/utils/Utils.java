package com.galretec.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galretec.activities.AddFeedBackActivity;
import com.galretec.model.BaseRequest;

import java.io.File;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Static helpers shared by every screen: progress and alert dialogs, toasts, the network check,
 * keyboard and screen metrics, bitmap scaling, file types and dates.
 * <p>
 * Only one progress dialog and one alert dialog are shown at a time; they are kept here so that
 * the no-argument dismiss methods can close them.
 */
public class Utils {

    /** Images larger than this (in pixels, per side) are sampled down when decoded. */
    private static final int MAX_IMAGE_SIZE = 1024;

    /**
     * One slot each, so showing a new dialog first closes the earlier one.
     */
    private static ProgressDialog progressDialog;
    private static AlertDialog alertDialog;

    private Utils() {
    }

    // ---------------------------------------------------------------- dialogs and toasts

    public static void showProgressDialog(Context context, boolean cancelable, String message) {
        // A finishing activity has no window to show in, and showing there would throw a bad-token
        // error.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Closes any earlier dialog so the field never loses track of a shown one.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        // Even when cancelable, a touch outside does not close it; only the back key does.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Does nothing when no dialog was shown.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window of the activity that showed it is already gone
                }
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            progressDialog = null;
        }
    }

    /** Closes the progress dialog shown for the given activity. */
    public static void dismissProgressDialog(Activity activity) {
        // The activity argument is not used; whichever progress dialog is current gets closed.
        dismissProgressDialog();
    }

    public static void showAlertDialog(Context context, String title, String message) {
        showAlert(context, title, message, true);
    }

    private static void showAlert(Context context, String title, String message, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissAlertDialog();
        // The dialog is built on the caller's context, so that activity must still be alive.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    public static void dismissAlertDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                try {
                    alertDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window of the activity that showed it is already gone
                }
            }
            alertDialog = null;
        }
    }

    /** A dialog that only the OK button closes. */
    public static void showOkDialogToDismiss(String title, String message, Activity activity) {
        // Not cancelable: the back key and outside touches are ignored, so only OK closes it.
        showAlert(activity, title, message, false);
    }

    public static void makeToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------------------------------- device

    public static boolean isNetworkAvailable(Context context) {
        // Uses the application context so the system service does not hold the activity.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null; only connected counts, not connecting.
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Context context) {
        // A non-activity context has no window, so nothing is hidden.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's token still names the window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * density is 1.0 at 160 dpi, for example 2.0 at 320 dpi.
     */
    public static float getScreenDensity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    public static int dpToPixels(int dp, Resources resources) {
        // The cast truncates: 10 dp at density 1.5 gives 15 px, while 3 dp gives 4.5, which
        // becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /** "Manufacturer Model", or the model alone when it already starts with the manufacturer. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // Case-insensitive: manufacturer "Maker" with model "MAKER One" returns "MAKER One", and
        // model "One" returns "Maker One". A missing manufacturer becomes "", which every model
        // starts with, so the model alone is returned.
        if (model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /** The device's Android id: stays the same for this app on this device. */
    @SuppressLint("HardwareIds")
    public static String getDeviceRefId(Activity activity) {
        // A factory reset produces a new value.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // ---------------------------------------------------------------- screens

    /** Opens the screen for writing a new feedback to the school. */
    public static void AddFeedBack(Activity activity, String schoolId) {
        Intent intent = new Intent(activity, AddFeedBackActivity.class);
        // Extras are looked up by key, so the receiving screen must read exactly "school_id".
        intent.putExtra("school_id", schoolId);
        activity.startActivity(intent);
    }

    /** Switches to the activity just started without a transition animation. */
    public static void activityNoneTranslate(Activity activity) {
        // Must be called right after startActivity or finish; the zeros mean no animation.
        activity.overridePendingTransition(0, 0);
    }

    @SuppressWarnings("deprecation")
    public static void setLLBackgroundImage(LinearLayout layout, Drawable drawable) {
        // setBackground exists only from API 16; older devices need the deprecated call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(drawable);
        } else {
            layout.setBackgroundDrawable(drawable);
        }
    }

    public static BaseRequest createBaseRequest(String apiName, String instKey, String accToken, String appKey) {
        BaseRequest request = new BaseRequest();
        request.setApiName(apiName);
        request.setInstKey(instKey);
        request.setAccToken(accToken);
        request.setAppKey(appKey);
        return request;
    }

    // ---------------------------------------------------------------- bitmaps

    /** Decodes the file sampled down to about the given size. */
    public static Bitmap scaleBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; it allocates no pixels and returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        // Reset it, or the second decode would again return only the bounds.
        options.inJustDecodeBounds = false;
        // Returns null when the file is missing or is not an image.
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes an image for upload, sampled down to at most MAX_IMAGE_SIZE per side. */
    public static Bitmap scaleCompressBitmap(String path) {
        return scaleBitmap(path, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
    }

    /** Decodes an image too large to decode whole, sampled down to at most MAX_IMAGE_SIZE. */
    public static Bitmap scaleLargeImage(String path) {
        return scaleBitmap(path, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
    }

    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        // Without this check, a target of 0 would keep the loop doubling until sample overflowed.
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // Doubles while both halved sides still reach the target, so the result is a power of two
        // and never smaller than asked. For example, 4000x3000 to 1024x1024 gives 2 (2000x1500),
        // since 4 would give 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /** A round crop: the centre square of the bitmap, drawn into a circle of the given radius at most. */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        // side is at most the shorter edge and at most twice the radius: 300x200 with radius 50
        // gives 100, with radius 200 gives 200. radius must be positive, since createBitmap
        // rejects a side of 0.
        int side = Math.min(Math.min(bitmap.getWidth(), bitmap.getHeight()), radius * 2);
        int srcSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Centres the square; 300x200 gives left 50 and top 0.
        int left = (bitmap.getWidth() - srcSide) / 2;
        int top = (bitmap.getHeight() - srcSide) / 2;
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        // The circle must be drawn first; SRC_IN then keeps bitmap pixels only where the circle is
        // opaque.
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Scales the centre square into the side x side output.
        canvas.drawBitmap(bitmap, new Rect(left, top, left + srcSide, top + srcSide), new Rect(0, 0, side, side), paint);
        return output;
    }

    // ---------------------------------------------------------------- files

    /** The extension without the dot, lower case, or null when the name has none. */
    public static String getExtensionFromString(String path) {
        if (path == null) {
            return null;
        }
        String name = path;
        // The query is cut off first, so a dot in it, as in "a/b.jpg?v=1.2", is not taken.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        // No dot, a dot only in a folder name ("a.b/c") or a trailing dot ("c.") all give null.
        if (dot < 0 || dot < name.lastIndexOf('/') || dot == name.length() - 1) {
            return null;
        }
        // Lower case, so "PHOTO.JPG" maps the same way as "photo.jpg".
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** The MIME type by extension (e.g. "image/jpeg", "video/mp4"), or null when unknown. */
    public static String getFileType(String path) {
        String extension = getExtensionFromString(path);
        if (extension == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * The copy of the url's file that the app saved in the "parent_app" folder of external
     * storage (named, as the image screens save it, after the url's last path segment), or null
     * when there is none.
     */
    public static File isSavedInDrive(String url) {
        if (url == null) {
            return null;
        }
        // Only the last segment is used, query included, so two urls ending in the same name share
        // one file.
        String name = url.substring(url.lastIndexOf('/') + 1);
        // A url ending in "/" names no file.
        if (name.length() == 0) {
            return null;
        }
        File file = new File(new File(Environment.getExternalStorageDirectory(), "parent_app"), name);
        return file.exists() ? file : null;
    }

    /** The file path behind a content or file uri, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        // Document uris (API 19 and later) carry a provider-specific id that is split below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids look like "primary:DCIM/a.jpg"; only the primary volume is mapped to a path.
                String[] split = documentId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Some download providers put the file path directly after "raw:".
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                try {
                    // Any other id must be numeric; a non-numeric one ends in the catch and gives
                    // null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Ids look like "image:42", where the part after the colon is the _id.
                String[] split = documentId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads the _data column; a null value in it is returned as is.
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Closed in finally, so it is closed even after the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- dates

    /** The date as sent to the server, e.g. "2024-03-15". */
    public static String getDateStringFromLongDate(long millis) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII, and the device time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /** The date as shown, e.g. "15/03/2024". */
    public static String getDateStringFromLongDateInDDMMYYYYFOormat(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(millis));
    }

    /**
     * Milliseconds of a date (and time) string from the server, e.g. "2024-03-15 10:30:00",
     * "2024-03-15" or "15/03/2024"; 0 when it is none of these.
     */
    public static long getLongDateFromDateString(String date) {
        if (date == null) {
            return 0;
        }
        // Order matters: parse does not need to consume the whole text, so "yyyy-MM-dd" would
        // accept "2024-03-15 10:30:00" and drop the time. "10:30:00" alone gives 10:30 on 1 Jan
        // 1970, local time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy", "HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Non-lenient parsing rejects values like month 13 instead of rolling them over.
                format.setLenient(false);
                return format.parse(date.trim()).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        // 0 is also the epoch itself, so that date cannot be told apart from a failure.
        return 0;
    }

    /** The date re-written from one pattern into another; the input unchanged when it does not parse. */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String date) {
        try {
            // A null date or pattern throws NullPointerException, which is caught, so a null date
            // comes back as null; an invalid pattern still throws IllegalArgumentException.
            Date parsed = new SimpleDateFormat(inputFormat, Locale.US).parse(date);
            return new SimpleDateFormat(outputFormat, Locale.US).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** 0 to 11 mapped to "Jan" to "Dec" (four of them share a header row). */
    public static HashMap<Integer, String> getMonthMap() {
        // Keys are 0-based like Calendar.MONTH, so 2 gives "Mar".
        HashMap<Integer, String> months = new HashMap<>();
        // getShortMonths has 13 entries, the last one empty; only the first 12 are copied.
        String[] names = new DateFormatSymbols(Locale.US).getShortMonths();
        for (int i = 0; i < 12; i++) {
            months.put(i, names[i]);
        }
        return months;
    }
}
