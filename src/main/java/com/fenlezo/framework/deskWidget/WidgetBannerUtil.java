/*
 * Persists a banner list in preferences under the key widget_stream as Base64 text of its Java
 * serialization. paserStream reverses this, and clearAll removes the key.
 */
package com.fenlezo.framework.deskWidget;

import android.util.Base64;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class WidgetBannerUtil {

	/**
	 * Every element must be serializable. Any exception is swallowed and leaves the stored value
	 * untouched.
	 */
	public static void storeStreamFromList(List list) {
		ByteArrayOutputStream bao = null;
		ObjectOutputStream oos = null;
		try {
			bao = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bao);
			oos.writeObject(list);
			oos.flush();
			oos.close();
			bao.close();
			// ByteArrayOutputStream keeps its bytes after close, so reading them here still works.
			String stream = Base64.encodeToString(bao.toByteArray(),
					Base64.DEFAULT);
			// 储存list 标志为有数据
			PreferencesUtils.putString("widget_stream",
					stream);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns a raw List for callers to cast. It returns null when nothing is stored or when
	 * decoding or deserialization fails, and such failures are logged.
	 */
	public static List paserStream()  {
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		try {
			String data = PreferencesUtils.getString("widget_stream");
			if (data == null) {
				return null;
			}
			bis = new ByteArrayInputStream(Base64.decode(data,
					Base64.DEFAULT));
			ois = new ObjectInputStream(bis);
			List list = (List) ois.readObject();
			return list;
		} catch (Exception e) {
			LogUtil.w(e);
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				LogUtil.w(e);
			}
		}

		return null;
	}
	
	
	public static void clearAll(){
		PreferencesUtils.remove("widget_stream");
	}
}
