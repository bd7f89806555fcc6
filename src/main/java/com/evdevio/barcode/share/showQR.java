/*
 * Shows one saved code image with its title, text, time and a type icon, and offers navigation,
 * sharing and renaming. onCreate takes the image bytes and text extras from the launching intent,
 * copies the decoded bitmap, then shrinks it by factors chosen from screen density and orientation
 * before filling the views. onClick either starts another screen or, for share, reloads the
 * picture from the history store on a white background, writes it as a JPEG and sends it. For
 * rename, it finds the row id by item text and opens a dialog whose confirm listener writes
 * realName and saves it under itemId.
 */
package com.evdevio.barcode.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevio.barcode.CaptureActivity;
import com.evdevio.barcode.R;
import com.evdevio.barcode.history.FavoritesActivity;
import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.history.HistoryStore;
import com.evdevio.barcode.more.moreActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class showQR extends Activity implements View.OnClickListener {

	TextView historyButton;
	TextView favButton;
	TextView shotButton;
	TextView generButton;
	TextView settingsButton;
	TextView shareButton;
	TextView renameButton;

	Intent intent;
	/**
	 * Encoded image bytes from the "id" extra, decoded once in onCreate.
	 */
	byte[] qrBytes;
	/**
	 * Created in onCreate and used by share for the picture lookup, and by rename for the row
	 * lookup and the later update.
	 */
	HistoryStore historyStore;

	/**
	 * Used in the share branch to reach the application context and to start the share intent.
	 */
	private Activity activity = this;
	/**
	 * Key for getPictureByText and the text sent with the shared image.
	 */
	String qrText = "";

	/**
	 * Written by RenameConfirmListener with the dialog's text.
	 */
	public String realName;
	String itemText;
	/**
	 * Row id set by the rename click before its dialog is shown, then read by
	 * RenameConfirmListener.
	 */
	int itemId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Log.d("Barc", " In Show");

		setContentView(R.layout.show_qr_lay);

		intent = this.getIntent();
		// The extra must be present, because a null array makes the length read in the decode
		// below throw.
		qrBytes = intent.getByteArrayExtra("id");

		historyStore = new HistoryStore(this);

		Log.d("Barc", " Before Bitmap");
		Bitmap tempBit = BitmapFactory.decodeByteArray(qrBytes, 0,
				qrBytes.length);

		Log.d("Barc", " Convert");
		// On success copyBitmap recycles tempBit, so only bMap may be used from here on.
		Bitmap bMap = copyBitmap(tempBit);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int width = bMap.getWidth();
		int height = bMap.getHeight();
		Matrix matrix = new Matrix();

		// The width cancels out, so the scale is always 0.95; for example, a 300×300 image becomes
		// about 285×285.
		float scaleWidth = (float) ((width * 0.95) / width);
		float scaleHeight = (float) ((height * 0.95) / height);

		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// create a new bitmap from the original using the matrix to transform
		// the result
		Bitmap resizedBitmap = Bitmap.createBitmap(bMap, 0, 0, width, height,
				matrix, false);

		// Density is matched as a substring of DisplayMetrics.toString(). At density 1.0 a further
		// 0.95 applies, so 285 becomes about 271.
		if (metrics.toString().contains("density=1.0")) {
			Log.d("Barc", "In resize bitmap");

			int width2 = resizedBitmap.getWidth();
			int height2 = resizedBitmap.getHeight();
			Matrix matrix2 = new Matrix();

			float widthTemp = (float) ((width2 * 0.95) / width2);
			float heightTemp = (float) ((height2 * 0.95) / height2);

			matrix2.postScale(widthTemp, heightTemp);
			resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, width2,
					height2, matrix2, false);

		}

		// At density 0.75 the factor is 0.85 instead, so 285 becomes about 242.
		if (metrics.toString().contains("density=0.75")) {
			Log.d("Barc", "In resize bitmap 0.75");

			int width2 = resizedBitmap.getWidth();
			int height2 = resizedBitmap.getHeight();
			Matrix matrix2 = new Matrix();

			float widthTemp = (float) ((width2 * 0.85) / width2);
			float heightTemp = (float) ((height2 * 0.85) / height2);

			matrix2.postScale(widthTemp, heightTemp);
			resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, width2,
					height2, matrix2, false);

		}

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int rotation_use = windowManager.getDefaultDisplay().getRotation();

		Log.d("Barc", "Rotation  " + rotation_use);

		// The 90 and 270 degree rotations are the landscape orientations, which get
		// another 10% shrink.
		if (rotation_use == Surface.ROTATION_90 || rotation_use == Surface.ROTATION_270) {
			int width2 = resizedBitmap.getWidth();
			int height2 = resizedBitmap.getHeight();
			Matrix matrix2 = new Matrix();

			// On top of the density shrink, landscape at density 1.0 takes 300 to about 244.
			float widthTemp2 = (float) ((width2 * 0.9) / width2);
			float heightTemp2 = (float) ((height2 * 0.9) / height2);

			matrix2.postScale(widthTemp2, heightTemp2);
			resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, width2,
					height2, matrix2, false);

		}

		Log.d("Barc", " Aftre convert");

		// A null bitmap is only logged, and it is still passed to the image view.
		if (resizedBitmap == null)
			Log.d("Barc", "NULL BMP");
		((ImageView) this.findViewById(R.id.img_with_qr))
				.setImageBitmap(resizedBitmap);
		Log.d("Barc", "Image seteet");

		// The "real_type" extra must be non-null, or this call throws. Each check is a separate
		// case-insensitive compare, and a type that matches none leaves the icon view unchanged.
		if (intent.getStringExtra("real_type").equalsIgnoreCase("URI")) {
			((ImageView) this.findViewById(R.id.icon_image))
					.setImageResource(R.drawable.icons_url);
		}

		if (intent.getStringExtra("real_type").equalsIgnoreCase("SMS")) {
			((ImageView) this.findViewById(R.id.icon_image))
					.setImageResource(R.drawable.icons_sms);
		}

		if (intent.getStringExtra("real_type").equalsIgnoreCase("TEL")) {
			((ImageView) this.findViewById(R.id.icon_image))
					.setImageResource(R.drawable.icons_number_tel);
		}

		if (intent.getStringExtra("real_type").equalsIgnoreCase("GEO")) {
			((ImageView) this.findViewById(R.id.icon_image))
					.setImageResource(R.drawable.icons_geo);
		}
		if (intent.getStringExtra("real_type").equalsIgnoreCase("EMAIL_ADDRESS")) {
			((ImageView) this.findViewById(R.id.icon_image))
					.setImageResource(R.drawable.icons_email);
		}

		if (intent.getStringExtra("real_type").equalsIgnoreCase("ADDRESSBOOK")) {
			((ImageView) this.findViewById(R.id.icon_image))
					.setImageResource(R.drawable.icons_contact_cards);
		}
		
		if (intent.getStringExtra("real_type").equalsIgnoreCase("TEXT")) {
			((ImageView) this.findViewById(R.id.icon_image))
					.setImageResource(R.drawable.icons_text);
		}

		Log.d("Barc", "0");
		TextView title = (TextView) this.findViewById(R.id.history_title);
		TextView detail = (TextView) this.findViewById(R.id.history_detail);
		TextView time = (TextView) this.findViewById(R.id.date_time);

		Log.d("Barc", "1");
		renameButton = (TextView) this.findViewById(R.id.in_gen_rename);
		shareButton = (TextView) this.findViewById(R.id.in_gen_share);
		// The share, rename and navigation buttons all route to this activity's onClick, which
		// switches on the view id.
		shareButton.setOnClickListener(this);

		// будем иметь в виду, что выше в переменной intent лежит intent,
		// переданный Activity при создании)

		title.setText(intent.getStringExtra("title"));
		detail.setText(intent.getStringExtra("text"));
		// qrText and itemText both hold the "text" extra; qrText is the key for the picture
		// lookup, and itemText is the key for the row lookup.
		qrText = intent.getStringExtra("text");
		time.setText(intent.getStringExtra("time"));

		Log.d("Barc", "3");

		itemText = intent.getStringExtra("text");
		renameButton.setOnClickListener(this);

		historyButton = (TextView) this.findViewById(R.id.history);
		favButton = (TextView) this.findViewById(R.id.fav);
		shotButton = (TextView) this.findViewById(R.id.shot);
		generButton = (TextView) this.findViewById(R.id.gener);
		settingsButton = (TextView) this.findViewById(R.id.settings);
		historyButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		shotButton.setOnClickListener(this);
		generButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);

	}

	// Copies the bitmap through a memory-mapped temp file; returns the source if that fails early
	private static Bitmap copyBitmap(Bitmap src) {
		FileChannel channel = null;
		MappedByteBuffer mappedBuffer;
		File tempFile = null;
		int width, height;
		Bitmap result = src,
		mutableResult = src;
		try {
			// The temp file has a fixed name in the external storage root, so each call reuses and
			// then deletes it.
			tempFile = new File(Environment.getExternalStorageDirectory()+File.separator+"temp.tmp");
			RandomAccessFile accessFile = new RandomAccessFile(tempFile, "rw");
			width = mutableResult.getWidth();
			height = mutableResult.getHeight();
			Bitmap.Config type = mutableResult.getConfig();
			channel = accessFile.getChannel();
			// The mapped size is exactly the pixel data. For example, a 300-pixel-wide ARGB_8888
			// bitmap has 1200 row bytes, and 300 rows gives 360000 bytes.
			mappedBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0,
					mutableResult.getRowBytes() * height);
			mutableResult.copyPixelsToBuffer(mappedBuffer);
			// The source pixels now live in the file, so the source is freed before the copy is
			// allocated, which keeps both from being in memory at once. The caller's bitmap is
			// unusable afterwards.
			mutableResult.recycle();
			System.gc();
			result = Bitmap.createBitmap(width, height, type);

			// copyPixelsToBuffer advanced the position, so it must be rewound before reading the
			// pixels back.
			mappedBuffer.position(0);
			result.copyPixelsFromBuffer(mappedBuffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the channel closes its file too; the temp file goes whether or not the copy
			// worked.
			try {
				if (channel != null) {
					channel.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (tempFile != null) {
				tempFile.delete();
			}
		}
		return result;
	}
	
	/**
	 * Decodes a stored code picture into a mutable bitmap whose transparent pixels are white, so
	 * a JPEG of it has a white background.
	 */
	static Bitmap onWhite(byte[] picture) {
		// The picture must be non-null and decodable, otherwise the length read or getConfig below
		// throws.
		Bitmap tempBit = BitmapFactory.decodeByteArray(picture, 0,
				picture.length);

		// Decoded bitmaps are immutable, and setPixels needs a mutable copy.
		Bitmap bMap = tempBit.copy(tempBit.getConfig(), true);

		// One int per pixel in row-major order, with the stride equal to the width.
		int[] allpixels = new int[bMap.getHeight() * bMap.getWidth()];

		bMap.getPixels(allpixels, 0, bMap.getWidth(), 0, 0,
				bMap.getWidth(), bMap.getHeight());
		// transparent pixels become white so the JPEG has a white background
		for (int i = 0; i < bMap.getHeight() * bMap.getWidth(); i++) {

			// Only fully transparent pixels match, so partly transparent ones keep their colour.
			if (allpixels[i] == Color.TRANSPARENT) {

				allpixels[i] = Color.WHITE;

			}
		}

		bMap.setPixels(allpixels, 0, bMap.getWidth(), 0, 0, bMap.getWidth(),
				bMap.getHeight());
		return bMap;
	}

	@Override
	public void onClick(View v) {

		// Each navigation case builds a fresh intent into the shared intent field and starts it,
		// leaving this screen on the back stack.
		switch (v.getId()) {

		case R.id.history:

			// An action plus an explicit class name makes this an explicit start with no
			// transition animation.
			intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setClassName(this, HistoryActivity.class.getName());
			startActivity(intent);

			break;
		case R.id.fav:

			intent = new Intent(this, FavoritesActivity.class);
			startActivity(intent);

			break;
		case R.id.shot:

			intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setClassName(this, CaptureActivity.class.getName());
			startActivity(intent);

			break;
		case R.id.gener:

			intent = new Intent(this, GenerMain.class);
			startActivity(intent);

			break;
		case R.id.settings:

			intent = new Intent(this, moreActivity.class);
			startActivity(intent);
			break;

		case R.id.in_gen_share:

			// The picture is reloaded from the history store by text, not taken from the bitmap
			// shown on screen.
			Bitmap bMap = onWhite(historyStore.getPictureByText(qrText));

			File tempFile = null;

			File extpath = new File(Environment.getExternalStorageDirectory()
					+ "/Android/data/"
					+ this.activity.getApplicationContext().getPackageName()
					+ "/Files");
			// The folder is created only when missing; if that fails, tempFile stays null and
			// nothing is shared.
			if (!extpath.exists() && !extpath.mkdirs()) {
				tempFile = null;
			} else {
				// The name is fixed, so each share overwrites the previous file.
				String imageFileName = "MI_" + "SampleCodeShare" + ".jpg";
				tempFile = new File(extpath.getPath() + File.separator
						+ imageFileName);

			}

			if (tempFile != null) {
				FileOutputStream out = null;

				try {
					out = new FileOutputStream(tempFile);
					// JPEG has no alpha channel, which is why onWhite turned transparent pixels
					// white first.
					bMap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} catch (FileNotFoundException e) {
					Log.d("Barc", " Exp in save :  " + e);
				} catch (IOException e) {
					Log.d("Barc", " Exp in save :  " + e);
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							Log.d("Barc", " Exp in save :  " + e);
							e.printStackTrace();
						}
					}
				}
				
				Uri bmpUri = Uri.fromFile(tempFile);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				// The code text and the image file are sent together as one share.
				shareIntent.putExtra(Intent.EXTRA_TEXT, qrText);
				shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
				shareIntent.setType("image/jpeg");
				activity.startActivity(shareIntent);
			}

			break;

		case R.id.in_gen_rename:

			final EditText input = new EditText(this);

			Log.d("Barc", "Resulttt " + itemText);

			// The row id is looked up now, before the dialog opens, because the confirm listener
			// reads itemId later.
			itemId = historyStore.findRowId(itemText);

			Log.d("Barc", "itemID " + itemId);

			// show() returns at once; the rename happens later in RenameConfirmListener, and
			// cancel runs RenameCancelListener2, which does nothing.
			new AlertDialog.Builder(this)
					.setTitle("Смена названия").setMessage("")
					.setView(input)
					.setPositiveButton("Подтвердить", new RenameConfirmListener(this,input))
					.setNegativeButton("Отменить",
							new RenameCancelListener2(this)).show();

		}

	}
}
