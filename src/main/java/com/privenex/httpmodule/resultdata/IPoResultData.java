/*
 * Fills response objects from JSON by reflection and turns objects back into JSON. Overrides of
 * parseJSONString call the base version for resultCode and resultMsg and then call readFields.
 * readFields and parseJsonByJackson both go through readInto, which uses convert to build each
 * field value, including nested objects and lists. writeOut and toJson run the same field walk in
 * reverse, and PoCoworkUser pairs them to pass itself through a Parcel.
 */
package com.privenex.httpmodule.resultdata;

import android.text.TextUtils;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* Base of every parsed response. Every response carries resultCode (0 = success) and resultMsg;
* the request that produced it and the category strings are set by PoResultHandler.
* parseJSONString reads the common keys only (subclasses read their own keys after it);
* parseJsonByJackson binds every key of the body to the public field of the same name.
*/
public abstract class IPoResultData {
	public PoHttpRequestData requestData;
	public String requestCategory;
	public String requestSubCategory;
	/**
	 * A body without resultCode leaves this at -1, which never matches the 0 of success.
	 */
	public int resultCode = -1;
	public String resultMsg;

	public void parseJSONString(String json_string) throws JSONException {
		if (TextUtils.isEmpty(json_string))
		return;
		JSONObject json = new JSONObject(json_string);
		// The current values serve as fallbacks, so missing keys keep them. A null or empty body
		// changes nothing, and malformed JSON throws before either field is assigned.
		resultCode = json.optInt("resultCode", resultCode);
		resultMsg = json.optString("resultMsg", resultMsg);
	}

	/**
	 * Performs the same binding as readFields, but malformed JSON is rethrown as an IOException
	 * that wraps the JSONException.
	 */
	public void parseJsonByJackson(String json_string) throws IOException {
		if (TextUtils.isEmpty(json_string))
		return;
		try {
			readInto(this, new JSONObject(json_string));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** Binds every key of the body to the public field of the same name of this object. */
	protected void readFields(String json_string) throws JSONException {
		// Because resultCode and resultMsg are public, this reads them again from the same body,
		// together with every subclass field.
		if (!TextUtils.isEmpty(json_string))
		readInto(this, new JSONObject(json_string));
	}

	public static void readInto(Object target, JSONObject json) throws JSONException {
		// Walks from the runtime class through each superclass, so inherited public fields are
		// bound as well. A field is skipped if it is static, final or not public, if the body
		// lacks its exact, case-sensitive name, or if its type is PoHttpRequestData, which leaves
		// requestData untouched.
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !Modifier.isPublic(mod) || !json.has(f.getName()))
				continue;
				if (f.getType() == PoHttpRequestData.class)
				continue;
				try {
					Object v = convert(json.get(f.getName()), f.getType(), f.getGenericType());
					// A null result is never stored into a primitive field, so {"level":null}
					// keeps an int's previous value, while a String or object field becomes null.
					if (v != null || !f.getType().isPrimitive())
					f.set(target, v);
				} catch (ReflectiveOperationException e) {
					throw new JSONException(f.getName() + ": " + e);
				}
			}
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(Object v, Class<?> type, Type generic) throws JSONException, ReflectiveOperationException {
		if (v == null || v == JSONObject.NULL)
		return null;
		if (type == String.class) return v.toString();
		if (type == int.class || type == Integer.class) return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString());
		if (type == long.class || type == Long.class) return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString());
		if (type == float.class || type == Float.class) return v instanceof Number ? ((Number) v).floatValue() : Float.parseFloat(v.toString());
		if (type == double.class || type == Double.class) return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString());
		if (type == boolean.class || type == Boolean.class) return v instanceof Boolean ? v : Boolean.parseBoolean(v.toString());
		if (type.isEnum()) {
			for (Object c : type.getEnumConstants())
			if (((Enum) c).name().equalsIgnoreCase(v.toString())) return c;
			return null;
		}
		if (type == JSONObject.class || type == JSONArray.class || type == Object.class) return v;
		// Lists and arrays need a JSONArray. The element type comes from the array component or
		// the first generic argument, falling back to String for a raw collection, and every
		// collection field receives a new ArrayList.
		if (Collection.class.isAssignableFrom(type) || type.isArray()) {
			JSONArray arr = (JSONArray) v;
			Class<?> elem = String.class;
			Type elemGeneric = null;
			if (type.isArray()) elem = type.getComponentType();
			else if (generic instanceof ParameterizedType) {
				elemGeneric = ((ParameterizedType) generic).getActualTypeArguments()[0];
				if (elemGeneric instanceof Class) elem = (Class<?>) elemGeneric;
				else if (elemGeneric instanceof ParameterizedType) elem = (Class<?>) ((ParameterizedType) elemGeneric).getRawType();
			}
			if (type.isArray()) {
				Object out = java.lang.reflect.Array.newInstance(elem, arr.length());
				for (int i = 0; i < arr.length(); i++) java.lang.reflect.Array.set(out, i, convert(arr.get(i), elem, null));
				return out;
			}
			List list = new ArrayList();
			for (int i = 0; i < arr.length(); i++) list.add(convert(arr.get(i), elem, elemGeneric));
			return list;
		}
		// Nested objects are created through their no-arg constructor, even a private one, and are
		// then filled recursively.
		if (v instanceof JSONObject) {
			java.lang.reflect.Constructor<?> k = type.getDeclaredConstructor();
			k.setAccessible(true);
			Object o = k.newInstance();
			readInto(o, (JSONObject) v);
			return o;
		}
		return null;
	}

	/** The public fields of an object as JSON, the reverse of readInto. */
	public static JSONObject writeOut(Object source) {
		JSONObject json = new JSONObject();
		try {
			for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || !Modifier.isPublic(mod) || f.getType() == PoHttpRequestData.class)
					continue;
					json.put(f.getName(), toJson(f.get(source)));
				}
			}
		} catch (IllegalAccessException | JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	/**
	 * Passes JSON-native values through and writes enums by name, which convert reads back
	 * ignoring case. Collections and arrays become a JSONArray, and any other object becomes a
	 * nested writeOut.
	 */
	public static Object toJson(Object v) {
		if (v == null) return JSONObject.NULL;
		if (v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof JSONObject || v instanceof JSONArray) return v;
		if (v instanceof Enum) return ((Enum<?>) v).name();
		if (v instanceof Collection) {
			JSONArray a = new JSONArray();
			for (Object o : (Collection<?>) v) a.put(toJson(o));
			return a;
		}
		if (v.getClass().isArray()) {
			JSONArray a = new JSONArray();
			for (int i = 0; i < java.lang.reflect.Array.getLength(v); i++) a.put(toJson(java.lang.reflect.Array.get(v, i)));
			return a;
		}
		return writeOut(v);
	}
}
