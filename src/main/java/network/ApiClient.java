/*
 * Exposes HttpUtil under the program's name and forwards toFieldMap to buildParams, which turns
 * JSON fields into a string map.
 */
package network;

import com.common.tool.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The program's name for HttpUtil.
 */
public class ApiClient extends HttpUtil {

    public static HashMap<String, String> toFieldMap(JSONObject params) {
        return buildParams(params);
    }
}
