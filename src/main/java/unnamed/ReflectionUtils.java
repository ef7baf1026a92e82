/*
 * Reflection helper that builds per-class caches of getters, setters, property types, fields and a
 * no-arg constructor, then uses them to create instances, look up property types and assign values
 * with numeric coercion. cacheClass fills all four maps for a class in one pass, copying the
 * superclass maps first so the class's own entries replace inherited ones of the same name; each
 * getXxxMap call triggers it on a miss. Property names come from get, is and set prefixes with the
 * first letter lowered. Each type entry pairs the value type with its declaring class so
 * TypeResolver can resolve generics.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 反射工具类
 */
public abstract class ReflectionUtils {
    /**
     * Per-class caches filled once by cacheClass under lock; reads are lock-free concurrent map
     * lookups.
     */
    public static final Map<Class<?>, Map<String, Method>> methodCache = new ConcurrentHashMap<Class<?>, Map<String, Method>>();
    /**
     * Setter maps share the type map with getters, so a property's type comes from whichever
     * accessor or field was registered last.
     */
    public static final Map<Class<?>, Map<String, Method>> setterCache = new ConcurrentHashMap<Class<?>, Map<String, Method>>();
    /**
     * Each value is {value type, declaring class}; within one class, fields are written after
     * methods in cacheClass, so a same-named field's entry wins.
     */
    public static final Map<Class<?>, Map<String, Type[]>> typeCache = new ConcurrentHashMap<Class<?>, Map<String, Type[]>>();
    public static final Map<Class<?>, Map<String, Field>> fieldCache = new ConcurrentHashMap<Class<?>, Map<String, Field>>();
    /**
     * Holds a class's declared no-arg constructor, made accessible; classes without one get no
     * entry here.
     */
    public static final Map<Class<?>, Constructor<?>> constructorCache = new ConcurrentHashMap<Class<?>, Constructor<?>>();
    /**
     * Filled lazily by toEnum for lookups by ordinal.
     */
    public static final Map<Class<? extends Enum<?>>, Enum<?>[]> enumValueCache = new ConcurrentHashMap<Class<? extends Enum<?>>, Enum<?>[]>();
    /**
     * Guards cacheClass; Java monitors are reentrant, so recursive superclass caching on the same
     * thread re-enters it without deadlock.
     */
    public static Object lock = new Object();

    /**
     * Reduces a Type to a Class: parameterized types give their raw type, wildcards their first
     * upper bound (Object for a bare ?), and other types such as type variables or generic arrays
     * give null.
     */
    public static Class<? extends Object> getRawClass(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return ReflectionUtils.getRawClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof WildcardType) {
            return ReflectionUtils.getRawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return null;
    }

    /**
     * Strings map by constant name through Enum.valueOf, which throws for unknown names because it
     * sits outside the try. Numbers map by ordinal into values(), so 1 gives the second constant;
     * an out-of-range ordinal or a failed lookup yields null, as does any other value type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Enum toEnum(Object value, Class type) {
        if (value instanceof String) {
            return Enum.valueOf(type, (String) value);
        } else if (value instanceof Number) {
            Enum<?>[] values = enumValueCache.get(type);
            try {
                if (values == null) {
                    Method method = type.getMethod("values");
                    values = (Enum[]) method.invoke(null);
                    enumValueCache.put(type, values);
                }
                return values[((Number) value).intValue()];
            } catch (Exception e) { }
        }
        return null;
    }

    /**
     * The field map holds every declared field of the class and its superclasses, including
     * private ones, and is unmodifiable.
     */
    public static Map<String, Field> getFieldMap(Class<?> clazz) {
        Map<String, Field> result = fieldCache.get(clazz);
        if (result == null) {
            cacheClass(clazz);
            result = fieldCache.get(clazz);
        }
        return result;
    }

    /**
     * Maps lowered property names to public no-argument get* methods, and to is* methods that
     * return primitive boolean, including inherited ones.
     */
    public static Map<String, Method> getGetterMap(Class<?> clazz) {
        Map<String, Method> result = methodCache.get(clazz);
        if (result == null) {
            cacheClass(clazz);
            result = methodCache.get(clazz);
        }
        return result;
    }

    public static Type resolveTypeArgument(Type originType, Class<?> targetType, int index) {
        return TypeResolver.INSTANCE.getTypeArgument(originType, targetType, index);
    }

    /**
     * Names come from the type map, so they cover accessor-derived properties and public fields,
     * or all fields of member classes, but not private fields of top-level classes.
     */
    public static Set<String> getPropertyNames(Class<?> clazz) {
        Map<String, Type[]> types = getTypeMap(clazz);
        return types.keySet();
    }

    /**
     * For collections and maps the key is ignored and the element or map value class is returned,
     * e.g. Map<String,Integer> gives Integer. For arrays, "length" gives int and a Number key
     * gives the component type, with any other key giving null. For beans the recorded type is
     * resolved against originType's generics.
     */
    public static Type getPropertyType(Type originType, Object key) {
        Type type = null;
        Class<?> clazz = getRawClass(originType);
        if (clazz != null) {
            if (Collection.class.isAssignableFrom(clazz) || Map.class.isAssignableFrom(clazz)) {
                return getElementClass(originType);
            } else if (clazz.isArray()) {
                if ("length".equals(key)) {
                    return Integer.TYPE;
                } else if (Number.class.isInstance(key)) {
                    return clazz.getComponentType();
                }
            } else {
                Type[] types = getTypeMap(clazz).get(String.valueOf(key));
                if (types != null) {
                    type = TypeResolver.INSTANCE.resolveType(originType, (Class<?>) types[1], types[0]);
                }
            }
        }
        return type;
    }

    /**
     * Maps lowered property names to public void set* methods that take exactly one argument.
     */
    public static Map<String, Method> getSetterMap(Class<?> clazz) {
        Map<String, Method> result = setterCache.get(clazz);
        if (result == null) {
            ReflectionUtils.cacheClass(clazz);
            result = setterCache.get(clazz);
        }
        return result;
    }

    public static Map<String, Type[]> getTypeMap(Class<?> clazz) {
        Map<String, Type[]> result = typeCache.get(clazz);
        if (result == null) {
            cacheClass(clazz);
            result = typeCache.get(clazz);
        }
        return result;
    }

    /**
     * Takes argument 0 of a Collection or argument 1 (the value type) of a Map; other types or
     * unresolved arguments give Object. The raw type is cast to Class, so type must be a Class or
     * a parameterized type.
     */
    public static Class<? extends Object> getElementClass(Type type) {
        Type elementType = null;
        Type rawType = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (Collection.class.isAssignableFrom((Class<?>) rawType)) {
            elementType = resolveTypeArgument(type, Collection.class, 0);
        } else if (Map.class.isAssignableFrom((Class<?>) rawType)) {
            elementType = resolveTypeArgument(type, Map.class, 1);
        }
        if (elementType != null) {
            return getRawClass(elementType);
        }
        return Object.class;
    }

    /**
     * Registers only when the text after the prefix starts with an uppercase letter, so getName
     * becomes name while get or getname is skipped. The type entry uses the return type, or for a
     * void setter its parameter type, and replaces any earlier entry for that name.
     */
    public static void registerAccessor(Map<String, Method> methodMap, Map<String, Type[]> typeMap, Method method, String propertyName) {
        if (propertyName.length() > 0) {
            char firstChar = propertyName.charAt(0);
            if (Character.isUpperCase(firstChar)) {
                propertyName = Character.toLowerCase(firstChar) + propertyName.substring(1);
                // Made accessible so invoke works even when the declaring class itself is not
                // public.
                method.setAccessible(true);
                methodMap.put(propertyName, method);
                Type type = TypeResolver.INSTANCE.getReturnType(method);
                if (type == Void.TYPE) {
                    type = method.getParameterTypes()[0];
                }
                Type[] types = typeMap.get(propertyName);
                if (types != null) {
                    Type existingType = types[0];
                }
                typeMap.put(propertyName, new Type[] { type, method.getDeclaringClass() });
            }
        }
    }

    /**
     * Builds and publishes all four maps for clazz under lock. A missing no-arg constructor is
     * ignored. The finally block publishes whatever was gathered even if reflection fails midway,
     * so such a class is cached with partial maps and never rescanned.
     */
    public static void cacheClass(Class<?> clazz) {
        synchronized (lock) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
                constructorCache.put(clazz, constructor);
            } catch (Exception e) {
            }
            Map<String, Method> methodMap = new HashMap<String, Method>();
            Map<String, Method> setterMap = new HashMap<String, Method>();
            Map<String, Type[]> typeMap = new HashMap<String, Type[]>();
            Map<String, Field> fieldMap = new HashMap<String, Field>();
            try {
                // Recursion ends at Object or at any class without a superclass, such as an
                // interface.
                if (!clazz.equals(Object.class)) {
                    Class<?> superClass = clazz.getSuperclass();
                    if (superClass != null) {
                        // 获取父类中的属性
                        methodMap.putAll(getGetterMap(superClass));
                        setterMap.putAll(getSetterMap(superClass));
                        typeMap.putAll(getTypeMap(superClass));
                        fieldMap.putAll(getFieldMap(superClass));
                    }
                }
                // 获取自己的属性
                Method[] methods = clazz.getDeclaredMethods();
                for (Method method : methods) {
                    // 是否是公共的
                    if ((method.getModifiers() & Modifier.PUBLIC) > 0) {
                        Class<?> returnType = method.getReturnType();
                        Class<?>[] paramTypes = method.getParameterTypes();
                        String methodName = method.getName();
                        if (returnType == Void.TYPE) {
                            if (paramTypes.length == 1 && methodName.startsWith("set")) {
                                Class<?> stype = paramTypes[0];
                                registerAccessor(setterMap, typeMap, method, methodName.substring(3));
                            }
                        } else if (paramTypes.length == 0) {
                            // getClass is excluded so that beans do not gain a class property.
                            if (methodName.startsWith("get") && !methodName.equals("getClass")) {
                                registerAccessor(methodMap, typeMap, method, methodName.substring(3));
                            } else if (returnType == Boolean.TYPE && methodName.startsWith("is")) {
                                registerAccessor(methodMap, typeMap, method, methodName.substring(2));
                            }
                        }
                    }
                }
                // Member classes expose every declared field as a typed property; other classes
                // expose only public ones, though all fields still go into the field map for
                // direct writes.
                boolean isMemberClass = clazz.isMemberClass();
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    // Every field, including private and static ones, is made accessible so
                    // setProperty can write it directly.
                    field.setAccessible(true);
                    String propertyName = field.getName();
                    if (isMemberClass || (field.getModifiers() & Modifier.PUBLIC) > 0) {
                        typeMap.put(propertyName, new Type[] { TypeResolver.INSTANCE.getFieldType(field), clazz });
                    }
                    fieldMap.put(propertyName, field);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                methodCache.put(clazz, Collections.unmodifiableMap(methodMap));
                setterCache.put(clazz, Collections.unmodifiableMap(setterMap));
                typeCache.put(clazz, Collections.unmodifiableMap(typeMap));
                fieldCache.put(clazz, Collections.unmodifiableMap(fieldMap));
            }
        }
    }

    public static <T> T newInstance(Class<T> clazz) {
        try {
            // Checking typeCache as well avoids rescanning a class that was already cached but has
            // no no-arg constructor.
            if (constructorCache.get(clazz) == null && typeCache.get(clazz) == null) {
                cacheClass(clazz);
            }
            @SuppressWarnings("unchecked")
            Constructor<T> constructor = (Constructor<T>) constructorCache.get(clazz);
            if (constructor != null) {
                return constructor.newInstance();
            }
            // Falls back to Class.newInstance, then to the declared constructor; any failure is
            // printed and the method returns null.
            try {
                return clazz.newInstance();
            } catch (InstantiationException e) {
                try {
                    Constructor<T> result = clazz.getDeclaredConstructor();
                    if (!result.isAccessible()) {
                        result.setAccessible(true);
                        constructorCache.put(clazz, result);
                        return result.newInstance();
                    }
                } catch (NoSuchMethodException e2) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a raw HashMap cast to whatever type the caller infers, so a mismatched target type
     * fails with ClassCastException at the call site.
     */
    public static <T> T newHashMap() {
        return (T) new HashMap();
    }

    /**
     * Arrays and Lists take key as an index through toInt, while Maps take key as given. The key
     * is then also tried as a property name, first through a setter and then through a field.
     * Exceptions are printed, not thrown.
     */
    public static void setProperty(Object target, Object key, Object value) {
        if (target != null) {
            try {
                Class<?> clazz = target.getClass();
                if (clazz.isArray()) {
                    Array.set(target, toInt(key), value);
                }
                else if (target instanceof List)
                    ((List<Object>)target).set(toInt(key),value);
                if (target instanceof Map)
                    ((Map<Object,Object>)target).put(key,value);

                String propertyName = String.valueOf(key);
                Method method = getSetterMap(clazz).get(propertyName);
                if (method != null) {
                    if (value != null) {
                        // Numbers are converted to the parameter's type, e.g. an Integer 5 passed
                        // to a long setter becomes Long 5; null goes to the setter unchanged.
                        value = coerceToType(value, method.getParameterTypes()[0]);
                    }
                    method.invoke(target, value);
                } else {
                    // fieldCache already holds clazz because getSetterMap above cached it; a null
                    // value is never written to a field.
                    Field field = fieldCache.get(clazz).get(propertyName);
                    if (value != null && field != null) {
                        Object object = coerceToType(value, field.getType());
                        field.set(target, object);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Numbers are truncated through intValue (3.9 gives 3); anything else is parsed from its
     * string form and throws NumberFormatException unless it is an integer.
     */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.parseInt(String.valueOf(value));
    }

    /**
     * Primitive targets are boxed once and the method recurses: for int.class, wrapPrimitive gives
     * Integer.class and the second call returns intValue. Non-numeric targets and Number types not
     * listed here, such as BigDecimal, return null because boxing leaves them unchanged.
     */
    public static Number convertNumber(Number newValue, Class<? extends Object> targetValueType) {
        if (targetValueType == Long.class) {
            newValue = newValue.longValue();
        } else if (targetValueType == Integer.class) {
            newValue = newValue.intValue();
        } else if (targetValueType == Short.class) {
            newValue = newValue.shortValue();
        } else if (targetValueType == Byte.class) {
            newValue = newValue.byteValue();
        } else if (targetValueType == Double.class) {
            newValue = newValue.doubleValue();
        } else if (targetValueType == Float.class) {
            newValue = newValue.floatValue();
        } else {
            Class<? extends Object> wrappedTargetValueType = wrapPrimitive(targetValueType);
            if (wrappedTargetValueType == targetValueType) {
                return null;
            }
            newValue = convertNumber(newValue, wrappedTargetValueType);
        }
        return newValue;
    }

    /**
     * void.class is primitive but unmatched, so it comes back unchanged, as any non-primitive
     * class does.
     */
    public static final Class<? extends Object> wrapPrimitive(Class<? extends Object> cls) {
        if (cls.isPrimitive()) {
            if (Byte.TYPE == cls) {
                cls = Byte.class;
            } else if (Short.TYPE == cls) {
                cls = Short.class;
            } else if (Integer.TYPE == cls) {
                cls = Integer.class;
            } else if (Long.TYPE == cls) {
                cls = Long.class;
            } else if (Float.TYPE == cls) {
                cls = Float.class;
            } else if (Double.TYPE == cls) {
                cls = Double.class;
            } else if (Character.TYPE == cls) {
                cls = Character.class;
            } else if (Boolean.TYPE == cls) {
                cls = Boolean.class;
            }
        }
        return cls;
    }

    /**
     * Values already of toType pass through; others are converted only for numeric targets, e.g.
     * Double 2.5 to int gives Integer 2. Non-numeric mismatches are returned unchanged, while a
     * non-Number value with a numeric target throws ClassCastException.
     */
    public static Object coerceToType(Object fromValue, Class<?> toType) {
        if (!toType.isInstance(fromValue)) {
            Class<Number> NUMBER = Number.class;

            Class<? extends Object> targetValueType = wrapPrimitive(toType);
            if (NUMBER.isAssignableFrom(targetValueType)) {
                fromValue = convertNumber((Number)fromValue, targetValueType);
            }
        }
        return fromValue;
    }
}
