/*
 * Request body that cannot change after construction: the account, a type and the data already
 * serialised as JSON text, set once in the constructor and read through getters.
 */
package com.allario.http.bean;

/**
 * 上传训练数据的 JSON 请求体
 */
public class UploadDataJsonBean {
    private String account;
    private String type;
    /**
     * Held as a String, so a JSON serialiser writes it as a quoted string value rather than a
     * nested object.
     */
    private String dataJson;

    public UploadDataJsonBean(String account, String type, String dataJson) {
        this.account = account;
        this.type = type;
        this.dataJson = dataJson;
    }

    public String getAccount() {
        return account;
    }

    public String getType() {
        return type;
    }

    public String getDataJson() {
        return dataJson;
    }
}
