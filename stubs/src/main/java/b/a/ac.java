// Stand-in for HtmlCleaner's TagNode under its obfuscated name b.a.ac (the obfuscated HtmlCleaner
// build is not served by any registry): one element of a parsed page with its name, its
// attributes and its parent. Only the members the reader calls are here.
package b.a;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ac {

    private final String name;
    private final Map<String, String> attributes;
    private final ac parent;

    public ac(String name, Map<String, String> attributes, ac parent) {
        this.name = name == null ? "" : name.toLowerCase(Locale.US);
        this.attributes = attributes == null ? new LinkedHashMap<String, String>() : attributes;
        this.parent = parent;
    }

    /** Element name in lower case, e.g. "img". */
    public String getName() {
        return name;
    }

    /** Value of the attribute, or null when the element does not have it. */
    public String a(String attribute) {
        return attribute == null ? null : attributes.get(attribute);
    }

    /** The enclosing element, or null for the root. */
    public ac c() {
        return parent;
    }

    /** All attributes of the element, in document order. */
    public Map<String, String> g() {
        return attributes;
    }
}
