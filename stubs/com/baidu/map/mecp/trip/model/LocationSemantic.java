package com.baidu.map.mecp.trip.model;

/**
 * Stand-in for the maps SDK's location semantic result model (absent from this tree): the
 * OnLocationSemanticListener hands it on (only TripApi, which stays out, reads its uid).
 */
public class LocationSemantic {
}
