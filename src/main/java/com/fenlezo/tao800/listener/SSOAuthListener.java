/*
 * Forwards Weibo SSO results to two abstract callbacks: success passes the uid to onSSOSuccess,
 * and failure calls onSSOFailure and drops the message.
 */
package com.fenlezo.tao800.listener;

import com.fenlezo.framework.share.WeiboAuthenticationListener;

/**
 * 微博SSO授权认证返回接口
 */
public abstract class SSOAuthListener implements WeiboAuthenticationListener {

  /**
   * 认证成功时
   */
  @Override
  public void onAuthenticationSuccess(String uid) {
    onSSOSuccess(uid);
  }

  /**
   * 认证失败时
   */
  @Override
  public void onAuthenticationFailure(String msg) {
    onSSOFailure();
  }

  /**
   * SSO登陆微博失败
   */
  public abstract void onSSOFailure();

  /**
   * SSO登陆微博成功回调函数
   */
  public abstract void onSSOSuccess(String uid);
}
