package com.github.obmemex.core.exception;

/**
 * 系统异常（非受检）
 */
public class SysException extends RuntimeException {

    /**
     * @param message 异常信息
     */
    public SysException(String message) {
        super(message);
    }

    /**
     * @param message 异常信息
     * @param cause   原始异常
     */
    public SysException(String message, Throwable cause) {
        super(message, cause);
    }
}
