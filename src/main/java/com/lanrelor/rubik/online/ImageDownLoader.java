/*
 * Loads a drawable for a URL from three places in turn: a memory map of soft references, then the
 * disk file kept by FileCache, then the network on a new thread. Results reach the caller through
 * ImageCallback on the thread that called loadDrawable, through a Handler made there, so that
 * thread needs a Looper.
 */
package com.lanrelor.rubik.online;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageDownLoader {

	// 缓存下载过的图片的Drawable
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	private FileCache fileCache;

	private Drawable drawable;

	public ImageDownLoader(Context context, String dir_name) {
		// 设置缓存路径
		fileCache = new FileCache(context, dir_name);
	}

	/**
	 * Returns the drawable at once on a memory or disk hit, and null otherwise. A memory hit fires
	 * no callback, while a disk hit fires one as well.
	 */
	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback imageCallback) {
		// 如果缓存过就从缓存中取出数据
		if (imageUrl != null && !"".equals(imageUrl)) {
			if (imageCache.containsKey(imageUrl)) {
				SoftReference<Drawable> softReference = imageCache
						.get(imageUrl);
				drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
			// 判断是否已有图片的临时文件缓存，如果已有，就直接使用缓存文件
			drawable = FileCache.loadIamgeFromDisk(imageUrl);
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
				}
			};
			// 如果有缓存文件直接通知线程读取
			if (drawable != null) {
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
				return drawable;
			}
			// 没有缓存文件就从网络下载并缓存数据
			new Thread() {
				@Override
				public void run() {
					// A local, as a later call on the calling thread reassigns the field meanwhile.
					Drawable loaded = FileCache.loadImageFromUrl(imageUrl);
					// Only network loads enter the memory map. A failed download stores a
					// reference to null, so the next call finds it empty and tries disk and
					// network again.
					imageCache.put(imageUrl, new SoftReference<Drawable>(
							loaded));
					Message message = handler.obtainMessage(0, loaded);
					handler.sendMessage(message);
				}
			}.start();
		}
		return null;
	}

	// 回调接口
	public interface ImageCallback {
		public void imageLoaded(Drawable drawable, String imageUrl);
	}
}
