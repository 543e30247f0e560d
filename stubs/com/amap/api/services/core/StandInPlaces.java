/*
 * Stand-in for the map makers' place data, written for this project: the one data file behind the
 * location and search stand-ins of AMap (com.amap.api.location, com.amap.api.services) and Baidu
 * (com.baidu.location, com.baidu.mapapi.search). It holds a small list of sample places
 * (coordinates approximate) that the searches answer from, and the device position that the
 * location clients report: the system property "yyej.location" = "lat,lng,city,address", or
 * DEFAULT_LOCATION when it is not set.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StandInPlaces {

    /** 未设置 yyej.location 时的设备位置 */
    public static final String DEFAULT_LOCATION = "30.291156,120.113788,杭州市,浙江省杭州市西湖区古墩路";

    /** name, type, province, city, district, street, number, latitude, longitude */
    private static final String[][] PLACES = {
            {"古墩路", "地名地址信息;交通地名;道路名", "浙江省", "杭州市", "西湖区", "古墩路", "", "30.291500", "120.113500"},
            {"古墩路音乐苑", "商务住宅;住宅区;住宅小区", "浙江省", "杭州市", "西湖区", "古墩路", "98号", "30.290200", "120.115100"},
            {"文一西路钢琴培训中心", "科教文化服务;培训机构;培训机构", "浙江省", "杭州市", "西湖区", "文一西路", "21号", "30.288900", "120.112300"},
            {"翠苑一区", "商务住宅;住宅区;住宅小区", "浙江省", "杭州市", "西湖区", "文三路", "", "30.282600", "120.129400"},
            {"文三路", "地名地址信息;交通地名;道路名", "浙江省", "杭州市", "西湖区", "文三路", "", "30.279300", "120.134200"},
            {"华星科技大厦", "公司企业;公司;公司", "浙江省", "杭州市", "西湖区", "文三路", "90号", "30.278600", "120.137400"},
            {"浙江大学玉泉校区", "科教文化服务;学校;高等院校", "浙江省", "杭州市", "西湖区", "浙大路", "38号", "30.263600", "120.123500"},
            {"黄龙体育中心", "体育休闲服务;运动场馆;综合体育馆", "浙江省", "杭州市", "西湖区", "黄龙路", "1号", "30.267600", "120.136400"},
            {"黄龙饭店", "住宿服务;宾馆酒店;四星级宾馆", "浙江省", "杭州市", "西湖区", "曙光路", "120号", "30.267200", "120.141300"},
            {"西溪国家湿地公园", "风景名胜;公园广场;公园", "浙江省", "杭州市", "西湖区", "天目山路", "518号", "30.270000", "120.064000"},
            {"西湖风景名胜区", "风景名胜;风景名胜;国家级景点", "浙江省", "杭州市", "西湖区", "龙井路", "1号", "30.243000", "120.150000"},
            {"武林广场", "风景名胜;公园广场;城市广场", "浙江省", "杭州市", "下城区", "武林广场", "", "30.271700", "120.163900"},
            {"杭州东站", "交通设施服务;火车站;火车站", "浙江省", "杭州市", "江干区", "天城路", "1号", "30.290600", "120.212600"},
            {"人民广场", "风景名胜;公园广场;城市广场", "上海市", "上海市", "黄浦区", "人民大道", "", "31.230400", "121.473700"},
            {"上海虹桥站", "交通设施服务;火车站;火车站", "上海市", "上海市", "闵行区", "申贵路", "1500号", "31.194100", "121.320500"},
            {"天安门广场", "风景名胜;公园广场;城市广场", "北京市", "北京市", "东城区", "东长安街", "", "39.905500", "116.397600"},
    };

    private StandInPlaces() {
    }

    /** 一个地点 */
    public static final class Place {
        public final String name, type, province, city, district, street, number;
        public final double latitude, longitude;

        Place(String[] row) {
            name = row[0];
            type = row[1];
            province = row[2];
            city = row[3];
            district = row[4];
            street = row[5];
            number = row[6];
            latitude = Double.parseDouble(row[7]);
            longitude = Double.parseDouble(row[8]);
        }

        /** 完整地址，如“浙江省杭州市西湖区浙大路38号” */
        public String fullAddress() {
            return (province.equals(city) ? "" : province) + city + district + street + number;
        }

        /** 街道门牌，如“浙大路38号” */
        public String streetAddress() {
            return street + number;
        }
    }

    /** 设备位置 */
    public static final class Position {
        public final double latitude, longitude;
        public final String city, address;

        Position(double latitude, double longitude, String city, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.city = city;
            this.address = address;
        }
    }

    public static Position currentPosition() {
        String[] parts = System.getProperty("yyej.location", DEFAULT_LOCATION).split(",", 4);
        if (parts.length < 4) {
            throw new IllegalArgumentException("yyej.location must be \"lat,lng,city,address\"");
        }
        return new Position(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts[2].trim(), parts[3].trim());
    }

    public static List<Place> all() {
        List<Place> list = new ArrayList<>();
        for (String[] row : PLACES) {
            list.add(new Place(row));
        }
        return list;
    }

    /**
     * Places whose name or address holds the keyword (any when empty), whose type starts with one
     * of the "|"-separated categories (any when empty) and, when a centre is given, that lie within
     * radius metres of it (nearest first), else that lie in the city (any when empty).
     */
    public static List<Place> search(String keyword, String categories, String city,
                                     final double[] center, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (!isEmpty(keyword) && !p.name.contains(keyword.trim()) && !p.fullAddress().contains(keyword.trim())) {
                continue;
            }
            if (!isEmpty(categories) && !matchesType(p.type, categories)) {
                continue;
            }
            if (center != null) {
                if (distance(center[0], center[1], p.latitude, p.longitude) > radius) continue;
            } else if (!isEmpty(city) && !sameCity(p.city, city)) {
                continue;
            }
            found.add(p);
        }
        if (center != null) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(distance(center[0], center[1], a.latitude, a.longitude),
                            distance(center[0], center[1], b.latitude, b.longitude));
                }
            });
        }
        return found;
    }

    /** 离该点最近的地点，maxMetres 之内没有时为 null */
    public static Place nearest(double latitude, double longitude, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place p : all()) {
            double d = distance(latitude, longitude, p.latitude, p.longitude);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** “杭州”与“杭州市”算同一城市 */
    public static boolean sameCity(String a, String b) {
        a = a.trim();
        b = b.trim();
        return a.startsWith(b) || b.startsWith(a);
    }

    private static boolean matchesType(String type, String categories) {
        for (String c : categories.split("\\|")) {
            if (!c.trim().isEmpty() && type.startsWith(c.trim())) return true;
        }
        return false;
    }

    /** 两点间球面距离（米） */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
