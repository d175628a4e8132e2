// Stand-in for ChapterLoadResult of the unidentified "epub.book.domain" library (not served by any
// registry): what opening one EPUB file yields, read from its container.xml and package document
// (OPF): the metadata and the reading order (spine) as entry names inside the archive.
package epub.book.domain.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

public class ChapterLoadResult {

    private final Metadata metadata;
    private final List<String> spine;

    public ChapterLoadResult(Metadata metadata, List<String> spine) {
        this.metadata = metadata;
        this.spine = Collections.unmodifiableList(spine);
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** Entry names of the content documents in reading order, e.g. "OEBPS/Text/ch1.xhtml". */
    public List<String> getSpine() {
        return spine;
    }

    /**
     * Reads the archive's META-INF/container.xml for the OPF path, then the OPF's title, language,
     * manifest and spine. Throws IOException when the file is no readable EPUB.
     */
    public static ChapterLoadResult load(File epubFile) throws IOException {
        ZipFile zip = new ZipFile(epubFile);
        try {
            Document container = parse(zip, "META-INF/container.xml");
            NodeList rootfiles = container.getElementsByTagNameNS("*", "rootfile");
            if (rootfiles.getLength() == 0) {
                throw new IOException("no rootfile in container.xml");
            }
            String opfPath = ((Element) rootfiles.item(0)).getAttribute("full-path");
            Document opf = parse(zip, opfPath);
            String baseDir = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";

            Metadata metadata = new Metadata(firstText(opf, "title"), firstText(opf, "language"));

            Map<String, String> manifest = new HashMap<String, String>();
            NodeList items = opf.getElementsByTagNameNS("*", "item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                manifest.put(item.getAttribute("id"), item.getAttribute("href"));
            }
            List<String> spine = new ArrayList<String>();
            NodeList refs = opf.getElementsByTagNameNS("*", "itemref");
            for (int i = 0; i < refs.getLength(); i++) {
                String href = manifest.get(((Element) refs.item(i)).getAttribute("idref"));
                if (href != null && href.length() > 0) {
                    spine.add(baseDir + URLDecoder.decode(href, "UTF-8"));
                }
            }
            return new ChapterLoadResult(metadata, spine);
        } finally {
            zip.close();
        }
    }

    private static String firstText(Document document, String localName) {
        NodeList nodes = document.getElementsByTagNameNS("*", localName);
        if (nodes.getLength() == 0) {
            return null;
        }
        String text = nodes.item(0).getTextContent();
        return text == null ? null : text.trim();
    }

    private static Document parse(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            throw new IOException("missing entry " + name);
        }
        InputStream in = zip.getInputStream(entry);
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("unreadable " + name, e);
        } finally {
            in.close();
        }
    }
}
