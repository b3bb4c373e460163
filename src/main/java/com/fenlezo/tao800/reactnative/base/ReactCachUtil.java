/*
 * Manages the React Native home bundle. It seeds local bundle files from the app's assets,
 * downloads replacement bundles over HTTP, can splice a downloaded part into a stored one, and
 * builds the single ReactInstanceManager that runs the home module from the file named by
 * getInstanceHomeBundleFile. After a successful write, ReactBundleTable records each part's key
 * and local path. Asset and network work runs on new threads and reports back only through empty
 * messages on the caller's Handler: 13 after seeding, and 10 or 11 after a download.
 * getStreamString, getStringStream, readFileContent and isARM stand apart as small helpers.
 */
package com.fenlezo.tao800.reactnative.base;

import android.content.Context;
import android.os.Handler;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.reactnative.TBRnPackage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import unnamed.ApkFileHelper;
import unnamed.PreferenceUtil;

public class ReactCachUtil {

    /**
     * Set once by getInstanceHomeBundleFile and reused afterwards. doDownload's parameter of the
     * same name hides it inside that method.
     */
    private static File desFile;
    /**
     * Built once by getInstance and returned to every later caller.
     */
    private static ReactInstanceManager mReactInstanceManager;


    /**
     * Copies three asset bundles into app storage on a new thread, each overwriting its target:
     * the home script into file, then a GlobalEnv bundle and a hash-named BZMHomeOperationActivity
     * bundle into the files directory. It then sends message 13 and registers both parts in
     * ReactBundleTable. An IOException skips every later step, including the message and the table
     * rows.
     */
    public static void getAsset(final Handler handler, final Context mContext, File file) {
        final File finalFile = file;
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                InputStream inputStreamGlobalEnv = null;
                InputStream inputStreamBZMHomeOperationActivity = null;

                FileOutputStream out = null;
                FileOutputStream bzmHomeOperationActivityOut = null;
                FileOutputStream globalEnvOut = null;
                try {
                    in = Application.getInstance().getAssets().open("data/BZMHomeOperationActivity.js");
                    Scanner scanner = new Scanner(in, "UTF-8");
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole stream as one string. An empty stream makes next() throw
                    // NoSuchElementException instead.
                    String text = scanner.useDelimiter("\\A").next();
                    scanner.close();
                    out = new FileOutputStream(finalFile, false);
                    // The writer is flushed but not closed: flushing pushes its encoded text into
                    // the FileOutputStream, which the finally block then closes.
                    OutputStreamWriter outStreamWriter = new OutputStreamWriter(out, "UTF-8");
                    outStreamWriter.write(text);
                    outStreamWriter.flush();
                    LogUtil.d("YBJ10-M", finalFile.length() + "");

                    // Set right after the first copy and before the other two, so it is already
                    // true if a later copy fails.
                    PreferenceUtil.putBoolean("FirstStartRN", true);

                    File globalEnv = new File(mContext.getFilesDir(), "GlobalEnv.bundle");

                    inputStreamGlobalEnv = Application.getInstance().getAssets().open("data/b2379328de7d77002319a9937930e28c.GlobalEnv.bundle");
                    Scanner scannerGlobalEnv = new Scanner(inputStreamGlobalEnv, "UTF-8");
                    String textGlobalEnv = scannerGlobalEnv.useDelimiter("\\A").next();
                    scannerGlobalEnv.close();
                    globalEnvOut = new FileOutputStream(globalEnv, false);
                    OutputStreamWriter globalEnvOutStreamWriter = new OutputStreamWriter(globalEnvOut, "UTF-8");
                    globalEnvOutStreamWriter.write(textGlobalEnv);
                    globalEnvOutStreamWriter.flush();

                    inputStreamBZMHomeOperationActivity = Application.getInstance().getAssets().open("data/3fdc03bda86cc8af9085cb803741ef05.BZMHomeOperationActivity.bundle");
                    File BZMHomeOperationActivity = new File(mContext.getFilesDir(), "3fdc03bda86cc8af9085cb803741ef05.BZMHomeOperationActivity.bundle");

                    Scanner scannerBZMHomeOperationActivity = new Scanner(inputStreamBZMHomeOperationActivity, "UTF-8");
                    String textBZMHomeOperationActivity = scannerBZMHomeOperationActivity.useDelimiter("\\A").next();
                    scannerBZMHomeOperationActivity.close();
                    bzmHomeOperationActivityOut = new FileOutputStream(BZMHomeOperationActivity, false);
                    OutputStreamWriter bzmHomeOperationActivityOutStreamWriter = new OutputStreamWriter(bzmHomeOperationActivityOut, "UTF-8");
                    bzmHomeOperationActivityOutStreamWriter.write(textBZMHomeOperationActivity);
                    bzmHomeOperationActivityOutStreamWriter.flush();
                    // Sent before the two rows below are saved, so a handler reacting to 13 can
                    // run before they exist.
                    handler.sendEmptyMessage(13);

                    // 初始化 GlobalEnv 和 BZMHomeOperationActivity 保存到数据库
                    ReactBundleBeanV2 globalEnvItem = new ReactBundleBeanV2();
                    ReactBundleBeanV2 bzmhomeItem = new ReactBundleBeanV2();
                    // GlobalEnv
                    globalEnvItem.setName("GlobalEnv");
                    globalEnvItem.setKey("84f281eabd975860fb22bd5fcfdc6c72");
                    globalEnvItem.setLocalPath(globalEnv.getAbsolutePath());

                    // BZMHomeOperationActivity
                    bzmhomeItem.setName("BZMHomeOperationActivity");
                    bzmhomeItem.setKey("e530e3863678910f259f6d9431772705");
                    LogUtil.d("ybjpath", mContext.getFilesDir().getAbsolutePath() + "/");
                    // This path names the same file the BZMHomeOperationActivity File object wrote
                    // above. Neither item gets a urlPath.
                    bzmhomeItem.setLocalPath(mContext.getFilesDir().getAbsolutePath() + "/3fdc03bda86cc8af9085cb803741ef05.BZMHomeOperationActivity.bundle");

                    ReactBundleTable.getInstance().saveReactBundle(globalEnvItem);
                    ReactBundleTable.getInstance().saveReactBundle(bzmhomeItem);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The null checks skip streams that were never opened because an earlier step
                    // failed.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                        if (inputStreamGlobalEnv != null) {
                            inputStreamGlobalEnv.close();
                        }
                        if (globalEnvOut != null) {
                            globalEnvOut.close();
                        }
                        if (inputStreamBZMHomeOperationActivity != null) {
                            inputStreamBZMHomeOperationActivity.close();
                        }
                        if (bzmHomeOperationActivityOut != null) {
                            bzmHomeOperationActivityOut.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }
        }).start();
    }


    /**
     * Does no copying and only sends message 13, from a new thread, so the handler receives it
     * asynchronously just as after a full seed.
     */
    public static void getAsset(final Handler handler, final Context mContext) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(13);
            }
        }).start();
    }


    public static void doDownloadUi(final ReactBundleBeanV2 bundleItem,
                                    final ReactBundleBeanV2 bundleGlobal, final File desFile,
                                    final Boolean isOnlyDownLoad, final Handler handler, final Boolean isCombine,
                                    final String remoteFile, final Context mContext, final File finalFile,
                                    final Boolean isGlobal) {
        // Runs doDownload on a worker thread. Any exception is only printed, and the handler then
        // receives no message.
        Thread workThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    doDownload(bundleItem, bundleGlobal, desFile, isOnlyDownLoad, handler, isCombine, remoteFile, isGlobal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        workThread.start();
    }

    /**
     * 资源请求
     */
    public static void doDownLoadToatalUI(final ReactBundleBeanV2 bundleItem, final Handler handler,
                                          final String remoteFile, final Context mContext, final File finalFile) {
        // Runs doDownloadTotal on a worker thread. If it throws (bad URL, failed connection, empty
        // body), it falls back to getAsset with finalFile, which reseeds all three asset bundles
        // and sends message 13.
        Thread workThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    doDownloadTotal(bundleItem, handler, remoteFile, mContext, handler, finalFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    getAsset(handler, mContext, finalFile);
                }
            }
        });
        workThread.start();
    }

    private static void doDownloadTotal(ReactBundleBeanV2 bundleItem,
                                        Handler handler, String remoteFile,
                                        Context mContext, Handler errorHandler,
                                        File finalFile) throws Exception {
        if (remoteFile != null
                && !remoteFile.toLowerCase().startsWith("http")) {
            remoteFile = "https://" + remoteFile;
        }

        LogUtil.d("YBJ3", remoteFile);
        URL url = new URL(remoteFile);

        HttpURLConnection connection = (HttpURLConnection) url
                .openConnection();
        // Requesting the identity encoding asks the server for an uncompressed body, so the length
        // header the check below reads describes the body itself.
        connection.setRequestProperty("Accept-Encoding", "identity");
        // Both timeouts are in milliseconds: 300000 ms is five minutes.
        connection.setConnectTimeout(300000);
        connection.setReadTimeout(300000);

        connection.connect();
        int aLength = connection.getContentLength();
        InputStream input = null;
        FileOutputStream output = null;
        try {
        // -1 means the length is unknown, e.g. a chunked response. The method then returns
        // normally without writing the file or touching the table, so the caller's fallback does
        // not run either.
        if (aLength != -1) {
            LogUtil.d("connybj", connection.getContent().toString());
            input = connection.getInputStream();
            Scanner scanner = new Scanner(input, "UTF-8");
            String text = scanner.useDelimiter("\\A").next();
            scanner.close();
            LogUtil.d("connybj", text);
            output = new FileOutputStream(finalFile, false);
            OutputStreamWriter outStreamWriter = new OutputStreamWriter(output, "UTF-8");
            outStreamWriter.write(text);
            outStreamWriter.flush();
            LogUtil.d("ybj", bundleItem.getKey());
            LogUtil.d("ybj", "文件下载成功");
            LogUtil.d("ybj", "文件下载成功");
            // All four values come from bundleItem as passed in; nothing is derived from the
            // downloaded text.
            ReactBundleTable.getInstance().updateReactBundle(bundleItem);
        }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
    }


    /**
     * Downloads remoteFile and writes it to desFile in one of two modes. Plain mode writes the
     * body as it is. In combine mode the body first overwrites its own part's stored file
     * (GlobalEnv when isGlobal, otherwise the item), the other stored part is read back, and the
     * two are merged into desFile. isOnlyDownLoad chooses between sending message 10 alone and
     * sending message 11 and updating both table rows.
     */
    private static void doDownload(ReactBundleBeanV2 bundleItem,
                                   ReactBundleBeanV2 bundleGlobal, File desFile,
                                   Boolean isOnlyDownLoad, Handler handler, Boolean isCombine,
                                   String remoteFile, Boolean isGlobal)
            throws IOException {
        if (remoteFile != null
                && !remoteFile.toLowerCase().startsWith("http")) {
            remoteFile = "https://" + remoteFile;
        }

        LogUtil.d("YBJ3", remoteFile);
        URL url = new URL(remoteFile);

        HttpURLConnection connection = (HttpURLConnection) url
                .openConnection();

        connection.setConnectTimeout(300000);
        connection.setReadTimeout(300000);

        connection.connect();
        int aLength = connection.getContentLength();
        InputStream input = null;
        FileOutputStream output = null;
        try {
        // Unlike doDownloadTotal, an unknown length is accepted when the status is 200. A known
        // length with an error status still enters, and the read that follows then throws an
        // IOException out of this method.
        if (aLength != -1 || connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            LogUtil.d("connybj", connection.getContent().toString());
            input = connection.getInputStream();
            Scanner scanner = new Scanner(input, "UTF-8");
            String text = scanner.useDelimiter("\\A").next();
            scanner.close();
            LogUtil.d("connybj", text);
            if (isCombine) {
                // 保存下载的分包，再与另一个分包合并
                if (isGlobal) {
                    // Keeping the downloaded part on disk lets a later combine of the other part
                    // read it back from this local path.
                    output = new FileOutputStream(bundleGlobal.getLocalPath(), false);
                } else {
                    output = new FileOutputStream(bundleItem.getLocalPath(), false);
                }
                OutputStreamWriter outStreamWriter = new OutputStreamWriter(output, "UTF-8");
                outStreamWriter.write(text);
                outStreamWriter.flush();
                // Closed here because output is reassigned to the desFile stream below, and the
                // finally block closes only that second stream.
                output.close();
                InputStream input2 = null;
                if (isGlobal) {
                    input2 = new FileInputStream(bundleItem.getLocalPath());
                } else {
                    input2 = new FileInputStream(bundleGlobal.getLocalPath());
                }
                Scanner scanner01 = new Scanner(input2, "UTF-8");
                String text01 = scanner01.useDelimiter("\\A").next();
                // Closing the scanner also closes input2 beneath it.
                scanner01.close();

                String final2 = "";
                // The stored or downloaded GlobalEnv text is always the template, and the
                // placeholder token in it is replaced by the BZMHomeOperationActivity text. For
                // example, a GlobalEnv text A<token>B with item text X gives AXB. Either way, the
                // GlobalEnv require call is then redirected to BZMHomeOperationActivity.
                if (isGlobal) {
                    final2 = text.replace("__u00u2elk005__", text01);
                    LogUtil.d("ybjlength", "final2=" + final2.length());
                    final2 = final2.replace(";require(\"GlobalEnv\");", ";require(\"BZMHomeOperationActivity\");");

                } else {
                    final2 = text01.replace("__u00u2elk005__", text);
                    LogUtil.d("ybjlength", "final2=" + final2.length());
                    final2 = final2.replace(";require(\"GlobalEnv\");", ";require(\"BZMHomeOperationActivity\");");

                }
                text = final2;

                if (desFile.exists()) {
                    ApkFileHelper.deleteFile(desFile.getAbsolutePath());
                }
            }

            // Plain mode writes the raw download here; combine mode writes the merged text.
            output = new FileOutputStream(desFile, false);
            OutputStreamWriter outStreamWriter = new OutputStreamWriter(output, "UTF-8");
            outStreamWriter.write(text);
            outStreamWriter.flush();

            // Message 10 leaves the table as it is. Message 11 is sent before the two rows are
            // updated, so the handler may run while they still hold the old values.
            if (isOnlyDownLoad) {
                handler.sendEmptyMessage(10);
            } else {
                handler.sendEmptyMessage(11);
                ReactBundleTable.getInstance().updateReactBundle(bundleItem);
                ReactBundleTable.getInstance().updateReactBundle(bundleGlobal);
            }
            LogUtil.d("YBJ30", "finally");
        }
        } finally {
            connection.disconnect();
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * Joins the stream's lines with their line breaks removed, e.g. a newline b gives ab, decoding
     * with the platform default charset. It returns null for a null stream or after a read error,
     * and does not close the stream.
     */
    public static String getStreamString(InputStream tInputStream) {
        if (tInputStream != null) {
            try {
                BufferedReader tBufferedReader = new BufferedReader(
                        new InputStreamReader(tInputStream));
                StringBuffer tStringBuffer = new StringBuffer();
                String sTempOneLine = new String("");
                while ((sTempOneLine = tBufferedReader.readLine()) != null) {
                    tStringBuffer.append(sTempOneLine);
                }
                return tStringBuffer.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns null for null or whitespace-only input. Otherwise it returns a stream over the
     * string's bytes in the platform default charset, e.g. abc gives three bytes.
     */
    public static InputStream getStringStream(String sInputString) {
        if (sInputString != null && !sInputString.trim().equals("")) {
            try {
                ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(
                        sInputString.getBytes());
                return tInputStringStream;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Like getStreamString, but each line is also trimmed before joining, so the lines "  a " and
     * "b" give ab.
     */
    private static String readFileContent(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String tempString = "";
        StringBuilder sb = new StringBuilder();
        while (tempString != null) {
            tempString = reader.readLine();
            if (tempString == null) {
                break;
            }
            sb.append(tempString.trim());
        }
        reader.close();
        return sb.toString();
    }

    /**
     * On the first call, builds the shared manager with BZMHomeOperationActivity as the main
     * module and the bundle file from getInstanceHomeBundleFile. Developer support is off, the
     * lifecycle starts RESUMED, and native module exceptions are discarded. Later calls return
     * that same manager unchanged.
     */
    public static synchronized ReactInstanceManager getInstance(final Application application) {

        if (mReactInstanceManager == null) {
            synchronized (ReactInstanceManager.class) {
                if (mReactInstanceManager == null) {
                    mReactInstanceManager = ReactInstanceManager.builder()
                            .setApplication(application)
                            .setJSMainModuleName("BZMHomeOperationActivity")
                            .setJSBundleFile
                                    (getInstanceHomeBundleFile(application).getAbsolutePath()) // JSBundle 文件所在位置
                            .setNativeModuleCallExceptionHandler(new NativeModuleCallExceptionHandler() {
                                @Override
                                public void handleException(Exception e) {
                                    // 忽略原生模块异常
                                }
                            })
                            .addPackage(new TBRnPackage())
                            .setUseDeveloperSupport(false)
                            .setInitialLifecycleState(LifecycleState.RESUMED)
                            .build();
                }
            }
        }
        return mReactInstanceManager;
    }


    /**
     * Returns BZMHomeOperationActivity.js in the application's files directory, creating the File
     * object once and caching it in desFile.
     */
    public static synchronized File getInstanceHomeBundleFile(Application application) {
        if (desFile == null) {
            synchronized (File.class) {
                if (desFile == null) {
                    desFile = new File(application.getFilesDir(),
                            "BZMHomeOperationActivity.js");
                }
            }
        }
        return desFile;
    }

    /**
     * Reads os.arch and treats any value not containing mips as ARM, so aarch64 and also x86 give
     * true while mips64 gives false. A missing property gives false.
     */
    public static Boolean isARM() {
        boolean isARM = false;
        String aCpuAbi = System.getProperty("os.arch");
        if (aCpuAbi != null) {
            isARM = !aCpuAbi.toLowerCase().contains("mips");
        }
        return isARM;
    }


}
