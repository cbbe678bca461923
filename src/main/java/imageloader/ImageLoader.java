package imageloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.pelletix.R;

/**
 * Loads images from their URLs off the main thread and shows them in ImageViews. Images are kept
 * in memory and in files in the context's cache directory, so each URL is fetched once.
 */
public class ImageLoader {

	private static LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	private File cacheDir;
	// The URL each view waits for. A recycled row may be given a new URL before the old one arrives.
	private Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
	}

	/**
	 * Shows the image at url in view. With loading set, the view shows the loading placeholder
	 * until the image arrives; otherwise it keeps what it shows.
	 */
	public void DisplayImage(String url, ImageView view, boolean loading) {
		views.put(view, url);
		Bitmap bitmap = memory.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		if (loading) {
			view.setImageResource(R.drawable.loading);
		}
		new Load(url, view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class Load extends AsyncTask<Void, Void, Bitmap> {

		String url;
		ImageView view;

		Load(String url, ImageView view) {
			this.url = url;
			this.view = view;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			File file = new File(cacheDir, String.valueOf(url.hashCode()));
			try {
				if (!file.exists()) {
					File part = File.createTempFile("part", null, cacheDir);
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
							byte[] buffer = new byte[8192];
							int n;
							while ((n = in.read(buffer)) != -1) {
								out.write(buffer, 0, n);
							}
						} finally {
							conn.disconnect();
						}
						part.renameTo(file);
					} finally {
						part.delete();
					}
				}
				return BitmapFactory.decodeFile(file.getPath());
			} catch (Exception e) {
				Log.e("ImageLoader", url, e);
				file.delete();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			memory.put(url, bitmap);
			if (url.equals(views.get(view))) {
				view.setImageBitmap(bitmap);
			}
		}
	}
}
