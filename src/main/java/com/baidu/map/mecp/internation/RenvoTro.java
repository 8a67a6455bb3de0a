/*
 * Holds the city information that InternationParser.parseGetInfoResp reads: a city name, latitude,
 * longitude and four action strings, all passed to the full constructor. Among these, only the
 * coordinates have setters. A second group of five URL fields is separate: no constructor fills
 * it, so each URL starts null and changes only through its own setter. The no-argument constructor
 * leaves every string null and both coordinates 0.0.
 */
package com.baidu.map.mecp.internation;

public class RenvoTro {
	private String mCityName;
	private double mLatitude;
	private double mLongitude;
	private String mNearbyAction;
	private String mRateAction;
	private String mOralLanguageAction;
	private String mHotSpotAction;
	private String mCityNearbyAction;

    /**
     * Stores the arguments as given. The parser passes empty strings for missing text and NaN for
     * missing coordinates.
     */
    public RenvoTro (String cityName, double latitude, double longitude, String nearbyAction, String rateAction,
            String oralLanguageAction, String hotSpotAction, String cityNearbyAction) {
        this.mCityName = cityName;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mNearbyAction = nearbyAction;
        this.mRateAction = rateAction;
        this.mOralLanguageAction = oralLanguageAction;
        this.mHotSpotAction = hotSpotAction;
        this.mCityNearbyAction = cityNearbyAction;
    }

    /**
     * Leaves all fields at their defaults until setLatitude, setLongitude or the URL setters are
     * called.
     */
    public RenvoTro () {

    }
	
	/**
	 * Gives an empty string for a city parsed without a name, and null for an object built with
	 * the no-argument constructor.
	 */
	public String getCityName() {
        return this.mCityName;
    }

	public String getCityNearbyAction() {
		return mCityNearbyAction;
	}

	// Get RenvoTro Urls
	private String cityNearbyActionUrl;
	/**
	 * No parsed field feeds this value; only setRenvoTroExploreActionUrl sets it.
	 */
	private String exploreActionUrl;
	private String hotSpotActionUrl;
	private String oralLanguageActionUrl;
	private String rateActionUrl;

	/**
	 * Returns null until the matching setter runs. It is independent of getCityNearbyAction, which
	 * returns the value passed to the constructor.
	 */
	public String getRenvoTroCityNearbyActionUrl() {
		return cityNearbyActionUrl;
	}

	public String getRenvoTroExploreActionUrl() {
		return exploreActionUrl;
	}

	public String getRenvoTroHotSpotActionUrl() {
		return hotSpotActionUrl;
	}

	public String getRenvoTroOralLanguageActionUrl() {
		return oralLanguageActionUrl;
	}

	public String getRenvoTroRateActionUrl() {
		return rateActionUrl;
	}

	public String getHotSpotAction() {
		return mHotSpotAction;
	}

    public double getLatitude() {
        return this.mLatitude;
    }

    public double getLongitude() {
        return this.mLongitude;
    }

    public String getNearbyAction() {
        return this.mNearbyAction;
    }

	public String getOralLanguageAction() {
		return mOralLanguageAction;
	}

	public String getRateAction() {
		return mRateAction;
	}

	/**
	 * @param cityNearbyActionUrl the cityNearbyActionUrl to set
	 */
	public void setRenvoTroCityNearbyActionUrl(String cityNearbyActionUrl) {
		this.cityNearbyActionUrl = cityNearbyActionUrl;
	}
	/**
	 * @param exploreActionUrl the exploreActionUrl to set
	 */
	public void setRenvoTroExploreActionUrl(String exploreActionUrl) {
		this.exploreActionUrl = exploreActionUrl;
	}
	/**
	 * @param hotSpotActionUrl the hotSpotActionUrl to set
	 */
	public void setRenvoTroHotSpotActionUrl(String hotSpotActionUrl) {
		this.hotSpotActionUrl = hotSpotActionUrl;
	}
	/**
	 * @param oralLanguageActionUrl the oralLanguageActionUrl to set
	 */
	public void setRenvoTroOralLanguageActionUrl(String oralLanguageActionUrl) {
		this.oralLanguageActionUrl = oralLanguageActionUrl;
	}
	/**
	 * @param rateActionUrl the rateActionUrl to set
	 */
	public void setRenvoTroRateActionUrl(String rateActionUrl) {
		this.rateActionUrl = rateActionUrl;
	}


	/**
	 * The coordinates are the only constructor values that can change after construction.
	 */
	public void setLatitude(double latitude) {
        this.mLatitude = latitude;
     }

     public void setLongitude(double longitude) {
            this.mLongitude = longitude;
     }

}
