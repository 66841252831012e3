/*
 * Shifts a WGS-84 point by offsets from two fixed polynomial-and-sine series, taken relative to
 * longitude 105 and latitude 35. It then converts those offsets to degrees at the point's
 * latitude. Points outside the rectangle in outOfChina are returned unchanged.
 */
package com.ixvevio.qpqj;

/** GPS (WGS-84) coordinates to the GCJ-02 system Chinese maps use; unchanged outside China. */
public class CoordinateTransformUtil {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** @return {latitude, longitude} */
    public static double[] wgs84ToGcj02(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // transformLat and transformLng take the point measured from longitude 105 and latitude 35
        // and return its raw offsets.
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radlat);
        // magic becomes 1 - EE*sin²(lat), the term that both curvature radii below depend on.
        magic = 1 - EE * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // Each offset is divided by the length of one degree. Latitude uses the length along the
        // meridian; longitude uses the length along the parallel, which is scaled by cos(lat).
        dlat = (dlat * 180.0) / ((A * (1 - EE)) / (magic * sqrtmagic) * Math.PI);
        dlng = (dlng * 180.0) / (A / sqrtmagic * Math.cos(radlat) * Math.PI);
        return new double[]{lat + dlat, lng + dlng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lat, double lng) {
        // A plain rectangle test on latitude and longitude, not a border test.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
