package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class GifDecoder extends Thread {
	public InputStream input;
	public int status;
	public int width; // full image width
	public int height; // full image height
	public boolean gctFlag; // global color table used
	public int gctSize; // size of global color table
	public int lctSize; // size of local color table

	public int[] gct; // global color table
	public int[] lct; // local color table
	public int[] activeColorTable; // active color table
	public int bgIndex; // background color index
	public int bgColor; // background color
	public int lastBgColor; // previous bg color

	public boolean lctFlag; // local color table flag
	public boolean interlace; // interlace flag

	public int frameLeft; // frame position
	public int frameTop;
	public int frameWidth; // frame size
	public int frameHeight;
	public int lastFrameLeft; // last frame position
	public int lastFrameTop;
	public int lastFrameWidth; // last frame size
	public int lastFrameHeight;

	public int frameCount; // number of frames decoded
	public Bitmap image; // current frame
	public Bitmap lastImage; // previous frame

	public BitmapEntry firstFrame = null;
	public BitmapEntry currentFrame = null;
	public boolean isStarted = false; // true once a frame has been requested

	public int transIndex; // transparent color index
	public byte[] block = new byte[256]; // current data block
	public int blockSize = 0; // block data size

	// graphic control flags
	public int dispose = 0;
	public int lastDispose = 0;
	public boolean transparency = false; // use transparent color
	public int delay = 5000; // delay in milliseconds

	public short[] prefix;
	public byte[] suffix;
	public byte[] pixelStack;
	public byte[] pixelIndices;

	public GifFrameListener listener = null;
	public byte[] inputData = null;

	public GifDecoder(byte[] data, GifFrameListener l) {
		inputData = data;
		listener = l;
	}

	public GifDecoder(InputStream input, GifFrameListener l) {
		this.input = input;
		listener = l;
	}

	/**
	 * gif data decode
	 */
	public final void decodeBitmapData() {
		int nullCode = -1;
		int npix = frameWidth * frameHeight;
		int available, clear, codeMask, codeSize, endOfInformation, inCode, oldCode, bits;
		int code, count, i;
		int datum, dataSize, first, top, bi, pi;

		// reuse pixelIndices array if it is large enough
		if ((pixelIndices == null) || (pixelIndices.length < npix)) {
			pixelIndices = new byte[npix];
		}

		if (prefix == null)
			prefix = new short[4096];
		if (suffix == null)
			suffix = new byte[4096];
		if (pixelStack == null)
			pixelStack = new byte[4096 + 1];

		// Initialize GIF data stream decoder.

		dataSize = readByte();
		clear = 1 << dataSize;
		endOfInformation = clear + 1;
		available = clear + 2;
		oldCode = nullCode;
		codeSize = dataSize + 1;
		codeMask = (1 << codeSize) - 1;
		for (code = 0; code < clear; code++) {
			prefix[code] = 0;

			suffix[code] = (byte) code;
		}

		// Decode GIF pixel stream.
		datum = bits = count = first = top = pi = bi = 0;
		for (i = 0; i < npix;) {
			if (top == 0) {
				if (bits < codeSize) {
					// Load bytes until there are enough bits for a code.
					if (count == 0) {
						// Read a new data block.
						count = readBlock();
						if (count <= 0)
							break;
						bi = 0;
					}
					datum += (block[bi] & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}

				// Get the next code.
				code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;

				// Interpret the code
				if (code > available || code == endOfInformation) {
					break;
				}
				if (code == clear) {
					// Reset decoder.
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = nullCode;
					continue;
				}
				if (oldCode == nullCode) {
					pixelStack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				inCode = code;
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = oldCode;
				}
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;

				// Add a new string to the string table,
				if (available >= 4096) {
					break;
				}
				pixelStack[top++] = (byte) first;
				prefix[available] = (short) oldCode;
				suffix[available] = (byte) first;
				available++;
				if ((available & codeMask) == 0
						&& available < 4096) {
					codeSize++;
					codeMask += available;
				}
				oldCode = inCode;
			}

			// Pop a pixel off the pixel stack.
			top--;
			pixelIndices[pi++] = pixelStack[top];
			i++;
		}

		for (i = pi; i < npix; i++) {
			pixelIndices[i] = 0; // clear missing pixels
		}
	}

	public final boolean isError() {
		return status != 0;
	}

	/**
	 * Release all material.
	 */
	public void clear() {
		while (firstFrame != null) {
			firstFrame.bitmap = null;
			firstFrame = firstFrame.next;
		}

		if (input != null) {
			try {
				input.close();
			} catch (Exception e) {

			}
			input = null;
		}

		inputData = null;
	}

	/**
	 * Get bitmap by sequence
	 * 
	 * @param frameIndex
	 * 		0: the first frame; the last frame: GifDecoder#getFrameCount()-1
	 * @return {@link BitmapEntry}, or null if there is no frame at that index
	 */
	public BitmapEntry getFrame(int frameIndex) {
		BitmapEntry ret = null;
		int frameCount = 0;
		BitmapEntry f = firstFrame;
		while (f != null) {
			if (frameCount == frameIndex) {
				ret = f;
				break;
			}
			frameCount++;
			f = f.next;
		}
		return ret;
	}

	public int getFrameCount() {
		return frameCount;
	}

	/**
	 * Gets the first frame Bitmap
	 */
	public Bitmap getFirstFrameBitmap() {
		return getFrameBitmap(0);
	}

	/**
	 * Gets the frame bitmap by sequence
	 * 
	 * @param frameIndex
	 * 		required Bitmap sequence
	 * @return the frame's Bitmap, or null if there is no frame at that index
	 * @see #getFrameCount() to get the right value
	 */
	public Bitmap getFrameBitmap(int frameIndex) {
		Bitmap frameBitmap = null;
		BitmapEntry target = getFrame(frameIndex);
		if (target == null) {
			return frameBitmap;
		} else {
			return target.bitmap;
		}
	}
	/**
	 * Resets status, frame count, frame list and color tables.
	 */
	public final void resetFrame() {
		status = 0;
		frameCount = 0;
		firstFrame = null;
		gct = null;
		lct = null;
	}

	/**
	 * Advances to the next frame and returns it; once decoding has ended,
	 * wraps around to the first frame.
	 * @return {@link BitmapEntry} the next frame
	 */
	public BitmapEntry advanceFrame() {
		BitmapEntry ret = null;
		if (!isStarted) {
			isStarted = true;
			ret = firstFrame;
		} else {
			if (status == 0) {
				if ((currentFrame.next != null)) {
					currentFrame = currentFrame.next;
				}
			} else {
				if (currentFrame != null) {
					currentFrame = currentFrame.next;
				}
				if (currentFrame == null) {
					currentFrame = firstFrame;
				}
			}
			ret = currentFrame;
		}
		return ret;
	}

	public BitmapEntry peekFrame() {
		BitmapEntry ret = null;
		if (!isStarted) {
			isStarted = true;
			ret = firstFrame;
		} else {
			if (status == 0) {
				if ((currentFrame.next != null)) {
					currentFrame = currentFrame.next;
				}
			} else {
				currentFrame = currentFrame.next;
				if (currentFrame == null) {
					currentFrame = firstFrame;
				}
			}
			ret = currentFrame;
		}
		return ret;
	}

	/**
	 *
	 * @return true:finished false:failed
	 */
	public boolean isParseOk() {
		return status == -1;
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	public final int readByte() {
		int ret = 0;
		try {
			ret = input.read();
		} catch (Exception e) {
			status = 1;
		}
		return ret;
	}

	/**
	 * Reads next variable length block from input.
	 * 
	 * @return number of bytes read.
	 */
	public final int readBlock() {
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				while (n < blockSize) {
					int count = input.read(block, n, blockSize - n);
					if (count == -1)
						break;
					n += count;
				}
			} catch (Exception e)

            {
				e.printStackTrace();
			}

			if (n < blockSize) {
				status = 1;
			}
		}
		return n;
	}

	public final int decodeBytes() {
		input = new ByteArrayInputStream(inputData);
		inputData = null;
		return decode();
	}


	public final int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			n = input.read(c);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (n < nbytes) {
			status = 1;
		} else {
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = c[j++] & 0xff;
				int g = c[j++] & 0xff;
				int b = c[j++] & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	public final void readContents() {
		boolean done = false;
		while (!(done || isError())) {
			int code = readByte();
			switch (code) {
			case 0x2C: // image separator
				readBitmap();
				break;
			case 0x21: // extension introducer
				int extensionCode = readByte();
				switch (extensionCode) {
				case 0xF9: // graphic control extension
					readGraphicControl();
					break;
				case 0xFF: // application extension
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExt();
					} else
						skipBlocks(); // don't care
					break;
				default:
					skipBlocks();

				}
				break;
			case 0x3B: // trailer
				done = true;
				break;
			case 0x00:
				break;
			default:
				status = 1;
			}
		}
	}

	/**
	 * Reads Graphics Control Extension values
	 */
	public final void readGraphicControl() {
		readByte();
		int packed = readByte();
		dispose = (packed & 0x1c) >> 2;
		if (dispose == 0) {
			dispose = 1;
		}
		transparency = (packed & 1) != 0;
		delay = readShort() * 10;
		transIndex = readByte();

		readByte(); // block terminator
	}

	/**
	 * Reads GIF file header information.
	 */
	public final void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++)
			id += (char) readByte();
		if (!id.startsWith("GIF")) {
			status = 1;
			return;
		}
		readLogicalScreen();

		if (gctFlag && !isError()) {
			gct = readColorTable(gctSize);
			if (gct != null && bgIndex >= 0 && bgIndex < gct.length) {
				bgColor = gct[bgIndex];
			}
		}
	}

	@Override
	public void run() {
		if (null != input) {
			decode();
		} else if (null != inputData) {
			decodeBytes();
		}
	}

	public final void readBitmap() {
		frameLeft = readShort(); //x
		frameTop = readShort(); //y
		frameWidth = readShort();  //width
		frameHeight = readShort(); //height

		int packed = readByte();
		lctFlag = (packed & 0x80) != 0; // 1 - local color table flag
		interlace = (packed & 0x40) != 0; // 2 - interlace flag
		// 3 - sort flag
		// 4-5 - reserved
		lctSize = 2 << (packed & 7); // 6-8 - local color table size

		if (lctFlag) {
			lct = readColorTable(lctSize); // read table
			activeColorTable = lct; // make local table active
		} else {
			activeColorTable = gct; // make global table active
			if (bgIndex == transIndex)
				bgColor = 0;
		}
		if (activeColorTable == null
				|| frameLeft < 0 || frameTop < 0 || frameWidth < 0 || frameHeight < 0
				|| width <= 0 || height <= 0
				|| (long) width * height > Integer.MAX_VALUE
				|| (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
			status = 1;
		}

		boolean hasTransColor = transparency && activeColorTable != null
				&& transIndex >= 0 && transIndex < activeColorTable.length;
		int save = 0;
		if (hasTransColor) {
			save = activeColorTable[transIndex];
			activeColorTable[transIndex] = 0; // set transparent color if specified
		}

		if (isError()) {
			return;
		}

		decodeBitmapData();// Bitmap data

		skipBlocks();

		if (isError()) {
			if (hasTransColor) {
				activeColorTable[transIndex] = save;
			}
			return;
		}

		frameCount++;

		// create new image to receive frame data
		image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

		setPixels(); // transfer pixel data to image

		if (firstFrame != null) {
			BitmapEntry f = firstFrame;
			while (f.next != null) {
				f = f.next;
			}
			f.next = new BitmapEntry(image, delay);
		} else {
			currentFrame = firstFrame = new BitmapEntry(image, delay);
		}

		if (hasTransColor) {
			activeColorTable[transIndex] = save;
		}

		saveLastFrame();

		listener.onDecodeProgress(true, frameCount);
	}

	/**
	 * Reads Logical Screen Descriptor
	 */
	public final void readLogicalScreen() {
		width = readShort(); //width
		height = readShort(); //height

		int packed = readByte();
		gctFlag = (packed & 0x80) != 0; // 1: global color table flag
		// 2-4: color resolution
		// 5: gct sort flag
		gctSize = 2 << (packed & 7); // 6-8: gct size
		bgIndex = readByte(); // background color index
		readByte(); // pixel aspect ratio
	}

	public final void readNetscapeExt() {
		do {
			readBlock();
			if (block[0] == 1) {
				// loop count sub-block
				int b1 = block[1] & 0xff; // lower
				int b2 = block[2] & 0xff;
			}
		} while ((blockSize > 0) && !isError());
	}

	public final int readShort() { // read 16-bit value, LSB first
		return readByte() | (readByte() << 8);
	}

	public final int decode() {
		resetFrame();
		if (null != input) {
			readHeader();
			if (!isError()) {
				readContents();
				if (frameCount < 0) {
					status = 1;
					listener.onDecodeProgress(false, -1);
				} else {
					status = -1;
					listener.onDecodeProgress(true, -1);
				}
			} else {
				listener.onDecodeProgress(false, -1);
			}
			try {
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			status = 2;
			listener.onDecodeProgress(false, -1);
		}
		return status;
	}

	/**
	 * Keeps the current frame's values as the previous frame and resets the
	 * graphic control flags.
	 */
	public final void saveLastFrame() {
		lastDispose = dispose;
		lastFrameLeft = frameLeft;
		lastFrameTop = frameTop;
		lastFrameWidth = frameWidth;
		lastFrameHeight = frameHeight;
		lastImage = image;
		lastBgColor = bgColor;

		// restore to default
		dispose = 0;
		transparency = false;
		delay = 0;
		lct = null;
	}

	/**
	 * Creates new frame image from current data (and previous frames as
	 * specified by their disposition codes).
	 */
	public final void setPixels() {
		// fill in starting image contents based on last image's dispose code
		int[] dest = new int[width * height];

		if (lastDispose > 0) {
			if (lastDispose == 3) {
				int n = frameCount - 2;
				if (n > 0) {
					lastImage = getFrameBitmap(n - 1);
				} else {
					lastImage = null;
				}
			}

			if (lastImage != null) {
				lastImage.getPixels(dest, 0, width, 0, 0, width, height);

				if (lastDispose == 2) {
					// fill last image rect area with background color
					int c = 0;
					if (!transparency) {
						c = lastBgColor;
					}
					int left = Math.max(lastFrameLeft, 0);
					int right = Math.min(lastFrameLeft + lastFrameWidth, width);
					for (int i = 0; i < lastFrameHeight; i++) {
						int row = lastFrameTop + i;
						if (row < 0) {
							continue;
						}
						if (row >= height) {
							break;
						}
						int n1 = row * width + left;
						int n2 = row * width + right;
						for (int k = n1; k < n2; k++) {
							dest[k] = c;
						}
					}
				}
			}
		}

		// copy each source line to the appropriate place in the destination
		int pass = 1;
		int inc = 8;

		int iline = 0;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;
			if (interlace) {
				if (iline >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += frameTop;
			if (line >= 0 && line < height) {
				int k = line * width;
				int dx = k + frameLeft; // start of line in dest
				int dlim = dx + frameWidth; // end of dest line
				if ((k + width) < dlim) {
					dlim = k + width; // past dest edge
				}
				int sx = i * frameWidth; // start of line in source
				if (dx < k) {
					sx += k - dx;
					dx = k;
				}
				while (dx < dlim) {
					// map color and insert in destination
					int index = ((int) pixelIndices[sx++]) & 0xff;
					int c = activeColorTable[index];
					if (c != 0) {
						dest[dx] = c;
					}

					dx++;
				}
			}

		}

		image = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);

	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	public final void skipBlocks() {
		do {
			readBlock();
		} while ((blockSize > 0) && !isError());
	}
}
