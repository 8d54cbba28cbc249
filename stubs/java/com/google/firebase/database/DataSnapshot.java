// Stands in for Firebase Realtime Database's DataSnapshot, written for this project;
// not the real library.
package com.google.firebase.database;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** The JSON node found at a reference; null when nothing is stored there. */
public class DataSnapshot {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final JsonNode node;

    DataSnapshot(JsonNode node) {
        this.node = node;
    }

    /**
     * Maps the node, through bean properties, into the type named by the indicator's generic
     * superclass. Returns null when nothing is stored here.
     */
    public <T> T getValue(GenericTypeIndicator<T> indicator) {
        if (node == null || node.isNull() || node.isMissingNode()) {
            return null;
        }
        JavaType type = MAPPER.getTypeFactory().constructType(indicatedType(indicator.getClass()));
        try {
            return MAPPER.readerFor(type).readValue(node);
        } catch (Exception e) {
            throw new IllegalStateException("Can't map snapshot to " + type + ": " + e.getMessage(), e);
        }
    }

    private static Type indicatedType(Class<?> cls) {
        while (cls.getSuperclass() != GenericTypeIndicator.class) {
            cls = cls.getSuperclass();
            if (cls == null) {
                throw new IllegalArgumentException("Not a GenericTypeIndicator subclass");
            }
        }
        Type superType = cls.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("GenericTypeIndicator needs a type argument");
        }
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }
}
