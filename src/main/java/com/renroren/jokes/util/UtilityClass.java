/*
 * Static helpers for the app's Android screens: network availability, message dialogs, email and
 * card-number checks, preference storage, image loading and shrinking, asset reading and text
 * sharing. readFile turns a bundled asset into text through stringFromInputStream and returns null
 * on failure; JSONReader gets its JSON this way. setImage chains a content-URI stream,
 * BitmapFactory decoding and resizeBitmap, and falls back to customDialog on any failure.
 * savePreference and readPreference share one private preferences file.
 */
package com.renroren.jokes.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

public class UtilityClass {

	/**
	 * True if either the Wi-Fi or the mobile network reports itself available. This does not check
	 * for an actual connection. A device without Wi-Fi or without a mobile radio has no info for it.
	 */
	public static final boolean isInternetOn(Context ctx) {

		ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable()))
			return true;

		return false;
	}

	/**
	 * Shows a message with one "Ok" button that only dismisses the dialog, so the calling activity
	 * stays open, unlike with customDialogAction.
	 */
	public static void customDialog(Context ctx, String msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(ctx)
				.setMessage(msg)
				
				.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {

					dialog.dismiss();

					}

				})

				.create();

		alertDialog.show();
	}

	public static boolean validate_email(String input,Context ctx) {

		return Pattern.matches("^[_a-zA-Z0-9-]+(\\.[_a-zA-Z0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-zA-Z]{2,})$",input);
	}

	/**
	 * Decodes each 1024-byte chunk with the platform default charset. An empty stream gives "",
	 * and a read error gives null. The stream is left open, so the caller closes it, as readFile
	 * does.
	 */
	public static String stringFromInputStream(InputStream is) {
		try {
			byte[] buffer = new byte[1024];
			StringBuilder out = new StringBuilder();
			// Read bytes from the input stream in to the byte array
			while (true) {
				int read = is.read(buffer);
				if (read < 0) { // Did we reach the EOF?
					break; // Yes, then break the loop.
				}
				out.append(new String(buffer, 0, read));
			}

			return out.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return null;

		}
	}

	/**
	 * Method used to copy the input stream to the output stream
	 * 
	 * @param is
	 * @param os
	 * @return false if a read or write failed, leaving the output incomplete
	 */
	public static boolean CopyStream(InputStream is, OutputStream os) {

		int buffer_size = 1024;

		try {

			byte[] bytes = new byte[buffer_size];
			while (true) {
				// Read byte from input stream

				int count = is.read(bytes, 0, buffer_size);
				// read returns -1 only at end of stream; a count of 0 writes nothing and loops
				// again. Neither stream is flushed or closed here.
				if (count == -1)
					break;
				// Write byte to output stream

				os.write(bytes, 0, count);
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Never returns null: a missing ANDROID_ID or any exception during lookup gives an empty
	 * string.
	 */
	public static String getDeviceID(Context context) {
		String deviceID = "";
		try {
			try {
				deviceID = Settings.Secure.getString(
						context.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (deviceID == null) {
					deviceID = "";
				}
				Log.d("Device MDID - ", deviceID);

			} catch (Exception exception) {
				deviceID = "";
				exception.printStackTrace();
			}

		} catch (Throwable throwable) {
		}

		return deviceID;
	}

	/**
	 * Replaces every "to" in any letter case with "-", even inside words; for example, "Go TO
	 * tomorrow" becomes "Go - -morrow".
	 */
	public static String myPattern(String value) {
		return Pattern.compile("to", Pattern.CASE_INSENSITIVE)
				.matcher(value).replaceAll("-");
	}

	public static void savePreference(Context ctx, String fieldName,
			String filedData) {
		// savePreference and readPreference must use the same file name to see each other's
		// values; commit writes synchronously before returning.
		SharedPreferences p = ctx.getSharedPreferences("CCEPerf",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor pE = p.edit();
		pE.putString(fieldName, filedData);
		pE.commit();

	}

	public static String readPreference(Context ctx, String fieldName) {
		SharedPreferences p = ctx.getSharedPreferences("CCEPerf",
				Context.MODE_PRIVATE);
		// An unset key reads as "", which cannot be told apart from a stored empty string.
		return p.getString(fieldName, "");
	}

	/**
	 * Luhn checksum. Digits are reversed, every second one from the right is doubled, and the
	 * result is valid when the digit sum is divisible by 10. For example, "59" reverses to 9,5,
	 * the 5 doubles to 10, and 9+1+0=10 gives true.
	 */
	public static boolean verifyCreditCardNumber(String cardNumber) {
		int cardNoLength = cardNumber.length();

		StringBuffer cardNumReversed = new StringBuffer();
		for (int i = cardNoLength - 1; i >= 0; i--) {
			char c = cardNumber.charAt(i);
			cardNumReversed.append(c);
		}

		StringBuffer checkString = new StringBuffer();
		for (int i = 0; i < cardNumReversed.length(); i++) {
			int digit = cardNumReversed.charAt(i) - '0';

			if (i % 2 == 1) {
				digit = digit * 2;
			}

			// Appending the number as text splits a two-digit product such as 10 into the
			// characters '1' and '0', so the summing loop adds its digits separately, as the
			// checksum requires.
			checkString.append(digit);
		}

		int checkSum = 0;
		for (int i = 0; i < checkString.length(); i++) {
			checkSum = checkSum + (checkString.charAt(i) - '0');
		}

		return checkSum % 10 == 0;
	}

	/**
	 * If decoding yields null, resizeBitmap hits an exception on getWidth and returns null, so the
	 * else branch shows the error dialog instead of setting the image.
	 */
	public static void setImage(ImageView imageView, Uri selectedImageUri,
			Context ctx) {

		InputStream input;

		try {
			input = ctx.getContentResolver().openInputStream(selectedImageUri);
			Bitmap bitMap = BitmapFactory.decodeStream(input);
			bitMap = resizeBitmap(bitMap);

			if (bitMap != null) {
				imageView.setImageBitmap(bitMap);
			} else {
				customDialog(ctx,"We'r sorry! There has been an error occured. Please try again.");
			}
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
			customDialog(ctx,"We'r sorry! There has been an error occured. Please try again.");
		}

	}

	/**
	 * When either side exceeds its target, each axis is scaled on its own to exactly 150×113, so
	 * the aspect ratio can change. For example, 300×113 scales by 0.5 and 1.0, and 100×200 is
	 * widened to 150 while shrinking in height. Images within both bounds are returned unchanged.
	 */
	public static Bitmap resizeBitmap(Bitmap bitMap) {
		try {

			int width = bitMap.getWidth();
			int height = bitMap.getHeight();

			int newWidth = 150;
			int newHeight = 113;

			// calculate the scale
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			if (width > newWidth || height > newHeight) {
				// createa matrix for the manipulation
				Matrix matrix = new Matrix();
				// resize the bit map
				matrix.postScale(scaleWidth, scaleHeight);

				// recreate the new Bitmap and set it back
				bitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
						matrix, true);

			}

		} catch (Exception e) {
			e.printStackTrace();
			bitMap = null;
		}
		return bitMap;

	}

	public static String getImagePath(Uri uri, Activity act) {
		String path = "";
		try {
			String[] projection = { MediaStore.Images.Media.DATA };
			// Reads the DATA column of the first row; any failure, including an empty cursor,
			// returns "".
			Cursor cursor = act.managedQuery(uri, projection, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return path;
	}

	public static void dismissProgressDialog(ProgressDialog pd) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	/**
	 * Opens the file from the app's bundled assets; any error returns null.
	 */
	public static String readFile(String filename, Context ctx){

		try {
			AssetManager assetManager = ctx.getAssets();
			InputStream s = assetManager.open(filename);
			String text = stringFromInputStream(s);
			s.close();
			return text;
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return null;
	}

	/**
	 * The dialog cannot be cancelled, so pressing OK, which finishes the given activity, is the
	 * only way to dismiss it.
	 */
	public static void customDialogAction(String msg, final Activity act) {
		AlertDialog alertDialog = new AlertDialog.Builder(act).create();
		alertDialog.setCancelable(false);
		alertDialog.setMessage(msg);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				act.finish();
			}
		});
		alertDialog.show();
	}
	public static void shareIntent(Context ctx, String txt){

		try{
			// Html.fromHtml followed by toString turns the wrapped text into plain text for the
			// share chooser; any exception is ignored silently.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");

			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			i.putExtra(Intent.EXTRA_SUBJECT, "Shayari App");
			i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p>"
					+ txt + " Get more at "
					+ "https://play.google.com/store/apps/details?id=com.cafeinksshayari.activity"
					+ " </p>").toString());
			ctx.startActivity(Intent.createChooser(i, "Share with"));
		}catch(Exception e){
			
		}

	}
}
