// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.SearchResult (not served by any registry): the
// outcome of a search, read from its public field error.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
    }
}
