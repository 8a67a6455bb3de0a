/*
 * Immutable pair of a predicted travel time in minutes and a confidence weight, fixed at
 * construction and exposed through getters only.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 
 * 出行耗时预测信息
 *
 */
public class CommuteTime {
	/*
	 *  预估耗时：分钟
	 */
	private int minutes;

	/*
	 * 置信度
	 */
	private int weight;

	
	public CommuteTime(int minutes, int weight) {
		super();
		this.minutes = minutes;
		this.weight = weight;
	}


	public int getMinutes() {
		return minutes;
	}

	public int getWeight() {
		return weight;
	}

}
