package com.baidu.map.mecp.trip.model;

/**
 * Stand-in for the maps SDK's nearest bus station (OnLocationSemanticListener) model (absent from
 * this tree): the listener hands it on; the tree reads no field of it.
 */
public class BusStation {
}
