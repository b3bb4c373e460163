/*
 * Static helpers for picking a cache directory, deleting a file or a whole directory tree, and
 * mapping a file's extension to a MIME type pattern. deletePath hands files to deleteFile and
 * directories to deleteDirectory. deleteDirectory recurses into itself and deleteFile for each
 * child before removing the directory itself.
 */
package com.fenlezo.android.framework.file;

import java.io.File;

public class FileHelper {

	/** The app's external cache directory while external storage is mounted, else its internal one. */
	public static File getDiskCacheDir(android.content.Context context) {
		// getExternalCacheDir can return null even while storage is mounted, so that case also
		// falls back to the internal cache.
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
			File dir = context.getExternalCacheDir();
			if (dir != null) {
				return dir;
			}
		}
		return context.getCacheDir();
	}

	/**
	 * 删除文件或者文件夹
	 */
	public  static boolean deletePath(String filePath)
	{
		boolean flag = false;
		File file = new File(filePath);
		// A path that does not exist yields false, the same result as a delete that failed.
		if (!file.exists()) {
			flag = false;
		} else {
			if (file.isFile()) {
				flag = deleteFile(filePath);
			} else {
				flag = deleteDirectory(filePath);
			}
		}
		return flag;
	}

	/**
	 * 删除单个文件
	 * @param   sPath    被删除文件的文件名
	 * @return 单个文件删除成功返回true，否则返回false
	 */
	public static boolean deleteFile(String sPath) {
		boolean flag = false;
		File file = new File(sPath);
		// 路径为文件且不为空则进行删除
		if (file.exists() && file.isFile()) {
			if (file.delete()) {
				flag = true;
			}
		}
		
		return flag;
	}

	/**
	 * 删除目录（文件夹）以及目录下的文件
	 * @param   sPath 被删除目录的文件路径
	 * @return  目录删除成功返回true，否则返回false
	 */
	public static boolean deleteDirectory(String sPath) {
		//如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator))
		{
			// The separator is added only when missing, so '/a/b' becomes '/a/b/' and '/a/b/'
			// stays as it is.
			sPath = sPath + File.separator;
		}
		
		boolean flag = false;
		File dirFile = new File(sPath);
		//如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory())
		{
			return false;
		}
		flag = true;
		
		//删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		// Children are deleted depth-first. The first child that cannot be deleted stops the loop,
		// which leaves the remaining children and the directory in place.
		for (int i = 0; i < files.length; i++) {
			//删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			}else{
				//删除子目录
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			}
		}
		
		if (!flag) {
			return false;
		}
		
		//删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 根据文件的后缀名获得其MimeType
	 */
	public static String getMimeType(File f) {
		String type = null;
		String name=f.getName();
		String end=name
				.substring(name.lastIndexOf(".") + 1, name.length())
				.toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		}else if(end.equals("apk")){
			type="application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (end.equals("apk")) {
			return type;
		} else {
			return type + "/*";
		}

	}
}
