/*
 * Builds asset paths by putting the configured json_fix_path in front of the path stored under a
 * given key.
 */
package app.quiz.data;

public class PathConfig extends JsonFile{

    public PathConfig(String url){
        super(url);
    }
    public String resolvePath(String target){
        String path = json.getJSONObject("path").getString("json_fix_path") + json.getJSONObject("path").getString(target);
        return path;
    }
}
