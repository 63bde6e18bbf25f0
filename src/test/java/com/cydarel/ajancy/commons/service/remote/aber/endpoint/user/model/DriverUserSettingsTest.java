/*
 * Serializes a DriverUserSettings through a writer for its UserSettings base type, and expects
 * exactly one property: the constructor argument 2 written as vehiclePlanType.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

public class DriverUserSettingsTest {

    @Test
    public void planTypeIsWrittenWhenSentAsUserSettings() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        assertEquals("{\"vehiclePlanType\":2}",
                mapper.writerFor(UserSettings.class).writeValueAsString(new DriverUserSettings(2)));
    }
}
