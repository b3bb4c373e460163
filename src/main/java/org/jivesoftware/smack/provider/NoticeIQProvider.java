/*
 * Turns an incoming notice element into a NoticeIQ by pulling parser events until a closing tag
 * named notice. The text of type and data start tags fills noticeType and data. Any other element
 * is passed over, and ackId is never read, so it stays null.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.NoticeIQ;
import org.xmlpull.v1.XmlPullParser;

public class NoticeIQProvider extends IQProvider{
    @Override
    public Element parse(XmlPullParser parser, int i) throws Exception {
        NoticeIQ info = new NoticeIQ();
        outerloop: while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG && "type".equals(parser.getName())) {
                info.setNoticeType(parser.nextText());
            }else if(eventType == XmlPullParser.START_TAG && "data".equals(parser.getName())){
                info.setData(parser.nextText());
            }
            if (eventType == XmlPullParser.END_TAG && "notice".equals(parser.getName())) {
                break outerloop;
            }
        }
        return info;
    }
}
