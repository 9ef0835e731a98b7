/*
 * Shows a finished image from the application's bitmap cache, saves it to external storage in the
 * background, then offers zoom, sharing, deletion and navigation. onCreate loads the views and the
 * bitmap and posts a saveImage call one second later; saveImage starts a SaveImageTask, which
 * compresses savedBitmap on a worker thread and, back on the UI thread, hands the written file to
 * savedFile and shows the saved-state views. The saveStarted flag is shared by the delayed save
 * and the Save button so only one save runs, and it is cleared on failure so a retry is possible.
 * Share buttons set shareTarget and then call shareFile with savedFile; tapping the thumbnail
 * opens a circular reveal that hideRevealView and the back key collapse.
 */
package com.solrevel.blendphoto;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Glide;
import com.solrevel.blendphoto.PreferenceHelper;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.blend.ui.DeleteFileClickListener;
import app.blend.ui.DismissOnlyClickListener;
import app.blend.ui.NativeAdLoader;
import app.blend.ui.AppUtils;
import app.blend.ui.SaveAnimatorListener;
import app.blend.ui.SaveNativeAdListener;
import app.blend.ui.SaveAdCloseListener;
import app.blend.ui.InterstitialAdManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;


import com.photoeditor.blendmephotoeditor.R;

import io.codetail.animation.ViewAnimationUtils;

import io.codetail.widget.RevealFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class SaveActivity extends AppCompatActivity implements View.OnClickListener {
	public RevealFrameLayout revealFrame;
	public RelativeLayout revealTop;
	public ImageView imageView;
	public ImageView zoomImageView;
	public ImageView fullImageView;
	public ProgressBar progressBar;
	public TextView savedText;

	public static final int DEFAULT_CODE = 0;
	/**
	 * Source image taken from the cache in onCreate; the save task reads it on its worker thread.
	 */
	public Bitmap savedBitmap;
	/**
	 * Stays null until a save succeeds; the Save button uses a non-null value to report the path
	 * instead of writing again.
	 */
	public File savedFile;
	public FrameLayout adContainer;
	/**
	 * Picks the branch in shareFile; the initial empty value matches no case, so nothing is
	 * shared.
	 */
	public String shareTarget = "";
	public AlertDialog dialog;
	/** Set once a save has started, so the delayed save and the Save button write one file. */
	public boolean saveStarted;

	/**
	 * Returns null on success or the exception text on failure, and onPostExecute branches on
	 * that. The activity is held weakly so a closed activity is not kept alive by a running task.
	 */
	public static class SaveImageTask extends AsyncTask<Void, String, String> {
		public boolean asPng;
		/**
		 * Filled in the background and copied to the activity only after a successful write.
		 */
		public File savedFile;
		public final WeakReference<SaveActivity> activityRef;

		public SaveImageTask(SaveActivity context, Boolean asPng) {
			this.activityRef = new WeakReference<>(context);
			this.asPng = asPng.booleanValue();
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(Void... params) {
			// Output folder under the external storage root, created on first use.
			File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/BlendMePhoto");
			if (!myDir.exists()) {
				myDir.mkdirs();
			}
			// Names use the current time in milliseconds, as in BlendMePhoto<millis>.png, with the
			// extension following asPng.
			if (this.asPng) {
				this.savedFile = new File(myDir, "BlendMePhoto" + System.currentTimeMillis() + ".png");
			} else {
				this.savedFile = new File(myDir, "BlendMePhoto" + System.currentTimeMillis() + ".jpg");
			}
			if (this.savedFile.exists()) {
				this.savedFile.delete();
			}
			// The try-with-resources closes the stream even when compress throws; any exception
			// becomes the returned failure text.
			try (FileOutputStream fos = new FileOutputStream(this.savedFile)) {
				if (!this.savedFile.exists()) {
					this.savedFile.createNewFile();
				}
				String manufacturer = Build.MANUFACTURER;
				// Samsung devices get a lower compression quality
				if (manufacturer == null || !manufacturer.toUpperCase().equals("SAMSUNG")) {
					if (this.asPng) {
						this.activityRef.get().savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					} else {
						this.activityRef.get().savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					}
				} else if (this.asPng) {
					this.activityRef.get().savedBitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
				} else {
					this.activityRef.get().savedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return e.toString();
			}
			return null;
		}

		@Override
		public void onPostExecute(String file_url) {
			// Runs on the UI thread; if the activity is gone or finishing, no view is touched and
			// savedFile is never set.
			if (activityRef.get() != null && !activityRef.get().isFinishing()) {

				SaveActivity activity = activityRef.get();
				File tmpFile = this.savedFile;
				// A non-null result means the write failed; clearing saveStarted lets the Save
				// button start a new attempt.
				if (file_url != null) {
					Toast.makeText(activity, R.string.failedtocreating, Toast.LENGTH_LONG).show();
					activity.progressBar.setVisibility(View.INVISIBLE);
					activity.saveStarted = false;
					return;
				}

				// The media scan broadcast lets gallery apps list the new file.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(Uri.fromFile(tmpFile));
				activity.sendBroadcast(mediaScanIntent);

				// Set only here, after success, so later Save clicks show this path and shares
				// send this file.
				activity.savedFile = tmpFile;
				activity.progressBar.setVisibility(View.INVISIBLE);
				activity.savedText.setVisibility(View.VISIBLE);
				activity.imageView.setVisibility(View.VISIBLE);
				activity.zoomImageView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Centre comes from the zoom view's bounds and radius reaches the farthest corner; for left 0,
	 * right 200, top 0, bottom 100 that gives cx 100, cy 50 and radius hypot(100, 50) ≈ 111.8, the
	 * same radius the opening reveal uses.
	 */
	public final void hideRevealView() {
		int cx = (this.zoomImageView.getLeft() + this.zoomImageView.getRight()) / 2;
		int cy = (this.zoomImageView.getTop() + this.zoomImageView.getBottom()) / 2;
		float radius = (float) Math.hypot(Math.max(cx, this.zoomImageView.getWidth() - cx), Math.max(cy, this.zoomImageView.getHeight() - cy));

		// Collapse the circular reveal back into the centre of the zoom image
		Animator anim = ViewAnimationUtils.createCircularReveal(this.revealTop, cx, cy, radius, 0.0F);

		anim.setInterpolator(new FastOutSlowInInterpolator());
		anim.setDuration(300);
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The frame is hidden only after the collapse ends, so until then the back key
				// still routes here rather than to the ad.
				SaveActivity.this.revealFrame.setVisibility(View.INVISIBLE);
			}
		});
		anim.start();
	}

	public final void saveImage() {
		if (this.savedBitmap != null) {
			// A second call, whether from the delayed save or the Save button, returns without
			// writing another file.
			if (this.saveStarted) return;
			this.saveStarted = true;
			// The "IsResolution" preference selects PNG when true and JPEG otherwise.
			Boolean png = Boolean.valueOf(PreferenceHelper.getBoolean(getApplicationContext(), "IsResolution"));
			new SaveImageTask(this, png).execute();
			return;
		}
		// With no bitmap, the spinner shown in onCreate is hidden here since no task will hide it.
		Toast.makeText(getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
		this.progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Each case builds an ACTION_SEND image intent with a URI from AppUtils.getFileUri. Three
	 * cases pin one package so only that app receives it, while "share" goes through a chooser and
	 * adds a subject and a text ending with the remote config value "ShortLink". Any exception
	 * while building or starting the intent shows a toast.
	 */
	public final void shareFile(File sharedFile) {
		switch (shareTarget) {
			case "instagram":
				try {
					Intent instagramIntent = new Intent(Intent.ACTION_SEND);
					instagramIntent.setType("image/*");
					instagramIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(getApplicationContext(), sharedFile));
					instagramIntent.setPackage("com.instagram.android");
					startActivity(instagramIntent);
				} catch (Exception e) {
					Toast.makeText(this, R.string.actvity_not_found, Toast.LENGTH_LONG).show();
				}
				break;
			case "Facebook":
				try {
					Intent facebookIntent = new Intent(Intent.ACTION_SEND);
					facebookIntent.setType("image/*");
					facebookIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(getApplicationContext(), sharedFile));
					facebookIntent.setPackage("com.facebook.katana");
					startActivity(facebookIntent);
				} catch (Exception e) {
					Toast.makeText(this, R.string.actvity_not_found, Toast.LENGTH_LONG).show();
				}
				break;
			case "WhatsApp":
				try {
					Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
					whatsAppIntent.setType("image/*");
					whatsAppIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(getApplicationContext(), sharedFile));
					whatsAppIntent.setPackage("com.whatsapp");
					startActivity(whatsAppIntent);
				} catch (Exception e) {
					Toast.makeText(this, R.string.actvity_not_found, Toast.LENGTH_LONG).show();
				}
				break;
			case "share":
				try {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("image/*");
					sendIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(getApplicationContext(), sharedFile));
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
					sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_messgae) + BlendMeApplication.remoteConfig.getString("ShortLink"));
					startActivity(Intent.createChooser(sendIntent, "Email:"));
				} catch (Exception e) {
					Toast.makeText(this, R.string.actvity_not_found, Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
	}

	public void onBackPressed() {
		// Zero is View.VISIBLE: with the reveal open, back only closes it; otherwise an
		// interstitial is shown and finish is passed as its completion.
		if (this.revealFrame.getVisibility() == 0) {
			hideRevealView();
		} else {
			InterstitialAdManager.getInstance().show(this, this::finish, true);

		}
	}

	public void onClick(View v) {
		// The outer switch handles the reveal controls; ivImage and ivImageFullImage fall through
		// into the inner switch, where they match no case and do nothing.
		switch (v.getId()) {
			case R.id.imgclodimage:
				hideRevealView();
				return;
			case R.id.ivInsta:
				this.shareTarget = "instagram";
				shareFile(this.savedFile);
				return;
			case R.id.revealtop:
				hideRevealView();
				return;
			case R.id.zoom_imageview:
				// The full view gets the bitmap before the reveal grows from radius 0 to the same
				// radius hideRevealView collapses from.
				this.fullImageView.setImageBitmap(this.savedBitmap);
				int cx = (this.zoomImageView.getLeft() + this.zoomImageView.getRight()) / 2;
				int cy = (this.zoomImageView.getTop() + this.zoomImageView.getBottom()) / 2;
				float radius = (float) Math.hypot(Math.max(cx, this.zoomImageView.getWidth() - cx), Math.max(cy, this.zoomImageView.getHeight() - cy));

				Animator anim = ViewAnimationUtils.createCircularReveal(this.revealTop, cx, cy, 0.0F, radius);
				anim.setInterpolator(new FastOutSlowInInterpolator());
				anim.setDuration(300);
				anim.addListener(new SaveAnimatorListener(this));
				anim.start();
				// The frame is made visible right after the animation starts, which also makes the
				// back key collapse it.
				this.revealFrame.setVisibility(View.VISIBLE);
				return;
			case R.id.ivImageFullImage:
			case R.id.ivImage:
			default:
				switch (v.getId()) {
					case R.id.ivSave:
						// Order matters: an existing file only reports its path, a bitmap without
						// a file starts a save, and neither gives a toast.
						if (this.savedFile != null) {
							Toast.makeText(getApplicationContext(), getString(R.string.savedto) + " " + this.savedFile, Toast.LENGTH_LONG).show();
							return;
						} else if (this.savedBitmap != null) {
							saveImage();
							return;
						} else {
							Toast.makeText(getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
							return;
						}
					case R.id.ivShare:
						this.shareTarget = "share";
						shareFile(this.savedFile);
						return;
					case R.id.ivWhats:
						this.shareTarget = "WhatsApp";
						shareFile(this.savedFile);
						return;
					case R.id.ivback:
						onBackPressed();
						return;
					case R.id.ivfacebook:
						this.shareTarget = "Facebook";
						shareFile(this.savedFile);
						return;
					case R.id.ivhome:
						// Home shows the interstitial with SaveAdCloseListener as the close
						// action, unlike back, which passes finish.
						InterstitialAdManager.getInstance().show(this, new SaveAdCloseListener(this), false);
						return;
					case R.id.ivhomedelete:
						// Deleting needs confirmation; yes goes to DeleteFileClickListener and no
						// only dismisses. The dialog is kept in a field.
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(R.string.delete_alert);
						builder.setPositiveButton(R.string.yes, new DeleteFileClickListener(this));
						builder.setNegativeButton(R.string.no, DismissOnlyClickListener.instance);
						this.dialog = builder.create();
						this.dialog.show();
						return;
					default:
						return;
				}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saveactivity);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(Color.WHITE);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("");
		// The cached bitmap may be null; the delayed save then reports image_not_found and hides
		// the spinner.
		this.savedBitmap = BlendMeApplication.bitmapCache.getBitmap("SavedFinal");
		this.imageView = findViewById(R.id.ivImage);
		LinearLayout whatsButton = findViewById(R.id.ivWhats);
		LinearLayout shareButton = findViewById(R.id.ivShare);
		LinearLayout instaButton = findViewById(R.id.ivInsta);
		this.zoomImageView = findViewById(R.id.zoom_imageview);
		this.progressBar = findViewById(R.id.progressbar);
		this.fullImageView = findViewById(R.id.ivImageFullImage);
		this.revealFrame = findViewById(R.id.revealframeview);
		ImageView closeImage = findViewById(R.id.imgclodimage);
		this.revealTop = findViewById(R.id.revealtop);
		this.savedText = findViewById(R.id.txt_saved);
		ImageView homeDeleteButton = findViewById(R.id.ivhomedelete);
		LinearLayout saveButton = findViewById(R.id.ivSave);
		ImageView backButton = findViewById(R.id.ivback);
		ImageView homeButton = findViewById(R.id.ivhome);
		LinearLayout facebookButton = findViewById(R.id.ivfacebook);
		// Thumbnail load skips the disk cache, centre-crops and is sized to the sevenzero
		// dimension on both sides. Both listener methods return false, so Glide still sets the
		// image or error on the view itself; a failure also shows a toast.
		Glide.with(this).asDrawable().load(this.savedBitmap).apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).override((int) getResources().getDimension(R.dimen.sevenzero), (int) getResources().getDimension(R.dimen.sevenzero)).listener(new RequestListener() {
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
				Toast.makeText(SaveActivity.this.getApplicationContext(), SaveActivity.this.getString(R.string.file_not_found), Toast.LENGTH_LONG).show();
				return false;
			}

			public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
				Drawable drawable = (Drawable) resource;
				return false;
			}
		}).into(this.imageView);
		shareButton.setOnClickListener(this);
		whatsButton.setOnClickListener(this);
		instaButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		this.revealTop.setOnClickListener(this);
		this.zoomImageView.setOnClickListener(this);
		homeDeleteButton.setOnClickListener(this);
		// The spinner stays until the save task finishes or saveImage finds no bitmap.
		this.progressBar.setVisibility(View.VISIBLE);
		// The save starts one second after creation even if Save was already pressed; saveStarted
		// keeps it to one write.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				SaveActivity.this.saveImage();
			}
		}, 1000);
		// adContainer is assigned only when ads are enabled, so it stays null otherwise.
		if (!BlendMeApplication.isAdsRemoved) {
			this.adContainer = findViewById(R.id.ll_adview);
			NativeAdLoader.getInstance().requestNativeAd(new SaveNativeAdListener(this));
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// A menu item with this id goes through the same back handling, and the event is still
		// passed to the superclass.
		if (item.getItemId() == 16908332) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}
}
