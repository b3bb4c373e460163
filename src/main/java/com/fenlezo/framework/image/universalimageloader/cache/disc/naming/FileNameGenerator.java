package com.fenlezo.framework.image.universalimageloader.cache.disc.naming;

/**
 * Generates names for files at disc cache
 * 
 */
public interface FileNameGenerator {
	/** Generates unique file name for image defined by URI */
	String generate(String imageUri);
}
