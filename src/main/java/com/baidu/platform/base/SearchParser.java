/*
 * Turns a raw JSON response string into a SearchResult by mapping the error markers it holds to an
 * ERRORNO code, then handing that code and the parsed object to the overridable factory a(ERRORNO,
 * JSONObject). An SDK_InnerError object takes priority, then a numeric status field, then a
 * msgcode field, while empty input and malformed JSON each get a fixed code. Subclasses supply
 * notifySearchResult to deliver the result to a listener, and can keep the current SearchType
 * through the a(SearchType) and a() pair.
 */
package com.baidu.platform.base;

import com.baidu.mapcom.http.HttpClient;
import com.baidu.mapcom.search.core.SearchResult;
import com.baidu.mapcom.search.core.SearchResult.ERRORNO;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchParser {

    /**  当前的搜索类型 */
    protected SearchType a;
    
    public void a(SearchType type) {
    	a = type;
    }
    
    public SearchType a() {
    	return a;
    }
    
    /**  
     * 根据错误码创建搜索结果对象，子类可覆盖此方法以解析额外字段 
     * @param errno  解析得到的错误码 
     * @param json  返回的JSON对象 
     * @return 搜索结果对象 
     */
	public SearchResult a(ERRORNO errno, JSONObject json){
		// The default ignores the JSON and carries only the code; every path through a(String)
		// ends here, so an override always receives a non-null JSONObject, which is empty on the
		// failure paths.
		return new SearchResult(errno);
	}
    
	/**  
     * 通知搜索结果 
     * @param result  搜索结果 
     */
	public abstract void notifySearchResult(SearchResult result, Object listener);
	
	/**  
     * JSON解析方法 
     * @param json  返回的JSON字符串 
     * @return 封装了解析结果的搜索结果对象 
     */
    public SearchResult a(String json){
        ERRORNO errno = ERRORNO.NO_ERROR;
        SearchResult searchResult;
        // A null or empty string counts as a server internal error rather than a parse failure,
        // and the factory gets an empty JSONObject instead of null.
        if(json == null || json.isEmpty()){
            errno = ERRORNO.SEARCH_SERVER_INTERNAL_ERROR;
            searchResult = a(errno, new JSONObject());
            return searchResult;
        }
        try {
            JSONObject total = new JSONObject(json);
            // SDK内部错误
            JSONObject innerError = total.optJSONObject("SDK_InnerError");
            // When SDK_InnerError is present, status and msgcode are never examined; inside it,
            // PermissionCheckError wins over httpStateError, and any other content gives UNKNOWN.
            if(innerError != null){
                if(innerError.has("PermissionCheckError")){
                    // 鉴权未通过错误
                    errno = ERRORNO.PERMISSION_UNFINISHED;
                } else if(innerError.has("httpStateError")){
                    String error = innerError.optString("httpStateError");
                    // Only text equal to the string form of NETWORK_TIMEOUT counts as a timeout;
                    // any other value, including an empty one from optString, is treated as a
                    // general network error.
                    if(error.equals(HttpClient.HttpStateError.NETWORK_TIMEOUT.toString())){
                        // 网络连接超时
                        errno = ERRORNO.NETWORK_TIME_OUT;
                    } else {
                        // 网络错误 (其他错误,统归类为网络错误)
                        errno = ERRORNO.NETWORK_ERROR;
                    }
                } else {
                    errno = ERRORNO.UNKNOWN;
                }
            }
            else {
                // Status 0 is success and 2 is an option error; any other value, e.g. 7 or -1,
                // becomes RESULT_NOT_FOUND. optInt gives 0 for a non-numeric status, so such a
                // status reads as success.
                if(total.has("status")){
                    int state = total.optInt("status");
                    if(state == 0){
                        errno = ERRORNO.NO_ERROR;
                    }  else if(state == 2){
                        errno = ERRORNO.SEARCH_OPTION_ERROR;
                    } else{
                        errno = ERRORNO.RESULT_NOT_FOUND;
                    }
                } else {
                    // 根据msgcode映射错误码
                    total.optInt("flag");
                    // A missing msgcode defaults to -1 and lands in UNKNOWN; 10001, 10006 and
                    // 10007 all map to SEARCH_OPTION_ERROR.
                    int msgCode = total.optInt("msgcode", -1);
                    switch (msgCode) {
                        case 0:
                            errno = ERRORNO.NO_ERROR;
                            break;
                        case 10001:
                            errno = ERRORNO.SEARCH_OPTION_ERROR;
                            break;
                        case 10002:
                            errno = ERRORNO.SEARCH_OPTION_EMPTY;
                            break;
                        case 10003:
                            errno = ERRORNO.REQUEST_ERROR;
                            break;
                        case 10004:
                            errno = ERRORNO.SEARCH_SERVER_INTERNAL_ERROR;
                            break;
                        case 10005:
                            errno = ERRORNO.MASS_TRANSIT_NOT_SUPPORT;
                            break;
                        case 10006:
                        case 10007:
                            errno = ERRORNO.SEARCH_OPTION_ERROR;
                            break;
                        case 10008:
                            errno = ERRORNO.RESULT_NOT_FOUND;
                            break;
                        default:
                            errno = ERRORNO.UNKNOWN;
                            break;
                    }
                }
            }
            // Success and mapped errors both pass the parsed object, so an override can read extra
            // fields even when an error code is set.
            searchResult = a(errno, total);
        } catch (JSONException e1) {
            // Malformed JSON is reported as RESULT_NOT_FOUND, a different code from the one used
            // for empty input.
            searchResult = a(ERRORNO.RESULT_NOT_FOUND,new JSONObject());
        }
        return searchResult;
    }
	
}
