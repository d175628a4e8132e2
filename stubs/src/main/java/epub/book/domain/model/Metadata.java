// Stand-in for the metadata type of the unidentified "epub.book.domain" library (not served by any
// registry): the title and language an EPUB's package document (OPF) declares.
package epub.book.domain.model;

public class Metadata {

    private final String title;
    private final String language;

    public Metadata(String title, String language) {
        this.title = title;
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    /** Language code from dc:language, e.g. "zh" or "en"; null when the OPF names none. */
    public String getLanguage() {
        return language;
    }
}
