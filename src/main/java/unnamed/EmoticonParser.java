/*
 * Turns bracketed emoticon keys in a SpannableString into 80×80 image spans. buildExpressionText
 * compiles the key pattern and starts replaceEmoticons at offset 0. For each match,
 * replaceEmoticons first asks findEmoticonFile for a PNG in a subfolder of the app files
 * directory, and otherwise looks for a drawable named after the key without its brackets. After
 * placing one span it recurses from the end of that key and leaves its own loop, so each call
 * level handles one emoticon. The shared instance lives in a static field that getInstance creates
 * on first use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces bracketed emoticon keys in text with image spans, taken from files or from the drawable folder.
 */
public class EmoticonParser {
    /**
     * Null until the first getInstance call, which stores the instance reused by every later call.
     */
    public static EmoticonParser instance;

    public EmoticonParser() {
        new ArrayList<>();
        new ArrayList<>();
    }

    public static EmoticonParser getInstance() {
        if (instance == null)
            instance = new EmoticonParser();
        return instance;
    }

    /**
     * Matches that begin before start are skipped, and keys with no file or drawable are left as
     * plain text. Any exception reaches the caller; buildExpressionText catches and logs it.
     */
    public final void replaceEmoticons(Context context, SpannableString spannableString,
                                  Pattern emoticonPat, int start) throws Exception {
        Matcher m = emoticonPat.matcher(spannableString);
        while (m.find()) {
            String key = m.group();

            int current = m.start();
            // Each recursive call rescans from the start of the text, so this check is what skips
            // keys that earlier levels already handled.
            if (current < start) continue;

            // The file name keeps the brackets, so the key "[emo:1]" is looked up as
            // "[emo_1].png".
            String filePath = findEmoticonFile(context, key.replace(":", "_"));

            //Open as file
            if (!TextUtils.isEmpty(filePath)) {
                Bitmap decodeFile = BitmapFactory.decodeFile(filePath);

                // Scaled to 80×80 pixels whatever the source size or aspect ratio.
                Bitmap decodeMatrix = Bitmap.createScaledBitmap(decodeFile, 80, 80, true);

                ImageSpan imageSpan = new ImageSpan(context, decodeMatrix);

                int stEnd = current + key.length();
                spannableString.setSpan(imageSpan, current, stEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The recursion places the remaining spans. For "[a][b]", the span covers 0 to 3,
                // the next call skips "[a]" at 0 and handles "[b]" at 3, and the break stops this
                // level from matching "[b]" again.
                if (stEnd < spannableString.length())
                    replaceEmoticons(context, spannableString, emoticonPat, stEnd);
                break;
            }

            //Try the drawables in the drawable folder
            String resName = key.substring(1, key.length() - 1).replace(":", "_");
            // A two-character key such as "[]" leaves an empty name and is skipped.
            if (TextUtils.isEmpty(resName)) continue;

            int emoticonId;
            if (resName.startsWith("emo")) {
                emoticonId = context.getResources()
                        .getIdentifier("emo" + resName.substring(3), "drawable", context.getPackageName());
            } else {
                emoticonId = context.getResources()
                        .getIdentifier(resName, "drawable", context.getPackageName());
            }

            // getIdentifier returns 0 when the package has no drawable by that name.
            if (emoticonId == 0) continue;

            InputStream in = context.getResources().openRawResource(emoticonId);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in); // 通过名称获取图片
            } finally {
                // Closing in finally releases the stream even when decoding throws.
                in.close();
            }
            Bitmap decodeMatrix = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
            ImageSpan imageSpan = new ImageSpan(context, decodeMatrix);

            int stEnd = current + key.length();
            spannableString.setSpan(imageSpan, current, stEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (stEnd < spannableString.length())
                replaceEmoticons(context, spannableString, emoticonPat, stEnd);
            break;
        }
    }

    public SpannableString buildExpressionText(Context context, String s) {
        SpannableString spannableString = new SpannableString(s);
        Pattern emoticonPat = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            replaceEmoticons(context, spannableString, emoticonPat, 0);
        } catch (Exception e) {
            // On failure the text keeps only the spans placed before the exception.
            Log.e("dealExpression", e.getMessage());
        }

        return spannableString;
    }

    /**
     * Searches only the direct subfolders of the files directory, not the files lying in it.
     * Returns the absolute path of the first "<key>.png" in listing order, or null.
     */
    public final String findEmoticonFile(Context context, String key) {
        File files = context.getFilesDir();

        if (!files.exists()) {
            return null;
        }

        File[] files1 = files.listFiles();
        // listFiles returns null when the directory cannot be read.
        if (files1 == null) return null;

        for (File f : files1) {
            if (f == null) continue;
            if (f.isDirectory()) {
                File[] files2 = f.listFiles();
                for (File f1 : files2)
                    if (f1.getName().equals(key + ".png"))
                        return f1.getAbsolutePath();

            }
        }

        return null;
    }
}
