package com.fenlezo.zhe800.brand.exceptions;

/**
 * 无网络链接异常类
 */
public class NoNetWorkException extends Throwable {
}
