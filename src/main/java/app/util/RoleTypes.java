package app.util;

/**
 * Name helpers for the question bank and the training tables: the role_active key of a resource
 * type ("01-2d" gives "2d"), snake_case column names in camelCase ("que_list_id" gives
 * "queListId", "_id" gives "Id") and capitalized field names for setters.
 */
public class RoleTypes {

    public static String toRoleKey(String resType) {
        return resType.replaceFirst("^\\d+-", "");
    }

    public static String toCamelCase(String column) {
        String[] parts = column.split("_");
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            sb.append(capitalize(parts[i]));
        }
        return sb.toString();
    }

    public static String capitalize(String s) {
        if (isEmpty(s)) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
