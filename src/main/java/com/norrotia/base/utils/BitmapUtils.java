/*
 * Decodes images from resources, files and byte streams at reduced resolution, re-encodes them as
 * JPEG under a size ceiling, and saves or serializes them. Decoding uses two passes: a bounds-only
 * decode fills outWidth/outHeight, calculateInSampleSize turns those into a subsampling factor,
 * and a full decode then runs with it. The file and stream paths end in compressToLimit (a Bitmap
 * of about 100 KB) or bitmapToStream (a stream of about 300 KB). Those two, cropBitmap and
 * toBase64DataUri all recycle the Bitmap passed in, so callers must not use it afterwards.
 */
package com.norrotia.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	public final static int DEFAULT_WIDTH = 400;
	public final static int DEFAULT_HEIGHT = 240;

	/**
	 * Returns 1 unless the image exceeds the target on either side; otherwise it returns the
	 * smaller of the two rounded ratios. Example: 1600x960 against 400x240 gives 4 and 4, so 4;
	 * 1000x300 gives heightRatio round(1.25)=1 and widthRatio round(2.5)=3, so 1. A failed bounds
	 * decode leaves both sides at -1, which yields 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		// raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// use the smaller of the rounded height and width ratios
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	/**
	 * 压缩图片,小于100k,直接返回 这个方法有阻塞效果
	 */
	public static Bitmap compressToLimit(Bitmap bm) {
		if (bm == null) {
			return null;
		}

		// The first encode is at quality 50. While the output is 101 integer kilobytes or more
		// (103,424 bytes), it is re-encoded at 90, 80 and so on down to 10. Once the counter drops
		// below 10, one last pass at quality 10 is kept, whatever its size.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) {
			baos.reset();
			options -= 10;
			if (options < 10) {
				bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);
				break;
			} else {
				bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
		}
		// The source is recycled before the JPEG bytes are decoded, so the caller's reference
		// becomes unusable; the result is a new bitmap, or null if the bytes fail to decode.
		if(!bm.isRecycled()) {
			bm.recycle();
		}
		ByteArrayInputStream input = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(input, null, null);
	}
	
	/**
	 * Uses the same quality ladder as compressToLimit, but starts at 80 and stops below 301 KB. It
	 * returns the bytes as an in-memory stream and recycles the input; a null bitmap yields null.
	 */
	public static InputStream bitmapToStream(Bitmap bm) {

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		if (bm != null) {
			bm.compress(Bitmap.CompressFormat.JPEG, 80, os);
			int options = 100;
			while (os.toByteArray().length / 1024 > 300) {
				os.reset();
				options -= 10;
				if (options < 10) {
					bm.compress(Bitmap.CompressFormat.JPEG, 10, os);
					break;
				} else {
					bm.compress(Bitmap.CompressFormat.JPEG, options, os);
				}
			}
			InputStream is = new ByteArrayInputStream(os.toByteArray());
			bm.recycle();
			return is;
		}

		return null;
	}

	/**
	 * 按固定比例裁剪图片,并回收原图
	 */
	public static Bitmap cropBitmap(Bitmap rectifiedBitmap) {
		// The crop box is a fixed fraction of the source, taken from the left edge: top 44/634 and
		// height 540/634 of the height, width 960/1224 of the width. Example: 1224x634 gives y 44
		// and 960x540; 2448x1268 gives y 88 and 1920x1080.
		int maxw = rectifiedBitmap.getWidth();
		double scale = 634.0 / rectifiedBitmap.getHeight();

		Bitmap croppedBitmap = Bitmap.createBitmap(rectifiedBitmap, 0, (int) (44.0 / scale),
				(int) (960.0 / (1224.0 / maxw)), (int) (540.0 / scale));

		rectifiedBitmap.recycle();
		return croppedBitmap;
	}


	public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {

		// first, decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// No pixels are allocated and null is returned here; only the bounds fields are filled.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		//再根据原始图片与目标的缩放比例，计算图片的压缩倍率:
		options.inSampleSize =
				calculateInSampleSize(options, reqWidth, reqHeight);

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static Bitmap saveBitmapToGallery(Context context, Bitmap bitmap) {
		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SampleApp");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			//通过io流的方式来压缩保存图片
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// No file to scan; the caller still gets its bitmap back to upload.
			return bitmap;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		//通知系统相册刷新
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(file)));

		return bitmap;
	}

	/**
	 * 解码图片文件为InputStream.
	 */
	public static InputStream decodeFileToStream(String file) {
		return decodeFileToStream(file, DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	/**
	 * Uses the same two-pass decode as decodeSampledFile, but the bitmap ends in bitmapToStream,
	 * so the caller gets JPEG bytes instead of a Bitmap; an undecodable file yields null.
	 */
	public static InputStream decodeFileToStream(String file, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);

		//第一次读图都没原始宽高，只有重新用 ExifInterface读了
		if (options.outHeight == -1 || options.outWidth == -1) {
			// When the bounds pass left -1 sides, the Exif length and width are used instead,
			// defaulting to 1. A 1x1 size, or -1 values left by a failed Exif read, give a sample
			// size of 1, which means full resolution.
			try {
				ExifInterface exifInterface = new ExifInterface(file);
				options.outHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
				options.outWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(file, options);
		return bitmapToStream(bitmap);
	}

	/**
	 * 解码图片文件为Bitmap.
	 */
	public static Bitmap decodeFileToBitmap(String file) {
		return decodeSampledFile(file, DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	public static Bitmap decodeSampledFile(String file, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);

		//第一次读图都没原始宽高，只有重新用 ExifInterface读了
		if (options.outHeight == -1 || options.outWidth == -1) {
			try {
				ExifInterface exifInterface = new ExifInterface(file);
				options.outHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
				options.outWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(file, options);
		return compressToLimit(bitmap);
	}

	/**
	 * Encodes at JPEG quality 80, then Base64 with NO_WRAP so the payload has no line breaks, then
	 * adds the data-URI prefix. A null bitmap yields null, and the input is recycled once encoded.
	 */
	public static String toBase64DataUri(Bitmap bitmap) {
		ByteArrayOutputStream stream = null;
		String data = null;
		try {
			if (bitmap != null) {
				stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
				stream.flush();
				stream.close();

				byte[] bitmapByte = stream.toByteArray();

				data = Base64.encodeToString(bitmapByte, Base64.NO_WRAP);
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.flush();
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (data == null) {
			return null;
		}
		return "data:image/jpeg;base64," + data;
	}

	/**
	 * The stream is read into a byte array once, so both decode passes run over the same bytes; a
	 * read failure yields null. It uses the 400x240 default target, and a payload that fails to
	 * decode returns null without going through compressToLimit.
	 */
	public static Bitmap decodeStreamCompressed(InputStream is) {
		byte[] bytes;
		try {
			bytes = StreamUtils.readStreamToBytes(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		options.inSampleSize = calculateInSampleSize(options, DEFAULT_WIDTH, DEFAULT_HEIGHT);

		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		if (bitmap != null) {
			return compressToLimit(bitmap);
		} else {
			return bitmap;
		}
	}

}
