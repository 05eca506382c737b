/*
 * Builds a one-line text form of any object by reflection, in the shape "ClassName [field=value,
 * ...]". printLimitedObject gathers non-static declared fields, minus any ignored names, from the
 * object's class and optionally its superclasses, then hands the parallel name and value arrays to
 * printCustomObject for formatting. The other two public methods are shortcuts that ignore no
 * fields.
 */
package branobex.utils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ModelPrinter {
	public static String printCompleteObject(Object object) {
		return printLimitedObject(object, new String[]{}, null);
	}

	public static String printCompleteObjectWithSuperclass(Object object, String superclass) {
		return printLimitedObject(object, new String[]{}, superclass);
	}

	public static String printLimitedObject(Object object, String[] ignoredFieldNames, String topmostSuperclass) {
		try {
			final List<String> fieldNames = Lists.newArrayList();
			final List<Object> fieldValues = Lists.newArrayList();
			final ArrayList<String> ignoredFieldNamesList = Lists.newArrayList(ignoredFieldNames);
			final Class<?> baseClass = object.getClass();
			Class<?> currentClass = baseClass;
			final String className = baseClass.getSimpleName();
			// With no topmost superclass, only the object's own class is read; otherwise the walk
			// climbs until a class's simple name matches, or past Object if none does, listing
			// subclass fields before superclass fields.
			while (currentClass != null) {
				final Field[] fields = currentClass.getDeclaredFields();
				extractFields(object, ignoredFieldNamesList, fields, fieldNames, fieldValues);
				if (topmostSuperclass == null) break;
				if (currentClass.getSimpleName().equals(topmostSuperclass)) break;
				currentClass = currentClass.getSuperclass();
			}
			return printCustomObject(className, fieldNames.toArray(new String[fieldNames.size()]), fieldValues.toArray(new Object[fieldValues.size()]));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reflection failures are printed as a stack trace and reported as an empty string.
		return "";
	}

	private static void extractFields(Object object, ArrayList<String> ignoredFieldNamesList, Field[] fields, List<String> fieldNames, List<Object> fieldValues) throws IllegalAccessException {
		for (Field field : fields) {
			// Made accessible so that field.get can read private fields.
			field.setAccessible(true);
			final int modifiers = field.getModifiers();
			if (!ignoredFieldNamesList.contains(field.getName()) && !Modifier.isStatic(modifiers)) {
				fieldNames.add(field.getName());
				fieldValues.add(field.get(object));
			}
		}
	}

	public static String printCustomObject(String className, String[] fields, Object[] values) {
		Preconditions.checkArgument(fields.length == values.length);
		StringBuilder result = new StringBuilder();
		result.append(className).append(" [");
		for (int i = 0; i < fields.length; i++) {
			result.append(printSingleParameter(fields[i], values[i]));
			//if not last
			if (i + 1 < fields.length) {
				result.append(", ");
			}
		}
		result.append("]");
		return result.toString();
	}

	private static String printSingleParameter(String field, Object value) {
		return field + "=" + (value == null ? "null" : value.toString());
	}

}
