/*
 * Holds a file transfer's progress percentage along with the last percentage shown, so the two can
 * be compared.
 */
package com.fenlezo.framework.im.domain;

/**
 * 文件传送百分比
 */
public class FileSenderPro {
    int pro;
    int current = 0; //最后一次显示的百分比

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
