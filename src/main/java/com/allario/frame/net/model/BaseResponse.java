/*
 * Holds the parsed reply envelope; RequestHolder reads only its code. Because code is an int, it
 * stays 0, the success value, until something sets it.
 */
package com.allario.frame.net.model;

/**
 * 后台统一返回格式: code 0 表示成功, msg 为说明, data 为业务数据(JSON)
 */
public class BaseResponse {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
