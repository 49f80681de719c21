package unnamed;

import org.apache.commons.lang3.StringUtils;

/** commons-lang3 StringUtils under the name AppPreferences uses. */
public class StringHelper extends StringUtils {
}
