// Replacement for the xmltojson library (fr.arnaudguyon, not served by the registry): written from the app's one
// caller (RokuRepository.getPlayState), not from the library's source.
package fr.arnaudguyon.xmltojson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

/**
 * XML to JSON: an element becomes an object holding its attributes and its child elements as keys; an element with
 * only text (and no attributes) becomes that text. Null when the XML can't be read.
 */
public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
                p.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                while (p.next() != XmlPullParser.START_TAG) {
                    if (p.getEventType() == XmlPullParser.END_DOCUMENT) return new XmlToJson(null);
                }
                root.put(p.getName(), element(p));
                return new XmlToJson(root);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }

        private static Object element(XmlPullParser p) throws Exception {
            JSONObject obj = new JSONObject();
            for (int i = 0; i < p.getAttributeCount(); i++) obj.put(p.getAttributeName(i), p.getAttributeValue(i));
            StringBuilder text = new StringBuilder();
            for (int e = p.next(); e != XmlPullParser.END_TAG; e = p.next()) {
                if (e == XmlPullParser.START_TAG) {
                    put(obj, p.getName(), element(p));
                } else if (e == XmlPullParser.TEXT) {
                    text.append(p.getText());
                } else if (e == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
            String t = text.toString().trim();
            if (obj.length() == 0) return t;
            if (!t.isEmpty()) obj.put("content", t);
            return obj;
        }

        private static void put(JSONObject obj, String key, Object value) throws JSONException {
            if (obj.has(key)) {
                Object old = obj.get(key);
                org.json.JSONArray arr = old instanceof org.json.JSONArray ? (org.json.JSONArray) old : new org.json.JSONArray().put(old);
                obj.put(key, arr.put(value));
            } else {
                obj.put(key, value);
            }
        }
    }
}
