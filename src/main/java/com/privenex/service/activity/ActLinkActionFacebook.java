package com.privenex.service.activity;

import com.privenex.common.polink.sns.facebook.ActFacebookShare;

/** The Facebook entry of the share list: shares the link (FB_SHARE_KEY_... extras) as ActFacebookShare does. */
public class ActLinkActionFacebook extends ActFacebookShare {
}
