package com.baidu.map.mecp.search.listener;

import com.baidu.map.mecp.search.model.IndoorSearchPoi;

import java.util.List;

/**
 * 
 * 室内搜索结果监听接口
 *
 */
public interface OnIndoorSearchListener {
	
	/**
	 * 
	 * @param indoorSearchPois 搜索结果，请求失败时为空列表
	 */
	public void onGetIndoorSearchResult (List<IndoorSearchPoi> indoorSearchPois);
}
