/*
 * Same code, detail and data shape as BaseObject but not generic: data is always a FileData that
 * holds one path string.
 */
package com.dalmenex.mvp.bean;

/**
 * Reply of a file upload: code 200 = ok, data.path = where the server keeps the file.
 */
public class FileBean {
    private int code;
    private String detail;
    private FileData data;

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public FileData getData() {
        return data;
    }

    /**
     * Static, so Gson creates it without needing an outer FileBean.
     */
    public static class FileData {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
