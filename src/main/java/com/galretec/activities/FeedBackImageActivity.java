/*
 * Shows one image, whose URL comes from the launching intent, in a full-screen pager with a top
 * close bar and a bottom overlay that slide in and out when ToggleTextOverlayEvent arrives on the
 * event bus. When a page is selected, Picasso loads its bitmap, and if mSaveInDevice is set and no
 * saved copy is reported, saveFile writes it under external storage and tells the media scanner.
 * Both saving and the adapter's showImage callback first pass through isStoragePermissionGranted.
 * The pending bitmap, file name, image view and file stay in fields so a permission grant, or a
 * return from the settings screen, can replay the action, and mReadPermission chooses which action
 * is replayed.
 */
package com.galretec.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galretec.Events.ToggleTextOverlayEvent;
import com.galretec.R;
import com.galretec.adapter.NoticeboardImagePagerAdapter;
import com.galretec.utils.NoticeboardImageViewPager;
import com.galretec.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FeedBackImageActivity extends FragmentActivity implements
		NoticeboardImagePagerAdapter.ShowImageFile {

	public static final String KEY_IMAGE_POSITION = "image_position";
	public static final String KEY_MESSAGE = "noticeboard_message";
	/**
	 * Request code for the storage prompt, used both for the first request and for the re-request
	 * from the denial dialog, and checked in onRequestPermissionsResult.
	 */
	private static final int STORAGE_REQUEST = 1;
	private FrameLayout mRootFrameLayout;
	private NoticeboardImageViewPager mImageViewPager;
	private NoticeboardImagePagerAdapter mDetailedImageAdapter;
	/**
	 * Backing list handed to the adapter; init puts a single URL in it, so the pager has exactly
	 * one page.
	 */
	private ArrayList<String> mImagePathList = new ArrayList<>();
	private RelativeLayout mCloseRelativeLayout;
	private ImageView mCloseImageView, mLikeImageView, mCommentImageView,
			mShareImageView;
	private TextView mLikeCountTextView, mCommentCountTextView,
			mLikeLabelTextView, mCommentLabelTextView;
	private LinearLayout mBottomOverLayRelativeLayout, mCommentLinearLayout,
			mLikeLinearLayout;
	private ArrayList<String> mImagesPathList = new ArrayList<>();
	/**
	 * Index the pager opens on, also passed to saveImage, so it must be a valid index into
	 * mImagePathList.
	 */
	private int mPosition;
	/**
	 * Starts true in init because both overlays are visible by default; onEvent flips it.
	 */
	private boolean mIsTextOverlayVisible;
	private File mImageFile;
	private ImageView mImageImageView;
	/**
	 * Pending save state, filled by saveFile before the permission check so a later grant or
	 * onResume can call saveFile again with the same arguments.
	 */
	private Bitmap mSaveImageBitmap;
	private String mFileName;
	/**
	 * True while a storage prompt is outstanding; it stops isStoragePermissionGranted from
	 * prompting again and is cleared only when the permission is granted.
	 */
	private boolean mStoragePermissionRequest;
	/**
	 * Set after the first prompt, so a later check that finds no rationale to show is treated as a
	 * permanent denial and leads to the settings snackbar.
	 */
	private boolean mIsNeverAskAgainClickedForStorage;
	private boolean mSaveInDevice;
	/**
	 * True when the pending action is showing an image for the adapter rather than saving a file;
	 * reset once that action is replayed or abandoned.
	 */
	private boolean mReadPermission;
	private String mLikeStatusInit = "N";
	private SharedPreferences mSharedPref;
	private SharedPreferences.Editor mSharedPreferenceEditor;
	/**
	 * Set when the snackbar opens the app settings, so onResume knows to re-check the permission
	 * once, then cleared.
	 */
	private boolean mIsReturnedFromSettings;
	/**
	 * Picasso keeps only a weak reference to a Target, so this field holds the strong reference
	 * that keeps the callback alive until the load finishes.
	 */
	private Target mImageTarget;

	/**
	 * init must run first because the listener setup and the pager setup use the views it looks
	 * up.
	 */
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_noticeboard_image);

		init();
		setOnClickListeners();
		setUpViewPager();
	}

	private void init() {
		mImageViewPager = (NoticeboardImageViewPager)
				findViewById(R.id.actNbImage_ViewPager);

		// Requires the launching intent to carry extras with an "img_url" string; without extras
		// this line throws.
		mImagePathList.add(getIntent().getExtras().getString("img_url"));
		/*
		 * As default overlay is visible, setting this flag to true,
		 * so that it will wait for tap listener at fragment.
		 */
		mIsTextOverlayVisible = true;
		mLikeImageView = (ImageView) findViewById(R.id.msgLike_ImageView);
		mCommentImageView = (ImageView) findViewById(R.id.msgComment_ImageView);
		mShareImageView = (ImageView) findViewById(R.id.msgShare_ImageView);
		mLikeCountTextView = (TextView) findViewById(R.id.msgLikeCount_TextView);
		mCommentCountTextView = (TextView)
				findViewById(R.id.msgCommentCount_TextView);
		mLikeLabelTextView = (TextView)
				findViewById(R.id.msgLikeLabel_TextView);
		mCommentLabelTextView = (TextView)
				findViewById(R.id.msgCommentsLabel_TextView);
		mCloseImageView = (ImageView)
				findViewById(R.id.actNbImage_close_ImageView);
		mCommentLinearLayout = (LinearLayout)
				findViewById(R.id.act_nb_image_Comment_LinearLayout);
		mLikeLinearLayout = (LinearLayout)
				findViewById(R.id.act_nb_image_Like_LinearLayout);
		mCloseRelativeLayout = (RelativeLayout)
				findViewById(R.id.actNbImage_close_RelativeLayout);
		mBottomOverLayRelativeLayout = (LinearLayout)
				findViewById(R.id.actNbImage_bottomOverlay_LinearLayout);
		mRootFrameLayout = (FrameLayout)
				findViewById(R.id.actNbImage_fragment_FrameLayout);
	}

	private void setUpViewPager() {

		mDetailedImageAdapter = new NoticeboardImagePagerAdapter(this,
				mImagePathList);

		mImageViewPager.setAdapter(mDetailedImageAdapter);
		// Lets the adapter route image display through this activity's permission check in
		// showImage.
		mDetailedImageAdapter.setShowImageFile(this);

		ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				saveImage(mImagePathList.get(position));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};
		mImageViewPager.addOnPageChangeListener(listener);
		mImageViewPager.setCurrentItem(mPosition);
		// setCurrentItem does not report a page that is already current, so the first page's load
		// is started by calling the listener directly.
		listener.onPageSelected(mPosition);

		/*
		Handling swipe up to close view
		 */
		mDetailedImageAdapter.setSwipeListener(new NoticeboardImagePagerAdapter.ImageSwipeUpListener() {

			@Override
			public void onSwipeUp() {
				slideAndCloseImage();
			}
		});
	}

	private void saveImage(final String url) {

		mImageTarget = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				if (bitmap != null) {
					// A null result from Utils.isSavedInDrive is the only case that goes on to
					// save, so a bitmap that already has a saved copy is not written again.
					if (Utils.isSavedInDrive(url) == null) {
						if (mSaveInDevice) {
							/*
							 * Save image in storage directory
							 */
							saveFile(bitmap, url);
						}
					}
				}
			}

			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
		};
		// The load runs asynchronously, and onBitmapLoaded is delivered on the main thread, so
		// saveFile and its permission prompt run on the UI thread.
		Picasso.with(FeedBackImageActivity.this).load(url).into(mImageTarget);
	}

	private void setOnClickListeners() {
		mCloseImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * The arguments are stored before the permission check so that onRequestPermissionsResult or
	 * onResume can call this method again with them.
	 */
	public void saveFile(Bitmap bitmap, String path) {

		mSaveImageBitmap = bitmap;
		mFileName = path;

		if (isStoragePermissionGranted(STORAGE_REQUEST)) {
			// Files go in a "parent_app" folder at the external storage root; if it is missing and
			// cannot be created, the method returns without saving.
			File file = new File(Environment.getExternalStorageDirectory(), File.separator
					+ "parent_app");
			if (!file.exists() && !file.mkdirs()) {
				return;
			}

			if (path != null) {
				int indexOfDot = path.lastIndexOf(".");
				String fileName = path.substring(0, indexOfDot);
				if (fileName.contains("/")) {
					int lastIndexOfSlash = fileName.lastIndexOf("/");
					if (lastIndexOfSlash >= 0) {
						fileName = fileName.substring(lastIndexOfSlash + 1);
					}
				}
				String extension = path.substring(indexOfDot);

				File file1 = new File(file.getAbsolutePath() +
						"/" + fileName + extension);

				// A file that already exists is left as it is, so a name that was saved before is
				// never overwritten.
				if (!file1.exists()) {
					try {
						if (file1.createNewFile()) {
							FileOutputStream out = new FileOutputStream(file1);
							/*
							 * Get extension of the file
							 */
							String fileExtension = Utils.getExtensionFromString(
									file1.getAbsolutePath());
							// Only jpg/jpeg and png are encoded, both at quality 100; for any
							// other extension the file is created but nothing is written to it.
							if (fileExtension != null) {
								if (fileExtension.equalsIgnoreCase("jpg")
										|| fileExtension.equalsIgnoreCase("jpeg")) {
									mSaveImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
								} else if (fileExtension.equalsIgnoreCase("png")) {
									mSaveImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
								}
							}
							out.flush();
							out.close();
							// From KitKat on, a single-file media scan broadcast is sent; older
							// versions use ACTION_MEDIA_MOUNTED to get the gallery to pick up the
							// new file.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri contentUri = Uri.fromFile(file1);
								mediaScanIntent.setData(contentUri);
								sendBroadcast(mediaScanIntent);
							} else {
								sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_MOUNTED,
										Uri.fromFile(file1)));
							}
						}
					} catch (FileNotFoundException e) {
						Log.d("file output stream", "failed ****");
					} catch (IOException e) {
						Log.d("IOEXCEPTION E", e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Slides the image frame up and then finishes the activity; this is triggered by the adapter's
	 * swipe-up callback.
	 */
	private void slideAndCloseImage() {
		Animation animation = AnimationUtils.loadAnimation(FeedBackImageActivity.this,
				R.anim.slide_out_top);
		animation.setDuration(600);
		findViewById(R.id.actNbImage_fragment_FrameLayout).startAnimation(animation);
		// Keeps the frame at its end position so it does not jump back on screen before finish
		// takes effect.
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				FeedBackImageActivity.this.finish();
				// Turns off the default exit transition, because the slide has already played.
				FeedBackImageActivity.this.overridePendingTransition(0, 0);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Returns true at once below API 23 or when the permission is already granted; otherwise it
	 * returns false and at most prompts once. The first call requests the permission. Later calls
	 * stay silent while mStoragePermissionRequest is set. Once that flag is clear, a call that
	 * finds no rationale after an earlier prompt shows the settings snackbar instead.
	 */
	public boolean isStoragePermissionGranted(int request) {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				Log.v(this.getClass().getName(), "Permission is granted");
				return true;
			} else {

				if (!mStoragePermissionRequest) {
					Log.v(this.getClass().getName(), "Permission is revoked");
					if (!shouldShowRequestPermissionRationale(Manifest
							.permission.WRITE_EXTERNAL_STORAGE)
							&& mIsNeverAskAgainClickedForStorage) {

						/*
						 * Notifying permission result to user
						 */
						String permissionNeeded = getString(R
								.string.storage);
						showSnackBar(permissionNeeded);
					} else {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
								.WRITE_EXTERNAL_STORAGE}, request);
						if (mSharedPreferenceEditor != null) {
							mSharedPreferenceEditor.putBoolean
									("storagePermission", true)
									.commit();
						}
						mIsNeverAskAgainClickedForStorage = true;
					}
					mStoragePermissionRequest = true;

				}
			}
			return false;
		} else { //permission is automatically granted on sdk<23 upon installation
			Log.v(this.getClass().getName(), "Permission is granted");
			return true;
		}
	}

	/**
	 * grantResults is empty if the prompt was cancelled, so both branches check its length before
	 * reading the first entry.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == STORAGE_REQUEST) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// Replays whichever action triggered the prompt: the saved file when
				// mReadPermission is false, otherwise the adapter's image display.
				if (!mReadPermission) {
					saveFile(mSaveImageBitmap, mFileName);
				} else {
					/*
					The adapter may not be set yet, so check it for null.
					 */
					if (mDetailedImageAdapter != null) {
						mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
					}
					mReadPermission = false;
				}
				mStoragePermissionRequest = false;
			}

			/*
			 * Check if the storage request is again for denied permission but without
			 * clicking on Never ask again.
			 */
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
				// A rationale is shown only after a plain denial, which opens the warning dialog.
				// A denial with "never ask again" during a pending image display closes the
				// activity.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (shouldShowRequestPermissionRationale(
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						showPermissionDeialDialog();
					} else {
						if (mReadPermission) { //user denied one time
							mReadPermission = false;
							finish();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Acts only after the settings screen was opened from the snackbar. It retries a pending
		// save if one exists, otherwise a pending image display, finishing the activity if that is
		// still denied.
		if (mIsReturnedFromSettings) {
			if (mSaveImageBitmap != null && mFileName != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mReadPermission &&
						(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
								== PackageManager.PERMISSION_GRANTED)) {
					saveFile(mSaveImageBitmap, mFileName);
				}
			} else if (mReadPermission) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (mDetailedImageAdapter != null && (checkSelfPermission
							(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
							PackageManager.PERMISSION_GRANTED)) {
						mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
					} else {
						/*
						This means permission is denied on resume
						 */
						finish();
					}
				}
				mReadPermission = false;
			}
			mIsReturnedFromSettings = false;
		}
	}

	/**
	 * The message is the permission name followed by the is_denied string; its action opens this
	 * app's system settings page.
	 */
	private void showSnackBar(String permission) {
		Snackbar snackbar = Snackbar.make(mRootFrameLayout, permission + getString(R.string.is_denied),
				Snackbar.LENGTH_SHORT);
		snackbar.setAction(R.string.Enable, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.provider.Settings
						.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				// No result is read for request 1111; onResume does the re-check instead, through
				// mIsReturnedFromSettings.
				startActivityForResult(intent, 1111);
				mIsReturnedFromSettings = true;
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			snackbar.setActionTextColor(getResources().getColor
					(R.color.action_bar_bkgnd, getTheme())).show();
		}
		snackbar.show();
	}

	/**
	 * The negative button asks for the permission again with STORAGE_REQUEST, which goes back
	 * through onRequestPermissionsResult; the positive button closes the activity.
	 */
	private void showPermissionDeialDialog() {
		new AlertDialog.Builder(FeedBackImageActivity.this).setTitle(R.string.Warning)
				.setMessage(R.string.storage_permission_denied)
				.setNegativeButton(R.string.back_caps,
						new DialogInterface.OnClickListener() {
							@TargetApi(23)
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									requestPermissions(new String[]{
													Manifest.permission.WRITE_EXTERNAL_STORAGE},
											STORAGE_REQUEST);
								}
							}
						})
				.setPositiveButton(R.string.ok_caps,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						})
				.create().show();
	}

	/**
	 * Adapter callback. It marks the pending action as an image display and keeps the view and
	 * file, so the permission result or onResume can call the adapter's showImage later.
	 */
	@Override
	public void showImage(ImageView imageView, File file) {
		mReadPermission = true;
		mImageImageView = imageView;
		mImageFile = file;

		if (isStoragePermissionGranted(STORAGE_REQUEST)) {
			if (mDetailedImageAdapter != null) {
				mDetailedImageAdapter.showImage(imageView, file);
			}
		}
	}

	/**
	 * Truth table: hide flag with overlays hidden does nothing, and hide flag with overlays
	 * visible hides them. With no hide flag, the state is toggled, so visible becomes hidden and
	 * hidden becomes visible.
	 */
	@SuppressWarnings("unused")
	public void onEvent(ToggleTextOverlayEvent event) {

		/*
		 * Change visibility of overlays if it is not visible and
		 * hide overlay flag is true i.e. hide overlay. In this case image
		 * should be blank and mIsTextOverlay is false so it will wait for
		 * tap listener to show overlay.
		 */
		if (event.hideOverlayFlag && !mIsTextOverlayVisible) {
			return;
		} else if (event.hideOverlayFlag && mIsTextOverlayVisible) {
			mIsTextOverlayVisible = false; //hide overlay
		} else {
			mIsTextOverlayVisible = !mIsTextOverlayVisible;
		}

		if (mIsTextOverlayVisible) {
			slideInTop();
			slideInBottom();
		} else {
			slideOutTop();
			slideOutBottom();
		}
	}

	/**
	 * The close bar is made visible only when the slide-in ends, while the bottom overlay in
	 * slideInBottom is made visible as soon as its animation starts.
	 */
	private void slideInTop() {
		Animation animation = AnimationUtils.loadAnimation(FeedBackImageActivity.this, R.anim
				.slide_in_top);
		mCloseRelativeLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mCloseRelativeLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	private void slideInBottom() {
		Animation animation = AnimationUtils.loadAnimation(FeedBackImageActivity.this,
				R.anim.slide_in_bottom);
		mBottomOverLayRelativeLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mBottomOverLayRelativeLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * The close bar stays visible until its slide-out ends; the bottom overlay in slideOutBottom
	 * is hidden as soon as its animation starts.
	 */
	private void slideOutTop() {
		Animation animation = AnimationUtils.loadAnimation(FeedBackImageActivity.this,
				R.anim.slide_out_top);
		mCloseRelativeLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mCloseRelativeLayout.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	private void slideOutBottom() {
		Animation animation = AnimationUtils.loadAnimation(FeedBackImageActivity.this,
				R.anim.slide_out_bottom);
		mBottomOverLayRelativeLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mBottomOverLayRelativeLayout.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * If Utils reports a progress dialog as showing, its alert and progress dialogs are dismissed
	 * so they do not outlive this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Utils.isProgressDialogShowing()) {
			Utils.dismissAlertDialog();
			Utils.dismissProgressDialog();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration is paired with unregister in onStop, so onEvent is delivered only while the
		// activity is started, and the pairing prevents registering twice.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

}
