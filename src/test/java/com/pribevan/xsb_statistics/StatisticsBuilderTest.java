/*
 * Checks how StatisticsBuilder splits one call chain into two maps: put("newsID") lands in the
 * sensors map under its own key and in the TA map as "se_objectID", "$city" reaches TA as
 * "x_city", addProperty reaches only sensors, and putParam with a null first argument reaches only
 * TA.
 */
package com.pribevan.xsb_statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatisticsBuilderTest {

    @Test
    public void oneKeyGoesToSensorsAsIsAndToTaUnderItsMappedKey() {
        StatisticsBuilder builder = StatisticsBuilder.create("新闻页", "A0001", "AppContentClick", "首页")
                .put("newsID", "9").addParam("$city", "hz").addProperty("event_duration", "3")
                .putParam(null, "se_objectType", "C01");
        Map<String, Object> sensors = builder.getSensorsParams();
        Map<String, Object> ta = builder.getTaParams();
        assertEquals("9", sensors.get("newsID"));
        assertEquals("9", ta.get("se_objectID"));
        assertEquals("hz", ta.get("x_city"));
        assertEquals("3", sensors.get("event_duration"));
        // Checking by value is enough here and at the last assertion, since every value given in
        // the chain (9, hz, 3, C01 and the create arguments) is distinct.
        assertFalse(ta.containsValue("3"));
        assertEquals("C01", ta.get("se_objectType"));
        assertFalse(sensors.containsValue("C01"));
    }
}
