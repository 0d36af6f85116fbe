/*
 * SAX handler that turns each logprint element into a Setting and collects them in a list, read
 * through getSettingLists after parsing. startElement opens a Setting and records the current tag.
 * characters parses the text of isprint or iswrite tags into that Setting. endElement adds it to
 * the list.
 */
package com.lanlalin.common.log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SettingHandel extends DefaultHandler {

    private Setting setting = null;
    private List<Setting> settingLists = null;
    private String preTAG;

    /**
     * Null until startDocument has run.
     */
    public List<Setting> getSettingLists() {
        return settingLists;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text is read only while a start tag is open, because endElement clears preTAG.
        // parseBoolean gives true only for "true", ignoring case.
        if (null != preTAG) {
            String data = new String(ch, start, length);
            boolean iswriteorprint = Boolean.parseBoolean(data);
            if ("isprint".equals(preTAG))
                setting.setIsprint(iswriteorprint);
            if ("iswrite".equals(preTAG))
                setting.setIswrite(iswriteorprint);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if ("logprint".equals(localName)) {
            setting = new Setting();
            // The type comes from the element's first attribute, whatever its name.
            setting.setType(attributes.getValue(0).trim());
        }
        preTAG = localName;
    }

    @Override
    public void startDocument() throws SAXException {
        settingLists = new ArrayList<>();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("logprint".equals(localName)) {
            settingLists.add(setting);
            setting = null;
        }
        preTAG = null;
    }

}
