/*
 * Reads role definitions grouped under role_active by role key and answers name and resource
 * lookups from a static copy of that JSON. The constructor sets the copy, so the static methods
 * use the most recently constructed RoleConfig and fail with a NullPointerException before any
 * exists.
 */
package app.quiz.data;

import app.util.RoleTypes;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class RoleConfig extends JsonFile {
    static JSONObject roleJson;
    public RoleConfig(String url){
        super(url);
        roleJson = json;
    }
    public static String[] getRoleNames(String roleType) {
        ArrayList<String> names = listRoleNames(roleType);
        int num=names.size();
        String[] arr=new String[num];
        for(int i=0;i<num;i++){
            arr[i]=names.get(i);
        }
        return arr;
    }

    public static ArrayList<String> listRoleNames(String roleType){
        ArrayList<String> name=new ArrayList<>();
        // RoleTypes.toRoleKey maps the caller's role type to the JSON key, and the names keep
        // their array order.
        String tmp = RoleTypes.toRoleKey(roleType);
        JSONArray role = roleJson.getJSONObject("role_active").getJSONArray(tmp);
            int num = role.size();
            for (int i = 0; i < num; i++) {
                name.add(role.getJSONObject(i).getString("name"));
            }
        return name;
    }

    public static ArrayList<String> getRoleResources(String roleType,String roleName){
        ArrayList<String> list=new ArrayList<>();
        JSONArray res=new JSONArray();
        JSONArray roles = roleJson.getJSONObject("role_active").getJSONArray(RoleTypes.toRoleKey(roleType));
        int num = roles.size();
        for(int i=0;i<num;i++){
            // Only the first entry with a matching name is used, and no match gives an empty list.
            if(roleName.equals(roles.getJSONObject(i).getString("name"))) {
                res = roles.getJSONObject(i).getJSONArray("res");
                int resNum = res.size();
                for (int j = 0; j < resNum; j++)
                    list.add(res.getString(j));
                break;
            }
        }
        return list;
    }
}
