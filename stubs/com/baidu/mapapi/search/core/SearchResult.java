/*
 * Stand-in for the Baidu search SDK's SearchResult, written for this project: whether a search
 * found an answer.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
