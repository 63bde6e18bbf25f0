package com.github.jasminb.jsonapi;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Project code (not part of jsonapi-converter): writes and reads the plain JSON of MQTT payloads
 * (coordinates out, push messages in) with the API client's Jackson mapper.
 */
public class JsonApi {

    private final ObjectMapper mapper;

    public JsonApi(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    public String toJson(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
