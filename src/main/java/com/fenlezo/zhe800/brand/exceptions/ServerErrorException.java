package com.fenlezo.zhe800.brand.exceptions;

/**
 * 服务端异常
 */
public class ServerErrorException extends Exception {
}
