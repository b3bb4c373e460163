/*
 * Plain key log entry; each text field starts empty rather than null.
 */
package com.fenlezo.zhe800.common.statistic.model;

public class KeyLogModel{
    public String logType = "";
    public String logTitle = "";
    public String logUrl = "";
    public String logErrorcode = "";
    public String logTime = "";
    public String logDetail = "";
    public KeyLogModel() {
    }
}
