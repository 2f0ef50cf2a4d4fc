package com.welretia.cn.sub.a;

/**
 * Stand-in for the ad exchange's bid session class, whose presence lets the bid interstitial
 * adapter register; its ads are shown through a.
 */
public class k {
}
