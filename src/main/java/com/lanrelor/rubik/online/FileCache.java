/*
 * Keeps downloaded images as files in one shared folder and turns them back into drawables. The
 * constructor picks the folder and stores it in a static field that every static loader reads, so
 * an instance must be built before they are called. The folder is on external storage when it is
 * mounted, and otherwise in the app's cache directory. loadImageFromUrl copies a URL's bytes into
 * a file named by Util.getFileName and decodes that file, and loadIamgeFromDisk decodes the same
 * file on later calls. getHttpBitmap decodes straight from an HTTP connection and writes nothing.
 */
package com.lanrelor.rubik.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileCache {
	/**
	 * Static, so each new FileCache replaces the folder used by every static method.
	 */
	private static File cacheDir;
	/**
	 * 设置缓存所在文件夹
	 * @param context
	 */
	public FileCache(Context context, String dir_name) {
		// The folder is on external storage when it is mounted, otherwise in the app's own cache.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			cacheDir =new File(android.os.Environment.getExternalStorageDirectory(),
					dir_name);
		} else {
			cacheDir = context.getCacheDir();
		}
		// 判断文件夹是否存在
		if (!cacheDir.exists()) {
			// mkdirs also creates any missing parent folders.
			cacheDir.mkdirs();
		}
	}
	
	/*
	 * 检测本地图片是否存在
	 * */
	public static Drawable loadIamgeFromDisk(String imageUrl){
	    Drawable drawable = null;
		// A null or empty URL yields null without touching the disk.
		if(imageUrl!=null && !"".equals(imageUrl)){
			// 为本地图片的临时文件
	        String fileName = Util.getFileName(imageUrl);
			File file = new File(cacheDir, fileName);
			if(file.exists()){
				drawable = BitmapDrawable.createFromPath(file.getAbsolutePath());
			}
		}
		return drawable;
	}

	public static Drawable loadImageFromUrl(String url) {
		Drawable drawable = null;
		InputStream inputStream = null;
		FileOutputStream fout = null;
		// Copy buffer of 5120 bytes; a read may fill less, so only numread bytes are written on
		// each pass.
		byte[] byts = new byte[5*1024];
		int numread = 0;
		// 为本地图片的临时文件
        String fileName = Util.getFileName(url);
		File file = new File(cacheDir, fileName);
		try {
			inputStream = new URL(url).openStream();
				
			fout = new FileOutputStream(file);
			if (inputStream != null){
				while ((numread = inputStream.read(byts)) != -1) {
					fout.write(byts, 0, numread);
				}
				// Flushed before decoding so that the whole download is on disk when
				// createFromPath reads the file back.
				fout.flush();
				drawable = BitmapDrawable.createFromPath(file.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(fout!=null)
					fout.close();
				if(inputStream!=null)
					inputStream.close();
			} catch (IOException e){
				e.printStackTrace();
			}
		}
		return drawable;

	}

	public void clearCache() {
		File[] files = cacheDir.listFiles();
		// listFiles returns null when the folder is missing or cannot be read.
		if (files == null)
			return;
		// Only entries directly inside the folder are removed, and File.delete fails on a
		// subfolder that still holds files.
		for (File f : files)
			f.delete();
	}
	
	/**
	 * 从网络下载并解码图片，失败时返回null
	 * @param url
	 * @return
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			// Only the connect step is bounded, at 6000 ms. Any exception is printed and leaves
			// bitmap null, and decodeStream also returns null when the bytes are not an image.
			myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
			// 设置超时时间为6000毫秒
			conn.setConnectTimeout(6000);
			// 连接设置获得数据流
			conn.setDoInput(true);
			// 不使用缓存
			conn.setUseCaches(false);
			// 得到数据流
			InputStream is = conn.getInputStream();
			// 解析得到图片
			bitmap = BitmapFactory.decodeStream(is);
			// 关闭数据流
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;

	}
}
