/*
 * Stores values as files, one directory per cache, and a static registry hands out one DiskCache
 * per directory and process. Each key maps to a file named after its hash code. SizeBoundedStore
 * counts the files and their bytes, and on every write it deletes the least recently used files
 * until the new file fits the count and size limits. CacheCodec prefixes byte and bitmap values
 * with a write time and a lifetime, and reads delete values whose lifetime has passed. Writes call
 * forgetExisting before writing and trackFile after, so an overwritten file's old size is not
 * counted twice.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {


    /**
     * Keyed by the absolute directory path plus "_" and the process id, so lookups for the same
     * directory within one process share one store and its counters.
     */
    public static Map<String, DiskCache> cacheInstances = new HashMap<String, DiskCache>();


    public SizeBoundedStore store;

    /**
     * Creates the directory if it is missing; the store constructor then starts a background scan
     * of the files already there.
     */
    public DiskCache(File dir, long maxSize, int maxCount) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        store = new SizeBoundedStore(dir, maxSize, maxCount);
    }

    public static DiskCache getDefault(Context context) {
        final String name = "TaoCache";
        return getNamed(context, name);
    }

    public static DiskCache getNamed(Context context, String namespace) {
        // The limits are 1000 * 100000 = 100,000,000 bytes and Integer.MAX_VALUE files, so in
        // practice only the size limit causes eviction.
        return getForDir(new File(context.getCacheDir(), namespace), 1000 * 100000, Integer.MAX_VALUE);
    }


    public static DiskCache getForDir(File dir, long maxSize, int maxCount) {
        // Concatenating getAbsoluteFile() with a string gives the same text as getAbsolutePath(),
        // so the get and the put use the same key.
        DiskCache cache = cacheInstances.get(dir.getAbsoluteFile() + pidSuffix());
        if (cache == null) {
            cache = new DiskCache(dir, maxSize, maxCount);
            cacheInstances.put(dir.getAbsolutePath() + pidSuffix(), cache);
        }
        return cache;
    }

    public static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * Returns the stored bytes without their header, or null when the file is absent, unreadable
     * or expired.
     */
    public byte[] readBytes(final String key) {
        boolean expired = false;
        byte[] bytes = null;
        RandomAccessFile file = null;
        try {
            // touchKey marks the key as just used for eviction order, and it does so before the
            // existence check.
            File cacheFile = store.touchKey(key);
            if (!cacheFile.exists()) {
                return null;
            }
            file = new RandomAccessFile(cacheFile, "r");

            // Reads the whole file in one call into an array sized from its length.
            byte[] content = new byte[(int) file.length()];
//            读取的内容放入content
            file.read(content);
            if (CacheCodec.isExpired(content)) {
                expired = true;
            } else {
                bytes = CacheCodec.stripHeader(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (file != null) file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Deletion happens after the finally block has closed the file, and it goes through remove
        // so the store's totals drop as well.
        if (expired) {
//            过期的缓存被删除
            remove(key);
            return null;
        }
        return bytes;
    }


    /**
     * Decodes the bytes with BitmapFactory through CacheCodec; returns null when the entry is
     * absent or expired.
     */
    public Bitmap readBitmap(final String key) {
        if (readBytes(key) == null) {
            return null;
        }
        return CacheCodec.decodeBitmap(readBytes(key));
    }


    /**
     * Same contract as readBytes, but expiry is checked on the text read from the file.
     */
    public String readString(final String key) {
        File cacheFile = store.touchKey(key);
        if (!cacheFile.exists()) {
            return null;
        }

        boolean expired = false;
        String res = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(cacheFile));
//            读取本地缓存的内容（数据）
            char[] buf = new char[1024];
            int n;
            StringBuilder sb = new StringBuilder();
            // Reads in 1024-char chunks until the end of the stream, then checks expiry on the
            // whole text.
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            if (CacheCodec.isStringExpired(sb.toString())) {
                expired = true;
            } else {
                res = CacheCodec.stripTimestamp(sb.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (expired) {
//            过期的缓存被删除
            remove(key);
        }
        return res;
    }


    public void putBitmap(final String key, final Bitmap value, int ttlInSeconds) {
        putBytes(key, CacheCodec.encodeBitmap(value), ttlInSeconds);
    }


    /**
     * Writes the text without a time header, so readString treats it as unexpired unless the text
     * itself starts in header form. Any existing file for the key is first taken out of the
     * totals.
     */
    public void putString(final String key, final String value) {
        File cacheFile = store.keyToFile(key);
        store.forgetExisting(cacheFile);
        BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(cacheFile), 1024);
//            创建bufferedWriter带指定大小的缓冲区字符输出流。
                writer.write(value);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs in finally, so the file is counted again, and may trigger eviction, even if
                // the write failed.
                store.trackFile(cacheFile);
            }
        }

    /**
     * Writes the bytes without a header; readBytes then finds no header and returns them whole,
     * with no expiry check.
     */
    public void writeBytes(final String key, final byte[] value) {
        File cacheFile = store.keyToFile(key);
        store.forgetExisting(cacheFile);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(cacheFile);
            out.write(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            store.trackFile(cacheFile);
        }
    }

    /**
     * Prefixes the value with a header holding the current time and ttlInSeconds, which readBytes
     * later uses to expire it.
     */
    public void putBytes(final String key, final byte[] value, int ttlInSeconds) {
        writeBytes(key, CacheCodec.addTimestamp(ttlInSeconds, value));
    }


    public boolean remove(final String key) {
        return store.deleteKey(key);
    }


    /**
     * Helpers that encode bitmaps as PNG and that add, detect and strip the time header "<13-digit
     * millis>-<ttl seconds> " placed in front of stored data.
     */
    public static class CacheCodec {


        public static byte[] bitmapToBytes(Bitmap bitmap) {


            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }


        public static Bitmap bytesToBitmap(byte[] byteData) {
            // Empty input gives null; BitmapFactory also returns null for bytes it cannot decode.
            if (byteData.length == 0) {
                return null;
            }
            return BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
        }


        public static boolean isStringExpired(String valueWithTimestamp) {
            return isExpiredText(valueWithTimestamp);

        }


        public static String stripTimestamp(String valueWithTimestamp) {
            return stripStringHeader(valueWithTimestamp);
        }

        public static byte[] encodeBitmap(Bitmap bitmap) {
            return bitmapToBytes(bitmap);
        }

        public static Bitmap decodeBitmap(byte[] bytes) {
            return bytesToBitmap(bytes);
        }

        public static byte[] addTimestamp(int ttlInSeconds, byte[] value) {
            return withHeader(ttlInSeconds, value);
        }

        public static boolean isExpired(byte[] value) {
            return isExpiredData(value);
        }

        public static byte[] stripHeader(byte[] value) {
            return stripBytesHeader(value);

        }


        public static String stripStringHeader(String valueWithTimestamp) {
            if (valueWithTimestamp == null) {
                return null;

            }
            // The header check runs on the encoded bytes but the cut runs on the string; the
            // header is ASCII, so its ending space has the same index in both.
            if (!hasHeader(valueWithTimestamp.getBytes())) {
                return valueWithTimestamp;
            }
            return valueWithTimestamp.substring(valueWithTimestamp.indexOf(' ') + 1,
                    valueWithTimestamp.length());
        }


        public static byte[] stripBytesHeader(byte[] value) {
//            去掉首部把数据拿出来
            if (!hasHeader(value)) {
                return value;
            }
            // Keeps everything after the first space, which marks the end of the header.
            return copyRange(value, indexOfChar(value, ' ') + 1, value.length);
        }

        /**
         * Works like Arrays.copyOfRange: a negative range throws, and if to runs past the end, the
         * extra bytes stay zero.
         */
        public static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0)
                throw new IllegalArgumentException(from + " > " + to);
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0,
                    Math.min(original.length - from, newLength));
            return copy;
        }


        /**
         * Pads the millisecond clock to 13 digits so that '-' always sits at index 13. For
         * example, a clock of 5000 and a ttl of 60 give "0000000005000-60 ".
         */
        public static String buildHeader(final int ttlInSeconds) {
            String now = System.currentTimeMillis() + "";
            while (now.length() < 13) {
                now = "0" + now;

            }
            return now + "-" + ttlInSeconds + " ";


        }


        /**
         * Returns the 13-digit time and the ttl text found between index 14 and the first space;
         * returns null when there is no header.
         */
        public static String[] splitHeader(byte[] valueWithTimestamp) {

            if (hasHeader(valueWithTimestamp)) {
                return new String[]{
                        new String(copyRange(valueWithTimestamp, 0, 13)),
                        new String(copyRange(valueWithTimestamp, 14, indexOfChar(valueWithTimestamp, ' ')))
                };

            }

            return null;
        }

        /**
         * Accepts data longer than 15 bytes that has '-' at index 13 and its first space after
         * index 14, so at least one ttl digit is present; anything else is treated as raw data.
         */
        public static boolean hasHeader(byte[] valueWithTimestamp) {
            return valueWithTimestamp != null &&
                    valueWithTimestamp.length > 15 &&
                    valueWithTimestamp[13] == '-' &&
                    indexOfChar(valueWithTimestamp, ' ') > 14;
        }

        /**
         * Compares each byte with the char's value and returns the first match, or -1 when there
         * is none.
         */
        public static int indexOfChar(byte[] a, char c) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        public static boolean isExpiredText(String textWithTimestamp) {
            return isExpiredData(textWithTimestamp.getBytes());
        }

        public static boolean isExpiredData(byte[] dataWithTimestamp) {
//            首部：时间+ 过期时间
            String[] timeTPvalue = splitHeader(dataWithTimestamp);
            if (timeTPvalue != null && timeTPvalue.length == 2) {
                String timestamp = timeTPvalue[0];
                // Strips leading zeros from the padded time before parsing. With the header
                // "0000000005000-60 ", the value counts as expired once the clock passes 5000 + 60
                // * 1000 = 65000 ms.
                while (timestamp.startsWith("0")) {
                    timestamp = timestamp.substring(1, timestamp.length());
//                        左边减去一位
                }
                Long time = Long.valueOf(timestamp);
                Long expectedExpiration = Long.valueOf(timeTPvalue[1]);
                if (System.currentTimeMillis() > time + expectedExpiration * 1000) {
                    return true;
                }

            }
            // Data without a header counts as not expired.
            return false;
        }


        /**
         * Builds one new array holding the header bytes followed by the value.
         */
        public static byte[] withHeader(int ttlInSeconds, byte[] value) {
            byte[] header = buildHeader(ttlInSeconds).getBytes();
            byte[] result = new byte[header.length + value.length];
//            利用数组copy的方法 往result里面插入数据
            System.arraycopy(header, 0, result, 0, header.length);
            System.arraycopy(value, 0, result, header.length, value.length);
            return result;
        }


    }


    /**
     * Inner class that keeps the size and count accounting for one directory; accessTimes maps
     * each tracked file to its last use and sets the eviction order.
     */
    public class SizeBoundedStore {

        public File directory;
        public final long maxSize;
        public final int maxCount;

        public final AtomicLong totalSize;
        public final AtomicInteger fileCount;

        /**
         * synchronizedMap serializes single calls from different threads; iteration in evictOldest
         * locks the map itself, as synchronizedMap requires.
         */
        public final Map<File, Long> accessTimes = Collections.synchronizedMap(new HashMap<File, Long>());

        public SizeBoundedStore(File directory, long maxSize, int maxCount) {
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            scanExisting();
        }

        /**
         * Runs on a new thread, so totalSize and fileCount read zero until it finishes. It seeds
         * accessTimes with each file's last-modified time, so files from earlier runs are evicted
         * oldest first.
         */
        public final void scanExisting() {
            if (directory == null) {

                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = directory.listFiles();
                    int size = 0;
                    int count = 0;
                    if (files != null) {
                        for (File file : files) {
                            size += sizeOf(file);
                            count++;
                            accessTimes.put(file, file.lastModified());
                        }
                        totalSize.set(size);
                        fileCount.set(count);
                    }
                }
            }).start();
        }

        public final long sizeOf(File cacheFile) {
            return cacheFile.length();
        }

        /**
         * Called before a file is overwritten, so its old length and its place in the count are
         * not counted twice when trackFile adds the new file.
         */
        private void forgetExisting(File file) {
            if (file.exists()) {
                totalSize.addAndGet(-sizeOf(file));
                fileCount.addAndGet(-1);
            }
        }


        /**
         * Stamps both the file and accessTimes with the current time, which moves the key to the
         * back of the eviction order.
         */
        public final File touchKey(String key) {
            File file = keyToFile(key);
            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            accessTimes.put(file, now);
            return file;

        }

        /**
         * The name is the decimal hashCode of the key, which can be negative, so keys with equal
         * hash codes share one file.
         */
        public final File keyToFile(String key) {
//            返回 key对应的file
            return new File(directory, key.hashCode() + "");
        }

        /**
         * First evicts until one more file fits under maxCount, then counts the new file, then
         * evicts until its length fits under maxSize. For example, with maxSize 100, a total of 90
         * and a new 30-byte file, evicting a 40-byte file leaves 50; 50 + 30 = 80 fits, and the
         * total becomes 80.
         */
        public final void trackFile(File file) {
            int currFileCount = fileCount.get();
            while (currFileCount + 1 > maxCount) {

                long deletedByteCount = evictOldest();
                totalSize.addAndGet(-deletedByteCount);
                currFileCount = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);
            long cacheFileSize = sizeOf(file);
            long currTotalSize = totalSize.get();
            while (currTotalSize + cacheFileSize > maxSize) {
                long deletedByteCount = evictOldest();
                currTotalSize = totalSize.addAndGet(-deletedByteCount);
            }
            totalSize.addAndGet(cacheFileSize);

            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            accessTimes.put(file, now);
        }

        /**
         * Removes the file and its accounting; returns false when it was absent or could not be deleted.
         */
        public final boolean deleteKey(String key) {
            File file = keyToFile(key);
            // The length is read before deletion, because a deleted file reports 0.
            long size = sizeOf(file);
            boolean deleted = file.delete();
            if (deleted) {
                totalSize.addAndGet(-size);
                fileCount.addAndGet(-1);
                accessTimes.remove(file);
            }
            return deleted;
        }

        /**
         * Scans every entry for the smallest access time, deletes that file and returns the bytes
         * it held; with no entries it returns 0.
         */
        public final long evictOldest() {
            if (accessTimes.isEmpty()) {

                return 0;
            }
            Set<Map.Entry<File, Long>> entries = accessTimes.entrySet();
            File oldest = null;
            synchronized (accessTimes) {
                Long oldTime = null;


                for (Map.Entry<File, Long> entry : entries) {
                    if (oldest == null) {
                        oldest = entry.getKey();
                        oldTime = entry.getValue();
                    } else {
                        Long accessDate = entry.getValue();
                        if (accessDate < oldTime) {
                            oldest = entry.getKey();
                            oldTime = accessDate;
                        }
                    }
                }
            }

            long size = sizeOf(oldest);
            // The entry is dropped once the file is gone, whether deleted now or already missing;
            // otherwise it stays and can be chosen again.
            if (oldest.delete() || !oldest.exists()) {
                accessTimes.remove(oldest);
            }
            return size;
        }
    }
}
