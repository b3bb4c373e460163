/*
 * Keeps one shared set of emotion images and splits them into fixed pages for a picker grid. The
 * images come either from a config list of drawable names or from downloaded PNG folders.
 * loadEmotions and loadAsync fill emotions and rebuild pages through buildPage, and getAllItems
 * flattens pages into allItems, loading from config on first use. toSpannable and replaceEmotions
 * turn bracketed tokens in text into 80x80 image spans, trying a downloaded PNG found by
 * findEmotionFile before a drawable. getAllItems and loadAsync lock on EmotionManager.class, and
 * loadAsync finishes on a background thread that calls its listener there.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.im.config.IMConstant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 表情管理
 * 
 */
public class EmotionManager {

    /**
     * Lazily created by getInstance without any locking.
     */
    public static EmotionManager instance;
    /**
     * Each page holds pageSize emotion cells, padded with blank items, followed by one delete
     * item; see buildPage.
     */
    public List<List<EmotionItem>> pages = new ArrayList<List<EmotionItem>>();
    /**
     * Flattened copy of pages, padding and delete cells included, filled by getAllItems only while
     * it is empty.
     */
    public List<EmotionItem> allItems = new ArrayList<EmotionItem>();

    /**
     * Set by loadAsync before it starts its thread, so later calls return at once.
     */
    public boolean loading = false;
    public int pageSize = 20;

    /**
     * Source list that buildPage slices; loadEmotions appends to it, while loadAsync replaces it
     * whole.
     */
    public List<EmotionItem> emotions = new ArrayList<EmotionItem>();



    public static EmotionManager getInstance() {
        if (instance == null) {
            instance = new EmotionManager();
        }
        return instance;
    }

    /**
     * 加载表情
     */
    public final void loadEmotions(List<String> emojiList, Context context) {
        // A null list leaves all state unchanged.
        if (emojiList == null)
            return;
        try {
            for (String emojiStr : emojiList) {
                // Each entry must read name,text: the first field names a drawable and the second
                // becomes the item text. An entry with no comma throws, and the catch below then
                // ends the whole load early, keeping the items added so far.
                String[] strArray = emojiStr.split(",");
                String emoji_num = strArray[0];
                int resId = context.getResources().getIdentifier(emoji_num, "drawable", context.getPackageName());
                // getIdentifier returns 0 for an unknown name, so such entries are skipped rather
                // than added with an id that points nowhere.
                if(resId == 0) continue;
                EmotionItem emotionItem = new EmotionItem();
                emotionItem.setResourceId(resId);
                emotionItem.setText(strArray[1]);
                emotionItem.setName(emoji_num);
                emotions.add(emotionItem);
            }
            // 每20个表情一页
            int pageCount = (int) Math.ceil(emotions.size() / 20.0);

            // The divisor is the literal 20, so the page count matches buildPage only while
            // pageSize is 20; for example, 45 emotions give ceil(2.25) = 3 pages. New pages are
            // appended without clearing the old ones first.
            for (int i = 0; i < pageCount; i++) {
                pages.add(buildPage(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SpannableString createSpannable(Context context, EmotionItem item, String text){
        // Empty or null text yields null instead of a span.
        if(TextUtils.isEmpty(text)) return null;
        Bitmap bitmap = null;
        // A file path wins over the resource id, so downloaded items decode from disk and built-in
        // items decode from their raw drawable.
        if(!TextUtils.isEmpty(item.getFilePath())){
            bitmap = BitmapFactory.decodeFile(item.getFilePath());
        }else{
            InputStream is = context.getResources().openRawResource(item.getResourceId());
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every image is scaled to 80 by 80 pixels, whatever its source size.
        bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
        ImageSpan span = new ImageSpan(context, bitmap);
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole text, so every character of the text becomes the image's
        // placeholder.
        spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Each call styles only the first match at or after startIndex that resolves to an image, then
     * recurses from the end of that match and breaks out of its own loop; matches that resolve to
     * nothing are passed over. For "a[x][y]" with both known, the first call spans [x] at 1..4,
     * and the recursive call, starting at 4, spans [y] at 4..7.
     */
    public final void replaceEmotions(Context context, SpannableString result, Pattern pattern, int startIndex) throws Exception {
        Matcher matcher = pattern.matcher(result);
        while (matcher.find()) {
            String key = matcher.group(); // 通配符
            // Matches that begin before startIndex were already handled by an outer call.
            if(matcher.start() < startIndex){
                continue;
            }
            // 先查找已下载的表情文件
            String filePath = findEmotionFile(context, key.replace(":", "_"));
            if(!TextUtils.isEmpty(filePath)){
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                ImageSpan span = new ImageSpan(context, bitmap);
                int end = matcher.start() + key.length();
                // Spans go onto the shared result, so every recursive level adds to the same
                // SpannableString.
                result.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if(end < result.length()){
                    replaceEmotions(context, result, pattern, end);
                }
                break;
            }
            // Strips the enclosing brackets and turns colons into underscores, so [a:b] looks up
            // the drawable a_b.
            String fileName = key.substring(1, key.length()-1).replace(":", "_");
            if(TextUtils.isEmpty(fileName)) continue;
            int resId = 0;
            // Both branches ask for the drawable named exactly fileName.
            if(fileName.startsWith("emo")){
                String str = fileName.substring("emo".length());
                resId = context.getResources().getIdentifier("emo"+str, "drawable", context.getPackageName());
            }else{
                resId = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
            }

            // Unknown names stay as plain text, and the loop moves on to the next match.
            if(resId == 0) continue;
            InputStream is = context.getResources().openRawResource(resId);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                // A failed close here is not caught, so it propagates as an exception up to
                // toSpannable.
                is.close();
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
            ImageSpan span = new ImageSpan(context, bitmap);
            int end = matcher.start() + key.length();
            result.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if(end < result.length()){
                replaceEmotions(context, result, pattern, end);
            }
            break;
        }
    }

    /**
     * Copies the range from page*pageSize to min(start+pageSize, size) of emotions, pads it with
     * blank items up to pageSize, then appends a delete item. Because padding always reaches
     * pageSize, each page has pageSize+1 cells. With 45 emotions, page 2 takes items 40 to 44,
     * adds 15 blanks and the delete cell. A page whose start is past emotions.size() makes subList
     * throw.
     */
    public final List<EmotionItem> buildPage(int page) {
        int start = page * pageSize;

        int end = start + pageSize;

        if (end > emotions.size()) {
            end = emotions.size();
        }

        List<EmotionItem> showList = new ArrayList<EmotionItem>();
        showList.addAll(this.emotions.subList(start, end));

        if (showList.size() < pageSize) { // 填充满表情列表
            for (int i = showList.size(); i < pageSize; i++) {
                EmotionItem item = new EmotionItem();
                showList.add(item);
            }
        }
        if (showList.size() == pageSize) {
            EmotionItem item = new EmotionItem();
            item.setResourceId(ResourceIds9.emoji_del);
            showList.add(item);
        }
        return showList;
    }

    /**
     * 获取对应表情的index
     */
    public int indexOfEmotion(String text){
        // For each match of IMConstant.sNUM_PATTERN, scans getAllItems and returns the index of
        // the first named item whose name contains the matched text; the index also counts padding
        // and delete cells. Returns -1 when no match finds an item.
        Matcher matcher = IMConstant.sNUM_PATTERN.matcher(text);
        String num;
        while(matcher.find()){
            num = matcher.group();
            List<EmotionItem> emotionItems= this.getAllItems();

            for(int i=0; i < emotionItems.size(); i++){
                // Blank padding and delete cells have no name, so they are skipped.
                if(!TextUtils.isEmpty(emotionItems.get(i).getName())) {
                    if(emotionItems.get(i).getName().contains(num))
                        return i;
                }
            }
        }
        return -1;
    }

    public final List<EmotionItem> getAllItems() {
        // Only an empty allItems triggers a fill, so once it is populated it is returned as is.
        if (ListUtil.isEmpty(allItems)) {
            // With no pages yet, loads synchronously from config using the application context.
            if (ListUtil.isEmpty(pages)) {
                synchronized (EmotionManager.class) {
                    Context context = Application.getInstance();
                    loadFromConfig(context);
                }
            }
            synchronized (EmotionManager.class) {
                // Flattening holds the same class lock that loadAsync holds while rebuilding
                // pages, so the two do not interleave.
                if (!ListUtil.isEmpty(pages)) {
                    for (int i = 0; i < pages.size(); i++) {
                        allItems.addAll(pages.get(i));
                    }
                }
            }
        }
        return allItems;
    }

    public SpannableString toSpannable(Context context, String text) {
        SpannableString result = new SpannableString(text);
        // pattern 正则表达式，在这里就是通配符
        Pattern pattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        // The pattern matches a bracketed token with at least one non-bracket character, such as
        // [x]. Any exception during replacement is logged, and the spans set before it stay on the
        // result.
        try {
            replaceEmotions(context, result, pattern, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return result;
    }

    /**
     * 获取文本文件里的内容
     */
    public String readFile(String fileName) {
        // Returns null for a missing path or a directory. Otherwise lines are joined with no
        // separator, so line breaks are lost, and a read error returns whatever was read before
        // it.
        File file = new File(fileName);
        if (file.exists() && !file.isDirectory()) {
            StringBuffer sb = new StringBuffer();
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String line = br.readLine();
                while (line != null) {
                    sb.append(line);
                    line = br.readLine();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    public final String findEmotionFile(Context context, String findStr) {
        // Searches only the direct subdirectories of the app files directory, not the directory
        // itself or any deeper level, and returns the first file named findStr plus .png.
        File tmp = context.getFilesDir();
        if (!tmp.exists()) return null;
        File[] tmps = tmp.listFiles();
        if (tmps != null) {
            for (File file : tmps) {
                if (file == null) continue;
                if (file.isDirectory()) {
                    File[] tmpss = file.listFiles();

                    for (File fileTmp : tmpss) {
                        if (fileTmp.getName().equals(findStr+".png")) {
                            return fileTmp.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return null;
    }

    public void loadFromConfig(Context context) {
        // Reads the config list and hands it to loadEmotions, which appends to the existing
        // emotions and pages.
        List<String> emojiList = CommonUtils2.readEmojiList(context);
        // 加载表情
        loadEmotions(emojiList, context);
    }


    public interface LoadListener {

        public void onLoaded();
    }

    /**
     * The method is synchronized and sets loading before starting the thread, so a second call
     * made while the flag is set starts nothing.
     */
    public synchronized void loadAsync(final Context context, final LoadListener listener) {
        if (loading) {
            return;
        }
        loading = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                EmotionResourceManager.getInstance().init(context.getApplicationContext());
                // If the resource manager is not ready, no codes come back, or no items are built,
                // the thread ends without calling the listener.
                if (!EmotionResourceManager.getInstance().isReady()) {
                    return;
                }
                List<String> codes = EmotionStore.getInstance().getEmotionCodes();
                Logger.log("EmotionTable.getInstance().getEmotionCodes(): " + (codes == null));
                if (codes == null || codes.size() <= 0) {
                    return;
                }
                List<EmotionItem> itemList = new ArrayList<EmotionItem>();
                for (int i = 0; i < codes.size(); i++) {
                    String code = codes.get(i);
                    // Each code names a folder under the files directory whose sequenceConfig.txt
                    // lists image names separated by commas.
                    File catFile = new File(context.getFilesDir(), code);
                    File configFile = new File(catFile, "sequenceConfig.txt");
                    String configFilePath = configFile.getAbsolutePath();
                    String emotions = readFile(configFilePath);
                    if (TextUtils.isEmpty(emotions)) {
                        continue;
                    }
                    String[] emotionArray = emotions.split(",");
                    if (emotionArray == null || emotionArray.length <= 0) {
                        continue;
                    }
                    for (int j = 0; j < emotionArray.length; j++) {
                        EmotionItem emotionItem = new EmotionItem();
                        emotionItem.setText("表情");
                        // Colons become underscores, so an entry a:b gets the name a_b and the
                        // file a_b.png inside the code's folder.
                        emotionItem.setName(emotionArray[j].replace(":", "_"));
                        emotionItem.setFilePath(// 添加点号
                            new File(catFile, emotionArray[j].replace(":", "_") + ".png")
                            .getAbsolutePath());
                        itemList.add(emotionItem);
                    }
                }
                if (itemList.size() <= 0) {
                    return;
                }
                // Swaps in the new list and rebuilds pages under the class lock, then calls the
                // listener on this background thread while still holding the lock.
                synchronized (EmotionManager.class) {
                    emotions = itemList;
                    pages.clear();
                    int pageCount = (int) Math.ceil(emotions.size() / 20.0);
                    for (int i = 0; i < pageCount; i++) {
                        pages.add(buildPage(i));
                    }
                    listener.onLoaded();
                }
            }
        }).start();
    }
}
