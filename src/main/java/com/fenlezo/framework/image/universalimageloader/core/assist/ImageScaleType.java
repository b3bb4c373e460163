package com.fenlezo.framework.image.universalimageloader.core.assist;

/**
 * Defines image scale type for {@link DisplayImageOptions display options} and
 * {@link ImageSize target size}
 * 
 */
public enum ImageScaleType {
	/**
	 * Don't scale image
	 */
	NONE,
	/**
	 * Scale by changing size of sample in power-2 times.<br />
	 * Works <b>faster</b> than {@link #EXACTLY} and <b>better</b> than {@link #IN_SAMPLE_INT}.<br />
	 * Sample size won't be changed if {@link ImageDownloader.Scheme#UNKNOWN any other than HTTP(S)} image source is used
	 * (because of weak quality results).<br />
	 */
	IN_SAMPLE_POWER_OF_2,
	/**
	 * Downscale by changing size of sample in integer times.
	 * This is <b>faster</b> than {@link #IN_SAMPLE_POWER_OF_2} but probably <b>not so good</b> in quality.
	 * Sample size won't be changed if {@link ImageDownloader.Scheme#UNKNOWN any other than HTTP(S)} image source is used
	 * (because of weak quality results).<br />
	 */
	IN_SAMPLE_INT,
	/**
	 * Scale image exactly as specified. Scale type can increase or decrease image size. Aspect ratio can be saved
	 * or not - depends on passed {@link ImageSize}. Works <b>slower</b> than other types.
	 */
	EXACTLY,
	/**
	 * Scale image exactly as specified. Scale type can only decrease image size. Aspect ratio saved always. Works
	 * <b>slower</b> than other types and sometimes <b>uses additional RAM</b>.
	 * 
	 * Created to avoid OutOfMemory.
	 */
	EXACTLY_STRETCHED;
}
