/*
 * Builds the result step by step: the push's peId is taken first, then the intent must be a VIEW
 * on the app's scheme, and only then does the first matching key set decide the action; every
 * early return hands back what was set so far.
 */
package com.privenex.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.common.polink.UIOuterAppData;
import com.privenex.util.PoLinkServiceUtil;

/**
 * Turns the intent that started the launcher into a UIOuterAppData. Push notifications and links
 * open the app with a VIEW intent on the app's own scheme, written as
 * "scheme://key=value&key=value" (for example "scheme://GroupID=3&MessageID=9"); the push bundle
 * travels along as the "pushextra" extra. Any other intent gives ACTION_NONE.
 */
public class PoURIParser {
    private final Context mContext;

    public PoURIParser(Context context) {
        mContext = context;
    }

    public UIOuterAppData makeOuterAppData(Intent intent) {
        UIOuterAppData data = new UIOuterAppData();
        if (intent == null)
            return data;

        // Read before the scheme checks, so a push bundle's peId is kept even when the intent is
        // not a matching VIEW.
        Bundle pushBundle = intent.getBundleExtra("pushextra");
        if (pushBundle != null)
            data.setPeId(pushBundle.getString("peId"));

        Uri uri = intent.getData();
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || uri == null)
            return data;
        if (!PoLinkServiceUtil.getApplicationScheme(mContext).equalsIgnoreCase(uri.getScheme()))
            return data;

        Bundle params = parseParams(uri);
        if (params.containsKey("fileID") && params.containsKey("sharedID")) {
            data.setAction(UIOuterAppData.ACTION_SHARE_DOCUMENT_VIEW);
            data.setFileId(params.getString("fileID"));
            data.setSharedId(params.getString("sharedID"));
        } else if (params.containsKey("GroupID")) {
            data.setAction(UIOuterAppData.ACTION_MESSAGE_VIEW);
            data.setGroupId(toLong(params.getString("GroupID")));
            // A missing or non-numeric MessageID gives 0 through toLong.
            data.setMessageId((int) toLong(params.getString("MessageID")));
        } else if (params.containsKey("land")) {
            data.setAction(UIOuterAppData.ACTION_PUSH_NOTICE_LANDING_VIEW);
            data.setLandingId((int) toLong(params.getString("land")));
            data.setAnnounceId((int) toLong(params.getString("p")));
        } else if (params.containsKey("coWorkNoticeID")) {
            data.setAction(UIOuterAppData.ACTION_COWORK_NOTICE_VIEW);
        }
        return data;
    }

    /** The "key=value&key=value" list after "scheme://". */
    private static Bundle parseParams(Uri uri) {
        Bundle params = new Bundle();
        String part = uri.getSchemeSpecificPart();
        if (part == null)
            return params;
        if (part.startsWith("//"))
            part = part.substring(2);
        for (String pair : part.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty key are skipped; a repeated key keeps its last value,
            // and a value keeps any later '=' signs.
            if (eq > 0)
                params.putString(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return params;
    }

    private static long toLong(String value) {
        // Null, empty and non-numeric text all give 0; surrounding spaces are trimmed, so " 9 "
        // gives 9.
        if (TextUtils.isEmpty(value))
            return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
