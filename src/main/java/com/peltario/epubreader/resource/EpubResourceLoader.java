/*
 * Reads a zipped EPUB and hands each file entry whose name ends in a registered suffix to the
 * matching callbacks. Callers register suffixes, then call loadResources; the finally block drops
 * all registrations even if reading fails, so they must be registered again before the next pass.
 * When skipExisting is false, markup entries are filtered out and images already cached for the
 * current book are read from the cache instead of the archive.
 */
package com.peltario.epubreader.resource;

import android.text.TextUtils;
import android.util.Log;

import com.peltario.epubreader.image.ImageResourceListener;
import com.peltario.epubreader.util.BookPaths;
import com.peltario.epubreader.util.FileUtils;
import com.peltario.epubreader.view.ImageCache;
import com.peltario.epubreader.view.ReaderManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 加载epub资源的工人
 */
public class EpubResourceLoader {
	private String epubPath;
	/**
	 * Receives the entry name and a stream opened on that entry inside the archive.
	 */
	public interface ResourceCallback {
		public void onLoadResource(String id, InputStream resourceData);
	}
	
	private class Registration {
		String suffix;
		ResourceCallback callback;
	}
	
	private long timestamp = 0;
	private List<Registration> registrations = new ArrayList<Registration>();
	/**
	 * Set by each loadResources call and read by findCallbacks, so the filtering depends on the
	 * latest load.
	 */
	private boolean skipExisting;

	public EpubResourceLoader(String epubPath) {
		this.epubPath = epubPath;
	}

	public void clear() {
		registrations.clear();
	}
	
	public void register(String suffix, ResourceCallback callback) {
		Registration r = new Registration();
		String charset = Charset.defaultCharset().name();
		if (!Charset.isSupported(charset)) {
			charset = "UTF-8";
		}
		try {
			// The suffix is URL-decoded before it is stored, so "my%20cover.jpg" matches the raw
			// entry name "my cover.jpg"; a '+' also decodes to a space.
			r.suffix = URLDecoder.decode(suffix, charset);
			r.callback = callback;
			registrations.add(r);
		} catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
		}
	}

	
	private List<ResourceCallback> findCallbacks(String id) {
		List<ResourceCallback> result = new ArrayList<ResourceCallback>();
		if (!TextUtils.isEmpty(id) && registrations.size() > 0) {
			String lowerId = id.toLowerCase();
			// Markup and metadata entries are only passed on when cached files are ignored
			if (!skipExisting) {
				if (TextUtils.equals(lowerId, "mimetype") ||
						lowerId.endsWith(".xml") ||
						lowerId.endsWith(".xhtml") ||
						lowerId.endsWith(".html") ||
						lowerId.endsWith(".opt") ||
						lowerId.endsWith(".css") ||
						lowerId.endsWith(".ncx")) {
					return result;
				}
			}
			// The markup filter is case-insensitive, but this match uses the name as stored, so
			// "IMG/A.PNG" does not match ".png". An entry that matches several suffixes gets each
			// callback, in registration order.
			for (Registration r : registrations) {
				if (id.endsWith(r.suffix)) {
					result.add(r.callback);
				}
			}
		}
		return result;
	}
	
	public void loadResources(boolean checkTime, boolean actualCover, boolean skipExisting) throws IOException {
		this.skipExisting = skipExisting;
		InputStream in = null;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(epubPath);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				String name = entry.getName();
				List<ResourceCallback> callbacks = findCallbacks(name);
				if (!callbacks.isEmpty()) {
					for (ResourceCallback callback : callbacks) {
						if (callback == null) {
							continue;
						}
						if (callback instanceof ImageResourceListener) {
							// Images already cached for this book are read from the cache
							 String bookDir = ImageCache.cacheDir +"/" +
				              BookPaths.getBookDir(ReaderManager.getInstance().bookId);
							 // If skipExisting is false and this file exists inside the book's
							 // cache folder, only the image bounds are decoded from the cached
							 // copy, and the archive entry is never opened.
							 String path = bookDir +"/" +
				              name;
							if(!skipExisting && isWithin(new File(bookDir), new File(path)) && new File(path).exists()){
								((ImageResourceListener)callback).decodeBounds(FileUtils.openInputStream(path));
							}else{
								Log.d("EpubLoader", "分页==============++++=========");
								 in = zipFile.getInputStream(entry);
								 callback.onLoadResource(name, in);
							}
						}else{
							 in = zipFile.getInputStream(entry);
							 callback.onLoadResource(name, in);
						}
						
					}
				}
			}
		} finally {
			if (zipFile != null) {
				zipFile.close();
			}
			registrations.clear();
		}
	}

	/**
	 * Compares canonical paths, which resolve ".." and links, with a trailing separator added, so
	 * "/cache/book1x/a.png" is not treated as inside "/cache/book1", and an entry named "../x.png"
	 * cannot select a file outside the book folder.
	 */
	private static boolean isWithin(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
	
}
