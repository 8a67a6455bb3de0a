package com.vivo.weather.provider;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the companion app's city provider (authority com.vivo.weather.provider.city): the
 * city table that searches and time zone lookups read, and the hot cities the add-city page
 * offers. Starts with the Chinese cities below; the app's updates and inserts are stored as given.
 */
public class CityDataProvider extends WeatherDataProvider {
    private static final String[][] CITIES = {
            // area_id, name_zh, name_en, province_zh, province_en
            {"101010100", "北京", "Beijing", "北京", "Beijing"},
            {"101020100", "上海", "Shanghai", "上海", "Shanghai"},
            {"101280101", "广州", "Guangzhou", "广东", "Guangdong"},
            {"101280601", "深圳", "Shenzhen", "广东", "Guangdong"},
            {"101210101", "杭州", "Hangzhou", "浙江", "Zhejiang"},
            {"101190101", "南京", "Nanjing", "江苏", "Jiangsu"},
            {"101270101", "成都", "Chengdu", "四川", "Sichuan"},
            {"101040100", "重庆", "Chongqing", "重庆", "Chongqing"},
            {"101200101", "武汉", "Wuhan", "湖北", "Hubei"},
            {"101110101", "西安", "Xi'an", "陕西", "Shaanxi"},
            {"101030100", "天津", "Tianjin", "天津", "Tianjin"},
            {"101050101", "哈尔滨", "Harbin", "黑龙江", "Heilongjiang"},
    };

    @Override
    protected String databaseName() {
        return "weather_city.db";
    }

    @Override
    protected void seed(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, area_id TEXT, location_key TEXT, "
                + "location_rank INTEGER DEFAULT 0, name_zh TEXT, name_en TEXT, admin_zh TEXT, admin_en TEXT, "
                + "subadmin_zh TEXT, subadmin_en TEXT, country_zh TEXT, country_en TEXT, timezone TEXT, timezone_name TEXT)");
        db.execSQL("CREATE TABLE hotcity (_id INTEGER PRIMARY KEY AUTOINCREMENT, area_id TEXT, city TEXT, city_en TEXT, "
                + "timezone TEXT, country TEXT, province TEXT, show_order INTEGER)");
        db.execSQL("CREATE TABLE overseas_hotcity (_id INTEGER PRIMARY KEY AUTOINCREMENT, area_id TEXT, city TEXT, city_en TEXT, "
                + "timezone TEXT, country TEXT, province TEXT, show_order INTEGER)");
        for (int i = 0; i < CITIES.length; i++) {
            String[] c = CITIES[i];
            db.execSQL("INSERT INTO city (area_id, location_key, location_rank, name_zh, name_en, admin_zh, admin_en, subadmin_zh, "
                            + "subadmin_en, country_zh, country_en, timezone, timezone_name) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{c[0], c[0], i, c[1], c[2], c[3], c[4], c[1], c[2], "中国", "China", "Asia/Shanghai", "Asia/Shanghai"});
            db.execSQL("INSERT INTO hotcity (area_id, city, city_en, timezone, country, province, show_order) VALUES (?,?,?,?,?,?,?)",
                    new Object[]{c[0], c[1], c[2], "Asia/Shanghai", "China", c[3], i});
        }
    }
}
