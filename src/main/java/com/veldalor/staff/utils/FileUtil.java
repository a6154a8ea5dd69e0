/*
 * Shrinks a local image to at most 480 pixels wide, rotates it upright from its EXIF angle, and
 * writes it as a JPEG under /mnt/sdcard/veldalor/ with a timestamp name. The caller gets back the
 * new path, the original path for a GIF, or an empty string when the image can't be read or saving
 * fails.
 */
package com.veldalor.staff.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

public class FileUtil {
	public static String saveImageFile(String filepath, int filesize) {
		/**
		 * 压缩并保存到本地SD卡
		 */
		String returnname = "";
		String filetype = "";
		// Takes the text after the last dot; with no dot, lastIndexOf gives -1, so the whole path
		// becomes the type and the GIF check does not match.
		filetype = filepath.substring(filepath.lastIndexOf(".") + 1);
		if (filetype.equals("gif") || filetype.equals("GIF")) {
			return filepath;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// This first pass reads only the dimensions; a file that can't be decoded leaves them at 0
		// and skips straight to the empty result.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, opt);

		int bmpWidth = opt.outWidth;
		int bmpHeight = opt.outHeight;

		if (bmpWidth != 0 && bmpHeight != 0) {
			int maxSize = 480;
			int outWidth = bmpWidth;
			int outHeight = bmpHeight;
			int inSampleSize = 1;

			if (bmpWidth > maxSize) {
				outWidth = maxSize;
			}

			// Integer division gives a whole-number sample size. For example, 1000x800 gives
			// 1000/480 = 2 and a height of 400, while widths of 480 or less keep 1.
			inSampleSize = bmpWidth / outWidth;
			outHeight = bmpHeight / inSampleSize;
			BitmapFactory.Options newOpt = new BitmapFactory.Options();
			newOpt.inSampleSize = inSampleSize;

			newOpt.inJustDecodeBounds = false;
			newOpt.outHeight = outHeight;
			newOpt.outWidth = outWidth;
			Bitmap bm = BitmapFactory.decodeFile(filepath, newOpt);
			// 按图片的exif角度旋转
			ProcessingPictures pictures = new ProcessingPictures(null);
			int angle = pictures.readPictureDegree(filepath);
			bm = pictures.rotaingImageView(angle, bm);
			try {
				if (bm != null) {
					File dirPath = new File("/mnt/sdcard/veldalor/");
					if (!dirPath.exists()) {
						dirPath.mkdirs();
					}
					DateFormat formatter = new DateFormat();
					String basename = "/mnt/sdcard/veldalor/"
							+ formatter.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA));
					returnname = basename + ".jpg";
					int suffix = 1;
					// If another image saved in the same second already took the name, the
					// suffixes _1, _2 and so on are tried until one is free.
					while (new File(returnname).exists()) {
						returnname = basename + "_" + suffix++ + ".jpg";
					}

					File file = new File(returnname);
					OutputStream outStream = null;

					outStream = new FileOutputStream(file);
					bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.close();
					bm.recycle();
					System.gc();
				}
			} catch (Exception e) {
				// Any failure while writing gives the caller an empty path instead of a partial
				// file name.
				returnname = "";
				bm.recycle();
				System.gc();
			}
		}

		return returnname;
	}
}
