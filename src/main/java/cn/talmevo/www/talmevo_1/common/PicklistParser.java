/*
 * Looks up picklist entries in one raw XML resource, which is chosen at construction. Each public
 * method opens a new stream, pulls events until it reaches a start tag named fieldname, and then
 * reads the text and value attributes of the item tags that follow. The two single-value lookups
 * map a value to its text and a text to its value, and stop at the first match. The two list
 * builders collect items until the field's end tag, as maps with integer values or as
 * TwoOptionsValue objects with booleans. Nothing is cached; errors are printed and a default or
 * partial result is returned.
 */
package cn.talmevo.www.talmevo_1.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import cn.talmevo.www.talmevo_1.model.TwoOptionsValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Picklist XML FileParser
 */
public class PicklistParser {

    /**
     * Both fields are set only in the constructor. Together they name the resource that every
     * lookup re-reads.
     */
    private Context context;
    private int rawResId;

    public PicklistParser(Context context, int rawResId) {
        this.context = context;
        this.rawResId = rawResId;
    }

    /**
     * Opens a new stream on every call; each caller closes it through try-with-resources.
     */
    private InputStream getXmlInputStream() throws IOException {
        return this.context.getResources().openRawResource(this.rawResId);
    }

    public String getTextByValue(String fieldname, int value) {
        String strText = "";

        // A negative value returns "" without opening the resource.
        if (value < 0) {
            return strText;
        }

        XmlPullParser pullParser = Xml.newPullParser();

        //获取Raw目录下的xml文件（出错时也关闭）
        try (InputStream inputStream = getXmlInputStream()) {
            // The resource is decoded as UTF-8.
            pullParser.setInput(inputStream, "utf-8");
            int intEventType = pullParser.getEventType();

            // Set at the first start tag named fieldname and never cleared, so in both
            // single-value lookups it stays set for the rest of the document.
            boolean blnIsFindField = false;
            while (intEventType != XmlPullParser.END_DOCUMENT) {
                switch (intEventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String strTagName = pullParser.getName();
                        if (fieldname.equals(strTagName)) {
                            blnIsFindField = true;
                        } else {
                            if (blnIsFindField) {
                                // Every start tag after the field tag has its value attribute
                                // parsed, not only item tags. A tag without a numeric value throws
                                // NumberFormatException, which the last catch handles, leaving ""
                                // as the result.
                                int intValue = Integer.parseInt(pullParser.getAttributeValue(null, "value"));
                                if ("item".equals(strTagName) && (value == intValue)) {
                                    strText = pullParser.getAttributeValue(null, "text");
                                }
                            }
                        }

                        break;

                    default:
                        break;
                }

                // This break exits the while loop, not the switch. For example, an item with
                // value="2" text="Closed" under the field makes getTextByValue(field, 2) return
                // "Closed". A matched item with empty text does not stop the scan.
                if (!TextUtils.isEmpty(strText)) {
                    break;
                }

                intEventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Each handler prints the arguments to standard output before the stack trace, so a
            // failure can be traced to the lookup that caused it.
            System.out.println("fieldname:" + fieldname + ";value:" + value);
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("fieldname:" + fieldname + ";value:" + value);
            e.printStackTrace();
        } catch (Exception ex){
            System.out.println("fieldname:" + fieldname + ";value:" + value);
            ex.printStackTrace();
        }

        // Stays "" when no item matches or parsing failed.
        return strText;
    }

    public int getValueByText(String fieldname, String text) {
        int intValue = -1;

        // Empty text returns -1 without opening the resource.
        if (TextUtils.isEmpty(text)) {
            return intValue;
        }

        XmlPullParser pullParser = Xml.newPullParser();

        //获取Raw目录下的xml文件（出错时也关闭）
        try (InputStream inputStream = getXmlInputStream()) {
            pullParser.setInput(inputStream, "utf-8");
            int intEventType = pullParser.getEventType();

            boolean blnIsFindField = false;
            while (intEventType != XmlPullParser.END_DOCUMENT) {
                switch (intEventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String strTagName = pullParser.getName();
                        if (fieldname.equals(strTagName)) {
                            blnIsFindField = true;
                        } else {
                            if (blnIsFindField) {
                                String strText = pullParser.getAttributeValue(null, "text");
                                // The text is compared exactly and with case; only item tags can
                                // match.
                                if ("item".equals(strTagName) && text.equals(strText)) {
                                    // NumberFormatException from a bad value attribute is not
                                    // caught in this method and reaches the caller.
                                    intValue = Integer.parseInt(pullParser.getAttributeValue(null, "value"));
                                }
                            }
                        }

                        break;

                    default:
                        break;
                }

                // A found value of 0 or more stops the scan; -1 is the not-found result.
                if (intValue >= 0) {
                    break;
                }

                intEventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            System.out.println("fieldname:" + fieldname + ";text:" + text);
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("fieldname:" + fieldname + ";text:" + text);
            e.printStackTrace();
        }

        return intValue;
    }

    public List<Map<String, Object>> getItemList(String fieldname) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        XmlPullParser pullParser = Xml.newPullParser();

        //获取Raw目录下的xml文件（出错时也关闭）
        try (InputStream inputStream = getXmlInputStream()) {
            pullParser.setInput(inputStream, "utf-8");
            int intEventType = pullParser.getEventType();

            // Unlike the single-value lookups, the end tag of fieldname sets blnIsFindFinish, so
            // only items between the field's start and end tags are collected.
            boolean blnIsFindField, blnIsFindFinish;
            blnIsFindField = blnIsFindFinish = false;
            while (intEventType != XmlPullParser.END_DOCUMENT) {
                switch (intEventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String strTagName = pullParser.getName();
                        if (fieldname.equals(strTagName)) {
                            blnIsFindField = true;
                        } else {
                            if (blnIsFindField) {
                                if ("item".equals(strTagName)) {
                                    String strText = pullParser.getAttributeValue(null, "text");
                                    // A missing or non-numeric value attribute throws
                                    // NumberFormatException, which is not caught here.
                                    int intValue = Integer.parseInt(pullParser.getAttributeValue(null, "value"));
                                    list.add(getItemMap(strText, intValue));
                                }
                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        strTagName = pullParser.getName();
                        if (fieldname.equals(strTagName)) {
                            blnIsFindFinish = true;
                        }
                        break;

                    default:
                        break;
                }

                // Exits the while loop once the field's end tag has been seen. Items are kept in
                // document order, and the list is empty if the field is absent.
                if (blnIsFindFinish) {
                    break;
                }

                intEventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            System.out.println("fieldname:" + fieldname);
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("fieldname:" + fieldname);
            e.printStackTrace();
        }

        return list;
    }

    private Map<String, Object> getItemMap(String str_text, int int_value) {
        // Keys are "text" (a String) and "value" (a boxed Integer); callers read the items by
        // these keys.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("text", str_text);
        map.put("value", int_value);
        return map;
    }

    /**
     * 获取XML文件中的键值对项拿来作为可选项集合进行显示
     *
     * @param fieldname
     * @return List<TwoOptionsValue>
     */
    public List<TwoOptionsValue> getItemOptions(String fieldname) {
        List<TwoOptionsValue> list = new ArrayList<TwoOptionsValue>();
        XmlPullParser pullParser = Xml.newPullParser();

        //获取Raw目录下的xml文件（出错时也关闭）
        try (InputStream inputStream = getXmlInputStream()) {
            pullParser.setInput(inputStream, "utf-8");
            int intEventType = pullParser.getEventType();

            boolean blnIsFindField, blnIsFindFinish;
            blnIsFindField = blnIsFindFinish = false;
            while (intEventType != XmlPullParser.END_DOCUMENT) {
                switch (intEventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String strTagName = pullParser.getName();
                        if (fieldname.equals(strTagName)) {
                            blnIsFindField = true;
                        } else {
                            if (blnIsFindField) {
                                if ("item".equals(strTagName)) {
                                    String strText = pullParser.getAttributeValue(null, "text");
                                    // parseBoolean gives true only for "true" in any case; any
                                    // other or missing value gives false, so this loop never
                                    // throws on the value attribute.
                                    boolean blnValue = Boolean.parseBoolean(pullParser.getAttributeValue(null, "value"));
                                    TwoOptionsValue tov = new TwoOptionsValue(strText, blnValue);
                                    list.add(tov);
                                }
                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        strTagName = pullParser.getName();
                        if (fieldname.equals(strTagName)) {
                            blnIsFindFinish = true;
                        }
                        break;

                    default:
                        break;
                }

                if (blnIsFindFinish) {
                    break;
                }

                intEventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            System.out.println("fieldname:" + fieldname);
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("fieldname:" + fieldname);
            e.printStackTrace();
        }


        // Holds items in document order, empty if fieldname is absent, or the items read so far if
        // parsing failed.
        return list;
    }
}
