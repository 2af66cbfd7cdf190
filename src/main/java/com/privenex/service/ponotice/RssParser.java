/*
 * Fetches an RSS feed over HTTP on a new thread, parses it with an XmlPullParser and posts the
 * list back through Activity.runOnUiThread. The constructor starts the work at once, so creating
 * the object is the whole call. load owns the connection, and parse walks the XML events and keeps
 * only each item's pubDate.
 */
package com.privenex.service.ponotice;

import android.app.Activity;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an RSS feed on a background thread and hands its items, in feed order, to the listener on
 * the activity's UI thread. A feed that cannot be read or parsed gives null.
 */
public class RssParser {

    public interface OnRssParseResultListener {
        void OnRssParseComplete(List<RssItem> rssList);
    }

    public static class RssItem {
        public String pubDate;
    }

    /**
     * The thread holds the activity and the listener until the fetch and parse finish, and the
     * listener is called even when the result is null.
     */
    public RssParser(final Activity activity, final String url, final OnRssParseResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<RssItem> items = load(url);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnRssParseComplete(items);
                    }
                });
            }
        }).start();
    }

    private static List<RssItem> load(String url) {
        HttpURLConnection connection = null;
        try {
            // Any exception from the URL, the connection or the parsing is caught below and
            // becomes null, and the connection is disconnected in every case.
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            return parse(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    static List<RssItem> parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect the encoding from the stream itself.
        parser.setInput(in, null);

        List<RssItem> items = new ArrayList<>();
        RssItem current = null;
        // An item is created at its start tag and added only at its end tag, so a pubDate outside
        // any item is skipped. Example: <item><pubDate> Mon </pubDate></item> gives one RssItem
        // whose pubDate is "Mon", and an item with no pubDate gives one whose pubDate is null.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if ("item".equals(parser.getName())) {
                    current = new RssItem();
                } else if (current != null && "pubDate".equals(parser.getName())) {
                    current.pubDate = parser.nextText().trim();
                }
            } else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName()) && current != null) {
                items.add(current);
                current = null;
            }
        }
        return items;
    }
}
