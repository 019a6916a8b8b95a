/*
 * Provides static null-safe emptiness tests, defaults and array helpers. Emptiness follows two
 * different rules. isEmptyObject, which isNotEmpty and allNotEmpty rely on, recognizes strings,
 * lists, maps, JSON objects and object arrays. isEmptyValue also covers any Collection and
 * primitive arrays. The neighbour lookups search an array with ValueUtils.isEqual and step one
 * place forward or back, optionally wrapping; the int and long variants box their arrays through
 * ValueUtils and reuse the generic search.
 */
package com.norrotia.base.utils;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ObjectUtils {

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        } else {
            return object;
        }
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.size() <= 0;
    }

    /**
     * Any non-null object that is not an array, such as a String, also counts as empty here;
     * primitive arrays are measured through reflection.
     */
    public static boolean isEmptyArray(Object array) {
        return array == null || !array.getClass().isArray() || Array.getLength(array) <= 0;
    }

    public static <V> boolean isArrayEmpty(V[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isArrayEmptyOrNull(T[] array) {
        return array == null || array.length <= 0;
    }

    public static <T> boolean isNotEmpty(T obj) {
        return !isEmptyObject(obj);
    }

    /**
     * A call with no arguments returns true, while an explicit null array returns false; a single
     * empty or null element makes the result false.
     */
    public static <T> boolean allNotEmpty(Object... objs) {
        if (objs == null) {
            return false;
        } else {
            Object[] temp = objs;
            int len = objs.length;

            for(int i = 0; i < len; ++i) {
                Object o = temp[i];
                if (isEmptyObject(o)) {
                    return false;
                }
            }

            return true;
        }
    }

    public static <T> T firstNonNull(T first, T second) {
        return first == null ? second : first;
    }

    public static String orEmptyString(String string) {
        return firstNonNull(string, "");
    }

    /**
     * Only Integer, Boolean, Double and Long wrapper arrays are converted; any other array, an
     * empty one or a non-array comes back as the same object.
     */
    public static Object toPrimitiveArray(Object ctnArray) {
        if (!isEmptyArray(ctnArray)) {
            Class ctnClass = ctnArray.getClass().getComponentType();
            Class primitiveClass = null;
            if (Integer.class == ctnClass) {
                primitiveClass = Integer.TYPE;
            } else if (Boolean.class == ctnClass) {
                primitiveClass = Boolean.TYPE;
            } else if (Double.class == ctnClass) {
                primitiveClass = Double.TYPE;
            } else if (Long.class == ctnClass) {
                primitiveClass = Long.TYPE;
            }

            if (primitiveClass != null) {
                int length = Array.getLength(ctnArray);
                Object temp = Array.newInstance(primitiveClass, length);

                for(int x = 0; x < length; ++x) {
                    // Array.set unboxes each wrapper into the primitive slot; a null element
                    // cannot be unboxed, so the copy throws.
                    Array.set(temp, x, Array.get(ctnArray, x));
                }

                return temp;
            }
        }

        return ctnArray;
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.size() <= 0;
    }

    public static <T> T getArrayElement(Object sourceArray, int index, T defaultValue) {
        // A null element at the index also yields defaultValue, and the cast to T is unchecked, so
        // a wrong type fails only where the caller uses the result.
        if (!isEmptyArray(sourceArray) && sourceArray.getClass().isArray() && Array.getLength(sourceArray) > index) {
            Object targetObj = Array.get(sourceArray, index);
            if (targetObj != null) {
                return (T) targetObj;
            }
        }

        return defaultValue;
    }

    public static <V> V nextElement(V[] sourceArray, V current, V defaultValue, boolean wrap) {
        if (isArrayEmpty(sourceArray)) {
            return defaultValue;
        } else {
            // Only the first match counts, so with duplicates the step starts from the earliest
            // one. For {A, B, C}, current B gives C. Current C gives A when wrap is true and
            // defaultValue otherwise. A value not in the array gives defaultValue.
            int index = -1;

            int i;
            for(i = 0; i < sourceArray.length; ++i) {
                if (ValueUtils.isEqual(current, sourceArray[i])) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return defaultValue;
            } else if (index == sourceArray.length - 1) {
                if (wrap) {
                    index = 0;
                    return sourceArray[index];
                } else {
                    return defaultValue;
                }
            } else {
                index += 1;
                return sourceArray[index];
            }
        }
    }

    public static <V> V nextElementWrap(V[] sourceArray, V current, boolean wrap) {
        return nextElement(sourceArray, current, null, wrap);
    }

    public static <V> V previousElementWrap(V[] sourceArray, V current, boolean wrap) {
        return previousElement(sourceArray, current, null, wrap);
    }

    /**
     * An empty array is rejected with an exception here, whereas the generic search would fall
     * back to the default; a null array throws on the length check.
     */
    public static int nextInt(int[] sourceArray, int currentNum, int defaultNum, boolean wrap) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return nextElement(ValueUtils.boxIntArray(sourceArray), currentNum, defaultNum, wrap);
        }
    }

    public static long nextLong(long[] sourceArray, long currentNum, long defaultNum, boolean wrap) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return nextElement(ValueUtils.boxLongArray(sourceArray), currentNum, defaultNum, wrap).longValue();
        }
    }

    public static <V> V previousElement(V[] sourceArray, V current, V defaultValue, boolean wrap) {
        if (isArrayEmpty(sourceArray)) {
            return defaultValue;
        } else {
            int index = -1;

            int i;
            for(i = 0; i < sourceArray.length; ++i) {
                if (ValueUtils.isEqual(current, sourceArray[i])) {
                    index = i;
                    break;
                }
            }

            // Mirror of nextElement: for {A, B, C}, current C gives B, and current A gives C only
            // when wrap is true.
            if (index == -1) {
                return defaultValue;
            } else if (index == 0) {
                if (wrap) {
                    index = sourceArray.length - 1;
                    return sourceArray[index];
                } else {
                    return defaultValue;
                }
            } else {
                index += -1;
                return sourceArray[index];
            }
        }
    }

    public static int previousInt(int[] sourceArray, int currentNum, int defaultNum, boolean wrap) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return previousElement(ValueUtils.boxIntArray(sourceArray), currentNum, defaultNum, wrap);
        }
    }

    public static long previousLong(long[] sourceArray, long currentNum, long defaultNum, boolean wrap) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return previousElement(ValueUtils.boxLongArray(sourceArray), currentNum, defaultNum, wrap).longValue();
        }
    }

    /**
     * Only the first character is checked, so leading whitespace fails and "{broken" passes; a
     * null or empty string is rejected through isEmptyObject.
     */
    public static boolean isJsonObjectString(String string) {
        return isNotEmpty(string) && string.startsWith("{");
    }

    /**
     * Unlike isEmptyObject, any Collection, including an empty Set, and primitive arrays are
     * covered, while a JSONObject counts as non-empty whatever its length.
     */
    public static boolean isEmptyValue(Object value) {
        if (value instanceof Collection) {
            return isEmptyCollection((Collection)value);
        } else if (value instanceof Map) {
            return isEmptyMap((Map)value);
        } else if (value instanceof String) {
            String str = (String)value;
            return str.length() <= 0;
        } else if (value != null && value.getClass().isArray()) {
            return isEmptyArray(value);
        } else {
            return value == null;
        }
    }

    /**
     * Types outside the five listed, such as Set and primitive arrays like int[], always count as
     * non-empty; a listed type counts as empty only at size or length zero.
     */
    public static <T> boolean isEmptyObject(T object) {
        if (object == null) {
            return true;
        } else {
            if (object instanceof String) {
                if (((String)object).length() == 0) {
                    return true;
                }
            } else if (object instanceof List) {
                if (((List)object).size() == 0) {
                    return true;
                }
            } else if (object instanceof Map) {
                if (((Map)object).size() == 0) {
                    return true;
                }
            } else if (object instanceof JSONObject) {
                if (((JSONObject)object).length() == 0) {
                    return true;
                }
            } else if (object instanceof Object[]) {
                if (((Object[])object).length == 0) {
                    return true;
                }
            } else {
                return false;
            }

            return false;
        }
    }

    public static boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * An empty string gives true and a null one throws on length(); only ASCII 0 to 9 are
     * accepted, so "1.5" and "-3" give false.
     */
    public static boolean isDigits(String string) {
        int length = string.length();
        for(int i = 0; i < length; ++i) {
            if (!isDigit(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
