/*
 * Part of the stand-in for the Baidu search SDK (the SDK is not served by any registry): reads the
 * places that POI and route search look up from the data file places.json beside this class, a JSON
 * array of {"uid", "name", "address", "city", "lat", "lng"}.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class Places {
    private static List<PoiInfo> places;

    private Places() {
    }

    /** Every place in the data file, as fresh copies in file order. */
    public static synchronized List<PoiInfo> all() {
        if (places == null) {
            places = read();
        }
        List<PoiInfo> copies = new ArrayList<PoiInfo>();
        for (PoiInfo place : places) {
            PoiInfo copy = new PoiInfo();
            copy.uid = place.uid;
            copy.name = place.name;
            copy.address = place.address;
            copy.city = place.city;
            copy.location = place.location;
            copies.add(copy);
        }
        return copies;
    }

    /** "贵阳" and "贵阳市" name the same city. */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && trimCity(a).equals(trimCity(b));
    }

    /** The place of this city named exactly so, else the first whose name or address holds the text. */
    public static PoiInfo find(String city, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        PoiInfo partial = null;
        for (PoiInfo place : all()) {
            if (!sameCity(place.city, city)) {
                continue;
            }
            if (place.name.equals(text.trim())) {
                return place;
            }
            if (partial == null && matches(place, text)) {
                partial = place;
            }
        }
        return partial;
    }

    static boolean matches(PoiInfo place, String keyword) {
        String key = keyword.trim();
        return !key.isEmpty() && (place.name.contains(key)
                || (place.address != null && place.address.contains(key)));
    }

    private static String trimCity(String city) {
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static List<PoiInfo> read() {
        List<PoiInfo> list = new ArrayList<PoiInfo>();
        try {
            InputStream in = Places.class.getResourceAsStream("places.json");
            if (in == null) {
                return list;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            JSONArray array = new JSONArray(new String(bytes.toByteArray(), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                PoiInfo place = new PoiInfo();
                place.uid = item.getString("uid");
                place.name = item.getString("name");
                place.address = item.optString("address", null);
                place.city = item.getString("city");
                place.location = new LatLng(item.getDouble("lat"), item.getDouble("lng"));
                list.add(place);
            }
        } catch (Exception e) {
            throw new IllegalStateException("places.json cannot be read", e);
        }
        return list;
    }
}
