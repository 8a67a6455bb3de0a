/*
 * Carries one user's portrait as read-only data: a status value, car-owner level and weight,
 * inferred home and work coordinates with weights and commute-time lists, setting home and work
 * places, resident cities, and a setting state and a weight for each of six travel modes (bus,
 * bike, drive, taxi, subway, walk). Objects are filled either by the long constructor or left at
 * defaults by the no-argument one, and afterwards only status can change. The nested type holds
 * int flags that are distinct powers of two, so several can be OR-ed into one value and tested
 * with a bitwise AND.
 */
package com.baidu.map.mecp.trip.model;

import java.util.ArrayList;
import java.util.List;

public class UserPortrait {

	/**
	 * Constant holder only: it is final and its constructor is private, so it is not instantiated
	 * or subclassed from outside. The values are 0, 1, 2, 4 and 8; for example, car owner plus
	 * commute time is 1 | 4 = 5, and (5 & 2) == 0 shows that residence is not set. A new flag
	 * should take the next unused bit, 1 << 4.
	 */
	public final class UserPortraitType {
		/**
		 * 无用户画像
		 */
		public static final int USER_PORTRAIT_NONE = 0;
		/**
		 * 车主识别
		 */
		public static final int USER_PORTRAIT_CAR_OWNER = 1;
		/**
		 * 居住地和工作地的识别
		 */
		public static final int USER_PORTRAIT_RESIDENCE = 1 << 1;
		/**
		 * 通勤时间的识别
		 */
		public static final int USER_PORTRAIT_COMMUTE_TIME = 1 << 2;
		/**
		 * 出行常用方式
		 */
		public static final int USER_PORTRAIT_TRAVEL_PREFER = 1 << 3;

		private UserPortraitType() {
		}

	}

	/**
	 * Field initializers run first and give both commute lists empty ArrayLists, and this body
	 * adds an empty resident-city list, so every list getter returns a non-null empty list; the
	 * numbers stay 0 and the two setting names stay null.
	 */
	public UserPortrait() {
        this.residentCityList = new ArrayList<ResidentCity>();
	}

    public int getCarOwnerLevel() {
        return carOwnerLevel;
    }

    public int getCarOwnerWeight() {
        return carOwnerWeight;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * portrait; it is null if the long constructor received null.
     */
    public List<CommuteTime> getCompCommnutes() {
        return compCommnutes;
    }

    public double getCompLatitude() {
        return compLatitude;
    }

    public double getCompLongitude() {
        return compLongitude;
    }

    public int getCompWeight() {
        return compWeight;
    }

    public List<CommuteTime> getHomeCommnutes() {
        return homeCommnutes;
    }

    public double getHomeLatitude() {
        return homeLatitude;
    }

    public double getHomeLongitude() {
        return homeLongitude;
    }

    public int getHomeWeight() {
        return homeWeight;
    }

    /**
     * Shares the same way as the commute lists: the caller gets the live list object, which the
     * long constructor may have set to null.
     */
    public List<ResidentCity> getResidentCityList() {
        return residentCityList;
    }

    public double getSettingCompLatitude() {
        return settingCompLatitude;
    }

    public double getSettingCompLongitude() {
        return settingCompLongitude;
    }

    public String getSettingCompName() {
        return settingCompName;
    }

    public double getSettingHomeLatitude() {
        return settingHomeLatitude;
    }

    public double getSettingHomeLongitude() {
        return settingHomeLongitude;
    }

    public String getSettingHomeName() {
        return settingHomeName;
    }

    public int getSettingTravelBikeState() {
        return settingTravelBikeState;
    }

    public int getSettingTravelBusState() {
        return settingTravelBusState;
    }

    public int getSettingTravelDriveState() {
        return settingTravelDriveState;
    }

    public int getSettingTravelSubWayState() {
        return settingTravelSubWayState;
    }

    public int getSettingTravelTaxiState() {
        return settingTravelTaxiState;
    }

    public int getSettingTravelWalkState() {
        return settingTravelWalkState;
    }

    public int getStatus() {
        return status;
    }

    public int getTravelBikeWeight() {
        return travelBikeWeight;
    }

    public int getTravelBusWeight() {
        return travelBusWeight;
    }

    public int getTravelDriveWeight() {
        return travelDriveWeight;
    }

    /**
     * Reads travelSubwayWeight; the getter spells the mode SubWay while the field spells it
     * Subway, so search for both forms when renaming.
     */
    public int getTravelSubWayWeight() {
        return travelSubwayWeight;
    }

    public int getTravelTaxiWeight() {
        return travelTaxiWeight;
    }

    public int getTravelWalkWeight() {
        return travelWalkWeight;
    }

    /**
     * This is the only mutator: every other field is fixed once a constructor returns, so changing
     * any other value means building a new UserPortrait.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Copies each argument straight into its field with no checks. Coordinates come as longitude
     * then latitude, so swapping a pair still compiles because both are double. List arguments are
     * kept by reference, so the caller and this object share them afterwards.
     */
    public UserPortrait(int status, int carOwnerLevel, int carOwnerWeight,
            double homeLongitude, double homeLatitude, int homeWeight,
            double compLongitude, double compLatitude, int compWeight,
            List<CommuteTime> homeCommnutes, List<CommuteTime> compCommnutes,
            double settingHomeLongitude, double settingHomeLatitude,
            String settingHomeName, double settingCompLongitude,
            double settingCompLatitude, String settingCompName,
            List<ResidentCity> residentCityList, int settingTravelBusState,
            int settingTravelBikeState, int settingTravelDriveState,
            int settingTravelTaxiState, int settingTravelSubWayState,
            int settingTravelWalkState, int travelBusWeight,
            int travelBikeWeight, int travelDriveWeight, int travelTaxiWeight,
            int travelSubwayWeight, int travelWalkWeight) {
        this.residentCityList = new ArrayList<ResidentCity>();
        this.status = status;
        this.carOwnerLevel = carOwnerLevel;
        this.carOwnerWeight = carOwnerWeight;
        this.homeLongitude = homeLongitude;
        this.homeLatitude = homeLatitude;
        this.homeWeight = homeWeight;
        this.compLongitude = compLongitude;
        this.compLatitude = compLatitude;
        this.compWeight = compWeight;
        // Replaces the empty lists made by the field initializers with the given ones; passing
        // null here leaves the field null instead of empty.
        this.homeCommnutes = homeCommnutes;
        this.compCommnutes = compCommnutes;
        this.settingHomeLongitude = settingHomeLongitude;
        this.settingHomeLatitude = settingHomeLatitude;
        this.settingHomeName = settingHomeName;
        this.settingCompLongitude = settingCompLongitude;
        this.settingCompLatitude = settingCompLatitude;
        this.settingCompName = settingCompName;
        this.residentCityList = residentCityList;
        this.settingTravelBusState = settingTravelBusState;
        this.settingTravelBikeState = settingTravelBikeState;
        this.settingTravelDriveState = settingTravelDriveState;
        this.settingTravelTaxiState = settingTravelTaxiState;
        this.settingTravelSubWayState = settingTravelSubWayState;
        this.settingTravelWalkState = settingTravelWalkState;
        this.travelBusWeight = travelBusWeight;
        this.travelBikeWeight = travelBikeWeight;
        this.travelDriveWeight = travelDriveWeight;
        this.travelTaxiWeight = travelTaxiWeight;
        this.travelSubwayWeight = travelSubwayWeight;
        this.travelWalkWeight = travelWalkWeight;
    }

	/**
	 * 用户画像标签
	 */
	private int status;
	/**
	 * 车主等级
	 */
	private int carOwnerLevel;
	/**
	 * 车主权重
	 */
	private int carOwnerWeight;
	/**
	 * 居住地经度
	 */
	private double homeLongitude;
	/**
	 * 居住地纬度
	 */
	private double homeLatitude;
	/**
	 * 居住地权重
	 */
	private int homeWeight;
	/**
	 * 工作地经度
	 */
	private double compLongitude;
	/**
	 * 工作地纬度
	 */
	private double compLatitude;
	/**
	 * 工作地权重
	 */
	private int compWeight;
	/**
	 * 居住地通勤时间
	 */
	private List<CommuteTime> homeCommnutes = new ArrayList<CommuteTime>() ;
	/**
	 * 工作地通勤时间
	 */
	private List<CommuteTime> compCommnutes = new ArrayList<CommuteTime>();
	/**
	 * 设置居住地经度
	 */
	private double settingHomeLongitude;
	/**
	 * 设置居住地纬度
	 */
	private double settingHomeLatitude;
	/**
	 * 设置居住地名称
	 */
	private String settingHomeName;
	/**
	 * 设置工作地经度
	 */
	private double settingCompLongitude;
	/**
	 * 设置工作地纬度
	 */
	private double settingCompLatitude;
	/**
	 * 设置工作地名称
	 */
	private String settingCompName;
	/***
	 * 常驻城市
	 *
	 */
	private List<ResidentCity> residentCityList;
	/**
	 * 设置巴士状态
	 */
	private int settingTravelBusState;
	/**
	 * 设置自行车状态
	 */
	private int settingTravelBikeState;
	/**
	 * 设置自驾车状态
	 */
	private int settingTravelDriveState;
	/**
	 * 设置出租车状态
	 */
	private int settingTravelTaxiState;
	/**
	 * 设置地铁状态
	 */
	private int settingTravelSubWayState;
	/**
	 * 设置步行状态
	 */
	private int settingTravelWalkState;
	/**
	 * 公共交通权重
	 */
	private int travelBusWeight;
	/**
	 * 自行车交通权重
	 */
	private int travelBikeWeight;
	/**
	 * 自驾车交通权重
	 */
	private int travelDriveWeight;
	/**
	 * 出租车交通权重
	 */
	private int travelTaxiWeight;
	/**
	 * 地铁交通权重
	 */
	private int travelSubwayWeight;
	/**
	 * 步行交通权重
	 */
	private int travelWalkWeight;

}
