/*
 * Loads a JSON asset once at construction and keeps its path, so subclasses can resolve sibling
 * files through getDirectory.
 */
package app.quiz.data;

import app.util.JsonUtil;
import com.alibaba.fastjson.JSONObject;

public class JsonFile{
    JSONObject json;
    String path,fileName;
    public JsonFile(String url){
        path=url;
        json=JsonUtil.readJsonAsset(url);
        fileName=url.substring(url.lastIndexOf("\\")+1);
        // A name with no dot after the last backslash throws StringIndexOutOfBoundsException here.
        fileName=fileName.substring(0,fileName.lastIndexOf("."));
    }
    public String getPath(){
        return path;
    }
    public String getDirectory(){
        return getPath().substring(0,getPath().lastIndexOf("/"));
    }
    public JSONObject getJson(){
        return json;
    }
}
