/*
 * Implements the resource loader's callback, keeping the href passed to its constructor.
 */
package com.peltario.epubreader.image;

import java.io.InputStream;

import com.peltario.epubreader.resource.EpubResourceLoader.ResourceCallback;

public class ResourceLoadCallback implements ResourceCallback {

	private String imageBgHref;
	
	public ResourceLoadCallback(String href) {
		this.imageBgHref = href;
	}
	
	@Override
	public void onLoadResource(String href, InputStream inputStream) {
		
	}
	
}
