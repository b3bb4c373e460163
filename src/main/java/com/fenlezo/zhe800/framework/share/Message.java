package com.fenlezo.zhe800.framework.share;

import java.io.Serializable;

/**
 * 分享的消息对象；具体包括分享的标题、摘要、图片链接、文件地址、链接地址等。
 * 
 */
public class Message implements Serializable {
	/**
	 * No serialVersionUID is declared, so the serialization id comes from the class shape. Adding
	 * or removing a field makes earlier serialized copies unreadable.
	 */
	public String title; // 分享主题
	public int type; // 分享类型
	public String imageUrl; // 分享图片
	public String summary; // 分享内容
	public String filePath; // 分享文件实地址
	public String site;// 站点
	public String url; // 分享链接
	public String format; // 分享格式
	public String playurl; // 视频链接
	public String comment;
	public int nswb;
	public String fromType;//分享渠道来源
	public String fromurl;
	
}
