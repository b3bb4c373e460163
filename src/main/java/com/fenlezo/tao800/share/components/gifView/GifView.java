/*
 * Plays an animated GIF in a View from a byte array, stream, file, raw resource or URL.
 * setResource downloads on a background thread and hands the bytes to messageHandler.
 * messageHandler decodes them and writes them to one cache file, keeping the URL in preferences so
 * a later call with the same URL reads the cache. A GifDecoder is started for each image and
 * reports through parseOk, which, by GifImageType, either redraws the first frame or starts a
 * RenderThread. That thread steps frames into currentFrame and posts to invalidateHandler so
 * onDraw paints them. currentFrame, isRun and paused are shared between the view and RenderThread.
 */
package com.fenlezo.tao800.share.components.gifView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ApkFileHelper;
import unnamed.GifAction;
import unnamed.GifDecoder;
import unnamed.BitmapEntry;
import unnamed.ParseOkListener;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;

public class GifView extends View implements GifAction {
    private static final String TAG = GifView.class.getSimpleName();

    /**
     * Picks which branch of parseOk runs; nativeInt is the value switched on.
     */
    public enum GifImageType {

        // 等待解码完毕才显示
        WAIT_FINISH(0),
        // 和解码显示同步进行
        SYNC_DECODER(1),
        // 覆盖显示
        COVER(2);
        final int nativeInt;

        GifImageType(int i) {
            this.nativeInt = i;
        }
    };

    /**
     * Message codes for messageHandler: modeFirst carries downloaded bytes, modeSecond notifies
     * parseListener. They are constant variables, so they can serve as case labels.
     */
    public final int modeFirst = 1;
    public final int modeSecond = 2;
    private GifDecoder decoder;
    Context context;
    ParseOkListener parseListener;
    /**
     * When true, RenderThread takes frames with peekFrame instead of advanceFrame.
     */
    private boolean lastStop = false;
    /**
     * One fixed path in the cache directory, so every download overwrites the same file.
     */
    private String cachePath;
    private String resourceUrl;

    /**
     * Created with no Looper argument, so it runs messages on the thread that constructed the
     * view.
     */
    private final Handler messageHandler = new Handler()
    {
        public void handleMessage(Message paramAnonymousMessage)
        {
            switch (paramAnonymousMessage.what)
            {
            case modeFirst:
                if (paramAnonymousMessage.obj != null) {
                    setGifImage((byte[]) paramAnonymousMessage.obj);
                    // Bytes are cached only if the message's URL still equals resourceUrl; if
                    // setResource switched from a.gif to b.gif meanwhile, the a.gif bytes are
                    // shown but not cached.
                    if (resourceUrl.equals(paramAnonymousMessage.getData().getString("url")))
                        saveToCache((byte[]) paramAnonymousMessage.obj);
                }
                return;
            case modeSecond:
                if (parseListener != null)
                    parseListener.onParseOk();
                return;
            default:
                return;
            }
        }
    };

    /**
     * Written by RenderThread and read by onDraw.
     */
    private Bitmap currentFrame = null;

    /**
     * RenderThread loops while this is true; stop clears it and restartPlay sets it again.
     */
    private boolean isRun = true;

    private boolean paused = false;

    private Rect showRect;
    /**
     * -1 means draw at natural size; setShowDimension replaces both with positive values.
     */
    private int showWidth = -1;
    private int showHeight = -1;

    private RenderThread renderThread = null;

    private GifImageType imageType = GifImageType.WAIT_FINISH;

    /**
     * Set by setResource; while true, the byte, stream and file setGifImage overloads ignore
     * input, while the resource-id overload does not check it.
     */
    private boolean isLocked;

    /**
     * Lets RenderThread and parseOk ask for a redraw on the handler's thread; requestLayout makes
     * onMeasure pick up the decoder's size.
     */
    private Handler invalidateHandler =  new Handler() {
        public void handleMessage(android.os.Message message) {
            invalidate();
            requestLayout();
        }
    };

    public GifView(Context paramContext) {
        super(paramContext);
        this.context = getContext();
        cachePath = ApkFileHelper.getCacheDirectory(context).getPath()+"/dacu.gif";

    }

    public GifView(Context paramContext, AttributeSet paramAttributeSet)
    {
        this(paramContext, paramAttributeSet, 0);
    }

    public GifView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = getContext();
        cachePath = ApkFileHelper.getCacheDirectory(context).getPath() + "/dacu.gif";
    }

    /**
     * Reads 1024-byte chunks until read returns zero or less; any exception gives null rather than
     * partial data.
     */
    private static final byte[] readStream(InputStream inStream) {
        byte[] arrayOfByte;
        try {
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            byte[] arrayOfByte2 = new byte[1024];
            while (true) {
                int i = inStream.read(arrayOfByte2);
                if (i <= 0)
                    break;
                localByteArrayOutputStream.write(arrayOfByte2, 0, i);
            }
            arrayOfByte = localByteArrayOutputStream.toByteArray();
        } catch (Exception localException) {
            localException.printStackTrace();
            arrayOfByte = null;
        }
        return arrayOfByte;
    }

    public boolean getIsRun()
    {
        return isRun;
    }

    public void setIsRun(boolean paramBoolean)
    {
        isRun = paramBoolean;
    }

    public void setParseOKListener(ParseOkListener paramUpdaOKListener)
    {
        parseListener = paramUpdaOKListener;
    }

    public void setGifDecoderImage(byte[] gif)
    {
        // The old decoder is cleared before replacement, and currentFrame is reset so onDraw takes
        // the new image's first frame.
        if (decoder != null) {
            decoder.clear();
            decoder = null;
        }
        currentFrame = null;
        decoder = new GifDecoder(gif, this);
        decoder.start();
    }

    public void setIsLastStop(Boolean lastStop)
    {
        this.lastStop = lastStop;
    }

    public void setGifDecoderImage(InputStream inputStream)
    {
        if (decoder != null)
        {
            decoder.clear();
            decoder = null;
        }
        currentFrame = null;
        decoder = new GifDecoder(inputStream, this);
        decoder.start();
    }

    public void setGifImage(byte[] bytes)
    {
        if (!isLocked) setGifDecoderImage(bytes);
    }

    public void setGifImage(InputStream inputStream)
    {
        if (!isLocked) setGifDecoderImage(inputStream);
    }

    public void setGifImage( File file ){
        // Nothing happens when locked or the file is missing; an open failure is printed and
        // ignored.
        if( !isLocked && file.exists() ){
            try{
                FileInputStream fis = new FileInputStream(file);
                if(fis != null) setGifImage( fis );
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setGifImage(int resId)
    {
        InputStream is = getResources().openRawResource(resId);
        setGifDecoderImage(is);
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (decoder != null) {
            // Falls back to the first frame until RenderThread supplies one.
            if (currentFrame == null) {
                currentFrame = decoder.getFirstFrameBitmap();
            }
            if (currentFrame != null) {
                // The save count lets restoreToCount undo the padding translate.
                int screenSaveCount = canvas.getSaveCount();
                canvas.save();
                canvas.translate(getPaddingLeft(), getPaddingTop());
                // With a show size, the whole bitmap is scaled into the rectangle from 0,0 to
                // showWidth by showHeight, offset by the padding.
                if(showWidth == -1){
                    // 完整展示
                    canvas.drawBitmap(currentFrame, 0, 0, null);
                }else{
                    // 按指定区域展示
                    canvas.drawBitmap(currentFrame, null, showRect, null);
                }
                canvas.restoreToCount(screenSaveCount);
            }
        }
    }
    protected void onMeasure(int paramInt1, int paramInt2)
    {
        int imageWidth, imageHeight;
        int i = getPaddingLeft();
        int j = getPaddingRight();
        int k = getPaddingTop();
        int l = getPaddingBottom();

        // Without a decoder the content counts as 1 by 1. Example: a 100 by 50 image with padding
        // 10 on each side wants 120 by 70, which resolveSize then fits to the parent's measure
        // specs.
        if ((decoder == null)) {
            imageWidth = 1;
            imageHeight = 1;
        } else {
            imageWidth = decoder.width;
            imageHeight = decoder.height;
        }
        int height = imageHeight + (k + l);
        int width = Math.max(imageWidth + (i + j), getSuggestedMinimumWidth());
        int h = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, paramInt1), resolveSize(h, paramInt2));

    }

    public void pause()
    {
        // Only acts once a decoder exists; RenderThread then idles in 10 ms sleeps and the first
        // frame is shown.
        if( decoder != null ){
            paused = true;
            currentFrame = decoder.getFirstFrameBitmap();
            invalidate();
        }
    }

    public void resume()
    {
        if (paused)
            paused = false;
    }

    public void setGifImageType(GifImageType paramGifImageType)
    {
        // The type changes only before any image is set; later calls are ignored.
        if (decoder == null)
            imageType = paramGifImageType;
    }

    // 设置展现区域
    public void setShowDimension(int paramInt1, int paramInt2)
    {
        // Non-positive sizes are ignored and the previous show size stays.
        if ((paramInt1 <= 0) || (paramInt2 <= 0))
            return;
        showWidth = paramInt1;
        showHeight = paramInt2;
        this.showRect = new Rect();
        this.showRect.left = 0;
        this.showRect.top = 0;
        this.showRect.right = paramInt1;
        this.showRect.bottom = paramInt2;
    }

    /** Stops the animation; same as stop. */
    public void stopPlay() {
        stop();
    }

    /** Holds the current frame; same as pause. */
    public void pausePlay() {
        pause();
    }

    /**
     * Plays again: a paused animation resumes, and an animation whose render loop has ended
     * starts over with a new one. Without a decoded GIF nothing happens.
     */
    public void restartPlay() {
        if (paused) {
            resume();
            return;
        }
        if (decoder != null && (renderThread == null || !renderThread.isAlive())) {
            isRun = true;
            renderThread = new RenderThread();
            renderThread.start();
        }
    }

    public void stop()
    {
        if( decoder != null ) {
            // RenderThread sees isRun false at its next loop check and exits.
            this.isRun = false;
            decoder.clear();
        }
    }
    // 解码器的解析结果回调
    @Override
    public void parseOk(boolean paramBoolean, int paramInt) {
        // A false result is ignored; only the values 1 and -1 of paramInt are handled specially
        // below.
        if (paramBoolean) {
            if (decoder != null) {
                // WAIT_FINISH acts only on -1: several frames start a RenderThread and notify
                // parseListener, and a single frame is just redrawn.
                switch (this.imageType.nativeInt) {
                    case 0:
                        if (paramInt == -1)
                            if (decoder.getFrameCount() > 1) {
                                // This thread is stored in renderThread, so restartPlay sees it
                                // while it runs.
                                RenderThread localRenderThread = new RenderThread();
                                renderThread = localRenderThread;
                                // parseListener is notified on the UI thread when messageHandler
                                // handles message 2.
                                this.messageHandler.sendEmptyMessage(2);
                                localRenderThread.start();
                            } else {
                                invalidateFrame();
                            }
                        break;
                    // COVER shows the first frame on 1, and on -1 starts a RenderThread if none is
                    // alive.
                    case 2:
                        if (paramInt == 1) {
                            currentFrame = decoder.getFirstFrameBitmap();
                            invalidateFrame();
                        } else if (paramInt == -1) {
                            if (decoder.getFrameCount() > 1) {
                                if (renderThread == null || !renderThread.isAlive()) {
                                    renderThread = new RenderThread();
                                    renderThread.start();
                                }
                            } else {
                                invalidateFrame();
                            }
                        }
                        break;
                    // SYNC_DECODER shows the first frame on 1, redraws on -1, and on any other
                    // value starts a RenderThread if none is alive.
                    case 1:
                        if (paramInt == 1) {
                            currentFrame = decoder.getFirstFrameBitmap();
                            invalidateFrame();
                        } else if (paramInt == -1) {
                            invalidateFrame();
                        } else {
                            if (renderThread == null || !renderThread.isAlive()) {
                                renderThread = new RenderThread();
                                renderThread.start();
                            }
                        }
                        break;
                }
            } else {
                Log.e("gif", "parse error");
            }
        }
    }
    /**
     * Posting a message rather than calling invalidate directly lets parseOk request a redraw
     * whichever thread it runs on.
     */
    private void invalidateFrame(){
        if ( invalidateHandler != null) {
            Message localMessage = this.invalidateHandler.obtainMessage();
            invalidateHandler.sendMessage(localMessage);
        }
    }

    // 逐帧刷新的线程
    class RenderThread extends Thread {
        private RenderThread() {
        }

        @Override
        public void run() {
            // Each pass: while paused, polls every 10 ms; without a decoder or before parsing is
            // done, exits; otherwise shows the next frame and posts a redraw. The pause between
            // frames is a fixed 80 ms.
            while (isRun) {
                if (paused) {
                    SystemClock.sleep(10);
                    continue;
                }
                if (decoder == null) {
                    break;
                } else if (decoder == null || !decoder.isParseOk()) {
                    currentFrame = decoder.getFirstFrameBitmap();
                    break;
                } else {
                    BitmapEntry framePointer;
                    if(lastStop) framePointer = decoder.peekFrame();
                    else framePointer = decoder.advanceFrame();

                    // A null frame ends playback and clears isRun, which is why restartPlay sets
                    // isRun before starting a new thread.
                    if (framePointer == null) {
                        isRun = false;
                        break;
                    } else if ((GifView.this.invalidateHandler != null) && (framePointer != null)) {

                        currentFrame = framePointer.bitmap;
                        long frameDelay = framePointer.count;

                        Message localMessage = GifView.this.invalidateHandler.obtainMessage();
                        GifView.this.invalidateHandler.sendMessage(localMessage);
                        SystemClock.sleep(80);
                    } else {
                        break;
                    }

                }
            }
        }
    }
    /**
     * 设置下载gif资源
     * @param imageUrl
     * @param isLocked
     */
    /**
     * Like setResource(imageUrl, isLocked), and tells listener on the UI thread when the
     * download does not deliver the GIF.
     */
    public void setResource(final String imageUrl, final boolean isLocked, final unnamed.LoadFailedListener listener) {
        // Stored before the download starts so the background thread sees it; it stays set for
        // later two-argument setResource calls.
        loadFailedListener = listener;
        setResource(imageUrl, isLocked);
    }

    private unnamed.LoadFailedListener loadFailedListener;

    private void notifyLoadFailed() {
        // The local copy keeps the listener current at failure time; post runs it on the view's UI
        // thread.
        final unnamed.LoadFailedListener listener = loadFailedListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFailed();
                }
            });
        }
    }

    public void setResource( final String imageUrl , final boolean isLocked ){
        // isLocked is stored even when the URL is rejected; a URL not ending in .gif loads nothing
        // and calls no listener.
        this.isLocked = isLocked;
        if( !imageUrl.endsWith(".gif") ) return;
        resourceUrl = imageUrl;

        if( imageUrl.startsWith("file://") ){
            File temp = new File(imageUrl.substring("file://".length()));
            if( temp.exists() ){
                setGifImage(temp);
                return;
            }
        }

        File cache = new File(cachePath);
        // The cache is reused only when the saved URL equals imageUrl and the file exists.
        // Example: saved a.gif, asked for b.gif, so it downloads and a successful save stores
        // b.gif.
        if( ToastUtil.isEmpty(getURL()) || !imageUrl.equals(getURL()) || !cache.exists() ){
            new Thread( new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection localHttpURLConnection = null;
                    try {
                        localHttpURLConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
                        // Connect and read each time out after 10 seconds.
                        localHttpURLConnection.setConnectTimeout(10000);
                        localHttpURLConnection.setReadTimeout(10000);
                        localHttpURLConnection.setRequestMethod("GET");
                        // Only status 200 counts as success; any other code reports failure.
                        if (localHttpURLConnection.getResponseCode() == 200) {
                            Log.e(TAG, localHttpURLConnection.getResponseCode()+":");
                            InputStream localInputStream = localHttpURLConnection.getInputStream();
                            byte[] arrayOfByte;
                            try {
                                arrayOfByte = readStream(localInputStream);
                            } finally {
                                localInputStream.close();
                            }
                            // The message is still sent when the bytes are null, and
                            // messageHandler skips a null payload.
                            if (arrayOfByte == null)
                                notifyLoadFailed();
                            Message localMessage = GifView.this.messageHandler.obtainMessage(modeFirst, arrayOfByte);
                            // The URL lets messageHandler check it still matches resourceUrl
                            // before caching.
                            localMessage.getData().putString("url", imageUrl);
                            localMessage.sendToTarget();
                        } else {
                            LogUtil.w(localHttpURLConnection.getResponseCode()+":");
                            notifyLoadFailed();
                        }

                    } catch (Exception localException) {
                        localException.printStackTrace();
                        notifyLoadFailed();
                    } finally {
                        // Disconnects on every path, including failures.
                        if (localHttpURLConnection != null)
                            localHttpURLConnection.disconnect();
                    }
                }
            }).start();
        }else {
            setGifImage(cache);
        }

    }
    private void saveGifUrl( String url ){
        // A null or empty URL is stored as an empty string.
        PreferenceUtil.save("gif_url",ToastUtil.isEmpty(url)?"":url);
    }
    public String getURL(){
        return PreferenceUtil.getString("gif_url");
    }

    public File saveToCache(byte[] data){
        // Overwrites the single shared cache file.
        File temp = new File(cachePath);
        temp.deleteOnExit();
        boolean written = false;
        BufferedOutputStream out = null;
        try{
            out = new BufferedOutputStream(new FileOutputStream(temp));
            out.write(data);
            out.flush();
            written = true;
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if (out != null){
                try{
                    out.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        // The URL is saved only if the write completed and the file exists, which lets the next
        // setResource reuse the cache.
        if( !written ) temp.delete();
        else if( temp.exists() ) saveGifUrl(resourceUrl);
        // The File is returned even when the write failed.
        return temp;
    }
}
