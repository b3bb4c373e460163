package com.fenlezo.framework.image.universalimageloader.cache.disc.naming;

/**
 * Names file as image URI hash-code represented string
 * 
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {
	@Override
	public String generate(String imageUri) {
		// A null URI throws; URIs with equal hash codes get one name.
		return String.valueOf(imageUri.hashCode());
	}
}
