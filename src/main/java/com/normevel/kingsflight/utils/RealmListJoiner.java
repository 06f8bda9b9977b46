/*
 * Converts between a list of Step points and one delimited string. join is static, while
 * splitPoints is reached through the shared instance from getJoiner.
 */
package com.normevel.kingsflight.utils;

import com.normevel.kingsflight.model.realms.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a route's points to one text ("lat,lng;lat,lng") and splits it back.
 */
public final class RealmListJoiner {
    private static final RealmListJoiner joiner = new RealmListJoiner();

    private RealmListJoiner() {
    }

    public static RealmListJoiner getJoiner() {
        return joiner;
    }

    /**
     * @return the joined points, or null for none
     */
    public static String join(List<Step> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Step step : points) {
            // A separator goes before every point except the first. For example, points (1.5, 2.0)
            // and (3.0, 4.0) give "1.5,2.0;3.0,4.0".
            text.append(text.length() == 0 ? "" : ";").append(step.getLat()).append(',').append(step.getLng());
        }
        return text.toString();
    }

    public List<Step> splitPoints(String text) {
        List<Step> points = new ArrayList<>();
        // Expects text in join's format. A null text, such as join's result for an empty list,
        // throws, as does a point without a comma or with a non-numeric part.
        for (String point : text.split(";")) {
            String[] latLng = point.split(",");
            points.add(new Step(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
        }
        return points;
    }
}
