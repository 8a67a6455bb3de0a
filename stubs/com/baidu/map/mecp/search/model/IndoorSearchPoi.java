package com.baidu.map.mecp.search.model;

/**
 * Stand-in for the maps SDK's indoor search result (OnIndoorSearchListener) model (absent from
 * this tree): the listener hands it on; the tree reads no field of it.
 */
public class IndoorSearchPoi {
}
