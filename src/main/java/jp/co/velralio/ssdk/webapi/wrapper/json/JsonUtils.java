/*
 * Converts between Java values and JSON text through org.json, with one shared encoder and one
 * shared decoder handed out by the getters. Encoding lets JSONObject.wrap convert the object and
 * keeps only an object or array result; decoding reads one value from the text and rebuilds it,
 * recursively through toValue, from plain maps, lists and scalars.
 */
package jp.co.velralio.ssdk.webapi.wrapper.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The JSON encoder and decoder of the wrapper, on Android's org.json.
 *
 */
public final class JsonUtils {

    /** Encodes maps as JSON objects and collections and arrays as JSON arrays. */
    private static final Encoder ENCODER = new Encoder() {
        @Override
        public String encode(Object object) throws EncodedException {
            Object json = JSONObject.wrap(object);
            // A bare string, number or boolean is refused here, so encode only ever returns the
            // text of a JSON object or array.
            if (!(json instanceof JSONObject || json instanceof JSONArray)) {
                throw new EncodedException("Not a JSON object or array: " + object);
            }
            return json.toString();
        }
    };

    /** Decodes JSON objects as maps, arrays as lists and null as null. */
    private static final Decoder DECODER = new Decoder() {
        @Override
        public <T> T decode(String s, Class<? extends T> clazz) throws DecodedException {
            try {
                // The text "null" decodes to null without error, since cast accepts null; a value
                // of the wrong kind, such as an array asked for as Map, fails the cast and is
                // reported as a DecodedException like a syntax error.
                return clazz.cast(toValue(new JSONTokener(s).nextValue()));
            } catch (JSONException e) {
                throw new DecodedException(e);
            } catch (ClassCastException e) {
                throw new DecodedException(e);
            }
        }
    };

    private JsonUtils() {
    }

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static Decoder getDecoder() {
        return DECODER;
    }

    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            // LinkedHashMap keeps the keys in the order the JSONObject's iterator gives them.
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, toValue(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSON null becomes Java null; strings, numbers and booleans pass through as org.json
        // parsed them.
        return json == JSONObject.NULL ? null : json;
    }
}
