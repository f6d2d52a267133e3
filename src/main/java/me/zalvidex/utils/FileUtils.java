/*
 * Small wrappers for creating folders and for looking up and listing strings.
 */
package me.zalvidex.utils;

import org.apache.commons.lang3.ArrayUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /**
     * Creates the folder, with any missing parents, if it does not exist yet.
     */
    public static void ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Index of the string in the array, or -1 when it is absent.
     */
    public static int indexOfString(String[] array, String value) {
        // Matching uses equals, so null finds a null entry; a null array gives -1.
        return ArrayUtils.indexOf(array, value);
    }

    /**
     * A fixed-size list backed by the array: it cannot be added to or removed from.
     */
    public static List<String> toList(String... items) {
        // Writes go through to the passed array, and changes to the array show in the list.
        return Arrays.asList(items);
    }
}
