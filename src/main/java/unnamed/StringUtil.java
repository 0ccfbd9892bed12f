/*
 * Splits text at every occurrence of one separator character, keeping empty parts.
 */
package unnamed;

import java.util.Vector;

public class StringUtil {

    /**
     * Returns the parts between the separators; "a,,b" gives {"a", "", "b"}.
     */
    public static String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) >= 0) {
            parts.addElement(text.substring(start, end));
            start = end + 1;
        }
        // The rest after the last separator is always added, so "a," gives {"a", ""} and text
        // without a separator gives one part.
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
