/*
 * A mutable holder for one currency exchange entry: a double rate plus update time, currency name,
 * currency abbreviation and URL strings. All values are set by the constructor and can be replaced
 * through setters. InternationParser builds one for each element of a JSON "response" array,
 * mapping "currency" to the name and "rateab" to the abbreviation.
 */
package com.baidu.map.mecp.internation;

public class ExchangeRateData {
	private double exchange;
	private String updateTime;
	private String currencyName;
	private String currencyAb;
	private String exchangeRateUrl;
	/**
	 * Stores the arguments unchanged with no checks, so a NaN rate or empty strings from parsing
	 * are kept as given.
	 */
	public ExchangeRateData(double exchange, String updateTime,
			String currencyName, String currencyAb,
			String exchangeRateUrl) {
		this.exchange = exchange;
		this.updateTime = updateTime;
		this.currencyName = currencyName;
		this.currencyAb = currencyAb;
		this.exchangeRateUrl = exchangeRateUrl;
	}
	
	
	public String getCurrencyAb() {
		return currencyAb;
	}
	public String getCurrencyName() {
		return currencyName;
	}
	public double getExchange() {
		return exchange;
	}
	public String getExchangeRateUrl() {
		return exchangeRateUrl;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setCurrencyAb(String currencyAb) {
		this.currencyAb = currencyAb;
	}
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	public void setExchange(double exchange) {
		this.exchange = exchange;
	}
	public void setExchangeRateUrl(String exchangeRateUrl) {
		this.exchangeRateUrl = exchangeRateUrl;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
