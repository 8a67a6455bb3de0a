package com.baidu.mapcom.search.core;

/**
 * Stand-in for the maps platform's search result (absent from this tree): the error code a search
 * reply was parsed to (com.baidu.platform.base.SearchParser makes it).
 */
public class SearchResult {
    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }

    /** The outcomes SearchParser maps a reply's status, msgcode or inner error to. */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        SEARCH_OPTION_ERROR,
        SEARCH_OPTION_EMPTY,
        REQUEST_ERROR,
        SEARCH_SERVER_INTERNAL_ERROR,
        MASS_TRANSIT_NOT_SUPPORT,
        NETWORK_ERROR,
        NETWORK_TIME_OUT,
        PERMISSION_UNFINISHED,
        UNKNOWN
    }
}
