// Stand-in place list shared by the AMap location and search stand-ins (com.amap.api.services.core): the cities and places of stubs/amap-places.json.
package com.amap.api.services.core;

import android.location.Location;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInPlaces {

    /**
     * Read from the working directory, which must be the project root (as for the stand-in server).
     */
    public static final String PLACES_FILE = "stubs/amap-places.json";

    public static class City {
        public final String name;
        public final String cityCode;
        public final String adCode;
        public final String province;
        final double latitude;
        final double longitude;
        final double radius;

        City(JSONObject json) {
            name = json.getString("name");
            cityCode = json.getString("cityCode");
            adCode = json.getString("adCode");
            province = json.getString("province");
            latitude = json.getDoubleValue("latitude");
            longitude = json.getDoubleValue("longitude");
            radius = json.getDoubleValue("radius");
        }
    }

    private static List<City> cities;
    private static List<PoiItem> pois;

    private StandInPlaces() {
    }

    private static synchronized void load() {
        if (cities != null) {
            return;
        }
        JSONObject root;
        try {
            root = JSON.parseObject(new String(Files.readAllBytes(Paths.get(PLACES_FILE)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + PLACES_FILE, e);
        }
        List<City> cityList = new ArrayList<>();
        JSONArray cityArray = root.getJSONArray("cities");
        for (int i = 0; i < cityArray.size(); i++) {
            cityList.add(new City(cityArray.getJSONObject(i)));
        }
        List<PoiItem> poiList = new ArrayList<>();
        JSONArray poiArray = root.getJSONArray("pois");
        for (int i = 0; i < poiArray.size(); i++) {
            JSONObject poi = poiArray.getJSONObject(i);
            City city = findCity(cityList, poi.getString("cityCode"));
            poiList.add(new PoiItem(poi.getString("title"), poi.getString("type"),
                    poi.getString("snippet"), city.province, city.cityCode, poi.getString("adName"),
                    poi.getString("businessArea"), new LatLonPoint(poi.getDoubleValue("latitude"), poi.getDoubleValue("longitude"))));
        }
        pois = Collections.unmodifiableList(poiList);
        cities = cityList;
    }

    private static City findCity(List<City> cityList, String nameOrCode) {
        for (City city : cityList) {
            if (nameOrCode.equals(city.name) || nameOrCode.equals(city.cityCode) || nameOrCode.equals(city.adCode)) {
                return city;
            }
        }
        return null;
    }

    /**
     * The city named by its name, city code or ad code; null when it is not in the list.
     */
    public static City cityOf(String nameOrCode) {
        load();
        return findCity(cities, nameOrCode);
    }

    /**
     * The city whose radius holds the point; null outside every listed city.
     */
    public static City cityAt(double latitude, double longitude) {
        load();
        for (City city : cities) {
            if (distance(city.latitude, city.longitude, latitude, longitude) <= city.radius) {
                return city;
            }
        }
        return null;
    }

    public static List<PoiItem> getPois() {
        load();
        return pois;
    }

    /**
     * Metres between two points on the earth.
     */
    public static float distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return results[0];
    }
}
