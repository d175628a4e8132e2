// Stand-in for epublib's Book under its obfuscated name a.a.a.a.j (the obfuscated epublib build is
// not served by any registry). Only the member the reader calls is here: the book's identifier.
package a.a.a.a;

public class j {

    private final String identifier;

    public j(String identifier) {
        this.identifier = identifier;
    }

    /** The identifier of the book, used to name its cache folder. */
    public String g() {
        return identifier;
    }
}
