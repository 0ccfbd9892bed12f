/*
 * Parses UTF-8 XML with kXML into a PageData. The root page element carries a title attribute, and
 * each poi child's anchor attribute and text become a PoiCallout. Any parse or structure error
 * yields null.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Decodes <page title="..."><poi anchor="x,y">label</poi>...</page>.
 */
public class PageDecoder {

    /**
     * @return the page, or null when the bytes are not such a page
     */
    public PageData decode(byte[] data) {
        try {
            KXmlParser parser = new KXmlParser();
            parser.setInput(new ByteArrayInputStream(data), "UTF-8");
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "page");
            PageData page = new PageData(parser.getAttributeValue(null, "title"));
            // nextTag skips whitespace, and the loop ends at the first end tag, which must be the
            // page's closing tag.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                parser.require(XmlPullParser.START_TAG, null, "poi");
                String anchor = parser.getAttributeValue(null, "anchor");
                page.getPois().addElement(new PoiCallout(anchor, parser.nextText()));
            }
            parser.require(XmlPullParser.END_TAG, null, "page");
            return page;
        } catch (Exception e) {
            return null;
        }
    }
}
