package com.baidu.map.mecp.route.model;

/**
 * Stand-in for the maps SDK's traffic event reported on a route (OnGetRouteResultListener) model
 * (absent from this tree): the listener hands it on; the tree reads no field of it.
 */
public class TrafficFeedInfo {
}
