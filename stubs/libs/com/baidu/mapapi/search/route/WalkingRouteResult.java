// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.WalkingRouteResult (not served by any registry): the
// app plans driving routes only, so RoutePlanSearch never makes one; it is named by the listener.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
