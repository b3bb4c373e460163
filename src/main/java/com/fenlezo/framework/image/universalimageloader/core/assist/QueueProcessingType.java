/*
 * Declares the two queue processing orders, FIFO and LIFO.
 */
package com.fenlezo.framework.image.universalimageloader.core.assist;

public enum QueueProcessingType {
	FIFO,
	LIFO
}
