package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.Trades;
import com.fenlezo.tao800.models.UploadImg;
import com.fenlezo.tao800.services.UploadQueueService;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Posts a note on a trade: a subject, a text and one photo picked from the gallery. The post goes
 * through UploadQueueService to the trade's topics.create_url, with the trade's id as the order id.
 */
public class PostNoteActivity extends Activity {

    private static final int PICK_PHOTO = 1;

    private Trades mTrades;
    private EditText mSubject;
    private EditText mContent;
    private ImageView mPhoto;
    private String mPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_post_note);
        mTrades = (Trades) getIntent().getSerializableExtra("trades");
        mSubject = (EditText) findViewById(R.id.et_note_subject);
        mContent = (EditText) findViewById(R.id.et_note_content);
        mPhoto = (ImageView) findViewById(R.id.iv_note_photo);
        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        findViewById(R.id.btn_post_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The upload sends a file, so the picked picture is copied into the cache first.
        File file = new File(getCacheDir(), "note_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(data.getData());
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
            try { if (out != null) out.close(); } catch (Exception ignored) { }
            Tao800Util.showToast(this, "图片读取失败");
            return;
        }
        mPhotoPath = file.getPath();
        mPhoto.setImageBitmap(BitmapFactory.decodeFile(mPhotoPath));
    }

    private void post() {
        String subject = mSubject.getText().toString().trim();
        String content = mContent.getText().toString().trim();
        if (Tao800Util.isNull(subject) || Tao800Util.isNull(content)) {
            Tao800Util.showToast(this, "请填写晒单主题和内容");
            return;
        }
        if (mPhotoPath == null) {
            Tao800Util.showToast(this, "请添加一张图片");
            return;
        }
        UploadImg img = new UploadImg();
        img.mImgUrl = mPhotoPath;
        img.mImgTheme = subject;
        img.mImgDescription = content;
        ArrayList<UploadImg> images = new ArrayList<UploadImg>();
        images.add(img);
        UploadQueueService.setThemeContent(subject);
        UploadQueueService.setImgContent(content);
        UploadQueueService.setOrderId(mTrades.trade_id);
        UploadQueueService.setUrl(mTrades.create_url);
        startService(new Intent(this, UploadQueueService.class).putParcelableArrayListExtra("mImage", images));
        finish();
    }

    public static void invoke(Activity context, Trades trades) {
        context.startActivity(new Intent(context, PostNoteActivity.class).putExtra("trades", trades));
    }
}
