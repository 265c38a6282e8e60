package com.norlabex.cat.dog.player.activity.epg.epg_mobile.misc;

public class EPGUtil {
    public static int defaultIndex;
}
